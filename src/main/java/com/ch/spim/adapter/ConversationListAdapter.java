/*
 * Shows the conversation list in a RecyclerView, one row per ConversationData. Each row shows the
 * name, unread badge, last message preview and time, mention marker, avatar grid and pinned
 * styling, using the entry plus per-target values read from SpUtils. Data arrives through
 * setmData, and every refresh goes through notifyDataSetChangedNew. That method throttles redraws
 * and re-sorts the held list in place with sortMessages before notifying. Taps and long presses
 * are forwarded to the ClickeListener given at construction, and getmData returns the same list
 * object that is sorted and bound.
 */
package com.ch.spim.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.DepartUserDao;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.model.GroupInfo;
import com.ch.spim.model.MemberInfo;
import com.ch.spim.utils.Checker;
import com.ch.spim.utils.DateUtils;
import com.ch.spim.utils.GlideUtils;
import com.ch.spim.utils.ImageTools;
import com.ch.spim.utils.cache.SpUtils;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.util.sys.TimeUtil;
import com.ralmerex.imkit.service.model.LastMsg;
import com.ralmerex.imkit.session.module.SessionType;
import com.ralmerex.imkit.session.ui.NineGridImageView;
import com.ralmerex.imkit.session.ui.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConversationListAdapter extends RecyclerView.Adapter {

    /**
     * Used only to load the overlay bitmap for pinned and unpinned rows in onBindViewHolder.
     */
    private Context mContext;
    private List<ConversationData> mData;

    private ClickeListener mListener;

    /**
     * Receives the tapped row's ConversationData, on a normal tap and on a long press.
     */
    public interface ClickeListener {
        void itemClicke(ConversationData conversation);

        void itemLongClicke(ConversationData conversation);
    }

    /**
     * Time of the last refresh in milliseconds, checked by the throttle. It starts at construction
     * time, so a setmData within 666 ms of building the adapter is deferred rather than run at
     * once.
     */
    private volatile long entUpTime = System.currentTimeMillis();

    /**
     * Built with no arguments, so it posts to the Looper of the thread that creates the adapter,
     * and deferred refreshes run on that thread.
     */
    private volatile Handler handler = new Handler();
    /**
     * A single shared Runnable, so removeCallbacks can cancel a pending deferred refresh before a
     * new one is posted.
     */
    private Notify mNotify = new Notify();

    public ConversationListAdapter(Context context, ClickeListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public List<ConversationData> getmData() {
        return mData;
    }

    /**
     * Keeps the caller's list by reference, so the sort done during the refresh reorders the
     * caller's own list.
     */
    public void setmData(List<ConversationData> mData) {
        this.mData = mData;
        notifyDataSetChangedNew();
    }

    // Refreshes at most once per interval; bursts are coalesced into one delayed refresh
    public void notifyDataSetChangedNew() {
        // Example: the last refresh was at t=0 and a call comes at t=300, which is within 666 ms,
        // so Notify is posted for t=500. A further call at t=400 cancels that post and reposts for
        // t=600, giving one refresh for the whole burst.
        if (System.currentTimeMillis() - entUpTime > 666) {
            entUpTime = System.currentTimeMillis();
            sortMessages(mData);
            notifyDataSetChanged();
        } else {
            handler.removeCallbacks(mNotify);
            handler.postDelayed(mNotify, 200);
        }
    }

    private class Notify implements Runnable {

        @Override
        public void run() {
            // The time is stamped before sorting, so calls made during this refresh are measured
            // from it.
            entUpTime = System.currentTimeMillis();
            sortMessages(mData);
            notifyDataSetChanged();
        }
    }

    /**
     * Refreshes each entry's last-message time, preview and unread count from SpUtils, then sorts
     * the list in place. It does nothing when CommonUtil.isEmpty reports the list as empty.
     */
    public static void sortMessages(List<ConversationData> list) {
        if (!CommonUtil.isEmpty(list)) {
            for (ConversationData data : list)
            {
                LastMsg lastMsg = SpUtils.getInstance().getMessageContent(data.getTargetId());
                // Entries with no cached last message keep the time and preview they already
                // carried.
                if (lastMsg != null) {
                    // The stored time is the cached stamp divided by 1000, for example 1,500,000
                    // becomes 1,500.
                    data.setLastMsgTime(lastMsg.getConversationStamp() / 1000);
                    data.setLastMsg(lastMsg.getConverstationTxt());
                }
                data.setMsgCount(SpUtils.getInstance().getCounts(data.getTargetId()));
            }

            if (list.size() != 0) {
                Collections.sort(list, new Comparator<ConversationData>() {
                    @Override
                    public int compare(ConversationData o1, ConversationData o2) {

                        // Pinned rows sort before unpinned ones, and two unpinned rows put the
                        // larger stored time first. For example, times 100 and 200 give 200-100, a
                        // positive result, so 200 comes first. Two pinned rows compare equal, and
                        // because Collections.sort is stable they keep their previous order.
                        return (!o2.getTop() && !o1.getTop()) ? (int) (o2.getLastMsgTime() - o1.getLastMsgTime()) : ((o2.getTop() ? 1 : 0) - (o1.getTop() ? 1 : 0));
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversion_layout, parent, false);

        // Listeners are attached once per holder and read the position when the tap happens, so a
        // recycled or moved holder reports its current row.
        final ConversationViewHolder chatHolder = new ConversationViewHolder(v);
        chatHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    int position = chatHolder.getAdapterPosition() - 1;
                    if (position < 0) {
                        position=0;
                    }
                    ConversationData infoN = mData.get(position);
                    mListener.itemClicke(infoN);
                }
            }
        });
        chatHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    int position = chatHolder.getAdapterPosition() - 1;
                    if (position < 0) {
                        position=0;
                    }
                    ConversationData infoN = mData.get(position);
                    mListener.itemLongClicke(infoN);
                }
                // Returning true marks the long press as consumed, so no normal click fires after
                // it.
                return true;
            }
        });
        return chatHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ConversationViewHolder viewHolder = (ConversationViewHolder) holder;
        ConversationData info = mData.get(position);
        viewHolder.mConversationFromUser.setText(info.getName());
        // The badge count is read fresh from SpUtils rather than from the entry's msgCount. Muted
        // rows never show a badge, zero hides it, and counts above 99 show as 99+, for example 150
        // gives 99+ and 7 gives 7.
        int counts = SpUtils.getInstance().getCounts(info.getTargetId());
        if (info.getNoDisturb()) {
            viewHolder.mConversationUnreadCount.setVisibility(View.GONE);
        } else {
            if (counts > 0) {
                viewHolder.mConversationUnreadCount.setVisibility(View.VISIBLE);
                viewHolder.mConversationUnreadCount.setText(counts > 99 ? "99+" : String.valueOf(counts));
            } else {
                viewHolder.mConversationUnreadCount.setVisibility(View.GONE);
            }
        }
        //应该显示最新消息的时间
        LastMsg LastMsg = SpUtils.getInstance().getMessageContent(info.getTargetId());
        // Without a cached entry both the time and the preview are cleared, so a recycled row does
        // not keep another conversation's text.
        if (LastMsg != null) {
            viewHolder.mConversationTime.setText(TimeUtil.getTimeShowString(DateUtils.FormatTime2Long(LastMsg.getConversationTime()), true));
            viewHolder.mConversationMsgShortcut.setText(LastMsg.getConverstationTxt());
        } else {
            viewHolder.mConversationTime.setText("");
            viewHolder.mConversationMsgShortcut.setText("");
        }
        // Both branches set visibility, so a recycled row never keeps a stale mention marker.
        if (SpUtils.getInstance().getAtMe(info.getTargetId())) {
            viewHolder.mAtMe.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mAtMe.setVisibility(View.GONE);
        }

        // A new image adapter is made on each bind. A null DepartUser, such as a P2P target
        // missing from the local table, gets the default male drawable. Otherwise gender 1 selects
        // the female drawable, which is passed to GlideUtils together with the user's icon.
        NineGridImageViewAdapter<DepartUser> mAdapter = new NineGridImageViewAdapter<DepartUser>() {
            protected void onDisplayImage(Context context, ImageView imageView, DepartUser info) {
                if (info == null) {
                    GlideUtils.loadHeadImage(imageView, R.drawable.ic_avatar_male_f, null);
                } else {
                    // The notification account gets a fixed icon
                    if ("900000000".equals(info.getUserCode())) {
                        GlideUtils.loadHeadImage(imageView, R.drawable.ico_note, null);
                    } else {
                        GlideUtils.loadHeadImage(imageView, info.getGender() == 1 ? R.drawable.ic_avatar_female_f : R.drawable.ic_avatar_male_f, info.getIcon());
                    }
                }
            }

            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }
        };

        /**
         *  显示头像列表
         */
        List<DepartUser> list = new ArrayList<>();

        // P2P adds one looked-up user, which may be null. Group queries DepartUser by the ids of
        // at most the first nine members, so members missing from the table do not appear. System
        // uses a bare DepartUser holding only the target id. Any other type leaves the grid empty.
        if (info.getSessionType() == SessionType.P2P) {//单聊显示一个头像
            DepartUser user = DepartUserUtils.getInstence().queryByUserCode(info.getTargetId());
            list.add(user);
        } else if (info.getSessionType() == SessionType.Group) {//群显示九个头像
            GroupInfo groupInfo = info.getGroupinfo();
            List<MemberInfo> Members = groupInfo.getMembers();
            List<String> ids = new ArrayList<>();
            for (MemberInfo m : Members) {
                ids.add(m.getId());
                // The check runs after adding, so the loop stops with exactly nine ids when the
                // group has nine or more members.
                if (ids.size() >= 9) {
                    break;
                }
            }
            list = DepartUserUtils.getInstence().getDao().queryBuilder().where(DepartUserDao.Properties.UserCode.in(ids)).list();
        } else if (info.getSessionType() == SessionType.System) {
            DepartUser user = new DepartUser();
            user.setUserCode(info.getTargetId());
            list.add(user);
        }

        viewHolder.mConversationUserAvatar.setAdapter(mAdapter);
        viewHolder.mConversationUserAvatar.setImagesData(list);

        // Pinned rows get a distinct background and overlay, and both branches always set them so
        // recycled rows are reset.
        viewHolder.mbg.setBackgroundResource(info.getTop() ? R.color.colorEditBackground : R.color.bg_color_white);
        ImageTools.setImageBitmap(viewHolder.iv_supernatant, info.getTop() ? R.drawable.head_top_bg : R.drawable.head_default_bg, mContext);
    }

    @Override
    public int getItemCount() {
        // Returns zero rows until setmData supplies data, so the adapter can be attached before
        // any list exists.
        return Checker.isEmpty(mData) ? 0 : mData.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding does not search the view
     * hierarchy again.
     */
    static class ConversationViewHolder extends RecyclerView.ViewHolder {
        TextView mConversationFromUser;
        TextView mConversationTime;
        TextView mConversationMsgShortcut;
        TextView mConversationUnreadCount;
        NineGridImageView mConversationUserAvatar;
        ImageView mConversationDisturb;
        TextView mSender;
        TextView mAtMe;
        ViewGroup mbg;
        ImageView iv_supernatant;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            mConversationTime = itemView.findViewById(R.id.tv_conversation_time);
            mConversationFromUser = itemView.findViewById(R.id.tv_conversation_from_user);
            mConversationMsgShortcut = itemView.findViewById(R.id.tv_conversation_msg_shortcut);
            mConversationUnreadCount = itemView.findViewById(R.id.tv_conversation_unread_count);
            mConversationUserAvatar = itemView.findViewById(R.id.iv_conversation_avater);
            mConversationDisturb = itemView.findViewById(R.id.iv_disturb);
            mSender = itemView.findViewById(R.id.tv_sender);
            mAtMe = itemView.findViewById(R.id.tv_at_me);
            mbg = itemView.findViewById(R.id.ll_chat_bg);
            iv_supernatant = itemView.findViewById(R.id.iv_supernatant);
        }
    }
}
