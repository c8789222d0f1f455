/*
 * Shows the settings screen for one conversation, either a group or a single chat, which arrives
 * as a serialized ConversationData extra. For groups it fetches the group info over HTTP and lists
 * the members in a grid. Both kinds get the no-disturb and pin switches, and groups also get
 * screens for the name, notice, QR code and member list. When a sub-screen returns an updated
 * ConversationData, it replaces the held copy, and handerFinish hands that copy back to the caller
 * with a flag saying whether the conversation has ended. Methods marked @Subscribe handle picked
 * contacts, which are either added to the group or used to build a new group, and handle notices
 * that members were removed from the group.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ch.spim.MyApplication;
import com.ch.spim.R;
import com.ch.spim.adapter.GroupMemberAdapter;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.event.ContactEvent;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.model.BaseReponse;
import com.ch.spim.model.BaseResponse;
import com.ch.spim.model.GroupInfo;
import com.ch.spim.model.MemberInfo;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.dialog.CommonAlertDialog;
import com.ralmerex.imkit.service.ConversionManager;
import com.ralmerex.imkit.service.MsgHistoryManager;
import com.ralmerex.imkit.service.callback.RequestCallback;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.event.CzyIMEvent;
import com.ralmerex.imkit.service.http.DefineCallback;
import com.ralmerex.imkit.service.http.HttpTools;
import com.ralmerex.imkit.service.model.CzyImEventType;
import com.ralmerex.imkit.service.model.GroupOperateData;
import com.ralmerex.imkit.session.module.SessionType;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 会话设置
 */
public class ConversationDetailAty extends BaseActivity implements View.OnClickListener, GroupMemberAdapter.MemberClick {


