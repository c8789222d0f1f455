/*
 * Shows members as a grid of avatars followed by optional action cells. The cell right after the
 * last member opens ContactsActivity to add members, and the cell after that asks the MemberClick
 * callback to delete members. getItemCount decides which action cells exist from the hide flag,
 * the session type and MemberClick.onCanDelete. Both the click handler and onBindViewHolder tell
 * the cells apart by comparing the position with users.size().
 */
package com.ch.spim.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.activity.ContactsActivity;
import com.ch.spim.activity.ContactsBase;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.utils.GlideUtils;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.session.module.SessionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter {

    /**
     * Upper bound on how many members setUsersLimit keeps.
     */
    public static final int MAX_SHOW_COUNT = 13;
    private List<DepartUser> users;
    private MemberClick mClick;
    private SessionType mSessionType;
    /**
     * When true, only member cells are counted, with no add or delete cell.
     */
    private boolean mHideHandle = false;

    public interface MemberClick {
        void onMemberClick(DepartUser user);

        void onDelGroupMember();

        /**
         * Consulted by getItemCount to decide whether a delete cell exists, and again when that
         * cell is bound.
         */
        boolean onCanDelete();
    }

    public GroupMemberAdapter(MemberClick click, SessionType sessionType) {
        this.mClick = click;
        this.mSessionType = sessionType;
    }

    /**
     * Keeps the list by reference, and the click handler later passes this same object as the
     * ignored_users extra after casting it to Serializable.
     */
    public void setUsers(List<DepartUser> users, boolean hideHandle) {
        this.mHideHandle = hideHandle;
        this.users = users;
        notifyDataSetChanged();
    }
    public void setUsersLimit(List<DepartUser> users){
        // Lists of 13 or more members are cut to the first 13, for example 20 members give 13
        // cells. The cut is copied into a new ArrayList instead of keeping a subList view of the
        // caller's list, and the action cells are always enabled here.
        if(users.size()>=MAX_SHOW_COUNT){
            List<DepartUser> serializedList=new ArrayList<>();
            serializedList.addAll(users.subList(0,MAX_SHOW_COUNT));
            setUsers(serializedList,false);
        }else {
            setUsers(users,false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_member_info, parent, false);

        final MemberHolder holder = new MemberHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions below users.size() are members, users.size() is the add cell and one
                // past it is the delete cell. For example, with 5 users, position 5 adds and
                // position 6 deletes.
                int position = holder.getAdapterPosition();
                if (position == users.size()) {
                    //添加成员
                    Intent intent = new Intent(parent.getContext(), ContactsActivity.class);
                    intent.putExtra("is_all_topdepart", true);
                    // enter_type tells ContactsActivity whether the selection starts from a
                    // one-to-one chat or a group, and the current members are sent along as users
                    // to ignore.
                    if (SessionType.P2P == mSessionType) {
                        intent.putExtra("enter_type", ContactsBase.TYPE_SELECT_FROM_P2P);
                    } else {
                        intent.putExtra("enter_type", ContactsBase.TYPE_SELECT_FROM_GROUP);
                    }
                    intent.putExtra("ignored_users", (Serializable) users);
                    parent.getContext().startActivity(intent);
                } else if (position > users.size()) {
                    //删除成员
                    if (mClick != null) {
                        mClick.onDelGroupMember();
                    }
                } else {
                    if (mClick != null) {
                        mClick.onMemberClick(users.get(position));
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MemberHolder memberHolder = (MemberHolder) holder;

        // Member cells show the name and pass a default avatar chosen by gender (1 selects the
        // female drawable) to GlideUtils together with the user's icon.
        if (position < users.size()) {
            DepartUser departUser = users.get(position);
            int i = R.drawable.ic_avatar_male;
            if (departUser.getGender() == 1) {
                i = R.drawable.ic_avatar_female;
            }
            GlideUtils.loadHeadImageCircle(memberHolder.avatar, i, departUser.getIcon());
            memberHolder.tvName.setVisibility(View.VISIBLE);
            memberHolder.tvName.setText(departUser.getUserName());
        } else if (position == users.size()) {
            // INVISIBLE hides the name but keeps its space in the layout.
            memberHolder.tvName.setVisibility(View.INVISIBLE);
            memberHolder.avatar.setImageResource(R.drawable.add_frequent_gray);
        } else {
            if (mClick != null && mClick.onCanDelete()) {
                memberHolder.tvName.setVisibility(View.INVISIBLE);
                memberHolder.avatar.setImageResource(R.drawable.del_frequent_gray);
            }

        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 and hidden handles give members only. P2P, or a callback that
        // forbids deleting, gives members plus the add cell. Otherwise, including when there is no
        // callback, it gives members plus add and delete cells. For example, 5 users in a group
        // where deleting is allowed gives 7 cells.
        return CommonUtil.isEmpty(users) ? 0 : mHideHandle ? users.size() : SessionType.P2P == mSessionType ? users.size() + 1 : mClick != null && !mClick.onCanDelete() ? users.size() + 1 : users.size() + 2;
    }

    /**
     * Holds the avatar and name views of one grid cell, looked up once when the holder is created.
     */
    static class MemberHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView tvName;

        MemberHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_memeber_avatar);
            tvName = itemView.findViewById(R.id.tv_member_name);
        }
    }
}
