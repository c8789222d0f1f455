/*
 * Shows one chat session (P2P, group or system) described by a serialized ConversationData extra.
 * onCreate sets the title, loads history through MsgHistoryManager into a MessageListPanelEx, and
 * builds an InputPanel; both panels share one Container whose proxy is this activity. Text the
 * user types comes back through sendMessage, which wraps it in a protobuf and hands it to
 * CzyEventManager. Sent, received, recalled, count and group events arrive on the main thread in
 * eventMessage, which routes them to the list panel or uses them to patch mConversationData. The
 * static currentTargetid holds the session in the foreground so that needShowNofify can leave it
 * out.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch.proto.NewNomalMessageProto;
import com.ch.proto.ReadedMessageProto;
import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.fragment.ConversationListFragment;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ch.spim.model.MemberInfo;
import com.ch.spim.utils.Base64Util;
import com.ch.spim.utils.JSONS;
import com.ch.spim.utils.cache.SpUtils;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.api.UIKitOptions;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.watermark.Watermark;
import com.ralmerex.imkit.service.ConversionManager;
import com.ralmerex.imkit.service.MessageClickManager;
import com.ralmerex.imkit.service.MessageType;
import com.ralmerex.imkit.service.MsgHistoryManager;
import com.ralmerex.imkit.service.callback.RequestCallback;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.event.CzyIMEvent;
import com.ralmerex.imkit.service.model.CzyImEventType;
import com.ralmerex.imkit.service.model.GroupOperateData;
import com.ralmerex.imkit.service.model.LastMsg;
import com.ralmerex.imkit.service.msg.MessageBuilder;
import com.ralmerex.imkit.session.actions.BaseAction;
import com.ralmerex.imkit.session.actions.CameraAction;
import com.ralmerex.imkit.session.actions.FileAction;
import com.ralmerex.imkit.session.actions.GuessAction;
import com.ralmerex.imkit.session.actions.ImageAction;
import com.ralmerex.imkit.session.actions.VideoAction;
import com.ralmerex.imkit.session.at.AtManager;
import com.ralmerex.imkit.session.module.Container;
import com.ralmerex.imkit.session.module.ModuleProxy;
import com.ralmerex.imkit.session.module.SessionType;
import com.ralmerex.imkit.session.module.input.InputPanel;
import com.ralmerex.imkit.session.module.list.MessageListPanelEx;
import com.elvishew.xlog.XLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the ModuleProxy for its panels, so kit callbacks such as sendMessage, avatar clicks and
 * input-panel expansion land here. It is also the click listener for the unread-message banner.
 */
public class ConversionActivity extends BaseActivity implements ModuleProxy, View.OnClickListener {

    /**
     * Intent extra carrying the ConversationData; without it onCreate finishes at once.
     */
    public static final String EXTRA_KEY_DATA = "conversion_data";
    /**
     * Boolean extra read in onNewIntent. When it is false or absent, the new intent is relaunched
     * and this instance finishes; when it is true, the current screen is kept.
     */
    public static final String EXTAR_KEY_RETAIN = "pager_retain";
    //首次进入的p2p会话，发送首条消息时创建会话
    public static final String EXTRA_KEY_FIRST = "p2pfirst";

    /**
     * Defaults to Group but is overwritten in onCreate from the conversation data before any UI is
     * built.
     */
    private SessionType mSessionType = SessionType.Group;
    private String mTargetId;
    private ConversationData mConversationData;
    /**
     * Set from EXTRA_KEY_FIRST and cleared on the first MESSAGE_SENING event for this target, so
     * the P2P creation event is sent at most once per instance.
     */
    private boolean mP2pFirst;

    /**
     * Returns true when targetId differs from the session in the foreground and
     * ConversationListFragment.TerminalOnline is false. targetId must be non-null because equals
     * is called on it. A null currentTargetid, as before any session opens, simply compares as not
     * equal.
     */
    public static boolean needShowNofify(String targetId) {
        return !targetId.equals(currentTargetid) && !ConversationListFragment.TerminalOnline;
    }

