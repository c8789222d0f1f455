/*
 * Keeps one TCP connection to the chat server through OkSocket and turns every frame it receives
 * into stored message rows, conversation previews and EventBus events. init() opens the socket and
 * installs a length-prefixed reader protocol and a listener. On connect, the listener sends an
 * authentication frame, and only the server's success reply sets isConnect and starts the
 * heartbeat. Incoming frames are routed by a keyword in their text: receipts for sent messages,
 * kick-outs, batches of chat messages (stored, counted as unread and acknowledged back in chunks)
 * and group operations. Sent message ids wait in mSendMesgQueue until their receipt arrives, and a
 * timer polling every three seconds marks those older than fifteen seconds as failed.
 */
package com.ralmerex.imkit.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Toast;

import com.ch.proto.RecallMessageProto;
import com.ch.spim.MyApplication;
import com.ch.spim.data.UserHolder;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ch.spim.model.ChatMsgInfo;
import com.ch.spim.utils.Base64Util;
import com.ch.spim.utils.DateUtils;
import com.ch.spim.utils.FileUtils;
import com.ch.spim.utils.JSONS;
import com.ch.spim.utils.cache.SpUtils;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.util.file.FileUtil;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.event.CzyIMEvent;
import com.ralmerex.imkit.service.http.HttpTools;
import com.ralmerex.imkit.service.model.CzyImEventType;
import com.ralmerex.imkit.service.model.Data;
import com.ralmerex.imkit.service.model.ExecuteScript;
import com.ralmerex.imkit.service.model.FileImgInfos;
import com.ralmerex.imkit.service.model.GroupOperateCmd;
import com.ralmerex.imkit.service.model.GroupOperateData;
import com.ralmerex.imkit.service.model.ImageMessage;
import com.ralmerex.imkit.service.model.InfoNoticeMsg;
import com.ralmerex.imkit.service.model.LastMsg;
import com.ralmerex.imkit.service.model.MessageInfo;
import com.ralmerex.imkit.service.model.MsgStatus;
import com.ralmerex.imkit.service.model.NewNomalMessage;
import com.ralmerex.imkit.service.model.RecallMessage;
import com.ralmerex.imkit.service.model.VoiceMessage;
import com.ralmerex.imkit.service.msg.MessageBuilder;
import com.ralmerex.imkit.session.module.SessionType;
import com.elvishew.xlog.XLog;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class CzyIMClient {
    private static final String IP_ONLINE = "10.131.100.17";
    private static final String IP_TEST = "10.131.0.116";
    private static final String IP_DEBUG = "10.131.10.56";
    /**
     * Chosen once when the class loads, from the kit's debug flag. init(String) overwrites it, and
     * init() reads it when it opens the socket.
     */
    private static String IP = CzyimUIKit.isDebug()?IP_TEST:IP_ONLINE;
    private static final int PORT = 2019;
    /**
     * Age in milliseconds after which a message still waiting in mSendMesgQueue is marked failed
     * by MessagePolling. The check is strict, so an entry exactly 15000 ms old survives until the
     * next tick.
     */
    public static final long MESSAGE_TIMEOUT = 15000;
    public static final long MESSAGE_LONG_TIMEOUT = 200000;
    private static final String TAG = "SocketTools: ";
    /**
     * Heartbeat interval handed to OkSocketOptions in init(). Heartbeats only start after the
     * server accepts the authentication frame.
     */
    private static final long PULSE_FREQUENCY = 1000 * 15;
    /**
     * volatile, so the double-checked locking in getInstence() never hands out a reference to a
     * client whose constructor has not finished.
     */
    private static volatile CzyIMClient mInstence;
    /**
     * Set true only when the server answers the authentication frame with success. Connection
     * failure, disconnection, a failed authentication and any kick-out set it false, so an open
     * socket alone does not count as connected.
     */
    private volatile boolean isConnect;

    /**
     * Replaced on each init() and set to null by init(String) and destry(). send() silently drops
     * frames while it is null.
     */
    private IConnectionManager manager;
    private SocketActionAdapter mSocketActionAdapter;
    /**
     * Double-checked locking. The unlocked null test keeps the common path free of the monitor,
     * and the second test inside the lock stops two threads that both saw null from building two
     * clients.
     */
    public static CzyIMClient getInstence() {
        if (mInstence == null) {
            synchronized (CzyIMClient.class) {
                if (mInstence == null) {
                    mInstence = new CzyIMClient();
                }
            }
        }
        return mInstence;
    }

    /**
     * Timeout poller over mSendMesgQueue. destry() cancels and clears it, and init() recreates it
     * on the handler's thread.
     */
    private MessagePolling mMessagePolling;
    /**
     * Length of the frame header stripped by the reader protocol. Its first four bytes hold the
     * whole frame's length, header included.
     */
    private final int HEAD_LENG = 6;
    /**
     * Once either receipt list in an incoming batch grows past this, that is reaches six ids, the
     * receipts collected so far are sent and both lists start again.
     */
    private final int AFFIRM_MAX = 5;
    /**
     * Maps a sent message id to the wall-clock time it was queued. Every access goes through code
     * synchronized on this client, so the poller's iterator never meets a concurrent put or
     * remove.
     */
    private volatile Map<String, Long> mSendMesgQueue = new HashMap<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstence().
     * Later posted work, such as the delayed init and disconnect, the toast and poller restarts,
     * runs on that thread.
     */
    private CzyIMClient() {
        mHandler = new Handler();
        if (mMessagePolling != null) {
            mMessagePolling.cancel();
            mMessagePolling = null;
        }
        // Long.MAX_VALUE as the duration makes the countdown practically endless, so onTick keeps
        // firing every 3000 ms.
        mMessagePolling = new MessagePolling(Long.MAX_VALUE, 3000);
        mMessagePolling.start();
    }

    private Handler mHandler;

    /**
     * Keeps the current connection only if both the socket and the authentication flag report
     * connected, and then only posts TCP_SUCCESS. Otherwise it tears the old manager down and
     * reconnects 400 ms later through init(), which reads the new IP. With no manager or adapter
     * yet, it goes straight to the delayed init.
     */
    public void init(String ip) {
        IP = ip;
        boolean needinit = true;
        if (mSocketActionAdapter != null && manager != null) {
            if (manager.isConnect() && isConnect) {
                needinit = false;
                EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.TCP_SUCCESS).setEventNote("TCP还可以用不急哈..."));
            } else {
                // Unregisters the listener before disconnecting, so the old connection's
                // disconnect callbacks no longer reach this client's adapter.
                manager.unRegisterReceiver(mSocketActionAdapter);
                mSocketActionAdapter = null;
                manager.disconnect();
                manager = null;
            }
        }
        if (needinit) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            }, 400);
        }
    }

    /**
     * Reassigns manager and mSocketActionAdapter outright. Callers must have released any previous
     * ones first, as init(String) and destry() do.
     */
    public void init() {
        // The poller is created on the handler's thread, as in the constructor. It is only rebuilt
        // when destry() has removed it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMessagePolling == null) {
                    mMessagePolling = new MessagePolling(Long.MAX_VALUE, 3000);
                    mMessagePolling.start();
                }
            }
        });
        ConnectionInfo info = new ConnectionInfo(IP, PORT);//主机和端口号
        manager = OkSocket.open(info);//主要管理类
        mSocketActionAdapter = new SocketActionAdapter() {
            @Override
            public void onSocketIOThreadStart(String action) {
                super.onSocketIOThreadStart(action);
                XLog.e(TAG + "读写线程启动了..." + action);
            }

            @Override
            public void onSocketIOThreadShutdown(String action, Exception e) {
                super.onSocketIOThreadShutdown(action, e);
                XLog.e(TAG + "读写线程关闭了..." + e.getMessage());
            }

            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                XLog.e(TAG + "连接成功..." + action);
                // An open socket is not enough. The server must answer this authentication frame
                // with a successful Return-Connection before isConnect turns true and heartbeats
                // start.
                send(MessageBuilder.creatTcpMessage());//发送认证
                // CONNECT and CONNECT_SUCCESS are posted back to back, so subscribers see the
                // connecting state just before the success.
                EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.CONNECT).setEventNote("开始链接服务器.."));
                EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.CONNECT_SUCCESS).setEventNote("连接服务器成功.."));
            }

            @Override
            public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                super.onSocketConnectionFailed(info, action, e);
                // Clears the flag so isConnect() and init(String) treat the client as offline.
                isConnect = false;
                XLog.e(TAG + "连接失败..." + e.getMessage());
                EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.CONNECT_FAILE).setEventNote("连接服务器失败.."));
            }

            @Override
            public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
                super.onSocketDisconnection(info, action, e);
                isConnect = false;
                XLog.e(TAG + "连接断开了..." + e.getMessage());
                // With a network still present, subscribers get CONNECT (connecting) instead of
                // CONNECT_DIS. isNetworkAvailable also returns true when the check itself throws,
                // which takes this first branch.
                if (isNetworkAvailable(CzyimUIKit.getContext())) {
                    EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.CONNECT).setEventNote("开始链接服务器.."));
                } else {
                    EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.CONNECT_DIS).setEventNote("服务器断开.."));
                }
            }

            @Override
            public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                super.onSocketReadResponse(info, action, data);
                // The body is everything after the six-byte header cut off by the reader protocol.
                // It is turned into text with the platform's default charset.
                ByteBuffer head = ByteBuffer.wrap(data.getBodyBytes());
                head.order(ByteOrder.LITTLE_ENDIAN);
                String mesg = new String(head.array());
                // Long bodies, such as batches carrying Base64 images or voice, are trimmed in the
                // log only; the full text is still parsed below.
                if (mesg.length() > 150) {
                    XLog.e(TAG + "收到消息..." + mesg.substring(0, 149));
                } else {
                    XLog.e(TAG + "收到消息..." + mesg);
                }
                // Frames are routed by the first keyword found in their text, in this order. The
                // keyword is removed with replaceFirst and the remainder is parsed as JSON. A
                // frame containing two keywords is handled only by the earlier branch.
                if (mesg.contains("Return-Connection")) {
                    mesg = mesg.replaceFirst("Return-Connection", "");
                    Data mdata = JSONS.parseObject(mesg, MessageInfo.class).getData();
                    // Authentication reply. Success marks the client connected and starts
                    // heartbeats with PulseMessage at PULSE_FREQUENCY. Failure leaves heartbeats
                    // off and reports the server's error message.
                    if (mdata.isSuccess()) {
                        isConnect = true;
                        EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.TCP_SUCCESS).setEventNote("TCP认证成功.."));
                        manager.getPulseManager().setPulseSendable(new PulseMessage()).pulse();
                    } else {
                        isConnect = false;
                        EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.TCP_FAILE).setEventNote("TCP认证失败:" + mdata.getErrorMessage()));
                    }
                } else if (mesg.contains("SendAffirmMsg")) {
                    // Server receipt for a message this client sent.
                    mesg = mesg.replaceFirst("SendAffirmMsg", "");
                    MessageInfo messageInfo = JSONS.parseObject(mesg, MessageInfo.class);
                    if (messageInfo != null) {
                        Data mdata = messageInfo.getData();
                        // Removed from the timeout map first, so the poller can no longer mark
                        // this message failed, even when the stored row is not found below.
                        removeMsg(mdata.getMsgId());
                        MessageData messageData = MessageDataUtils.getInstence().queryByMesId(mdata.getMsgId());
                        // The conversation is looked up only to learn whether the target is a
                        // group. With no stored message or no conversation, the message is treated
                        // as one-to-one.
                        ConversationData conversationData = messageData == null ? null : ConversationUtils.getInstence().queryByTid(messageData.getTargetId());
                        String lastFlag = "";
                        // Previews of one's own messages in non-group chats get the "me" prefix,
                        // and only when the logged-in user has a department record. Group previews
                        // get no prefix here.
                        if (conversationData == null || conversationData.getSessionType() != SessionType.Group) {
                            if (UserHolder.getInstence().user().getDepartUser()!=null){
                                lastFlag = "我：";
                            }
                        }
                        if (messageData != null) {
                            messageData.setMsgstatus(MsgStatus.success);
                            messageData.setSussess(true);
                            Data mesData = messageData.getMesData();
                            // The preview is stored in SpUtils under the target id and carries the
                            // message's own send time and id, so the conversation list can order
                            // and match it.
                            LastMsg lastMsg = new LastMsg();
                            lastMsg.setConversationTime(messageData.getSenttime());
                            lastMsg.setMsgId(mdata.getMsgId());
                            if (messageData.getType() == MessageType.MESSAGE_TEXT) {
                                // Text in the newer format carries its body as JSON inside
                                // content. A parsed message that has a resource list leaves the
                                // preview unchanged.
                                if (mesData != null && mesData.getMSGType() == MessageType.MSG_NEW) {
                                    NewNomalMessage message = MessageResolver.getNewMessage(mesData.getContent());
                                    if (message != null && message.getResourceList() == null) {
                                        lastMsg.setConverstationTxt(lastFlag + message.getContent());
                                        SpUtils.getInstance().putMessageContent(messageData.getTargetId(), lastMsg);
                                    }
                                } else if (mesData != null) {
                                    lastMsg.setConverstationTxt(lastFlag + mesData.getExc().getContent());
                                    SpUtils.getInstance().putMessageContent(messageData.getTargetId(), lastMsg);
                                }
                            } else if (messageData.getType() == MessageType.MESSAGE_AUDIO) {
                                lastMsg.setConverstationTxt(lastFlag + "[语音]");
                                SpUtils.getInstance().putMessageContent(messageData.getTargetId(), lastMsg);
                            } else if (messageData.getType() == MessageType.MESSAGE_PIC) {
                                lastMsg.setConverstationTxt(lastFlag + "[图片]");
                                SpUtils.getInstance().putMessageContent(messageData.getTargetId(), lastMsg);
                            } else if (messageData.getType() == MessageType.MSG_RECALL) {
                                // A confirmed recall turns into a system row that replaces the
                                // recalled message.
                                messageData.setType(MessageType.SYSTEM);
                                RecallMessage recallMessage = new RecallMessage();
                                RecallMessageProto.RecallMessage recall;
                                try {
                                    // The recall payload is Base64 text wrapping a protobuf
                                    // RecallMessage. Its reason becomes the row's system text, and
                                    // its id, type and reason are copied into recallMessage for
                                    // the event.
                                    recall = RecallMessageProto.RecallMessage.parseFrom(Base64Util.decode(mesData.getContent()));
                                    messageData.setSysContent(recall.getRecallResion());
                                    recallMessage.setMsgId(recall.getMsgId());
                                    recallMessage.setMsgType(recall.getMsgType());
                                    recallMessage.setRecallResion(recall.getRecallResion());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                CzyIMEvent event = new CzyIMEvent(CzyImEventType.MSG_RECALL);
                                // When the recalled message is still stored, the system row takes
                                // over its send time and timestamp, so it sits at the same place
                                // in the history. The original row is then deleted by its id.
                                MessageData cache = MessageDataUtils.getInstence().queryByMesId(recallMessage.getMsgId());
                                if (cache != null) {
                                    messageData.setSenttime(cache.getSenttime());
                                    messageData.setSenttamp(cache.getSenttamp());
                                    MessageDataUtils.getInstence().getDao().deleteByKey(recallMessage.getMsgId());
                                }
                                event.setData(messageData);
                                event.setRecall(recallMessage);
                                // The recall event is posted and the row saved before the generic
                                // receipt below saves the same row again. insertOrReplace makes
                                // the second write overwrite the first.
                                EventBus.getDefault().post(event);
                                MessageDataUtils.getInstence().getDao().insertOrReplace(messageData);

                                lastMsg.setConverstationTxt(lastFlag + "您已撤回消息");
                                SpUtils.getInstance().putMessageContent(messageData.getTargetId(), lastMsg);
                            }
                            // Each confirmed message found in the store, whatever its type, is
                            // reported as MESSAGE_RECEIPT and written back with its success
                            // status.
                            EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.MESSAGE_RECEIPT).setEventNote("成功发送一条消息").setData(messageData));
                            MessageDataUtils.getInstence().getDao().insertOrReplace(messageData);
                        }
                    }
                } else if (mesg.contains("KickOut")) {
                    // A kick-out of any kind drops the authenticated flag.
                    isConnect = false;
                    //重复登录被踢
                    if (mesg.contains("\"KickType\":0,")) {
                        // Kick type 0 is matched on the raw text, including the trailing comma. It
                        // ends the session through the delayed disconnet(), which also stops the
                        // timeout poller.
                        disconnet();
                        EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.KICK_OUT0).setEventNote("重复登录"));
                    } else {
                        // Any other kick keeps the socket and re-sends the authentication frame
                        // over it. isConnect becomes true again only when the server answers that
                        // frame.
                        EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.KICK_OUT1).setEventNote("服务器异常被踢掉线"));
                        CzyIMClient.getInstence().send(MessageBuilder.creatTcpMessage());//发送认证
                        EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.CONNECT).setEventNote("开始链接服务器.."));
                    }
                } else if (mesg.contains("BatchChatMSG")) {
                    // A batch of incoming chat messages. Each one is stored, previewed, counted
                    // and notified according to its type, and its id is collected for the receipt
                    // sent back to the server.
                    mesg = mesg.replaceFirst("BatchChatMSG", "");
                    Data mdata = ((MessageInfo)JSONS.parseObject(mesg, MessageInfo.class)).getData();
                    //收集需要发送回执的消息id
                    List<String> MsgIds = new ArrayList<>();
                    List<String> GroupMsgIds = new ArrayList<>();
                    if (mdata.getMsgs() != null && !mdata.getMsgs().isEmpty()) {
                        for (ChatMsgInfo info1 : mdata.getMsgs()) {
                            // Each server record is copied into a Data object, which becomes the
                            // stored message's payload.
                            Data mesData = new Data();
                            mesData.setMSGID(info1.getMSGID());
                            mesData.setContent(info1.getContent());
                            mesData.setSendTime(info1.getSendTime());
                            mesData.setFromUserId(info1.getFromUserId());
                            mesData.setToUserId(info1.getToUserId());
                            mesData.setGroupId(info1.getGroupId());
                            mesData.setServerReceiveTime(info1.getServerReceiveTime());
                            mesData.setExtraInfo(info1.getExtraInfo());
                            CzyIMEvent event = new CzyIMEvent(CzyImEventType.MESSAGE_REV);
                            //消息处理类
                            MessageData messageItem = new MessageData();
                            //先设置成功到数据库
                            messageItem.setSussess(true);
                            messageItem.setMsgstatus(MsgStatus.success);
                            // Incoming messages are dated by the server's receive time. The same
                            // string is parsed into the numeric timestamp used for ordering and
                            // notifications.
                            messageItem.setSenttime(info1.getServerReceiveTime());
                            messageItem.setSenttamp(DateUtils.FormatTime2Long(messageItem.getSenttime()));
                            messageItem.setMsgId(info1.getMSGID());
                            messageItem.setMesData(mesData);
                            // A missing sender becomes an empty string, so the equals calls below
                            // never meet null.
                            if (CommonUtil.isEmpty(mesData.getFromUserId())) {
                                mesData.setFromUserId("");
                            }
//                          不需要未读提示的消息
                            boolean noNeedCount = mesData.getFromUserId().equals(CzyimUIKit.getAccount())
                                    || info1.getMSGType() == MessageType.MSG_SHAKE
                                    || info1.getMSGType() == MessageType.MSG_READED
                                    ||info1.getMSGType() == MessageType.MSG_TERMINAL_STATUS;

                            // lastFlag prefixes the preview with the sender. It is set only for
                            // group messages: "me" for this account, or the sender's directory
                            // name. Senders not in the directory get no prefix.
                            String lastFlag = "";
                            // The conversation key comes from the addresses. No recipient means a
                            // group, keyed by group id. A message this account sent from elsewhere
                            // is keyed by its recipient, and anything else by its sender. For
                            // example, from=A, to=me gives A; from=me, to=B gives B.
                            if (TextUtils.isEmpty(mesData.getToUserId())) {
                                messageItem.setTargetId(mesData.getGroupId());
                                String fromid = mesData.getFromUserId();
                                if (!CommonUtil.isEmpty(fromid)){
                                    DepartUser user =  DepartUserUtils.getInstence().queryByUserCode(fromid);
                                    if (user!=null){
                                        if (user.getUserCode().equals(CzyimUIKit.getAccount())) {
                                            lastFlag = "我：";
                                        }else {
                                            lastFlag = user.getUserName()+"：";
                                        }
                                    }

                                }
                            } else if (mesData.getFromUserId().equals(CzyimUIKit.getAccount())) {
                                messageItem.setTargetId(mesData.getToUserId());
                            } else {
                                messageItem.setTargetId(mesData.getFromUserId());
                            }
                            String targetId = messageItem.getTargetId();
                            LastMsg lastMsg = new LastMsg();
                            lastMsg.setConversationTime(info1.getServerReceiveTime());
                            lastMsg.setMsgId(info1.getMSGID());
                            //sp记录会话条数
                            if (!TextUtils.isEmpty(targetId) && !noNeedCount) {
                                int counts = SpUtils.getInstance().getCounts(targetId) + 1;
                                SpUtils.getInstance().putCounts(targetId, counts);
                                CzyEventManager.sendMsgCoutChangeEvent();
                            }
                            //创建会话投递
                            if (!TextUtils.isEmpty(mesData.getToUserId())) {
                                DepartUser user = DepartUserUtils.getInstence().queryByUserCode(messageItem.getTargetId());
                                if (user != null) {
                                    CzyEventManager.sendCreatP2pEvent(user);
                                }
                            } else if (!CommonUtil.isEmpty(mesData.getGroupId())) {
                                CzyEventManager.sendCreatGroupEvent(targetId);
                            }
                            //开始解析消息
                            if (info1.getMSGType() == MessageType.MSG_OLD) {
                                //先分类型去处理消息
                                ExecuteScript ex = JSONS.parseObject(info1.getContent(), ExecuteScript.class);
                                // Old-format messages are JSON ExecuteScript, and the first
                                // attachment decides the kind. Text with no attachments is a text
                                // message, a non-image file is voice and an image is a picture.
                                // Anything else, or an unparsable body, becomes MESSAGE_NOLL.
                                if (ex != null) {
                                    List<FileImgInfos> FileImgs = ex.getFileImgs();
                                    if (!TextUtils.isEmpty(ex.getContent()) && CommonUtil.isEmpty(FileImgs)) {
                                        //文本消息
                                        lastMsg.setConverstationTxt(lastFlag + ex.getContent());
                                        SpUtils.getInstance().putMessageContent(targetId, lastMsg);
                                        messageItem.setType(MessageType.MESSAGE_TEXT);
                                        event.setData(messageItem);
                                        EventBus.getDefault().post(event);
                                        //消息存数据库
                                        MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);
                                        // Notifications are raised only for messages from other
                                        // accounts.
                                        if (!mesData.getFromUserId().equals(CzyimUIKit.getAccount())) {
                                            CzyEventManager.MsgNotification(targetId, ex.getContent(), messageItem.getMsgId(), messageItem.getSenttamp());
                                        }
                                    } else if (!CommonUtil.isEmpty(FileImgs) && !FileImgs.get(0).isImage()) {
                                        //语音消息文件
                                        lastMsg.setConverstationTxt(lastFlag + "[语音]");
                                        SpUtils.getInstance().putMessageContent(targetId, lastMsg);
                                        // Voice arrives as a file reference, so the row is stored
                                        // as still sending and not successful until
                                        // HttpTools.doAudioFileDown fetches the file with this
                                        // event.
                                        messageItem.setType(MessageType.MESSAGE_AUDIO);
                                        messageItem.setMsgstatus(MsgStatus.sending);
                                        messageItem.setSussess(false);
                                        event.setData(messageItem);
                                        EventBus.getDefault().post(event);
                                        //文件触发更改数据库状态
                                        MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);
                                        //拉文件
                                        HttpTools.doAudioFileDown(ex.getFileImgs().get(0), event);
                                    } else if (!CommonUtil.isEmpty(FileImgs) && FileImgs.get(0).isImage()) {
                                        //图片文件
                                        lastMsg.setConverstationTxt(lastFlag + "[图片]");
                                        SpUtils.getInstance().putMessageContent(targetId, lastMsg);
                                        messageItem.setType(MessageType.MESSAGE_PIC);
                                        messageItem.setMsgstatus(MsgStatus.success);
                                        messageItem.setSussess(true);
                                        //保存图片
                                        try {
                                            // 解码成保存图片
                                            String root = Constant.AUDIO_CACHE_PATH;
                                            // The picture is written as the file key plus .jpg
                                            // under the cache path, but only when the resolved
                                            // file stays inside that directory. If that check or
                                            // the write fails, or anything throws, the message is
                                            // downgraded to MESSAGE_NOLL. Old-format pictures and
                                            // voice raise no notification.
                                            File file = new File(root + FileImgs.get(0).getFileKey() + ".jpg");
                                            String path = file.getAbsolutePath();
                                            boolean ret = isInCacheDir(file) && FileUtils.saveFile(path, Base64Util.decode(FileImgs.get(0).getImageBase64()));
                                            //保存文件成功消息更换
                                            if (ret) {
                                                event.setData(messageItem);
                                                EventBus.getDefault().post(event);
                                                //触发更改数据库状态
                                                MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);
                                            } else {
                                                messageItem.setType(MessageType.MESSAGE_NOLL);
                                                event.setData(messageItem);
                                                EventBus.getDefault().post(event);
                                                //触发更改数据库状态
                                                MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);
                                            }
                                        } catch (Exception e) {
                                            messageItem.setType(MessageType.MESSAGE_NOLL);
                                            event.setData(messageItem);
                                            EventBus.getDefault().post(event);
                                            //触发更改数据库状态
                                            MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);
                                        }
                                    } else {
                                        messageItem.setType(MessageType.MESSAGE_NOLL);
                                        event.setData(messageItem);
                                        EventBus.getDefault().post(event);
                                        //触发更改数据库状态
                                        MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);
                                    }
                                } else {
                                    messageItem.setType(MessageType.MESSAGE_NOLL);
                                    event.setData(messageItem);
                                    EventBus.getDefault().post(event);
                                    //触发更改数据库状态
                                    MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);
                                }
                            } else if (info1.getMSGType() == MessageType.MSG_NEW) {
                                //新的消息格式文本
                                NewNomalMessage msg = MessageResolver.getNewMessage(messageItem.getMesData().getContent());
                                // A new-format body that parses and has no resource list is text.
                                // Its preview has each "&nbsp;" replaced by a space, and the
                                // notification shows that preview, sender prefix included.
                                if (msg != null && msg.getResourceList() == null) {
                                    //解析成功说明是新的文本格式
                                    lastMsg.setConverstationTxt(lastFlag + msg.getContent().replace("&nbsp;", " "));
                                    SpUtils.getInstance().putMessageContent(targetId, lastMsg);
                                    //取艾特类消息
                                    //1.是否艾特所有（设置到sp中）
                                    if (msg.isAtAll()) {
                                        // Mentioning everyone, or mentioning this account
                                        // explicitly, sets the conversation's at-me flag. The loop
                                        // stops at the first match.
                                        SpUtils.getInstance().setAtMe(targetId, true);
                                    } else if (!CommonUtil.isEmpty(msg.getAtUserCodes())) {
                                        for (String atm : msg.getAtUserCodes()) {
                                            //艾特的是自己
                                            if (CzyimUIKit.getAccount().equals(atm)) {
                                                SpUtils.getInstance().setAtMe(targetId, true);
                                                break;
                                            }
                                        }

                                    }
                                    //更新消息类型
                                    messageItem.getMesData().setMSGType(MessageType.MSG_NEW);
                                    // The payload's own MSGType is rewritten to MSG_NEW along with
                                    // the row type, so readers of the payload and of the row see
                                    // the same kind.
                                    messageItem.setType(MessageType.MESSAGE_TEXT);
                                    event.setData(messageItem);
                                    EventBus.getDefault().post(event);
                                    MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);
                                    if (!mesData.getFromUserId().equals(CzyimUIKit.getAccount())) {
                                        CzyEventManager.MsgNotification(targetId, lastMsg.getConverstationTxt(), messageItem.getMsgId(), messageItem.getSenttamp());
                                    }
                                }else {
                                    messageItem.setType(MessageType.MESSAGE_NOLL);
                                    event.setData(messageItem);
                                    EventBus.getDefault().post(event);
                                    MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);
                                }
                            } else if (info1.getMSGType() == MessageType.MESSAGE_PIC) {
                                // New-format pictures carry the image inline as Base64. The file
                                // is named from imgId plus the extension of imgName, and is
                                // written only if it resolves inside the cache directory. The
                                // message is stored and posted whether or not the write succeeds.
                                lastMsg.setConverstationTxt(lastFlag + "[图片]");
                                SpUtils.getInstance().putMessageContent(targetId, lastMsg);
                                ImageMessage imageMessage = MessageResolver.getImageMessage(messageItem.getMesData().getContent());
                                File file = new File(Constant.AUDIO_CACHE_PATH + imageMessage.getImgId() + "." + FileUtil.getExtensionName(imageMessage.getImgName()));
                                //保存图片文件
                                if (isInCacheDir(file)) {
                                    FileUtils.saveFile(file.getAbsolutePath(), Base64Util.decode(imageMessage.getBase64String()));
                                }
                                //更新消息类型
                                messageItem.getMesData().setMSGType(MessageType.MESSAGE_PIC);
                                messageItem.setType(MessageType.MESSAGE_PIC);
                                event.setData(messageItem);
                                EventBus.getDefault().post(event);
                                MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);
                                if (!mesData.getFromUserId().equals(CzyimUIKit.getAccount())) {
                                    CzyEventManager.MsgNotification(targetId, "[图片]", messageItem.getMsgId(), messageItem.getSenttamp());
                                }
                            } else if (info1.getMSGType() == MessageType.MESSAGE_FILE) {
                                // Files are only previewed, stored and notified here; no content
                                // is fetched.
                                lastMsg.setConverstationTxt(lastFlag + "[文件]");
                                SpUtils.getInstance().putMessageContent(targetId, lastMsg);
                                messageItem.setType(MessageType.MESSAGE_FILE);
                                event.setData(messageItem);
                                EventBus.getDefault().post(event);
                                MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);
                                if (!mesData.getFromUserId().equals(CzyimUIKit.getAccount())) {
                                    CzyEventManager.MsgNotification(targetId, "[文件]", messageItem.getMsgId(), messageItem.getSenttamp());
                                }
                            } else if (info1.getMSGType() == MessageType.MESSAGE_AUDIO) {
                                lastMsg.setConverstationTxt(lastFlag + "[语音]");
                                SpUtils.getInstance().putMessageContent(targetId, lastMsg);
                                messageItem.setType(MessageType.MESSAGE_AUDIO);
                                //语音消息要考虑两种格式：需下载的和内容直接带在消息里的
                                VoiceMessage voiceMsg = MessageResolver.getVoiceMsg(messageItem.getMesData().getContent());
                                // Voice comes either as a reference to download, when voiceContent
                                // is empty, or with the audio inline as Base64, saved as the voice
                                // id plus .amr. The inline case is posted and stored only after
                                // the file is written. If parsing or saving fails, nothing is
                                // stored, but the notification below is still raised for messages
                                // from others.
                                File voiceFile = voiceMsg != null ? new File(Constant.AUDIO_CACHE_PATH + voiceMsg.getVoiceId() + ".amr") : null;
                                if (voiceMsg != null && TextUtils.isEmpty(voiceMsg.getVoiceContent())) {
                                    //没有内容的需要拉文件
                                    messageItem.setMsgstatus(MsgStatus.sending);
                                    messageItem.setSussess(false);
                                    event.setData(messageItem);
                                    EventBus.getDefault().post(event);
                                    //文件触发更改数据库状态
                                    MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);
                                    //拉文件
                                    HttpTools.doAudioFileDownNew(MessageResolver.getVoiceMsg(messageItem.getMesData().getContent()), event);
                                } else if (voiceMsg != null && isInCacheDir(voiceFile) && FileUtils.saveFile(voiceFile.getAbsolutePath(), Base64Util.decode(voiceMsg.getVoiceContent()))) {
                                    //存好文件在更改状态
                                    event.setData(messageItem);
                                    EventBus.getDefault().post(event);
                                    MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);
                                }
                                if (!mesData.getFromUserId().equals(CzyimUIKit.getAccount())) {
                                    CzyEventManager.MsgNotification(targetId, "[语音]", messageItem.getMsgId(), messageItem.getSenttamp());
                                }
                            } else if (info1.getMSGType() == MessageType.MSG_NOTICE) {
                                //通知消息
                                InfoNoticeMsg infoNoticeMsg = MessageResolver.getInfoNoticeMsg(info1.getContent());
                                // Notice previews take no sender prefix; they show the notice type
                                // name in brackets, then the content.
                                lastMsg.setConverstationTxt("[" + infoNoticeMsg.getNoticeTypeName() + "] : " + infoNoticeMsg.getContent());
                                SpUtils.getInstance().putMessageContent(targetId, lastMsg);
                                messageItem.setType(MessageType.MSG_NOTICE);
                                event.setData(messageItem);
                                EventBus.getDefault().post(event);
                                MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);
                                if (!mesData.getFromUserId().equals(CzyimUIKit.getAccount())) {
                                    CzyEventManager.MsgNotification(targetId, "[通知]", messageItem.getMsgId(), messageItem.getSenttamp());
                                }
                            } else if (info1.getMSGType() == MessageType.MSG_RECALL) {
                                //撤回消息
                                messageItem.setType(MessageType.SYSTEM);
                                // Recall sent by the server. The row becomes a system message
                                // naming who recalled it, using the directory name or else the raw
                                // user code. As in the receipt path, a stored original gives up
                                // its send time and is deleted.
                                RecallMessage recallMessage = MessageResolver.getRecallMsg(info1.getContent());
                                DepartUser recallUser = DepartUserUtils.getInstence().queryByUserCode(mesData.getFromUserId());
                                messageItem.setSysContent((recallUser != null ? recallUser.getUserName() : mesData.getFromUserId()) + " 已撤回消息");
                                event.setEventType(CzyImEventType.MSG_RECALL);
                                MessageData cache = MessageDataUtils.getInstence().queryByMesId(recallMessage.getMsgId());
                                if (cache != null) {
                                    messageItem.setSenttime(cache.getSenttime());
                                    messageItem.setSenttamp(cache.getSenttamp());
                                    MessageDataUtils.getInstence().getDao().deleteByKey(recallMessage.getMsgId());
                                }
                                event.setData(messageItem);
                                event.setRecall(recallMessage);
                                EventBus.getDefault().post(event);
                                MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);

                                lastMsg.setConverstationTxt(messageItem.getSysContent());

                                SpUtils.getInstance().putMessageContent(targetId, lastMsg);

                                // The conversation list is told to refresh, since the preview now
                                // holds the recall text instead of the recalled message.
                                EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.REF_CONVERSATION_LIST));

                                if (!mesData.getFromUserId().equals(CzyimUIKit.getAccount())) {
                                    CzyEventManager.MsgNotification(targetId, messageItem.getSysContent(), messageItem.getMsgId(), messageItem.getSenttamp());
                                }
                            } else if (info1.getMSGType() == MessageType.MSG_SHAKE) {
                                //震动消息
                            } else if (info1.getMSGType() == MessageType.MSG_POPUPWINDOWS) {
                            } else if (info1.getMSGType() == MessageType.MSG_READED) {
                                //重置消息会话角标
                                String resetTargetid = MessageResolver.getReadeTargetid(info1.getContent());
                                // A read signal clears the unread state of the conversation whose
                                // id it carries; an empty id is ignored. Shake and popup messages
                                // above are neither stored nor posted, only acknowledged.
                                if (!CommonUtil.isEmpty(resetTargetid)) {

                                    MsgHistoryManager.resetMsg(resetTargetid);
                                }
                            } else if (info1.getMSGType() == MessageType.MSG_TERMINAL_STATUS){
                                //更新状态
                                boolean[] status = MessageResolver.needShowOnlin(info1.getContent());
                                //结构是 前一个表示是否是自己的 后一个表示是false还是true  true 是上线
                                if (status[0]){
                                    // Status about other accounts raises no event, and nothing is
                                    // stored for these signals either way.
                                    CzyIMEvent logout = new CzyIMEvent(CzyImEventType.TERMINAL_STATUS);
                                    logout.setTerminalOnline(status[1]);
                                    EventBus.getDefault().post(logout);
                                }
                            }else if (info1.getMSGType() == MessageType.MSG_GROUPOPERMSG){
                                //群操作消息
                                GroupOperateData msg = MessageResolver.getGroupOperMSG(messageItem.getMesData().getContent());
                                // Group operations become mocked system messages and group events
                                // through groupOper, keyed by this message id. Ones that fail to
                                // parse are ignored.
                                if (msg!=null){
                                    groupOper(msg,info1.getMSGID());
                                }
                            } else {
                                // Message types not handled above are still stored and posted, as
                                // MESSAGE_NOLL.
                                messageItem.setType(MessageType.MESSAGE_NOLL);
                                event.setData(messageItem);
                                EventBus.getDefault().post(event);
                                //触发更改数据库状态
                                MessageDataUtils.getInstence().getDao().insertOrReplace(messageItem);
                            }
                            //没有接收人的是群消息，否则是单人消息
                            if (TextUtils.isEmpty(info1.getToUserId())) {
                                GroupMsgIds.add(info1.getMSGID());
                            } else {
                                MsgIds.add(info1.getMSGID());
                            }
                            // Receipts go out in chunks. As soon as either list holds more than
                            // AFFIRM_MAX ids, both lists are sent in one frame and cleared. With
                            // eight one-to-one messages, ids 1 to 6 go out after the sixth message
                            // and ids 7 and 8 with the final send.
                            if (GroupMsgIds.size() > AFFIRM_MAX || MsgIds.size() > AFFIRM_MAX) {
                                //批量返回回执
                                send(MessageBuilder.creatAffirmMSG(MsgIds.isEmpty() ? null : MsgIds, GroupMsgIds.isEmpty() ? null : GroupMsgIds));
                                GroupMsgIds.clear();
                                MsgIds.clear();
                            }
                        }
                    }
                    // The final receipt carries whatever is left. An empty list is sent as null,
                    // and this frame goes out even when the batch held no messages.
                    send(MessageBuilder.creatAffirmMSG(MsgIds.isEmpty() ? null : MsgIds, GroupMsgIds.isEmpty() ? null : GroupMsgIds));
                } else if (mesg.contains("GroupOperate")) {
                    mesg = mesg.replaceFirst("GroupOperate", "");
                    GroupOperateCmd groupOperate = JSONS.parseObject(mesg, GroupOperateCmd.class);
                    groupOperate.getHeader().getRequestId();
                    if (groupOperate.getData() != null) {
                    }
                }
            }

            @Override
            public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
                super.onSocketWriteResponse(info, action, data);
                // Logs the bytes the sendable serialises to, trimmed like incoming frames.
                ByteBuffer head = ByteBuffer.wrap(data.parse());
                head.order(ByteOrder.LITTLE_ENDIAN);
                String mesg = new String(head.array());
                if (mesg.length() > 150) {
                    XLog.e(TAG + "发送消息..." + mesg.substring(0, 149));
                } else {
                    XLog.e(TAG + "发送消息..." + mesg);
                }
            }

            @Override
            public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
                super.onPulseSend(info, data);
                XLog.e(TAG + "心跳");
                // The pulse manager is fed each time a heartbeat is sent, not in response to
                // anything the server returns.
                manager.getPulseManager().feed();
            }
        };
        // The listener is registered before connect(), so none of this connection's callbacks are
        // missed.
        manager.registerReceiver(mSocketActionAdapter);//注册actionListener
        OkSocketOptions.Builder builder = new OkSocketOptions.Builder(manager.getOption());//当前参配设置
        // Frames are length-prefixed. The six-byte header starts with a little-endian int giving
        // the whole frame's length, header included, so the body is that value minus six. A header
        // starting 2A 00 00 00 reads as 42 and yields a 36-byte body. The byteOrder argument is
        // ignored in favour of little-endian.
        builder.setReaderProtocol(new IReaderProtocol() {//设置自定义协议
            @Override
            public int getHeaderLength() {//设置包头长度,该长度为首部信息总长度
                return HEAD_LENG;
            }

            @Override
            public int getBodyLength(byte[] header, ByteOrder byteOrder) {//通过包头数据获取包体长度
                ByteBuffer head = ByteBuffer.wrap(header);
                head.order(ByteOrder.LITTLE_ENDIAN);
                return head.getInt() - HEAD_LENG;
            }
        });
        builder.setPulseFrequency(PULSE_FREQUENCY);
        // Limits a single read to 15 MB; frames can carry images and voice inline.
        builder.setMaxReadDataMB(15);
        manager.option(builder.build());
        // The outcome of connect() arrives through the adapter callbacks above. CONNECT is posted
        // here while the attempt may still be pending.
        manager.connect();//调用通道进行连接
        EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.CONNECT).setEventNote("开始链接服务器.."));
    }

    /**
     * Turns a group operation into a mocked system message inside the group, then posts one event
     * carrying the operation. Types 0 to 4 are create, add members, remove members, dissolve and
     * rename. Any other type still posts the event, as DEFAULT, with no system message.
     */
    private void groupOper(GroupOperateData cmddata, String msgId) {
        CzyIMEvent event = new CzyIMEvent(CzyImEventType.DEFAULT);
        if (cmddata.getOperateType() == 0) {
            //创建群聊
            event.setEventType(CzyImEventType.GROUP_CREAT);
            StringBuilder builder = new StringBuilder();
            // The create text starts with the inviter: "me" for this account, otherwise the quoted
            // directory name or raw code. Each invitee follows, quoted with a trailing comma, then
            // the join phrase.
            if(cmddata.getOperator().equals(CzyimUIKit.getAccount())){
                builder.append("我邀请");
            }else {
               DepartUser user =  DepartUserUtils.getInstence().queryByUserCode(cmddata.getOperator());
               if (user!=null){
                   builder.append("\""+user.getUserName()+"\"邀请");
               }else {
                   builder.append("\""+ cmddata.getOperator()+"\"邀请");
               }
            }
            for (String mebrid : cmddata.getRelatedMembers()) {
                DepartUser user = DepartUserUtils.getInstence().queryByUserCode(mebrid);
                // A member is skipped only when found in the directory with the operator's user
                // code, so the inviter is not listed among the invitees. Codes not in the
                // directory are listed raw.
                if (user == null || !cmddata.getOperator().equals(user.getUserCode()))
                builder.append(user!=null?user!=null?"\""+ user.getUserName()+"\"," :"\""+ mebrid+"\"," :"\""+ mebrid +"\",");
            }
            builder.append("加入群聊");
            MessageBuilder.mockTargetSystemMessage(msgId, cmddata.getGroupId(), builder.toString());
        } else if (cmddata.getOperateType() == 1) {
            //加人
            event.setEventType(CzyImEventType.GROUP_ADD_M);
            // The add text names the operator and then each added member, using the directory name
            // when known and the raw code otherwise.
            StringBuilder builder = new StringBuilder();
            DepartUser user =  DepartUserUtils.getInstence().queryByUserCode(cmddata.getOperator());
            if (user!=null){
                builder.append("\""+user.getUserName()+"\"邀请");
            }else {
                builder.append("\""+ cmddata.getOperator()+"\"邀请");
            }
            for (String mebrid : cmddata.getRelatedMembers()) {
                user = DepartUserUtils.getInstence().queryByUserCode(mebrid);
                if (user!=null){
                    builder.append("\""+user.getUserName()+"\",");
                }else {
                    builder.append("\""+ mebrid+"\",");
                }
            }
            MessageBuilder.mockTargetSystemMessage(msgId, cmddata.getGroupId(), builder.toString() + "加入群聊");
        } else if (cmddata.getOperateType() == 2) {
            //移除群聊
            event.setEventType(CzyImEventType.GROUP_DEL_M);
            StringBuilder builder = new StringBuilder();
            DepartUser user =  DepartUserUtils.getInstence().queryByUserCode(cmddata.getOperator());
            String operator_name;
            if (user!=null){
                operator_name = user.getUserName();
                builder.append("\""+operator_name+"\"将");
            }else {
                operator_name = cmddata.getOperator();
                builder.append("\""+operator_name+"\"将");
            }
            // self becomes true when the operator is among the removed members. The text then
            // reports the operator leaving, and the removal list built alongside is not used.
            boolean self = false;
            for (String mebrid : cmddata.getRelatedMembers()) {
                self |= mebrid.equals(cmddata.getOperator());
                user = DepartUserUtils.getInstence().queryByUserCode(mebrid);
                if (user!=null){
                    builder.append("\""+user.getUserName()+"\",");
                }else {
                    builder.append("\""+ mebrid+"\",");
                }
            }
            if (self)
                MessageBuilder.mockTargetSystemMessage(msgId, cmddata.getGroupId(), "\"" + operator_name + "\"" + "退出群聊");
            else
                MessageBuilder.mockTargetSystemMessage(msgId, cmddata.getGroupId(), builder.toString() + "移出群聊");
        } else if (cmddata.getOperateType() == 3) {
            //解散群聊
            event.setEventType(CzyImEventType.GROUP_DEL);
            MessageBuilder.mockTargetSystemMessage(msgId, cmddata.getGroupId(), "群已被解散");
        } else if (cmddata.getOperateType() == 4) {
            //改名字
            MessageBuilder.mockTargetSystemMessage(msgId, cmddata.getGroupId(), "群名被修改为:" + cmddata.getGroupName());
            // The rename text carries the new name taken from the operation data.
            event.setEventType(CzyImEventType.GROUP_UP_NAME);
        }
        // Subscribers receive the raw operation data with every type, including unknown ones.
        event.setGroupData(cmddata);
        EventBus.getDefault().post(event);
    }


    /**
     * Decides whether a file resolves inside the cache directory. A root without a trailing
     * separator is taken as a file-name prefix, so its parent is the base. Both sides are
     * canonicalised, which folds ".." and symlinks, and the base gets a trailing separator, so
     * /c/audio2 does not match /c/audio. A missing parent or any IOException gives false. Example:
     * root /d/audio/ and file /d/audio/../x.jpg become /d/audio/ and /d/x.jpg, so false.
     */
    private static boolean isInCacheDir(File file) {
        try {
            String root = Constant.AUDIO_CACHE_PATH;
            File base = new File(root).getAbsoluteFile();
            if (!root.isEmpty() && !root.endsWith("/") && !root.endsWith(File.separator)) {
                base = base.getParentFile();
            }
            if (base == null) {
                return false;
            }
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Null before init() and after destry().
     */
    public IConnectionManager getConnecttionManager() {
        return manager;
    }

    /**
     * 发送
     */
    public void send(ISendable sendable) {
        // With no manager, the frame is dropped; nothing is queued for later.
        if (manager != null) {
            manager.send(sendable);
        }
    }


    /**
     * Called for each outgoing message id; the time stored here starts its 15-second receipt
     * window. Queuing the same id again restarts the window.
     */
    public synchronized void putMsgQueue(String msgid) {
        mSendMesgQueue.put(msgid, System.currentTimeMillis());
    }

    /**
     * Called when the receipt arrives; removing an id that is not queued does nothing.
     */
    public synchronized void removeMsg(String msgid) {
        mSendMesgQueue.remove(msgid);
    }

    /**
     * A timed-out recall request is deleted instead of being shown as failed. Any other message is
     * marked failed, announced as MESSAGE_RECEIPT and written back. Ids with no stored row are
     * ignored.
     */
    private void upMessageFaile(String msgid) {
        MessageData messageData = MessageDataUtils.getInstence().queryByMesId(msgid);
        if (messageData != null) {
            if (messageData.getType() == MessageType.MSG_RECALL){
                MessageDataUtils.getInstence().deleteById(messageData);
            }else {
                messageData.setMsgstatus(MsgStatus.fail);
                messageData.setSussess(false);
                EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.MESSAGE_RECEIPT).setEventNote("消息发送失败了").setData(messageData));
                MessageDataUtils.getInstence().getDao().insertOrReplace(messageData);
            }
        }
    }

    /**
     * 主动断开
     */
    public void disconnet() {
        //延迟执行断开和释放
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 666 ms later on the handler's thread. destry() disconnects again,
                // unregisters the listener and stops the poller. After that, send() does nothing
                // and pending messages are no longer timed out until init() runs.
                if (manager != null) {
                    manager.disconnect();
                    destry();
                }
            }
        }, 666);
    }

    /**
     * True only between a successful authentication reply and the next failure, disconnect or
     * kick-out, unless setConnect overrides it.
     */
    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    /**
     * 释放
     */
    private void destry() {
        // Releases the manager and listener and cancels the poller. init() builds a new manager,
        // and restarts the poller through the handler.
        if (manager != null) {
            manager.disconnect();
            if (mSocketActionAdapter != null) {
                manager.unRegisterReceiver(mSocketActionAdapter);
                mSocketActionAdapter = null;
            }
            manager = null;
        }
        if (mMessagePolling != null) {
            mMessagePolling.cancel();
            mMessagePolling = null;
        }
    }

    /**
     * 弹一个吐司
     */
    private void showToast(final String message) {
        // Posted to the handler, so the toast is created on the handler's thread whichever thread
        // calls this.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getInstence(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A CountDownTimer whose ticks arrive through the Looper of the thread that created it. Each
     * tick scans the pending-message map.
     */
    private class MessagePolling extends CountDownTimer {
        public MessagePolling(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //超时未收到回执的消息标记为发送失败
            synchronized (CzyIMClient.this) {
                // Locks the client, the same monitor used by putMsgQueue and removeMsg, so entries
                // cannot change during the scan. Expired entries are removed through the iterator.
                // Example: an id queued at 1,000 ms is failed by a tick at 16,001 ms, since 15,001
                // > 15,000. With ticks 3 s apart, failure shows between 15 and about 18 seconds
                // after sending.
                Set<Map.Entry<String, Long>> set = mSendMesgQueue.entrySet();
                for (Iterator<Map.Entry<String, Long>> it = set.iterator(); it.hasNext(); ) {
                    Map.Entry<String, Long> entry = it.next();
                    long time = entry.getValue();
                    // Entries with a non-positive time never expire.
                    if (time > 0) {
                        if ((System.currentTimeMillis() - time) > MESSAGE_TIMEOUT) {
                            upMessageFaile(entry.getKey());
                            it.remove();
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * True when an active network is connected. A lookup that throws, for instance on a null
     * context, also counts as available.
     */
    private boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }

        } catch (Exception e) {
            return true;
        }
        return false;
    }

}
