/*
 * Lists the staff chosen so far, each with avatar, name and department name. Tapping a row's
 * select icon moves that user from dataList into deleteStaffList and refreshes the list. Tapping
 * the row itself passes the user to the IEditUser listener. Both lists are returned by reference,
 * so callers read the remaining and removed users after the edits.
 */
package com.ch.spim.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.greendao.dao.DepartMent;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.DepartMentDaoUtils;
import com.ch.spim.utils.Checker;
import com.ch.spim.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SureContactsAdapter extends RecyclerView.Adapter {
    /**
     * Collects users removed through the select icon; nothing in this adapter clears it.
     */
    private List<DepartUser> deleteStaffList = new ArrayList<>();
    private List<DepartUser> dataList = new ArrayList<>();

    public interface IEditUser {
        void showStaffInfo(DepartUser data);
    }

    private IEditUser listerer;

    public SureContactsAdapter(IEditUser lister) {
        this.listerer = lister;
    }

    /**
     * Returns the live list, including removals made by taps.
     */
    public List<DepartUser> getDataList() {
        return dataList;
    }

    public List<DepartUser> getDeleteStaffList() {
        return deleteStaffList;
    }

    /**
     * Keeps the caller's list object without copying, so later removals in the click handler also
     * change the caller's list.
     */
    public void setDataList(List<DepartUser> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_add_contacts_staff, parent, false);
        return new StaffHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StaffHolder staffHolder = (StaffHolder) holder;
        final DepartUser user = dataList.get(position);
        // An empty entry returns early and leaves whatever a recycled holder last showed.
        if (Checker.isEmpty(user)) {
            return;
        }

        // Gender 1 selects the head_f placeholder; any other value selects head_icon.
        int rid = user.getGender() != 1 ? R.drawable.head_icon : R.drawable.head_f;
        GlideUtils.loadHeadImageCircle(staffHolder.ivUserIcon, rid, user.getIcon());

        staffHolder.tvUsername.setText(user.getUserName());

        String departContent = "";
        // The department is looked up on every bind; when it is not found, the text is set to an
        // empty string.
        DepartMent departmentInfo = DepartMentDaoUtils.getInstence().queryItemByCode(user.getDepartmentCode());
        if (!Checker.isEmpty(departmentInfo)) {
            departContent = departmentInfo.getDepName();
        }
        staffHolder.tvDepartment.setText(departContent);

        // Every shown row is still chosen, so the icon is always reset to un_select, and tapping
        // it removes the row.
        staffHolder.ivSelect.setImageResource(R.drawable.un_select);
        staffHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Works on the captured user rather than the position, so rows shifted by earlier
                // removals still remove the right entry; remove drops the first equal element.
                deleteStaffList.add(user);
                dataList.remove(user);
                notifyDataSetChanged();
            }
        });

        staffHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, in which case row taps do nothing.
                if (!Checker.isEmpty(listerer)) {
                    listerer.showStaffInfo(user);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class StaffHolder extends RecyclerView.ViewHolder {
        TextView tvUsername, tvDepartment;
        ImageView ivSelect, ivUserIcon;
        /**
         * Holds the same view as the inherited itemView field.
         */
        View itemView;

        StaffHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvUsername = itemView.findViewById(R.id.tv_user_name);
            tvDepartment = itemView.findViewById(R.id.tv_department);
            ivSelect = itemView.findViewById(R.id.iv_select);
            ivUserIcon = itemView.findViewById(R.id.iv_user_icon);
        }
    }
}
