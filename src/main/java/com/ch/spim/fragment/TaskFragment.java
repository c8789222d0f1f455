/*
 * Contacts page. It shows a non-selectable AddChatPersonAdapter list filled from a department
 * found by a fixed name in the local DepartMent table, plus shortcut rows that open
 * ContactsActivity or UserGroupAty. The fragment stays registered with EventBus from onCreate to
 * onDestroy. A "CONTACTS_NOTIFY_FINISH_NOTIFY_PAGE" string event, delivered on the main thread,
 * runs the department fill again, so the list can fill after initView found nothing. Adapter
 * callbacks open StaffInfoActivity for a person and ContactsActivity for a department. Selection
 * and plain department clicks do nothing.
 */
package com.ch.spim.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.activity.ContactsActivity;
import com.ch.spim.activity.ContactsBase;
import com.ch.spim.activity.StaffInfoActivity;
import com.ch.spim.activity.UserGroupAty;
import com.ch.spim.adapter.AddChatPersonAdapter;
import com.ch.spim.base.BaseFragment;
import com.ch.spim.greendao.dao.DepartMent;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.DepartMentDaoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能模块
 */
public class TaskFragment extends BaseFragment implements View.OnClickListener, AddChatPersonAdapter.IContactsViewWithChoice {
    private Activity homeActivity;
    private AddChatPersonAdapter adapter;

    @Override
    protected void onAttachToContext(Context context) {
        // homeActivity stays null when the context is not an Activity, and every intent below is
        // built with it.
        if (context instanceof Activity) {
            homeActivity = (Activity) context;
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate is paired with unregister in onDestroy; without that pairing
        // the bus would keep delivering events to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fm_task_layout;
    }

    @Override
    protected void initView() {
        findViewById(R.id.serch).setOnClickListener(this);
        findViewById(R.id.ll_address).setOnClickListener(this);
        findViewById(R.id.ll_users).setOnClickListener(this);
        findViewById(R.id.ll_df).setOnClickListener(this);
        findViewById(R.id.ll_hb).setOnClickListener(this);
        RecyclerView rcvContent = findViewById(R.id.rcv_contacts);
        rcvContent.setLayoutManager(new LinearLayoutManager(homeActivity));
        adapter = new AddChatPersonAdapter(this);
        adapter.setCondition(3);
        // Selection is switched off, which is why ivSelectedClick below can stay empty.
        adapter.setCanSelect(false);
        rcvContent.setAdapter(adapter);
        // The first fill happens here. If the department is not yet in the database, dbOptFinish
        // retries when the event arrives.
        notifyContacts();
    }

    private void notifyContacts() {
        DepartMent departMent = DepartMentDaoUtils.getInstence().queryItemByName("春之翼");
        // With no matching department, nothing is loaded and the header title keeps its layout
        // text.
        if (departMent != null) {
            // The query runs only while the adapter holds at most one item, so later events do not
            // load the department again once the list is populated.
            if (adapter.getItemCount() <= 1) {
                adapter.queryDBAddOpt(departMent.getDepCode());
                ((TextView) findViewById(R.id.tv_czy)).setText("春之翼");
            }
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // The address row and the search box launch the same read-only ContactsActivity over
            // all top-level departments.
            case R.id.ll_address:
                intent = new Intent(homeActivity, ContactsActivity.class);
                intent.putExtra("enter_type", ContactsBase.TYPE_READ_ONLY);
                intent.putExtra("is_all_topdepart", true);
                startActivity(intent);
                break;
            case R.id.ll_chunzhiyi:
                DepartMent departMent = DepartMentDaoUtils.getInstence().queryItemByName("春之翼");
                if (departMent != null) {
                    intent = new Intent(homeActivity, ContactsActivity.class);
                    intent.putExtra("department_data", departMent);
                    intent.putExtra("enter_type", ContactsBase.TYPE_READ_ONLY);
                    startActivityForResult(intent, 1001);
                }
                break;
            case R.id.ll_information:
                departMent = DepartMentDaoUtils.getInstence().queryItemByName("信息技术部");
                if (departMent != null) {
                    intent = new Intent(homeActivity, ContactsActivity.class);
                    intent.putExtra("department_data", departMent);
                    intent.putExtra("enter_type", ContactsBase.TYPE_READ_ONLY);
                    startActivityForResult(intent, 1001);
                }
                break;
            case R.id.ll_users:
                // The users group screen gets only a title. The two rows below also pass type 2
                // and differ only in their titles.
                intent = new Intent(homeActivity, UserGroupAty.class);
                intent.putExtra("title", "用户群");
                startActivity(intent);
                break;
            case R.id.serch:
                intent = new Intent(homeActivity, ContactsActivity.class);
                intent.putExtra("enter_type", ContactsBase.TYPE_READ_ONLY);
                intent.putExtra("is_all_topdepart", true);
                startActivity(intent);
                break;
            case R.id.ll_df:
                intent = new Intent(homeActivity, UserGroupAty.class);
                intent.putExtra("type", 2);
                intent.putExtra("title", "地服群");
                startActivity(intent);
                break;
            case R.id.ll_hb:
                intent = new Intent(homeActivity, UserGroupAty.class);
                intent.putExtra("type", 2);
                intent.putExtra("title", "航班群");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void ivSelectedClick(DepartUser info, boolean isAdd) {

    }

    @Override
    public void departmentClick(DepartMent info) {

    }

    @Override
    public void staffClick(DepartUser info) {
        // The tapped DepartUser is passed whole as the "staff_info" extra.
        Intent intent = new Intent(homeActivity, StaffInfoActivity.class);
        intent.putExtra("staff_info", info);
        startActivity(intent);
    }

    @Override
    public void canToNextPage(DepartMent info) {
        // A null department is ignored, so no screen opens without department data.
        if (info != null) {
            Intent intent = new Intent(homeActivity, ContactsActivity.class);
            intent.putExtra("enter_type", ContactsBase.TYPE_READ_ONLY);
            intent.putExtra("department_data", info);
            startActivity(intent);
        }
    }

    /**
     * Main-thread delivery lets notifyContacts touch the adapter and the TextView directly. Any
     * other string posted on the bus is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dbOptFinish(String event) {
        if ("CONTACTS_NOTIFY_FINISH_NOTIFY_PAGE".equals(event)) {
            notifyContacts();
        }
    }
}
