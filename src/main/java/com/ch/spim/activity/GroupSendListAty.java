package com.ch.spim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ch.spim.R;
import com.ch.spim.adapter.GroupSendAdapter;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.event.ContactEvent;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.model.GroupSendInfo;
import com.ch.spim.utils.cache.ChCacheUtil;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 群发消息
 * */


public class GroupSendListAty extends BaseActivity {


    private GroupSendAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_group_send_list, R.color.color_main);
        // The cache is pruned before it is read on the next line, so the adapter never shows
        // people who are no longer in the local user store.
        refreshData();
        // The key holds the current account, so each account keeps its own saved group sends. The
        // value is null when nothing has been saved, and it is passed to the adapter as is.
        ArrayList<GroupSendInfo.GroupSend> list = (ArrayList<GroupSendInfo.GroupSend>) ChCacheUtil.getInstance().getAsObject("group_" + CzyimUIKit.getAccount());
        adapter = new GroupSendAdapter(this, list);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(ContactEvent event) {
        // TYPE_SELECT_FROM_GROUP_SEND is the enter type that add() passes to the contact picker, so only selections
        // started from this screen are handled here.
        if (event.getType() == ContactsBase.TYPE_SELECT_FROM_GROUP_SEND) {
            List<DepartUser> users = event.getUser();
            if (!CommonUtil.isEmpty(users)) {
                ArrayList<GroupSendInfo.GroupSend.Person> persons = new ArrayList<>();
                for (DepartUser departUser : users) {
                    if (departUser != null) {
                        String id = departUser.getUserCode();
                        String name = departUser.getUserName();
                        // Users without a code or name are skipped, and so is the current account,
                        // so a group send never includes oneself.
                        if (CommonUtil.isEmpty(id) || CommonUtil.isEmpty(name) || id.equals(CzyimUIKit.getAccount())) {
                            continue;
                        }
                        GroupSendInfo.GroupSend.Person person = new GroupSendInfo.GroupSend.Person();
                        person.id = id;
                        person.name = name;
                        persons.add(person);
                    }
                }
                // If every selected user was filtered out, no screen is opened.
                if (!CommonUtil.isEmpty(persons)) {
                    Intent intent = new Intent(this, GroupSendAty.class);
                    intent.putExtra("data", persons);
                    startActivity(intent);
                }
            }
        }
    }

    public void add(View view) {
        Intent intent = new Intent(this, ContactsActivity.class);
        // eventMessage(ContactEvent) checks for this value when the picker reports back.
        intent.putExtra("enter_type", ContactsBase.TYPE_SELECT_FROM_GROUP_SEND);
        intent.putExtra("is_all_topdepart", true);
        startActivity(intent);
    }

    /*
     * 刷新一遍 如果选择的人员时间删除了要剔除
     * */
    private void refreshData() {
        // Removes saved people whose user code is no longer found locally, then drops any group
        // send left with nobody. For example, a group of 3 with 1 removed user keeps 2, and a
        // group whose only person was removed is dropped. Nothing is written when the cache is
        // empty.
        ArrayList<GroupSendInfo.GroupSend> groupSends = (ArrayList<GroupSendInfo.GroupSend>) ChCacheUtil.getInstance().getAsObject("group_" + CzyimUIKit.getAccount());
        if (groupSends != null) {
            ArrayList<GroupSendInfo.GroupSend> temp = new ArrayList<>();
            for (GroupSendInfo.GroupSend groupSend : groupSends) {
                ArrayList<GroupSendInfo.GroupSend.Person> persons = groupSend.persons;
                ArrayList<GroupSendInfo.GroupSend.Person> temp2 = new ArrayList<>();
                for (GroupSendInfo.GroupSend.Person person : persons) {
                    DepartUser departUser = DepartUserUtils.getInstence().queryByUserCode(person.id);
                    if (departUser != null) {
                        temp2.add(person);
                    }
                }
                // This changes the cached objects in place, and the result is written back below.
                groupSend.persons = temp2;
                if (groupSend.persons.size() > 0) {
                    temp.add(groupSend);
                }
            }
            // The filtered list always overwrites the cache. This may be an empty list.
            ChCacheUtil.getInstance().saveAsObject("group_" + CzyimUIKit.getAccount(), temp);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(RefreshEvent event) {
        // The list is reloaded from the cache instead of being passed in the event, which carries
        // no data.
        ArrayList<GroupSendInfo.GroupSend> list = (ArrayList<GroupSendInfo.GroupSend>) ChCacheUtil.getInstance().getAsObject("group_" + CzyimUIKit.getAccount());
        adapter.setData(list);
        recyclerView.smoothScrollToPosition(0);
    }

    public static class RefreshEvent implements Serializable {
    }

}
