/*
 * Shows the members of a group conversation so the user can pick one to mention, and returns the
 * pick to the caller. onCreate reads the conversation id from EXTRA_DEPCODE and closes at once if
 * it is empty. initView looks up that conversation. For a group with members, it builds an "ALL"
 * entry followed by the locally stored DepartUser of each member other than the current account.
 * Tapping a row sends that DepartUser back under EXTRA_MEMBER_INFO with RESULT_OK.
 */
package com.ralmerex.imkit.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ch.spim.MyApplication;
import com.ch.spim.R;
import com.ch.spim.adapter.UserSelectAdapter;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.model.GroupInfo;
import com.ch.spim.model.MemberInfo;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.session.module.SessionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AtListActivity extends BaseActivity {

    public static final String EXTRA_DEPCODE = "DepartmentCode";
    public static final String EXTRA_MEMBER_INFO = "memberinfo_data";

    public static final int REQUEST_CODE = 1001;

    /**
     * Conversation id from the intent, set once in onCreate and passed to
     * ConversationUtils.queryByTid.
     */
    private String tid;

    private UserSelectAdapter mAdapter;
    /**
     * Backing list shared with the adapter; the click handler indexes it by row position, so rows
     * and list entries must stay in the same order.
     */
    private List<DepartUser> mDatas = new ArrayList<>();

    private ListView mLvUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_user_layout,R.color.color_main);

        tid = getIntent().getStringExtra(EXTRA_DEPCODE);

        // A missing or empty id shows a toast and finishes; the return keeps initView from running
        // without an id.
        if (TextUtils.isEmpty(tid)){
            Toast.makeText(MyApplication.getInstence(),"参数异常",Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        initView();

    }

    private void initView(){

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The adapter is built on the still-empty list, which is filled below and announced with
        // notifyDataSetChanged.
        mAdapter = new UserSelectAdapter(this,mDatas);

        mLvUser = findViewById(R.id.lv_user_list);
        mLvUser.setAdapter(mAdapter);

        ConversationData data = ConversationUtils.getInstence().queryByTid(tid);
        // Only a group conversation with group info and a non-empty member list produces rows; any
        // other case leaves the list empty.
        if (data!=null && data.getSessionType() == SessionType.Group){

            GroupInfo info =  data.getGroupinfo();
            if (info!=null){

                List<MemberInfo> userList = info.getMembers();

                if (!CommonUtil.isEmpty(userList)){

                    List<DepartUser> newList = new ArrayList<>();

                    // "ALL" entry mentions every member of the group
                    DepartUser departUser = new DepartUser();
                    departUser.setUserName("ALL");
                    departUser.setUserCode("ALL");
                    newList.add(departUser);

                    for (MemberInfo memberInfo : userList){

                        // Members with no local DepartUser record are dropped, as is the current
                        // account; e.g. 5 members including yourself, one of them unknown locally,
                        // give ALL plus 3 rows.
                        DepartUser depUser = DepartUserUtils.getInstence().queryByUserCode(memberInfo.getId());
                        if (depUser!=null && !depUser.getUserCode().equals(CzyimUIKit.getAccount())) {
                            newList.add(depUser);
                        }

                    }


                    if (!newList.isEmpty()){
                        mDatas.addAll(newList);
                        mAdapter.notifyDataSetChanged();
                    }

                }

            }

        }

        mLvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                // The position maps straight to mDatas, so position 0 returns the ALL entry whose
                // user code is "ALL"; the cast relies on DepartUser being Serializable.
                intent.putExtra(EXTRA_MEMBER_INFO,(Serializable) mDatas.get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });


    }


}