    /**
     * Target of the visible session: set in onCreate and onResume, reset to the empty string in
     * onStop and onDestroy. It is volatile so a write on the main thread is seen by readers on
     * other threads.
     */
    private static volatile String currentTargetid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_conversion_layout, R.color.color_main);
        mConversationData = (ConversationData) getIntent().getSerializableExtra(EXTRA_KEY_DATA);
        mP2pFirst = getIntent().getBooleanExtra(EXTRA_KEY_FIRST, false);
        if (mConversationData != null) {
            mTargetId = mConversationData.getTargetId();
            mSessionType = mConversationData.getSessionType();
            // P2P and System set the name directly; Group goes through upGroupTitle, the same path
            // used when group details change later.
            if (mSessionType == SessionType.P2P || mSessionType == SessionType.System)
                setTitle(mConversationData.getName());
            else if (mSessionType == SessionType.Group)
                upGroupTitle();
            // Set before the UI is built, so the target counts as in the foreground while history
            // loads.
            currentTargetid = mTargetId;
            // initView must run first because it assigns mTvMsgCount, which initImBottomUi writes
            // to.
            initView();
            initImBottomUi();
            // Clears the unread count only after initImBottomUi has read it for the banner.
            MsgHistoryManager.resetMsg(mTargetId);
            // Overlays a watermark of the current account on the message background container.
            Watermark.getInstance().show(this, CzyimUIKit.getAccount(),
                    (ViewGroup) findViewById(R.id.ll_msg_bg));
        } else {
            // With no conversation data there is nothing to show, so the screen closes.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentTargetid = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the foreground target cleared in onStop, so returning to this screen marks it
        // as in the foreground again.
        currentTargetid = mTargetId;
    }

    /**
     * Created once in initImBottomUi; handBack, shouldCollapseInputPanel and the group event
     * branches call it without a null check.
     */
    private InputPanel inputPanel;
    protected MessageListPanelEx messageListPanel;

    /**
     * Renames only for groups, so calls made after detail or membership changes leave P2P and
     * System titles untouched.
     */
    private void upGroupTitle() {
        if (mSessionType == SessionType.Group) {
            setTitle(mConversationData.getName());
        }
    }

    /**
     * Builds the message list and input panels around a shared Container, and shows an unread
     * banner when enough messages arrived while away.
     */
    private void initImBottomUi() {
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        Container container = new Container(this, CzyimUIKit.getAccount(), mSessionType, this);
        container.setTargetId(mTargetId);
        // The null checks stop the panels from being rebuilt if this runs again.
        if (messageListPanel == null)
            messageListPanel = new MessageListPanelEx(container, rootView, false, false);
        // Reads the unread count kept by SpUtils. With 8 or more, for example 12, the banner reads
        // "12条新消息" and tapping it jumps to the stored last message; below 8 the banner stays
        // hidden.
        long msgcout = SpUtils.getInstance().getCounts(mTargetId);
        if (msgcout >= 8) {
            LastMsg lg = SpUtils.getInstance().getLastMsg(mTargetId);
            // The banner appears only if the stored last message is still in the local database,
            // so a missing message never gets a banner pointing at it.
            if (lg != null && MessageDataUtils.getInstence().queryByMesId(lg.getMsgId()) != null) {
                messageListPanel.setLastMsg(SpUtils.getInstance().getLastMsg(mTargetId));
                mTvMsgCount.setVisibility(View.VISIBLE);
                mTvMsgCount.setText(msgcout + "条新消息");
                mTvMsgCount.setOnClickListener(this);
            } else {
                mTvMsgCount.setVisibility(View.GONE);
            }
        } else {
            mTvMsgCount.setVisibility(View.GONE);
        }

        // The panel receives the attachment actions from getActionList and has sticker input
        // turned on.
        if (inputPanel == null) {
            inputPanel = new InputPanel(container, rootView, getActionList());
            inputPanel.setWithSticker(true);
        }
        // Groups get mention support; System sessions cannot be typed into, so the input panel is
        // hidden.
        if (mSessionType == SessionType.Group) {
            initAitManager();
        } else if (mSessionType == SessionType.System) {
            inputPanel.hideInputPanel();
        }
    }

    /**
     * Stays null unless the session is a group and the kit options enable mentions; every use
     * checks for null.
     */
    protected AtManager atManager;

    /**
     * Wires mentions both ways: the panel's text watcher feeds AtManager, and AtManager reports
     * text changes back to the panel.
     */
    private void initAitManager() {
        UIKitOptions options = CzyimUIKit.getOptions();
        if (options.aitEnable) {
            atManager = new AtManager(this, mTargetId);
            inputPanel.addAitTextWatcher(atManager);
            atManager.setTextChangeListener(inputPanel);
        }
    }

    /**
     * Image, camera, video and file actions are always offered, in that order.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new CameraAction());
        actions.add(new VideoAction());
        actions.add(new FileAction());
        // GuessAction is added only when the current account equals this exact literal code.
        if ("000001".equals(CzyimUIKit.getAccount())) {
            actions.add(new GuessAction());//猜拳
        }
        return actions;
    }

    @Override
    protected void onStop() {
        super.onStop();
        currentTargetid = "";
        // Stores the message content SpUtils holds for this target as its last message, which
        // initImBottomUi later reads back for the banner, then resets the unread count so the next
        // visit starts from zero.
        SpUtils.getInstance().putLastMsg(mTargetId, SpUtils.getInstance().getMessageContent(mTargetId));
        MsgHistoryManager.resetMsg(mTargetId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from ConversationDetailAty patches the name, group info, top and no-disturb
        // fields of the local conversation data; every other result goes to the input panel.
        if (requestCode == ConversationDetailAty.REQUEST_CODE_DETAIL && resultCode == RESULT_OK && data != null) {
            ConversationData cdata = (ConversationData) data.getSerializableExtra("conversion_info_data");
            if (cdata != null) {
                mConversationData.setName(cdata.getName());
                mConversationData.setGroupinfo(cdata.getGroupinfo());
                mConversationData.setTop(cdata.getTop());
                mConversationData.setNoDisturb(cdata.getNoDisturb());
            }
            // Runs even when no data came back, which simply reapplies the current name.
            upGroupTitle();
            // The detail screen can also ask this screen to close, through the
            // conversion_flish_flag extra.
            if (data.getBooleanExtra("conversion_flish_flag", false)) {
                finish();
            }
        } else if (inputPanel != null)
            inputPanel.onActivityResult(requestCode, resultCode, data);
        // AtManager is given every result, whichever branch ran above.
        if (atManager != null)
            atManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the unread count of other sessions near the back button. A null or empty count makes
     * the badge INVISIBLE, so it keeps its space in the layout.
     */
    private void upOutMsgCount(String count) {
        TextView msgcout = findViewById(R.id.tv_out_msgcount);
        if (msgcout != null) {
            if (CommonUtil.isEmpty(count)) {
                msgcout.setVisibility(View.INVISIBLE);
            } else {
                msgcout.setVisibility(View.VISIBLE);
                msgcout.setText(count);
            }
        }
    }

    private TextView mTvMsgCount;

    private void initView() {
        mTvMsgCount = (TextView) findViewById(R.id.tv_msg_count);

        // Loads history asynchronously; the callback posts to the UI thread because Android views
        // may only be changed there.
        MsgHistoryManager.pullMessageHistoryN(mTargetId, new RequestCallback<List<MessageData>>() {
            @Override
            public void onSuccess(final List<MessageData> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The full history goes to the list first; a read receipt then follows for
                        // the newest message not sent by this account.
                        messageListPanel.onIncomingMessage(result);
                        if (!CommonUtil.isEmpty(result)) {
                            int cout = result.size();
                            MessageData lastmsg = null;
                            long l = SpUtils.getInstance().getCounts(mTargetId);

                            // Scans from the end, so for messages [peer, self, self] lastmsg is
                            // the peer message at index 0. If every message is from this account,
                            // no receipt is sent.
                            for (int i = cout - 1; i >= 0; i--) {
                                if (!CzyimUIKit.getAccount().equals(result.get(i).getMesData().getFromUserId())) {
                                    lastmsg = result.get(i);
                                    break;
                                }
                            }
                            if (lastmsg != null) {
                                ReadedMessageProto.ReadedMessage message;
                                // Group receipts carry the group id, P2P receipts carry the peer
                                // id as fromUserId; both use the message id and its send time.
                                if (mSessionType == SessionType.Group)
                                    message = ReadedMessageProto.ReadedMessage.newBuilder().
                                            setMsgId(lastmsg.getMsgId()).
                                            setReadedTimeStr(lastmsg.getSenttime()).
                                            setGroupId(mTargetId).build();
                                else
                                    message = ReadedMessageProto.ReadedMessage.newBuilder().
                                            setMsgId(lastmsg.getMsgId()).
                                            setReadedTimeStr(lastmsg.getSenttime()).
                                            setFromUserId(mTargetId).build();
                                // Built with the current account in both of the first two
                                // arguments, false, the Base64 bytes of the protobuf, and a fresh
                                // guid.
                                CzyEventManager.sendMsg(MessageBuilder.creatReadMessage(CzyimUIKit.getAccount(), CzyimUIKit.getAccount(),
                                        false, Base64Util.encode(message.toByteArray()),
                                        CommonUtil.guid()));
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailed(String failNote) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handBack();
            }
        });
        findViewById(R.id.iv_group_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened for a result so that onActivityResult can apply any changes made on the
                // detail screen.
                Intent intent = new Intent(ConversionActivity.this, ConversationDetailAty.class);
                intent.putExtra("conversion_info_data", mConversationData);
                startActivityForResult(intent, ConversationDetailAty.REQUEST_CODE_DETAIL);
            }
        });

        // Hides the details button for System sessions and for groups whose type id is 2; a later
        // GROUP_ADD_M that includes this account can show it again.
        if ((mSessionType == SessionType.Group && mConversationData.getGroupinfo().getTypeId() == 2) ||
                mSessionType == SessionType.System) {
            findViewById(R.id.iv_group_info).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * EventBus delivers on the main thread. Connection and TCP events are deliberately ignored,
     * and the last branch handles every other event type only for group sessions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(CzyIMEvent messageEvent) {
        if (messageEvent.getEventType() == CzyImEventType.CONNECT_SUCCESS ||
                messageEvent.getEventType() == CzyImEventType.CONNECT_FAILE ||
                messageEvent.getEventType() == CzyImEventType.CONNECT_DIS ||
                messageEvent.getEventType() == CzyImEventType.TCP_SUCCESS ||
                messageEvent.getEventType() == CzyImEventType.TCP_FAILE) {

        } else if (messageEvent.getEventType() == CzyImEventType.MESSAGE_RECEIPT) {
            //处理消息回执
            this.messageListPanel.onMessageStatusChange(messageEvent.getData());
        } else if (messageEvent.getEventType() == CzyImEventType.MSG_RECALL) {
            // A recall first removes the original message by id, then appends the event's own
            // message to the list.
            if (messageEvent.getData().getTargetId().equals(mTargetId)) {
                messageListPanel.recallMessage(messageEvent.getRecall().getMsgId());
                List<MessageData> data = new ArrayList<>();
                data.add(messageEvent.getData());
                messageListPanel.onIncomingMessage(data);
            }

        } else if (messageEvent.getEventType() == CzyImEventType.MESSAGE_SENING) {
            // Echoes of sends for this session go to the list; system messages with no target are
            // shown in whichever session is open.
            if (messageEvent.getData().getTargetId() != null &&
                    messageEvent.getData().getTargetId().equals(mTargetId)) {
                messageListPanel.onMsgSend(messageEvent.getData());
                // The first send in a new P2P chat raises the P2P creation event once, with the
                // peer looked up by user code.
                if (mP2pFirst) {
                    mP2pFirst = false;
                    CzyEventManager.sendCreatP2pEvent(DepartUserUtils.getInstence().queryByUserCode(mTargetId));
                }
            } else if (messageEvent.getData().getType() == MessageType.SYSTEM &&
                    messageEvent.getData().getTargetId() == null) {
                messageListPanel.onMsgSend(messageEvent.getData());
            }
        } else if (messageEvent.getEventType() == CzyImEventType.MESSAGE_REV) {
            // Received messages for other targets are ignored here.
            if (messageEvent.getData().getTargetId().equals(mTargetId)) {
                List<MessageData> data = new ArrayList<>();
                data.add(messageEvent.getData());
                messageListPanel.onIncomingMessage(data);
            }
        } else if (messageEvent.getEventType() == CzyImEventType.CLEAN_SESSION_CONTENT) {
            messageListPanel.clearData();
        } else if (messageEvent.getEventType() == CzyImEventType.MSG_COUNT_CHANGE) {
            // The badge shows the total minus this session's unread. For example, 15 in all with 4
            // here shows 11, while 4 of 4 gives 0 and hides the badge.
            if (messageEvent.getAllMsgCout() <= 0) {
                upOutMsgCount(null);
            } else {
                long cout = messageEvent.getAllMsgCout();
                cout = cout - SpUtils.getInstance().getCounts(mConversationData.getTargetId());
                upOutMsgCount(cout <= 0 ? null : String.valueOf(cout));
            }
        } else if (mSessionType == SessionType.Group) {
            // Group events act only when their group id matches; getGroupData can return null, and
            // that is skipped.
            GroupOperateData data = messageEvent.getGroupData();
            if (data != null && mTargetId.equals(data.getGroupId())) {
                if (messageEvent.getEventType() == CzyImEventType.GROUP_ADD_M) {
                    if (!CommonUtil.isEmpty(data.getRelatedMembers())) {
                        // If the current account is among those added while the details button is
                        // hidden, the button and input panel come back.
                        for (String uid : data.getRelatedMembers()) {
                            if (CzyimUIKit.getAccount().equals(uid)
                                    && findViewById(R.id.iv_group_info).getVisibility() == View.INVISIBLE) {
                                findViewById(R.id.iv_group_info).setVisibility(View.VISIBLE);
                                inputPanel.showInputPanel();
                                break;
                            }
                        }
                        // Appends each added code that is not already a member as a MemberInfo
                        // holding only its id. For example, old [a,b] plus added [b,c] gives
                        // [a,b,c], so duplicates are skipped; the list is then saved and the title
                        // refreshed.
                        List<MemberInfo> old = mConversationData.getGroupinfo().getMembers();
                        //新增的不在旧的里面
                        for (String code : data.getRelatedMembers()) {
                            boolean ext = false;
                            for (int i = 0; i < old.size(); i++) {
                                if (code.equals(old.get(i).getId())) {
                                    ext = true;
                                    break;
                                }
                            }
                            if (!ext) {
                                MemberInfo newInfo = new MemberInfo();
                                newInfo.setId(code);
                                old.add(newInfo);
                            }
                        }
                        mConversationData.getGroupinfo().setMembers(old);
                        ConversionManager.upConversation(false, mConversationData);
                        upGroupTitle();
                    }
                } else if (messageEvent.getEventType() == CzyImEventType.GROUP_DEL_M) {
                    if (!CommonUtil.isEmpty(data.getRelatedMembers())) {
                        for (String uid : data.getRelatedMembers()) {
                            // If the current account was removed, input is disabled and the
                            // details button is hidden.
                            if (CzyimUIKit.getAccount().equals(uid)) {
                                inputPanel.hideInputPanel();
                                findViewById(R.id.iv_group_info).setVisibility(View.INVISIBLE);
                                break;
                            }
                        }
                        // Rebuilds the member list without any removed id; for example, old
                        // [a,b,c] with removed [b] gives [a,c].
                        List<MemberInfo> newMembers = new ArrayList<>();
                        List<MemberInfo> old = mConversationData.getGroupinfo().getMembers();
                        //删除的不在新的里面
                        for (MemberInfo oin : old) {
                            boolean isdel = false;
                            for (String code : data.getRelatedMembers()) {
                                if (oin.getId().equals(code)) {
                                    isdel = true;
                                    break;
                                }
                            }
                            if (!isdel) {
                                newMembers.add(oin);
                            }
                        }
                        mConversationData.getGroupinfo().setMembers(newMembers);
                        ConversionManager.upConversation(false, mConversationData);
                        upGroupTitle();
                    }
                } else if (messageEvent.getEventType() == CzyImEventType.GROUP_DEL) {
                    // Dissolved group: input and details are hidden, but the screen stays open so
                    // history can still be read.
                    inputPanel.hideInputPanel();
                    findViewById(R.id.iv_group_info).setVisibility(View.INVISIBLE);
                } else if (messageEvent.getEventType() == CzyImEventType.GROUP_UP_NAME) {
                    // The new name is saved through ConversionManager before the title is
                    // refreshed.
                    mConversationData.setName(data.getGroupName());
                    ConversionManager.upConversation(false, mConversationData);
                    upGroupTitle();
                }
            }
        }
    }

    /**
     * Wraps the text in a NewNomalMessage protobuf, Base64-encodes it and sends it with one fresh
     * guid used both as the protobuf msgId and as the message id. Always returns true.
     */
    @Override
    public boolean sendMessage(String msg) {

        String guid = CommonUtil.guid();
        // Mentions apply only in groups with an AtManager and at least one mentioned member.
        // isAtAll is set when the list contains "ALL"; for example, [u1, ALL] gives isAtAll true
        // with both codes kept.
        if (mSessionType == SessionType.Group && atManager != null) {
            List<String> atlist = atManager.getAitTeamMember();
            if (!CommonUtil.isEmpty(atlist)) {
                boolean isall = false;
                for (String at : atlist) {
                    if ("ALL".equals(at)) {
                        isall = true;
                        break;
                    }
                }
                NewNomalMessageProto.NewNomalMessage message = NewNomalMessageProto.NewNomalMessage.newBuilder().
                        setMsgId(guid).setContent(msg).addAllAtUserCodes(atlist).setIsAtAll(isall).build();
                CzyEventManager.sendMsg(MessageBuilder.creatTxtMessageNew(CzyimUIKit.getAccount(), mTargetId,
                        mSessionType == SessionType.Group ? true : false,
                        Base64Util.encode(message.toByteArray()),
                        guid));
                return true;
            }
        }
        // Plain path for P2P, System, or groups with no mentions.
        NewNomalMessageProto.NewNomalMessage message = NewNomalMessageProto.NewNomalMessage.newBuilder().
                setMsgId(guid).setContent(msg).build();
        CzyEventManager.sendMsg(MessageBuilder.creatTxtMessageNew(CzyimUIKit.getAccount(), mTargetId,
                mSessionType == SessionType.Group ? true : false, Base64Util.encode(message.toByteArray()),
                guid));
        return true;
    }

    @Override
    public void onBackPressed() {
        handBack();
    }

    /**
     * Finishes when collapse(true) returns false; when it returns true, finishes only if the list
     * panel's onBackPressed also returns true.
     */
    private void handBack() {
        if (!inputPanel.collapse(true) || messageListPanel.onBackPressed()) {
            finish();
        }
    }

    @Override
    public void onInputPanelExpand() {
        // Hides the new-message prompt and scrolls to the bottom, so the newest messages stay in
        // view once the input expands.
        messageListPanel.hindeMsgPrompt();
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void onItemFooterClick(MessageData message) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unless pager_retain is true, the intent is started as a fresh activity and this one
        // finishes, so the new conversation goes through onCreate; with retain true, the intent is
        // ignored.
        if (intent != null) {
            boolean retain = intent.getBooleanExtra(EXTAR_KEY_RETAIN, false);
            if (!retain) {
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the banner jumps to the stored last message and hides the banner.
        if (v.getId() == R.id.tv_msg_count) {
            messageListPanel.scroolToLastMsg();
            mTvMsgCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void scroolLastMsg() {
        mTvMsgCount.setVisibility(View.GONE);
    }

    /**
     * Thread that only logs the given history as JSON through XLog at error level.
     */
    private class cache extends Thread {
        List<MessageData> result;

        public cache(List<MessageData> result) {
            this.result = result;
        }

        @Override
        public void run() {
            super.run();
            XLog.e(TAG + "MsgHistoryManager:" + JSONS.parseJson(result));
        }
    }

    @Override
    public void onFaceClick(DepartUser user, MessageData message) {
        // Tapping an avatar opens that user's staff profile; a null user does nothing.
        if (user != null) {
            Intent intent = new Intent(this, StaffInfoActivity.class);
            intent.putExtra("staff_info", user);
            startActivity(intent);
        }
    }

    @Override
    public void onFaceLongClick(DepartUser user, MessageData message) {
        // Long-pressing another member's avatar inserts a mention at the cursor. This needs an
        // AtManager, so it works only in groups with mentions enabled, and never for the current
        // account.
        if (atManager != null && user != null && !user.getUserCode().equals(CzyimUIKit.getAccount())) {
            atManager.insertAitMemberInner(user.getUserCode(), user.getUserName(), inputPanel.getEditSelectionStart());
        }
    }

    @Override
    public void onViewHolderClick(MessageData item) {
        // Item taps are handled entirely by MessageClickManager.
        MessageClickManager.click(this, item);
    }
}
