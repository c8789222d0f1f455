/*
 * Shows an expandable contact tree of departments and staff in a RecyclerView, with a check icon
 * on each staff row for picking chat members. One mixed list, `data`, holds DepartMent and
 * DepartUser objects in display order, and getItemViewType picks each row's layout from the
 * element's class. A department click either hands the department to the listener (when its
 * depClass reaches `condition`) or toggles it: it expands by inserting its staff and
 * sub-departments right below it, and collapses by removing them. Rows read selectedList on every
 * bind, but check-icon taps are passed to the listener rather than applied here.
 */
package com.ch.spim.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ch.spim.MyApplication;
import com.ch.spim.R;
import com.ch.spim.greendao.dao.DepartMent;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.DepartMentDaoUtils;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.utils.Checker;
import com.ch.spim.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AddChatPersonAdapter extends RecyclerView.Adapter {
    /**
     * View type ids. onCreateViewHolder and onBindViewHolder only compare them, so the three
     * values just need to differ from each other and from the default type 0.
     */
    private static final int STRING_TYPE = 9999;
    private static final int STAFFINFO_TYPE = 9998;
    private static final int DEPARTMENT_TYPE = 9997;

    /**
     * Raw list that mixes DepartMent and DepartUser elements, and String is also handled as a
     * type. Row order equals list order, and expansion relies on a department's children being
     * inserted directly after it.
     */
    private List data;
    private LayoutInflater inflater;
    private IContactsViewWithChoice listener;
    private List<DepartUser> selectedList;
    /**
     * Staff listed here are shown as already chosen and cannot be clicked. Null means there are
     * none.
     */
    private List<DepartUser> ignoreStaffList;
    private List localStaff;
    private boolean canSelect = true;
    /**
     * Department depth at or above which a click opens a next page instead of expanding. The
     * default is Integer.MAX_VALUE, so only a depClass of exactly that value would reach it.
     */
    private int condition = Integer.MAX_VALUE;
    private boolean hasCommon;

    /**
     * Needed because data is a raw List.
     */
    @SuppressWarnings("unchecked")
    public AddChatPersonAdapter(IContactsViewWithChoice listener) {
        this.listener = listener;
        selectedList = new ArrayList<>();
        data = new ArrayList();
    }

    /**
     * Appends top-level departments after dropping the first one whose name equals the fixed group
     * name. The break right after remove stops the for-each iterator from throwing
     * ConcurrentModificationException on its next step. Null or empty input still triggers a
     * refresh.
     */
    public void queryDBAddOpt(List<DepartMent> departMents) {
        if (departMents != null && !departMents.isEmpty()) {
            for (DepartMent departMent : departMents) {
                if (departMent.getDepName().equals("春秋集团")) {
                    departMents.remove(departMent);
                    break;
                }
            }
            data.addAll(departMents);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends all staff of department `id` to the end of the list, followed by its
     * sub-departments.
     */
    public void queryDBAddOpt(String id) {
        List<DepartUser> departUsers = DepartUserUtils.getInstence().queryByDepCode(id);
        if (null != departUsers && !departUsers.isEmpty()) {
            data.addAll(departUsers);
        }
        List<DepartMent> departMents = DepartMentDaoUtils.getInstence().queryDepartmentByCode(id);
        if (null != departMents && !departMents.isEmpty()) {
            data.addAll(departMents);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts department `id`'s staff at addPosition and its sub-departments right after them.
     * Example: a click on row 2 gives addPosition 3; with 3 staff and 2 sub-departments, the staff
     * take rows 3–5 and the sub-departments rows 6–7. When both queries come back empty, nothing
     * changes and a short toast says there is no more information.
     */
    public void queryDBAddOpt(String id, int addPosition) {
        boolean usersCanOpt = false;
        List<DepartUser> departUsers = DepartUserUtils.getInstence().queryByDepCode(id);
        if (null != departUsers && !departUsers.isEmpty()) {
            usersCanOpt = true;
        }
        if (usersCanOpt) {
            data.addAll(addPosition, departUsers);
            // Shifts the position so the sub-departments go after the inserted staff instead of
            // before them.
            addPosition += departUsers.size();
        }
        boolean partsCanOpt = false;
        List<DepartMent> departMents = DepartMentDaoUtils.getInstence().queryDepartmentByCode(id);
        if (null != departMents && !departMents.isEmpty()) {
            partsCanOpt = true;
        }

        if (partsCanOpt) {
            data.addAll(addPosition, departMents);
        }
        if (usersCanOpt || partsCanOpt) {
            notifyDataSetChanged();
        } else {
            Toast.makeText(MyApplication.getInstence(), "无更多信息", Toast.LENGTH_SHORT).show();
        }
    }

    public void queryDBByKey(String key) {

    }

    /**
     * Collapses a department. The two helper queries fill their lists for `info`, and removeAll
     * then drops every element of data that equals any entry in them.
     */
    private void queryDBRemoveOpt(DepartMent info) {
        List<DepartUser> departUsers = new ArrayList<>();
        DepartUserUtils.getInstence().queryAllUserByCode(info, departUsers);
        if (!departUsers.isEmpty()) {
            data.removeAll(departUsers);
        }
        List<DepartMent> departMents = new ArrayList<>();
        DepartMentDaoUtils.getInstence().queryDepartmentByCode(info, departMents);
        if (!departMents.isEmpty()) {
            data.removeAll(departMents);
        }
        notifyDataSetChanged();
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public void setHasCommon(boolean hasCommon) {
        this.hasCommon = hasCommon;
    }

    /**
     * Appends rows to the current list and refreshes.
     */
    public void setData(List data, boolean local) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object itself, so a later clearData, expand or collapse changes that
     * list too.
     */
    public void replaceData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        selectedList.clear();
        notifyDataSetChanged();
    }

    public void setIgnoreStaffList(List<DepartUser> ignoreStaffList) {
        this.ignoreStaffList = ignoreStaffList;
    }

    /**
     * Like replaceData, this shares the caller's list rather than copying it.
     */
    public void setSelectedList(List<DepartUser> selectedList) {
        this.selectedList = selectedList;
    }

    public List<DepartUser> getSelectedList() {
        return selectedList;
    }

    /**
     * Replaces the selection's contents in place, keeping the same list object, then redraws the
     * check icons.
     */
    public void modifierSelected(List<DepartUser> selectedList) {
        if (!this.selectedList.isEmpty()) {
            this.selectedList.clear();
        }
        this.selectedList.addAll(selectedList);
        notifyDataSetChanged();
    }

    /**
     * Merges new picks into the selection. If the selection is empty, every entry of newSelected
     * is taken as is, even ones not in data; otherwise only entries that are in data and not yet
     * selected are added. Example: selection {A}, data holding A and B, newSelected {B, C} gives
     * selection {A, B}.
     */
    public void updateSelected(List<DepartUser> newSelected) {
        if (selectedList.isEmpty()) {
            selectedList.addAll(newSelected);
        }
        for (DepartUser departUser : newSelected) {
            if (!selectedList.contains(departUser) && data.contains(departUser)) {
                selectedList.add(departUser);
            }
        }
        notifyDataSetChanged();
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent seen and then reused.
        if (null == inflater) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == STRING_TYPE) {
            // Plain-string rows reuse the contact layout, and onBindViewHolder fills nothing for
            // them.
            viewHolder = new StringHolder(inflater.inflate(R.layout.item_contacts, parent, false));
        } else if (viewType == STAFFINFO_TYPE) {
            viewHolder = new StaffHolder(inflater.inflate(R.layout.item_contacts_staff, parent, false));
        } else if (viewType == DEPARTMENT_TYPE) {
            viewHolder = new DepartmentHolder(inflater.inflate(R.layout.item_contacts, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position); // 获取当前条目类型
        if (STRING_TYPE == itemViewType) {
        } else if (STAFFINFO_TYPE == itemViewType) {
            StaffHolder staffHolder = (StaffHolder) holder;
            // The cast matches because getItemViewType returns STAFFINFO_TYPE only for a
            // DepartUser element.
            final DepartUser staffInfo = (DepartUser) data.get(position);
            // An empty entry leaves the recycled row as it was.
            if (Checker.isEmpty(staffInfo)) {
                return;
            }
            staffHolder.tvUserName.setText(staffInfo.getUserName() + " (" + staffInfo.getUserCode() + ")");
            staffHolder.tvUserName.setTextColor(Color.parseColor("#111111"));
            staffHolder.tvUserName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            int resHead = R.drawable.head_icon;
            // Gender 1 uses the female placeholder while the icon URL loads.
            if (staffInfo.getGender() == 1) {
                resHead = R.drawable.head_f;
            }
            GlideUtils.loadHeadImageCircle(staffHolder.ivUserIcon, resHead, staffInfo.getIcon());
            int resources = R.drawable.select;
            if (selectedList.contains(staffInfo)) {
                resources = R.drawable.selected;
            }
            // Ignored staff show the selected icon and get no click handler, so they cannot be
            // toggled. This check takes precedence over selectedList.
            if (!Checker.isEmpty(ignoreStaffList) && ignoreStaffList.contains(staffInfo)) {
                resources = R.drawable.selected;
                staffHolder.ivSelect.setImageResource(resources);
                staffHolder.ivSelect.setOnClickListener(null);
            } else {
                staffHolder.ivSelect.setImageResource(resources);
                staffHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedList is not changed here. The listener receives the opposite of
                        // the current state, and the icon only follows selectedList when the row
                        // is bound again.
                        boolean alreadyContains = selectedList.contains(staffInfo);
                        if (!Checker.isEmpty(listener)) {
                            listener.ivSelectedClick(staffInfo, !alreadyContains);
                        }
                    }
                });
            }


            // The check icon is hidden when selecting is off. The row click below still reports
            // the staff member.
            staffHolder.ivSelect.setVisibility(canSelect ? View.VISIBLE : View.GONE);
            staffHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Checker.isEmpty(listener)) {
                        listener.staffClick(staffInfo);
                    }
                }
            });
        } else if (DEPARTMENT_TYPE == itemViewType) {
            DepartmentHolder departmentHolder = (DepartmentHolder) holder;
            // The background and arrow are set in both branches because a recycled row keeps the
            // previous department's look.
            departmentHolder.itemView.setBackgroundResource(R.color.white);
            final DepartMent info = (DepartMent) data.get(position);
            departmentHolder.tvUsername.setText(info.getDepName());
            // An expanded department shows an up arrow and a highlighted background.
            if (checkUnfolded(info)) {
                departmentHolder.ivAllow.setImageResource(R.drawable.new_up);
                departmentHolder.itemView.setBackgroundResource(R.color.contacts_depart_selected);
            } else {
                departmentHolder.ivAllow.setImageResource(R.drawable.new_down);
                departmentHolder.itemView.setBackgroundResource(R.color.white);
            }
            departmentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Checker.isEmpty(listener)) {
                        listener.departmentClick(info);
                        // This check runs only when a listener exists. Example: with condition 3,
                        // a depClass 3 department opens a next page and is not expanded, while a
                        // depClass 2 department toggles in place.
                        if (info.getDepClass() >= condition) {
                            listener.canToNextPage(info);
                            return;
                        }
                    }
                    // Toggles the department: an expanded row collapses by removal; otherwise its
                    // children are inserted after `position`, the position captured when the row
                    // was bound.
                    if (checkUnfolded(info)) {
                        queryDBRemoveOpt(info);
                    } else {
                        queryDBAddOpt(info.getDepCode(), position + 1);
                    }
                }
            });
        }
    }

    private boolean checkerExistLocalStaff() {
        if (Checker.isEmpty(data) || Checker.isEmpty(localStaff)) {
            return false;
        }
        return data.containsAll(localStaff);
    }

    @Override
    public int getItemCount() {
        return Checker.isEmpty(data) ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any other element class falls back to RecyclerView's default view type.
        Object info = data.get(position);
        return info instanceof String ? STRING_TYPE
                : info instanceof DepartMent ? DEPARTMENT_TYPE
                : info instanceof DepartUser ? STAFFINFO_TYPE : super.getItemViewType(position);
    }

    // 判断该部门是否已展开
    private boolean checkUnfolded(DepartMent departmentInfo) {
        // A department counts as expanded when any staff row belongs to it or any department row
        // names it as parent, that is, when its children are currently in data. The scan covers
        // all of data each time a department row is bound.
        for (Object o : data) {
            if (o instanceof DepartUser && ((DepartUser) o).getDepartmentCode().equals(departmentInfo.getDepCode())) {
                return true;
            } else if (o instanceof DepartUser) {
                DepartUser dInfo = (DepartUser) o;
                String parentId = departmentInfo.getDepCode();
                if (dInfo.getDepartmentCode().equals(parentId)) {
                    return true;
                }
            } else if (o instanceof DepartMent && ((DepartMent) o).getParentDepCode().equals(departmentInfo.getDepCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Row-click callbacks. staffClick and departmentClick fire on every matching row click,
     * ivSelectedClick on check-icon taps, and canToNextPage when a department's depth reaches
     * condition.
     */
    public interface IContactsViewWithChoice {
        void staffClick(DepartUser staffInfo);

        void departmentClick(DepartMent info);

        void ivSelectedClick(DepartUser staffInfo, boolean selected);

        void canToNextPage(DepartMent info);
    }

    /**
     * Holder for staff rows. tvDepartment is looked up but never filled by this adapter.
     */
    static class StaffHolder extends RecyclerView.ViewHolder {
        ImageView ivUserIcon;
        TextView tvUserName;
        TextView tvDepartment;
        ImageView ivSelect;

        StaffHolder(View itemView) {
            super(itemView);
            ivUserIcon = itemView.findViewById(R.id.iv_user_icon);
            tvUserName = itemView.findViewById(R.id.tv_username);
            tvDepartment = itemView.findViewById(R.id.tv_department);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }

    static class StringHolder extends RecyclerView.ViewHolder {
        TextView tvUsername;

        StringHolder(View itemView) {
            super(itemView);
            tvUsername = itemView.findViewById(R.id.tv_username);
        }
    }

    /**
     * ivAllow shows the up or down expansion arrow.
     */
    static class DepartmentHolder extends RecyclerView.ViewHolder {
        TextView tvUsername;
        ImageView ivAllow;

        DepartmentHolder(View itemView) {
            super(itemView);
            tvUsername = itemView.findViewById(R.id.tv_username);
            ivAllow = itemView.findViewById(R.id.iv_allow);
        }
    }
}
