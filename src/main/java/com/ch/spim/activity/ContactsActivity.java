/*
 * Shows a company contacts screen for one department, or for all top-level departments, and lets
 * the user pick staff from it or just browse it. Two lists share the screen: the department list
 * and a search list over every user gathered at startup, and the header text decides which one is
 * visible. Each list keeps its own selection, and the two are copied into each other whenever the
 * view switches. Opening a sub-department starts a new instance with the same enter type and
 * ignored users. Confirming passes the selection to the base class's event post.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ch.spim.R;
import com.ch.spim.adapter.AddChatPersonAdapter;
import com.ch.spim.greendao.dao.DepartMent;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.DepartMentDaoUtils;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.widget.SearchContentHeaderView;
import com.ralmerex.imkit.common.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends ContactsBase implements View.OnClickListener, AddChatPersonAdapter.IContactsViewWithChoice {

    /**
     * Request code for the selected-contacts review screen; onActivityResult only handles results
     * that carry this code.
     */
    private static final int EDIT_SELECTED_CONTACTS = 1003;

    private TextView tvSelected;
    private TextView tvSum;
    private TextView tvSure;

    private AddChatPersonAdapter adapter;
    private AddChatPersonAdapter searchAdapter;
    /**
     * Every user in the shown department, or every stored user in all-top mode. Searches filter
     * this list, so it must be filled before the user types.
     */
    private List<DepartUser> departAllUser = new ArrayList<>();

    /**
     * True when the intent asks for all top-level departments. In that case no department extra is
     * needed.
     */
    private boolean isAllTop = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            DepartMent departMent = (DepartMent) getIntent().getSerializableExtra(DEPARTMENT_DATA);
            enterType = getIntent().getIntExtra(ENTER_TYPE, -1);
            isAllTop = getIntent().getBooleanExtra(EXTRA_ALL_TOPDEPART, false);

            // With no department code and no all-top flag, the method returns before any layout or
            // adapter exists, so the screen stays empty.
            if ((null == departMent || TextUtils.isEmpty(departMent.getDepCode())) && !isAllTop) {
                return;
            }
            setContentView(R.layout.activity_contacts, R.color.color_main);
            findViewById(R.id.iv_back).setOnClickListener(this);
            tvSelected = findViewById(R.id.tv_selected);
            tvSum = findViewById(R.id.tv_sum);
            tvSure = findViewById(R.id.tv_bottom_sure);
            tvSelected.setOnClickListener(this);
            tvSum.setOnClickListener(this);
            tvSure.setOnClickListener(this);
            //内容列表
            RecyclerView rcvContent = findViewById(R.id.rcv_contacts);
            rcvContent.setLayoutManager(new LinearLayoutManager(this));
            adapter = new AddChatPersonAdapter(this);
            // Ignored users are set on both adapters, so they are hidden in browsing and in search
            // alike.
            if (null != ignoredUsers && !ignoredUsers.isEmpty()) {
                adapter.setIgnoreStaffList(ignoredUsers);
            }
            rcvContent.setAdapter(adapter);

            // All-top mode loads the list from the top-department query. Otherwise it loads the
            // given department's code, which the check above ensures is not empty.
            if (isAllTop) {
                // 本地DB 查询列表
                adapter.queryDBAddOpt(DepartMentDaoUtils.getInstence().queryTopDepartment());
            } else {
                adapter.queryDBAddOpt(departMent.getDepCode());
            }
            //搜索列表
            RecyclerView rcvSearch = findViewById(R.id.rcv_contacts_search);
            rcvSearch.setLayoutManager(new LinearLayoutManager(this));
            searchAdapter = new AddChatPersonAdapter(this);
            if (null != ignoredUsers && !ignoredUsers.isEmpty()) {
                searchAdapter.setIgnoreStaffList(ignoredUsers);
            }
            rcvSearch.setAdapter(searchAdapter);

            SearchContentHeaderView schv = findViewById(R.id.schv);
            schv.setListener(new SearchContentHeaderView.ISearchContentListener() {
                @Override
                public void afterTextChanged(String content) {
                    //切换内容
                    if (TextUtils.isEmpty(content)) {
                        rcvContent.setVisibility(View.VISIBLE);
                        rcvSearch.setVisibility(View.GONE);
                        //将选中的用户，加入到原adapter中
                        List<DepartUser> selectedList = searchAdapter.getSelectedList();
                        if (null != selectedList && !selectedList.isEmpty()) {
                            adapter.updateSelected(selectedList);
                        }
                        searchAdapter.clearData();
                    } else {
                        rcvContent.setVisibility(View.GONE);
                        rcvSearch.setVisibility(View.VISIBLE);
                        //处理搜索结果
                        List<DepartUser> tempResult = new ArrayList<>();
                        // A user matches when the text occurs in the user's name or code; the
                        // match is a case-sensitive substring test. For example, "ab" matches the
                        // code "XAB1" only if the case is the same, so it does not match here.
                        // Empty fields never match.
                        for (DepartUser departUser : departAllUser) {
                            boolean condition1;
                            boolean condition2;
                            if (!TextUtils.isEmpty(departUser.getUserName()) && departUser.getUserName().contains(content)) {
                                condition1 = true;
                            } else {
                                condition1 = false;
                            }
                            if (!TextUtils.isEmpty(departUser.getUserCode()) && departUser.getUserCode().contains(content)) {
                                condition2 = true;
                            } else {
                                condition2 = false;
                            }
                            if (!condition1 && !condition2) {
                                continue;
                            }
                            tempResult.add(departUser);
                        }
                        // 临时结果
                        searchAdapter.replaceData(tempResult);
                        // The main adapter's picks are applied to the fresh results, so users
                        // already chosen show as selected in the search list.
                        List<DepartUser> selectedList = adapter.getSelectedList();
                        if (null != selectedList && !selectedList.isEmpty()) {
                            searchAdapter.updateSelected(selectedList);
                        }
                    }
                }
            });


            // Read-only mode hides the selection bar and turns selection off in both adapters. The
            // title becomes the department name, or fixed text when no department was passed.
            if (enterType == TYPE_READ_ONLY) {
                findViewById(R.id.ll_select_person).setVisibility(View.GONE);
                adapter.setCanSelect(false);
                adapter.setCondition(-1);
                searchAdapter.setCanSelect(false);
                if (null != departMent) {
                    ((TextView) findViewById(R.id.title)).setText(departMent.getDepName());
                } else {
                    ((TextView) findViewById(R.id.title)).setText("蓝桥通讯录");
                }
            }
            //查询所有的人
            if (null!=departMent){
                DepartUserUtils.getInstence().queryAllUserByCode(departMent, departAllUser);
            }else{
                departAllUser.addAll(DepartUserUtils.getInstence().queryAll());
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the data extra is checked, not resultCode. Users listed under "delete_all_user" are
        // removed from both selection lists, which match by equals, and then the lists and the
        // bottom bar are refreshed.
        if (requestCode == EDIT_SELECTED_CONTACTS && data != null) {
            List<DepartUser> allUser = (List<DepartUser>) data.getSerializableExtra("delete_all_user");
            if (null != allUser && !allUser.isEmpty()) {
                adapter.getSelectedList().removeAll(allUser);
                searchAdapter.getSelectedList().removeAll(allUser);
                adapter.notifyDataSetChanged();
                searchAdapter.notifyDataSetChanged();
                notifyBottom();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The confirm button needs at least one pick. The main adapter's selection is then
            // posted as a ContactEvent, which also finishes every subscribed contacts screen.
            case R.id.tv_bottom_sure:
                List<DepartUser> contacts = adapter.getSelectedList();
                if (CommonUtil.isEmpty(contacts)) {
                    Toast.makeText(this, "至少选择一个用户", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    postEventMessage(contacts);
                }
                break;
            // Tapping the selected label or the count opens the review screen with the current
            // picks and the forwarded extras. Removals made there come back through
            // onActivityResult.
            case R.id.tv_selected:
            case R.id.tv_sum:
                List<DepartUser> users = adapter.getSelectedList();
                if (CommonUtil.isEmpty(users)) {
                    Toast.makeText(this, "至少选择一个用户", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Intent intent = new Intent(this, AddContactsSureActivity.class);
                    intent.putExtra("contacts_selected", (Serializable) users);
                    handlerIntent(intent);
                    startActivityForResult(intent, EDIT_SELECTED_CONTACTS);
                }
                break;
        }
    }

    @Override
    public void departmentClick(DepartMent info) {

    }


    @Override
    public void staffClick(DepartUser info) {
        Intent intent = new Intent(this, StaffInfoActivity.class);
        intent.putExtra("staff_info", info);
        startActivity(intent);
    }

    @Override
    public void canToNextPage(DepartMent info) {
        Intent intent = new Intent(this, ContactsActivity.class);
        handlerIntent(intent);
        intent.putExtra(ContactsActivity.DEPARTMENT_DATA, info);
        startActivity(intent);
    }

    @Override
    public void ivSelectedClick(DepartUser info, boolean isAdd) {
        if (isAdd) {
            adapter.getSelectedList().add(info);
            searchAdapter.getSelectedList().add(info);
        } else {
            adapter.getSelectedList().remove(info);
            searchAdapter.getSelectedList().remove(info);
        }
        adapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
        int i = adapter.getSelectedList().size();
        if (i == 0) {
            tvSure.setSelected(false);
            tvSum.setSelected(false);
            tvSelected.setSelected(false);
        } else {
            tvSure.setSelected(true);
            tvSum.setSelected(true);
            tvSelected.setSelected(true);
        }
        tvSum.setText(String.valueOf(i));
    }

    /**
     * Redraws the bottom bar from the main adapter's selection count after outside changes, such
     * as removals made on the review screen.
     */
    private void notifyBottom() {
        int i = adapter.getSelectedList().size();
        if (i == 0) {
            tvSure.setSelected(false);
            tvSum.setSelected(false);
            tvSelected.setSelected(false);
        } else {
            tvSure.setSelected(true);
            tvSum.setSelected(true);
            tvSelected.setSelected(true);
        }
        tvSum.setText(String.valueOf(i));
    }
}
