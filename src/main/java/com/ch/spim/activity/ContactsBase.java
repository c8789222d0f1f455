/*
 * Holds the shared setup for the contacts screens: intent keys, enter-type codes, and the state
 * that has to pass from page to page. onCreate reads the enter type and the ignored-user list from
 * the intent. handlerIntent copies them into the next page's intent. postEventMessage broadcasts
 * the chosen users on the default EventBus with the enter type. Any subscribed instance that
 * receives that event finishes, so the whole chain of contacts pages closes together.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ch.spim.base.BaseActivity;
import com.ch.spim.event.ContactEvent;
import com.ch.spim.greendao.dao.DepartUser;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ContactsBase extends BaseActivity {

    /**
     * Enter-type codes. Only TYPE_READ_ONLY changes behaviour in ContactsActivity; each code is
     * passed on in forwarded intents and in the posted event.
     */
    public static final int TYPE_READ_ONLY = 100;
    public static final int TYPE_SELECT_FROM_HOME = 101;
    public static final int TYPE_SELECT_FROM_GROUP = 102;
    public static final int TYPE_SELECT_FROM_P2P = 103;
    public static final int TYPE_SELECT_FROM_GROUP_SEND = 104;


    /**
     * 不显示的用户列表
     */
    public static final String IGNORED_USERS = "ignored_users";
    /**
     * 上个页面选择的部门信息
     */
    public static final String DEPARTMENT_DATA = "department_data";
    /**
     * 进入本页面的方式
     */
    public static final String ENTER_TYPE = "enter_type";

    /**
     * 是否显示全部顶层部门
     */
    public static final String EXTRA_ALL_TOPDEPART = "is_all_topdepart";

    protected int enterType;
    protected List<DepartUser> ignoredUsers;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, which matches none of the enter-type codes.
        enterType = getIntent().getIntExtra(ENTER_TYPE, -1);
        ignoredUsers = (List<DepartUser>) getIntent().getSerializableExtra(IGNORED_USERS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(ContactEvent contactEvent) {
        finish();
    }

    protected void handlerIntent(Intent intent) {
        intent.putExtra(ENTER_TYPE, enterType);
        // The ignored list is put into the intent only when it has entries. A missing or empty
        // list leaves the extra out, so the next page reads it as null.
        if (null != ignoredUsers && !ignoredUsers.isEmpty()) {
            intent.putExtra(IGNORED_USERS, (Serializable) ignoredUsers);
        }
    }

    protected void postEventMessage(List<DepartUser> users) {
        ContactEvent contactEvent = new ContactEvent();
        contactEvent.setType(enterType);
        contactEvent.setUser(users);
        EventBus.getDefault().post(contactEvent);
    }
}