    public static final int REQUEST_CODE_DETAIL = 20190702;
    /**
     * Extra key for the ConversationData in both directions: it is read in onCreate and
     * onActivityResult, and written for sub-screens and for the result returned by handerFinish.
     */
    public static final String EXTRA_KEY_DATA = "conversion_info_data";
    /**
     * Result flag that is true when the conversation is gone (group dissolved, left, or the user
     * was removed) and false for a plain back navigation.
     */
    public static final String EXTRA_KEY_FLISH_FLAG = "conversion_flish_flag";
    private GroupMemberAdapter mAdapter;
    private TextView tvGroupNotice, tvGroupName;
    /**
     * Working copy of the conversation. initData fills its group info, and it is replaced whole
     * when the notice or name screen returns an updated copy.
     */
    private ConversationData mConversationData;
    /**
     * Peer of a single chat, looked up in initData. It is appended to the member list when a new
     * group is built from this chat.
     */
    private DepartUser mP2pUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info_detail, R.color.color_main);
        // With no intent or no data there is nothing to show, so the screen closes without setting
        // a result.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mConversationData = (ConversationData) intent.getSerializableExtra(EXTRA_KEY_DATA);
        if (mConversationData == null) {
            finish();
            return;
        }
        // initView must run first because initData writes into the adapter and views that initView
        // creates.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the held data unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // These codes match the startActivityForResult calls in onClick and onDelGroupMember:
        // GroupNoticeAty is the notice, GroupModefyNameAty the name, GroupDelMemberAty member removal. Results for the
        // QR code and GroupAllUserAty are ignored.
        if (requestCode == GroupNoticeAty.REQUEST_CODE) {//群公告
            // The notice screen returns a full ConversationData. The label shows its notice, or
            // "未设置" when the notice is empty, and that copy becomes the held data.
            ConversationData cdata = (ConversationData) data.getSerializableExtra(EXTRA_KEY_DATA);
            if (cdata != null) {
                if (!TextUtils.isEmpty(cdata.getGroupinfo().getNotice())) {
                    tvGroupNotice.setText(cdata.getGroupinfo().getNotice());
                } else {
                    tvGroupNotice.setText("未设置");
                }
                mConversationData = cdata;
            }
        } else if (requestCode == GroupModefyNameAty.REQUEST_CODE) {//群名称

            // The name screen also returns a full ConversationData, so the title label and the
            // held data are both replaced.
            ConversationData cdata = (ConversationData) data.getSerializableExtra(EXTRA_KEY_DATA);
            if (cdata != null) {
                tvGroupName.setText(cdata.getName());
                mConversationData = cdata;
            }

        } else if (requestCode == GroupDelMemberAty.REQUEST_CODE) {//GroupDelMemberAty  删除群成员
            // The removal screen sets "del_group" to ask that the group itself be left or
            // dissolved. Otherwise members changed, so group info is fetched again.
            boolean del_group = false;
            if (data != null) {
                del_group = data.getBooleanExtra("del_group", false);
            }
            if (del_group) {
                quiteGroup();
            } else {
                initData();
            }
        }
    }


    @Override
    public void onBackPressed() {
        handerFinish(false);
    }

    /**
     * The launching intent is reused as the result intent, so the caller gets back its own extras
     * plus the latest data and the flag. For example, back press and the back icon pass false,
     * while a successful quit passes true.
     */
    private void handerFinish(boolean finish) {
        Intent intent = getIntent();
        intent.putExtra(EXTRA_KEY_DATA, mConversationData);
        intent.putExtra(EXTRA_KEY_FLISH_FLAG, finish);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initView() {
        RecyclerView rcvMembers = findViewById(R.id.rcv_members);
        findViewById(R.id.cl_change_group_chat_name).setOnClickListener(this);
        findViewById(R.id.ll_qr_code).setOnClickListener(this);
        findViewById(R.id.cl_group_announce).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        Button exit = findViewById(R.id.btn_delete_exit);
        exit.setOnClickListener(this);
        // The button label is chosen once, from the group info carried in the extra, and is not
        // refreshed after initData loads newer info.
        if (groupIsMine())
            exit.setText("解散群组");
        findViewById(R.id.btn_clean).setOnClickListener(this);
        findViewById(R.id.tv_all_member).setOnClickListener(this);
        findViewById(R.id.tv_session_content).setOnClickListener(this);
        tvGroupNotice = findViewById(R.id.tv_group_announce_content);
        tvGroupName = findViewById(R.id.tv_discussion_name);

        // Members are laid out five per row.
        rcvMembers.setLayoutManager(new GridLayoutManager(this, 5));
        mAdapter = new GroupMemberAdapter(this, mConversationData.getSessionType());
        rcvMembers.setAdapter(mAdapter);
        //免打扰
        CheckBox cb_free_message = findViewById(R.id.cb_free_message);
        cb_free_message.setChecked(mConversationData.getNoDisturb());
        // Each switch change is applied at once through ConversionManager on the held data, with
        // no confirmation and no rollback.
        cb_free_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConversionManager.noDisturb(true, mConversationData, isChecked);
            }
        });
        //置顶
        CheckBox cb_top_chat = findViewById(R.id.cb_top_chat);
        cb_top_chat.setChecked(mConversationData.getTop());
        cb_top_chat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConversionManager.toTop(true, mConversationData, isChecked);
            }
        });
    }

    private void initData() {
        if (mConversationData.getSessionType() == SessionType.Group) {
            // The group info request is asynchronous. If the response fails, succeed() is null and
            // the old group info is kept, and notifyView still runs; it returns early if no group
            // info exists.
            HttpTools.getGroupInfo(mConversationData.getTargetId(), new DefineCallback<BaseResponse<GroupInfo>>(this) {
                @Override
                public void onResponse(SimpleResponse<BaseResponse<GroupInfo>, String> response) {
                    BaseResponse<GroupInfo> succeed = response.succeed();
                    if (succeed != null) {
                        GroupInfo groupInfo = succeed.getData();
                        mConversationData.setGroupinfo(groupInfo);
                    }
                    notifyView();
                }
            });
        } else {
            //单聊
            setTitle(mConversationData.getName());
            findViewById(R.id.cl_change_group_chat_name).setVisibility(View.GONE);
            findViewById(R.id.ll_qr_code).setVisibility(View.GONE);
            findViewById(R.id.cl_group_announce).setVisibility(View.GONE);
            findViewById(R.id.tv_all_member).setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
            findViewById(R.id.line2).setVisibility(View.GONE);
            findViewById(R.id.line3).setVisibility(View.GONE);
            findViewById(R.id.line5).setVisibility(View.GONE);
            findViewById(R.id.btn_delete_exit).setVisibility(View.GONE);
            List<DepartUser> users = new ArrayList<>();
            mP2pUser = DepartUserUtils.getInstence().queryByUserCode(mConversationData.getTargetId());
            users.add(mP2pUser);
            mAdapter.setUsersLimit(users);
        }
    }

    private void notifyView() {
        // Nothing is rendered until group info exists, either from the extra or from initData.
        if (mConversationData.getGroupinfo() == null)
            return;
        String notice = mConversationData.getGroupinfo().getNotice();
        if (!TextUtils.isEmpty(notice)) {
            tvGroupNotice.setText(notice);
        } else {
            tvGroupNotice.setText("未设置");
        }
        tvGroupName.setText(mConversationData.getGroupinfo().getName());

        // Member ids are resolved against the local user table, and ids with no local record are
        // dropped. If none resolve, the grid keeps its previous contents.
        List<MemberInfo> members = mConversationData.getGroupinfo().getMembers();
        if (CommonUtil.isEmpty(members))
            return;
        List<DepartUser> users = new ArrayList<>();
        for (MemberInfo member : members) {
            DepartUser departUser = DepartUserUtils.getInstence().queryByUserCode(member.getId());
            if (departUser != null)
                users.add(departUser);
        }
        if (users.isEmpty())
            return;

        mAdapter.setUsersLimit(users);
        // The "all members" link appears only for more than 13 resolved users, so 14 users show it
        // and 13 hide it.
        findViewById(R.id.tv_all_member).setVisibility(users.size() > 13 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_change_group_chat_name://修改群聊名称
                Intent nintent = new Intent(this, GroupModefyNameAty.class);
                nintent.putExtra(EXTRA_KEY_DATA, mConversationData);
                startActivityForResult(nintent, GroupModefyNameAty.REQUEST_CODE);
                break;
            case R.id.ll_qr_code://群二维码
                try {
                    // Builds the QR payload {"type":"1","data":{"OperatorId":<account>,"Id":<group
                    // id>}}. Any exception while building it is swallowed, so the QR screen simply
                    // does not open. onActivityResult ignores the result for request code
                    // 20190724.
                    JSONObject data = new JSONObject();
                    data.put("OperatorId", CzyimUIKit.getAccount());
                    data.put("Id", mConversationData.getTargetId());

                    JSONObject object3 = new JSONObject();
                    object3.put("type", "1");
                    object3.put("data", data);
                    String content = object3.toString();
                    Intent qrIntent = new Intent(this, QRCodeCreateActivity.class);
                    qrIntent.putExtra("title", "群二维码");
                    qrIntent.putExtra("content", content);
                    startActivityForResult(qrIntent, 20190724);
                } catch (Exception e) {
                }
                break;
            case R.id.cl_group_announce://群公告
                Intent intent = new Intent(this, GroupNoticeAty.class);
                intent.putExtra(EXTRA_KEY_DATA, mConversationData);
                startActivityForResult(intent, GroupNoticeAty.REQUEST_CODE);
                break;
            case R.id.iv_back://返回
                handerFinish(false);
                break;
            case R.id.btn_delete_exit://退出群或者删除群
                showQuiteDiaglog();
                break;
            case R.id.btn_clean:
                showCleanDiaglog();
                break;
            case R.id.tv_all_member:
                Intent allintent = new Intent(this, GroupAllUserAty.class);
                // The member list screen gets the whole ConversationData under "all_users", while
                // the removal screen gets only the GroupInfo under the same key.
                allintent.putExtra("all_users", mConversationData);
                startActivityForResult(allintent, GroupAllUserAty.REQUEST_CODE);
                break;
            case R.id.tv_session_content://查询聊天记录
                CzyimUIKit.startMsgSerch(this, mConversationData.getTargetId());
                break;
            default:
                break;
        }
    }

    private void showCleanDiaglog() {
        new CommonAlertDialog(this).setMessage("您确定要清空聊天记录吗？")
                .setLeftClickListener("我考虑下", null)
                .setRightClickListener("确定", new CommonAlertDialog.onCommonAlertClick() {
                    @Override
                    public void onClick() {
                        // On success a clean-session event is broadcast so other views can drop
                        // their messages, and a toast confirms. Failures and exceptions are
                        // ignored with no feedback.
                        MsgHistoryManager.cleanMessageHistory(mConversationData.getTargetId(), new RequestCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                CzyEventManager.sendCleanSessionEvent();
                                ToastHelper.showToastDeafutl("聊天记录清空完毕");
                            }

                            @Override
                            public void onFailed(String failNote) {

                            }

                            @Override
                            public void onException(Throwable throwable) {

                            }
                        });
                    }
                }).show();
    }

    /**
     * 显示删除对话框
     */
    private void showQuiteDiaglog() {
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        // The group owner is asked to confirm dissolving the group and other members to confirm
        // leaving it. Only the right-hand button goes on to quiteGroup.
        dialog.setMessage(groupIsMine() ? R.string.str_diss_confirm : R.string.str_exit_confirm)
                .setLeftClickListener("我考虑下", null)
                .setRightClickListener("确定", new CommonAlertDialog.onCommonAlertClick() {
                    @Override
                    public void onClick() {
                        quiteGroup();
                    }
                }).show();
    }

    private boolean groupIsMine() {
        // Single chats always count as not owned. For groups, ownership means the group master id
        // equals the logged-in account.
        boolean b = false;
        if (mConversationData.getSessionType() == SessionType.Group) {
            GroupInfo info = mConversationData.getGroupinfo();
            b = info.getMasterId().equals(CzyimUIKit.getAccount());
        }
        return b;
    }

    private void quiteGroup() {
        GroupInfo info = mConversationData.getGroupinfo();
        // Ownership is rechecked here because this method is also reached from the removal screen
        // result. The owner dissolves the group and anyone else quits it.
        boolean isMine = info.getMasterId().equals(CzyimUIKit.getAccount());
        if (isMine) {
            HttpTools.dismissGroup(info.getId(), new DefineCallback<BaseReponse>(this) {
                @Override
                public void onResponse(SimpleResponse<BaseReponse, String> response) {
                    if (response.isSucceed()) {
                        // Only after the server succeeds is the local conversation deleted and the
                        // screen closed with the ended flag. On failure the server message is
                        // shown and the screen stays open.
                        ConversionManager.deleteByTargetId(true, mConversationData);
                        MyApplication.showToast("成功解散群【" + info.getName() + "】");
                        handerFinish(true);
                    } else {
                        MyApplication.showToast(response.failed());
                    }
                }
            });

        } else {
            // The quit request is sent with a null second argument.
            HttpTools.quitGroup(info.getId(), null, new DefineCallback<BaseReponse>(this) {
                @Override
                public void onResponse(SimpleResponse<BaseReponse, String> response) {
                    if (response.isSucceed()) {
                        ConversionManager.deleteByTargetId(true, mConversationData);
                        MyApplication.showToast("成功退出群【" + info.getName() + "】");
                        handerFinish(true);
                    } else {
                        MyApplication.showToast(response.failed());
                    }
                }
            });
        }
    }


    /**
     * TYPE_SELECT_FROM_GROUP adds the picked users to this group. TYPE_SELECT_FROM_P2P creates a new
     * group from this single chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(ContactEvent event) {
        // Members picked for an existing group become MemberInfo entries carrying only the user
        // code. They are sent with the current account as operator, and a success reloads the
        // group through initData.
        if (event.getType() == ContactsBase.TYPE_SELECT_FROM_GROUP) {
            List<DepartUser> users = event.getUser();
            if (users == null || users.isEmpty())
                return;
            List<MemberInfo> members = new ArrayList<>();
            for (DepartUser user : users) {
                MemberInfo member = new MemberInfo();
                member.setId(user.getUserCode());
                members.add(member);
            }
            HttpTools.addGroupOpt(CzyimUIKit.getAccount(), members, mConversationData.getTargetId(), new DefineCallback<BaseReponse>(this) {
                @Override
                public void onResponse(SimpleResponse<BaseReponse, String> response) {
                    BaseReponse succeed = response.succeed();
                    if (succeed != null) {
                        //添加成功，重新请求数据
                        initData();
                        Toast.makeText(ConversationDetailAty.this, "新增成功", Toast.LENGTH_SHORT).show();
                    } else {
                        String failed = response.failed();
                        if (!TextUtils.isEmpty(failed))
                            Toast.makeText(ConversationDetailAty.this, failed, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else if (event.getType() == ContactsBase.TYPE_SELECT_FROM_P2P) {//新增群聊
            // In a single chat the picked users plus the current peer form a new group. The peer
            // is appended to the event's own list, which is changed in place.
            List<DepartUser> users = event.getUser();
            if (CommonUtil.isEmpty(users))
                return;
            if (mP2pUser != null)
                users.add(mP2pUser);//和 当前对象加进去
            StringBuilder groupName = new StringBuilder();
            List<MemberInfo> infos = new ArrayList<>();
            for (int i = 0, leng = users.size(); i < leng; i++) {
                DepartUser user = users.get(i);
                // The group name uses the first three users in list order, each followed by ".".
                // Picking A and B gives "A.B.P." once peer P is added, while picking A, B, C and D
                // gives "A.B.C.".
                if (i <= 2) {
                    groupName.append(user.getUserName()).append(".");
                }
                // The current account is left out of the member list, though it can still appear
                // in the name. If only the current account remains, a toast asks for another user.
                if (user.getUserCode().equals(CzyimUIKit.getAccount()))
                    continue;
                MemberInfo info = new MemberInfo();
                info.setId(user.getUserCode());
                infos.add(info);
            }
            if (CommonUtil.isEmpty(infos)) {
                Toast.makeText(this, "至少选择一个其他用户", Toast.LENGTH_SHORT).show();
            } else {
                ConversionManager.creatGroupNet(this, groupName.toString(), infos);
            }
        }
    }

    @Override
    public void onMemberClick(DepartUser user) {
        // Tapping your own avatar does nothing, and tapping anyone else opens their staff profile.
        if (!CzyimUIKit.getAccount().equals(user.getUserCode())) {
            Intent intent = new Intent(this, StaffInfoActivity.class);
            intent.putExtra("staff_info", user);
            startActivity(intent);
        }
    }

    @Override
    public void onDelGroupMember() {
        // With more than two members the removal screen opens. With two or fewer, the exit or
        // dissolve dialog is shown instead.
        if (mConversationData.getGroupinfo().getMembers().size() > 2) {
            Intent allintent = new Intent(this, GroupDelMemberAty.class);
            allintent.putExtra("all_users", mConversationData.getGroupinfo());
            startActivityForResult(allintent, GroupDelMemberAty.REQUEST_CODE);
        } else {
            showQuiteDiaglog();
        }
    }

    //显示删除群操作按钮
    @Override
    public boolean onCanDelete() {
        // True only when this conversation is not a single chat and the logged-in account is the
        // group master.
        return SessionType.P2P != mConversationData.getSessionType() && CzyimUIKit.getAccount().equals(mConversationData.getGroupinfo().getMasterId());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(CzyIMEvent messageEvent) {
        // The base handling runs first. The rest reacts only to a GROUP_DEL_M event for this group
        // that lists removed members.
        super.logoutEvent(messageEvent);
        //系统消息-退出
        if (mConversationData.getSessionType() != SessionType.Group)
            return;
        GroupOperateData data = messageEvent.getGroupData();
        if (data == null || !mConversationData.getTargetId().equals(data.getGroupId()) || messageEvent.getEventType() != CzyImEventType.GROUP_DEL_M || CommonUtil.isEmpty(data.getRelatedMembers()))
            return;
        // Every removed id is checked, and only one matching the current account triggers a
        // dialog. If someone else removed you, the message says the owner removed you; if you
        // removed yourself, it says you left.
        for (String uid : data.getRelatedMembers()) {
            if (!CzyimUIKit.getAccount().equals(data.getOperator()) && CzyimUIKit.getAccount().equals(uid)) {
                //别人踢了你
                CommonAlertDialog dialog = new CommonAlertDialog(this);
                // Both dialogs cannot be cancelled, so the user must press OK. OK closes the
                // screen with the ended flag, and the loop returns after the first match so only
                // one dialog appears.
                dialog.setMessage("您已被群主踢出[" + mConversationData.getName() + "]群!")
                        .setCancelable(false)
                        .setLeftClickListener("确定", new CommonAlertDialog.onCommonAlertClick() {
                            @Override
                            public void onClick() {
                                handerFinish(true);
                            }
                        })
                        .show();
                return;
            }
            if (CzyimUIKit.getAccount().equals(data.getOperator()) && CzyimUIKit.getAccount().equals(uid)) {
                CommonAlertDialog dialog = new CommonAlertDialog(this);
                dialog.setMessage("您已退出群[" + mConversationData.getName() + "]!")
                        .setCancelable(false)
                        .setLeftClickListener("确定", new CommonAlertDialog.onCommonAlertClick() {
                            @Override
                            public void onClick() {
                                handerFinish(true);
                            }
                        })
                        .show();
                return;
            }
        }
    }
}
