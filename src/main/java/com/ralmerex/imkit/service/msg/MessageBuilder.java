/*
 * Builds the JSON payloads that the IM client sends over its connection and keeps the local
 * message store and UI events in step with them. Each builder starts from a fresh header and data
 * pair, fills in sender, target and content, and serializes the result; the chat builders also
 * pass through sendEvent, which stores the message as sending and either posts it to the UI or
 * queues its id. Image and file sending is two-stage: a begin method stores a placeholder record
 * carrying OriginalData, then uploads the file in sequential packages, and only after the last
 * package succeeds builds and sends the real chat message under the same guid. A failed upload or
 * an unreadable file marks that stored record failed through markSendFailed.
 */
package com.ralmerex.imkit.service.msg;

import android.text.TextUtils;
import android.widget.Toast;

import com.ch.proto.ImageMessageProto;
import com.ch.proto.RecallMessageProto;
import com.ch.proto.TransFileMessageProto;
import com.ch.spim.MyApplication;
import com.ch.spim.data.UserHolder;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ch.spim.model.BaseReponse;
import com.ch.spim.model.FilePackageInfo;
import com.ch.spim.model.FileTag;
import com.ch.spim.model.UpFileRequest;
import com.ch.spim.utils.Base64Util;
import com.ch.spim.utils.DateUtils;
import com.ch.spim.utils.FileUtils;
import com.ch.spim.utils.JSONS;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.util.file.FileUtil;
import com.ralmerex.imkit.common.util.media.BitmapDecoder;
import com.ralmerex.imkit.service.CzyClientMessage;
import com.ralmerex.imkit.service.MessageResolver;
import com.ralmerex.imkit.service.MessageType;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.event.CzyIMEvent;
import com.ralmerex.imkit.service.http.DefineCallback;
import com.ralmerex.imkit.service.model.CzyImEventType;
import com.ralmerex.imkit.service.model.Data;
import com.ralmerex.imkit.service.model.ExecuteScript;
import com.ralmerex.imkit.service.model.FileImgInfos;
import com.ralmerex.imkit.service.model.Header;
import com.ralmerex.imkit.service.model.MessageInfo;
import com.ralmerex.imkit.service.model.MsgStatus;
import com.ralmerex.imkit.service.model.NewNomalMessage;
import com.ralmerex.imkit.service.model.OriginalData;
import com.ralmerex.imkit.session.module.SessionType;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static factories and helpers; it keeps no state of its own beyond the shared message
 * store, event bus and message queue it calls into.
 */
public class MessageBuilder {
    /**
     * Each call draws a new guid as request id, so no two built messages share a header.
     */
    private static Header creatHeader() {
        Header header = new Header();
        header.setRequestId(CommonUtil.guid());
        return header;
    }

    /**
     * Send time and server receive time get the same formatted string; sendEvent later derives the
     * stored sent time and its numeric stamp from the server receive time, so the two must stay in
     * a format DateUtils.FormatTime2Long can parse.
     */
    private static Data creatData() {
        Data data = new Data();
        String timef = DateUtils.nowPreciseFormatTime();
        data.setSendTime(timef);
        data.setServerReceiveTime(timef);
        return data;
    }

    /**
     * Base of every outgoing payload: a header with a fresh request id plus a data block whose
     * times are set to now.
     */
    private static MessageInfo creatMessageInfo() {
        MessageInfo message = new MessageInfo();
        message.setHeader(creatHeader());
        message.setData(creatData());
        return message;
    }

    /**
     * Builds a system message for the UI only: it is posted as a received-message event but not
     * written to the store, and it carries no message id or target.
     */
    public static void mockDefaultSystemMessage(String sysContent){
        MessageData messageData = new MessageData();
        MessageInfo messageInfo = MessageBuilder.creatMessageInfo();
        messageData.setMesData(messageInfo.getData());
        messageData.setMsgHeader(messageInfo.getHeader());
        messageData.setMsgstatus(MsgStatus.success);
        messageData.setType(MessageType.SYSTEM);
        messageData.setSessionType(SessionType.System);
        messageData.setSenttime(DateUtils.nowPreciseFormatTime());
        messageData.setSenttamp(DateUtils.nowPreciseTime());
        messageData.setSysContent(sysContent);
        CzyIMEvent event = new CzyIMEvent(CzyImEventType.MESSAGE_REV);
        event.setData(messageData);
        EventBus.getDefault().post(event);
    }

    /**
     * Returns at once when targetId is null or empty, so no event is posted and nothing is stored
     * for such a call.
     */
    public static void mockTargetSystemMessage(String msgId ,String targetId,String sysContent){
        if(TextUtils.isEmpty(targetId)){
            return;
        }
        MessageData messageData = new MessageData();
        MessageInfo messageInfo = MessageBuilder.creatMessageInfo();
        messageData.setMsgId(msgId);
        messageData.setMesData(messageInfo.getData());
        messageData.setMsgHeader(messageInfo.getHeader());
        messageData.setMsgstatus(MsgStatus.success);
        messageData.setType(MessageType.SYSTEM);
        messageData.setSessionType(SessionType.System);
        messageData.setTargetId(targetId);
        messageData.setSenttime(DateUtils.nowPreciseFormatTime());
        messageData.setSenttamp(DateUtils.nowPreciseTime());
        messageData.setSysContent(sysContent);
        CzyIMEvent event = new CzyIMEvent(CzyImEventType.MESSAGE_REV);
        event.setData(messageData);
        EventBus.getDefault().post(event);
        // Unlike mockDefaultSystemMessage this one is persisted, after the event is posted, so it
        // stays in that target's history.
        MessageDataUtils.getInstence().getDao().insertOrReplace(messageData);
    }

    /**
     * Wraps the connection request under the "Connection" command name used by the client message.
     */
    public static CzyClientMessage creatTcpMessage() {
        return new CzyClientMessage("Connection", tcpMessage());
    }

    /**
     * Reads the current user's IM token, so a logged-in user must be held by UserHolder before the
     * connection message is built.
     */
    private static String tcpMessage() {
        MessageInfo message = creatMessageInfo();
        Data data = message.getData();
        data.setTokenOrServerName(UserHolder.getInstence().user().getIMToken());
        data.setCommandName("Connection");
        return JSONS.parseJson(message);
    }

    /**
     * A heartbeat is just a bare message: a fresh header and the two timestamps, with no command
     * name or content.
     */
    public static String creatPulseMessage() {
        return JSONS.parseJson(creatMessageInfo());
    }

    /**
     * The kick-out client type is passed through unchanged; creatLogout wraps this string, while
     * logoutMSG builds its own payload with type 0.
     */
    public static String creatLogoutRequest(int clienttype) {
        MessageInfo message = creatMessageInfo();
        Data data = message.getData();
        data.setKickOutClientType(clienttype);
        data.setCommandName("Logout");
        return JSONS.parseJson(message);
    }

    /**
     * Builds the text message and, as a side effect of txtMessage, stores it and posts it to the
     * UI before the caller sends it.
     */
    public static CzyClientMessage creatTxtMessage(String fromUserId, String toId, boolean isgroup, String content) {
        return new CzyClientMessage("ChatMsg", txtMessage(fromUserId, toId, isgroup, content));
    }

    /**
     * A fresh guid becomes both the message id and the send id inside the script wrapper, linking
     * the two. For a group the target goes into GroupId, otherwise into ToUserId; sendEvent later
     * reads them in that same order to pick the stored target.
     */
    private static String txtMessage(String fromUserId, String toId, boolean isgroup, String content) {
        String id = CommonUtil.guid();
        MessageInfo message = creatMessageInfo();
        Data data = message.getData();
        data.setMSGID(id);
        data.setFromUserId(fromUserId);
        if (isgroup) {
            data.setGroupId(toId);
        } else {
            data.setToUserId(toId);
        }
        // The push preview is the sender's user name, a colon and the text; when that string is
        // longer than 50 characters it is cut to its first 49, so "Alice: " plus 60 characters of
        // text becomes 49 characters.
        if(content!=null){
            String ptxt =  UserHolder.getInstence().user().getDepartUser().getUserName() + ": " + content;
            if(ptxt.length()>50){
                ptxt= ptxt.substring(0,49);
            }
            data.setPushContentstring(ptxt);
        }
        // The text is not sent raw: it is wrapped in an ExecuteScript with tag "AppendHtml" and
        // that object's JSON becomes the content. No MSGType is set here, unlike the other chat
        // builders.
        ExecuteScript ex = new ExecuteScript();
        ex.setTag("AppendHtml");
        ex.setContent(content);
        ex.setSendMsgID(id);
        data.setContent(JSONS.parseJson(ex));
        // Stored and posted as a text message in sending state, and its id queued, before the JSON
        // is returned.
        sendEvent(MessageType.MESSAGE_TEXT, CzyImEventType.MESSAGE_SENING, message, false);
        return JSONS.parseJson(message);
    }

    /**
     * The key given by the caller is used as the message id, so the caller decides which id the
     * read receipt carries.
     */
    public static CzyClientMessage creatReadMessage(String fromUserId, String toId, boolean isgroup, String content,String key) {
        return new CzyClientMessage("ChatMsg", readMessage(fromUserId, toId, isgroup, content,key));
    }

    /**
     * Builds a read receipt with type MSG_READED; it does not go through sendEvent, so nothing is
     * stored, posted or queued for it.
     */
    private static String readMessage(String fromUserId, String toId, boolean isgroup, String content,String id) {
        MessageInfo message = creatMessageInfo();
        Data data = message.getData();
        data.setMSGID(id);
        data.setFromUserId(fromUserId);
        if (isgroup) {
            data.setGroupId(toId);
        } else {
            data.setToUserId(toId);
        }
        data.setContent(content);
        data.setMSGType(MessageType.MSG_READED);

        return JSONS.parseJson(message);
    }

    /**
     * Same as creatTxtMessage but for content already in the newer format; the caller supplies the
     * message id as key.
     */
    public static CzyClientMessage creatTxtMessageNew(String fromUserId, String toId, boolean isgroup, String content,String key) {
        return new CzyClientMessage("ChatMsg", txtMessageNew(fromUserId, toId, isgroup, content,key));
    }

    /**
     * The content is stored and sent as given; it is parsed only to build the push preview.
     */
    private static String txtMessageNew(String fromUserId, String toId, boolean isgroup, String content,String id) {
        MessageInfo message = creatMessageInfo();
        Data data = message.getData();
        data.setMSGID(id);
        data.setFromUserId(fromUserId);
        if (isgroup) {
            data.setGroupId(toId);
        } else {
            data.setToUserId(toId);
        }
        // When MessageResolver cannot parse the content it returns null here and the push preview
        // is left unset; otherwise the preview follows the same 50-character rule as txtMessage.
        NewNomalMessage ct = MessageResolver.getNewMessage(content);
        if(ct!=null){
            String ptxt =  UserHolder.getInstence().user().getDepartUser().getUserName() + ": " + ct.getContent();
            if(ptxt.length()>50){
                ptxt= ptxt.substring(0,49);
            }
            data.setPushContentstring(ptxt);
        }
        data.setContent(content);
        data.setMSGType(MessageType.MSG_NEW);
        sendEvent(MessageType.MESSAGE_TEXT, CzyImEventType.MESSAGE_SENING, message, false);
        return JSONS.parseJson(message);
    }

    /**
     * Audio variant whose content is prepared by the caller, with the caller's key as message id.
     */
    public static CzyClientMessage creatAudioMessage(String fromUserId, String toId, boolean isgroup, String content,String key) {
        return new CzyClientMessage("ChatMsg", audioMessage(fromUserId, toId, isgroup, content,key));
    }

    /**
     * The push preview is the user name followed by a fixed bracketed audio tag, with no length
     * cut; the content is passed through unchanged with type MESSAGE_AUDIO.
     */
    private static String audioMessage(String fromUserId, String toId, boolean isgroup, String content,String id) {
        MessageInfo message = creatMessageInfo();
        Data data = message.getData();
        data.setMSGID(id);
        data.setFromUserId(fromUserId);
        if (isgroup) {
            data.setGroupId(toId);
        } else {
            data.setToUserId(toId);
        }
        data.setPushContentstring(  UserHolder.getInstence().user().getDepartUser().getUserName() + ": [语音]");
        data.setContent(content);
        data.setMSGType(MessageType.MESSAGE_AUDIO);
        sendEvent(MessageType.MESSAGE_AUDIO, CzyImEventType.MESSAGE_SENING, message, false);
        return JSONS.parseJson(message);
    }

    /**
     * Audio variant built from uploaded file info instead of ready content.
     */
    public static CzyClientMessage creatAudioMessage(String fromUserId, String toId, boolean isgroup, FileImgInfos fileinfo) {
        return new CzyClientMessage("ChatMsg", audioMessage(fromUserId, toId, isgroup, fileinfo));
    }

    /**
     * The file key doubles as message id, so messages and their file records share one id.
     */
    private static String audioMessage(String fromUserId, String toId, boolean isgroup, FileImgInfos fileinfo) {
        String id = fileinfo.getFileKey();
        MessageInfo message = creatMessageInfo();
        Data data = message.getData();
        data.setMSGID(id);
        data.setFromUserId(fromUserId);
        if (isgroup) {
            data.setGroupId(toId);
        } else {
            data.setToUserId(toId);
        }
        data.setPushContentstring(  UserHolder.getInstence().user().getDepartUser().getUserName() + ": [语音]");

        // The file info travels as a one-item list inside an "AppendHtml" script wrapper, the same
        // wrapper txtMessage uses; no MSGType is set on this path.
        ExecuteScript ex = new ExecuteScript();
        ex.setTag("AppendHtml");
        ex.setSendMsgID(id);
        List<FileImgInfos> fiels = new ArrayList<>();
        fiels.add(fileinfo);
        ex.setFileImgs(fiels);
        data.setContent(JSONS.parseJson(ex));
        sendEvent(MessageType.MESSAGE_AUDIO, CzyImEventType.MESSAGE_SENING, message, false);
        return JSONS.parseJson(message);
    }

    /**
     * Image variant; originaldata decides in sendEvent whether the stored record is posted to the
     * UI or only queued.
     */
    public static CzyClientMessage creatImageMessage(String fromUserId, String toId, boolean isgroup, String content,String key, OriginalData originaldata) {
        return new CzyClientMessage("ChatMsg", imageMessage(fromUserId, toId, isgroup, content,key,originaldata));
    }

    /**
     * Public because it returns the serialized string without wrapping it in a CzyClientMessage;
     * it has the same store and event side effects.
     */
    public static String imageMessage(String fromUserId, String toId, boolean isgroup, String content,String id, OriginalData originaldata) {
        MessageInfo message = creatMessageInfo();
        Data data = message.getData();
        data.setMSGID(id);
        data.setFromUserId(fromUserId);
        if (isgroup) {
            data.setGroupId(toId);
        } else {
            data.setToUserId(toId);
        }
        data.setPushContentstring(  UserHolder.getInstence().user().getDepartUser().getUserName() + ": [图片]");
        data.setContent(content);
        data.setMSGType(MessageType.MESSAGE_PIC);
        // With non-null originaldata, as from sendPicMsgBeginNew, the placeholder is posted and
        // stored; with null, as after the upload, the id is queued instead.
        sendEvent(MessageType.MESSAGE_PIC, CzyImEventType.MESSAGE_SENING, message, false,originaldata);
        return JSONS.parseJson(message);
    }

   /**
    * Older image path that carries file info rather than an encoded proto; only the deprecated
    * upload flow below calls it.
    */
   @Deprecated
    public static CzyClientMessage creatImageMessage(String fromUserId, String toId, boolean isgroup, FileImgInfos fileinfo, OriginalData originaldata) {
        return new CzyClientMessage("ChatMsg", imageMessage(fromUserId, toId, isgroup, fileinfo,originaldata));
    }
    /**
     * As the FileImgInfos audio builder, the file key is the message id, and here it is also
     * written as the wrapper's content.
     */
    @Deprecated
    public static String imageMessage(String fromUserId, String toId, boolean isgroup, FileImgInfos fileinfo, OriginalData originaldata) {
        String id = fileinfo.getFileKey();
        MessageInfo message = creatMessageInfo();
        Data data = message.getData();
        data.setMSGID(id);
        data.setFromUserId(fromUserId);
        if (isgroup) {
            data.setGroupId(toId);
        } else {
            data.setToUserId(toId);
        }
        data.setPushContentstring(  UserHolder.getInstence().user().getDepartUser().getUserName() + ": [图片]");
        ExecuteScript ex = new ExecuteScript();
        ex.setTag("AppendHtml");
        ex.setSendMsgID(id);
        List<FileImgInfos> fiels = new ArrayList<>();
        fiels.add(fileinfo);
        ex.setFileImgs(fiels);
        ex.setContent(id);
        data.setContent(JSONS.parseJson(ex));
        sendEvent(MessageType.MESSAGE_PIC, CzyImEventType.MESSAGE_SENING, message, false,originaldata);
        return JSONS.parseJson(message);
    }


    /**
     * File variant; content is the encoded file proto from sendFileMsgBegin or sendFileMsg.
     */
    public static CzyClientMessage creatFileMessage(String fromUserId, String toId, boolean isgroup, String content,String key, OriginalData originalData) {
        return new CzyClientMessage("ChatMsg", fileMessage(fromUserId, toId, isgroup, content,key,originalData));
    }

    /**
     * Mirrors imageMessage with a fixed bracketed file tag in the push preview and type
     * MESSAGE_FILE.
     */
    private static String fileMessage(String fromUserId, String toId, boolean isgroup, String content,String id, OriginalData originalData) {
        MessageInfo message = creatMessageInfo();
        Data data = message.getData();
        data.setMSGID(id);
        data.setFromUserId(fromUserId);
        if (isgroup) {
            data.setGroupId(toId);
        } else {
            data.setToUserId(toId);
        }

        data.setPushContentstring(  UserHolder.getInstence().user().getDepartUser().getUserName() + ": [文件]");
        data.setContent(content);
        data.setMSGType(MessageType.MESSAGE_FILE);
        sendEvent(MessageType.MESSAGE_FILE, CzyImEventType.MESSAGE_SENING, message, false,originalData);
        return JSONS.parseJson(message);
    }


    /**
     * Resends a stored message by rebuilding its payload around the same data block.
     */
    public static CzyClientMessage creatResendMessage(MessageData resend) {
        return new CzyClientMessage("ChatMsg", resendMessage(resend));
    }

    /**
     * Changes the passed record in place: it gets a new header, a new guid as message id and fresh
     * send and receive times, so the resent message is stored and queued under a new id, not the
     * old one.
     */
    private static final String resendMessage(MessageData resend) {
        resend.setMsgHeader(creatHeader());
        Data data = resend.getMesData();
        String id = CommonUtil.guid();
        data.setMSGID(id);
        data.setSendTime(DateUtils.nowPreciseFormatTime());
        data.setServerReceiveTime(data.getSendTime());
        // A new MessageInfo is assembled from the updated record because sendEvent and the
        // serializer work on MessageInfo, not on MessageData.
        MessageInfo message = new MessageInfo();
        message.setData(resend.getMesData());
        message.setHeader(resend.getMsgHeader());
        sendEvent(resend.getType(), CzyImEventType.MESSAGE_SENING, message,  false);
        return JSONS.parseJson(message);
    }

    /**
     * Starts an image send: stores and shows a placeholder, then uploads the original file in
     * packages. The index argument is not passed on; uploading always starts at 0.
     */
    public static void sendPicMsgBeginNew(String guid, String targetId, SessionType sessionType, File origFile ,File thumFile ,long index){
        OriginalData originalData = new OriginalData();
        originalData.setGuid(guid);
        originalData.setTargetId(targetId);
        originalData.setSessionType(sessionType);
        originalData.setOrigFile(origFile.getAbsolutePath());
        originalData.setThumFile(thumFile.getAbsolutePath());
        // decodeBound returns the original's size as width at [0] and height at [1], which the
        // proto takes in that order.
        int[] bounds =  BitmapDecoder.decodeBound(origFile);
        ImageMessageProto.ImageMessage imageMessage = ImageMessageProto.ImageMessage.newBuilder().setImgId(guid).setImgName(thumFile.getName())
                .setHeight(bounds[1]).setWidth(bounds[0])
                .setImgLength((int) origFile.length()).setBase64String(Base64Util.encode(com.ch.spim.utils.FileUtils.getFileToBtye(thumFile))).build();

        // The image proto, with the thumbnail's bytes embedded as Base64, is itself Base64-encoded
        // to form the message content.
        String content = Base64Util.encode(imageMessage.toByteArray());

        // The returned client message is not sent; the call is made for its side effect of storing
        // the sending-state record with OriginalData and posting it, so markSendFailed can later
        // find it by guid.
        creatImageMessage(CzyimUIKit.getAccount(),targetId, SessionType.Group == sessionType, content,guid,originalData);

        // One stream is opened for the whole upload and handed down through every package; if
        // opening fails the placeholder is marked failed and no upload starts.
        InputStream read = null;
        try {
            read = new FileInputStream(origFile);
        }catch (Exception e) {
            e.printStackTrace();
            markSendFailed(guid);
            return;
        }
        sendPicMsgNew(guid,targetId, sessionType,origFile,thumFile,0,read);
    }

    /**
     * Looks up the record stored under guid by the begin step and expects it to exist; it is set
     * to fail, announced as a receipt event with a failure note, then saved.
     */
    private static void markSendFailed(String guid) {
        MessageData msg = MessageDataUtils.getInstence().queryByMesId(guid);
        msg.setMsgstatus(MsgStatus.fail);
        msg.setSussess(false);
        EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.MESSAGE_RECEIPT).setEventNote("消息发送失败了").setData(msg));
        MessageDataUtils.getInstence().getDao().insertOrReplace(msg);
    }

    // Uploads the image in packages of subPackageSize and sends the image message after the last package.
    private static void sendPicMsgNew(String guid, String targetId, SessionType sessionType, File origFile ,File thumFile ,long index, InputStream read) {
        // Each call sends one package and, on success, calls itself for the next, so packages go
        // strictly one after another and the stream advances in step with index.
        UpFileRequest request = new UpFileRequest();
        FilePackageInfo info = new FilePackageInfo();
        info.setGuid(guid);
        FileTag tag = new FileTag();
        tag.setLastName(FileUtil.getExtensionName(thumFile.getAbsolutePath()));
        tag.setName(guid);
        tag.setId(guid);
        info.setTag(tag);
        // filesize and sendleng start equal; sendleng is only cut down when the file needs more
        // than one package.
        long filesize = origFile.length();
        long sendleng = origFile.length();
        boolean islastpack = false;
        info.setIndex(index);

        // A file no larger than subPackageSize goes as one last package read straight from the
        // file, while the stream stays open until the success callback closes it.
        if (filesize <= CzyimUIKit.getOptions().subPackageSize) {
            info.setLength(sendleng);
            info.setBufferBase64(Base64Util.encode(FileUtils.getFileToBtye(origFile)));
            islastpack = true;
        } else {
            // Example with subPackageSize 100 and a 250-byte file: index 0 sends 100, index 100
            // sends 100, index 200 finds 200+100 ≥ 250, sends 50 and is last. A 200-byte file ends
            // at index 100 with a full last package of 100.
            if (filesize > CzyimUIKit.getOptions().subPackageSize) {
                sendleng = CzyimUIKit.getOptions().subPackageSize;
                if (index + sendleng >= filesize) {
                    sendleng = filesize - index;
                    islastpack = true;
                }
                info.setLength(sendleng);
               // Reads the next sendleng bytes from the shared stream rather than seeking to
               // index, so index only labels the package for the server.
               info.setBufferBase64(Base64Util.encode(FileUtils.getFileToBtye(read, (int) sendleng)));
            }
        }
        info.setSize(filesize);
        request.setFilePackage(info);
        JsonBody body = new JsonBody(JSONS.parseJson(request));
        // Copied into effectively final locals so the anonymous callback can read them.
        boolean finalIslastpack = islastpack;
        long finalSendleng = sendleng;
        Kalle.post("http://203.0.113.10:8799/api/UpLoadFile/UploadListFile").addHeader("Token", CzyimUIKit.getImToken()).body(body).perform(new DefineCallback<BaseReponse>(null) {
            @Override
            public void onResponse(SimpleResponse<BaseReponse, String> response) {
                // Only a successful response moves the upload on; any other result stops it,
                // closes the stream and marks the message failed.
                if (response.isSucceed()) {
                    if (finalIslastpack) {
                        if(read!=null){
                            try {
                                read.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        // The proto is rebuilt from the files so the sent message matches the
                        // placeholder stored at the start.
                        int[] bounds =  BitmapDecoder.decodeBound(origFile);
                        ImageMessageProto.ImageMessage imageMessage = ImageMessageProto.ImageMessage.newBuilder().setImgId(guid).setImgName(thumFile.getName())
                                .setHeight(bounds[1]).setWidth(bounds[0])
                                .setImgLength((int) origFile.length()).setBase64String(Base64Util.encode(com.ch.spim.utils.FileUtils.getFileToBtye(thumFile))).build();

                        String content = Base64Util.encode(imageMessage.toByteArray());
                        // Null originaldata makes sendEvent queue the id and store the record
                        // under the same guid instead of posting it; the message is then actually
                        // sent.
                        CzyClientMessage txtMsg = creatImageMessage(CzyimUIKit.getAccount(),targetId,SessionType.Group == sessionType ? true : false, content,guid,null);
                        CzyEventManager.sendMsg(txtMsg);

                    } else {
                        // Next package starts where this one ended: with 100-byte packages, index
                        // 100 becomes 200.
                        sendPicMsgNew(guid,targetId, sessionType,origFile,thumFile,index + finalSendleng,read);
                    }

                } else {
                    // The stream is closed before the failure is shown so a failed upload does not
                    // leave the file open.
                    if(read!=null){
                        try {
                            read.close();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // The toast joins a fixed prefix with the failure text from the response.
                    Toast.makeText(MyApplication.getInstence(), "图片发送," + (String) response.failed(), Toast.LENGTH_LONG).show();
                    markSendFailed(guid);
                }
            }
        });
    }


    /**
     * Older image send that uploads by byte range instead of through a stream and sends a
     * FileImgInfos-based message.
     */
    @Deprecated
    public static void sendPicMsgBegin(String guid, String targetId, SessionType sessionType, File origFile ,File thumFile ,long index){
        OriginalData originalData = new OriginalData();
        originalData.setGuid(guid);
        originalData.setTargetId(targetId);
        originalData.setSessionType(sessionType);
        originalData.setOrigFile(origFile.getAbsolutePath());
        originalData.setThumFile(thumFile.getAbsolutePath());

        // Here width, height and size come from the thumbnail, not the original; the size is whole
        // kilobytes by integer division, so a 2500-byte thumbnail gives "2".
        FileImgInfos files = new FileImgInfos();
        files.setFileName(guid);
        files.setFileType(1);
        files.setImage(true);
        int[] bounds =  BitmapDecoder.decodeBound(thumFile);
        files.setWidth(bounds[0]);
        files.setHeight(bounds[1]);
        files.setFileKey(guid);
        files.setFileLength(String.valueOf(thumFile.length()/1024));
        files.setFileLengthUnit("KB");
        files.setImageBase64(Base64Util.encode(com.ch.spim.utils.FileUtils.getFileToBtye(thumFile)));

        creatImageMessage(CzyimUIKit.getAccount(),targetId, SessionType.Group == sessionType, files,originalData);

        // Upload starts at index 0; no stream is opened in this flow.
        sendPicMsg(guid,targetId, sessionType,origFile,thumFile,0);
    }

    /**
     * Same package rules as sendPicMsgNew, but each package is read from the file by offset.
     */
    @Deprecated
    private static void sendPicMsg(String guid, String targetId, SessionType sessionType, File origFile ,File thumFile ,long index) {
        UpFileRequest request = new UpFileRequest();
        FilePackageInfo info = new FilePackageInfo();
        info.setGuid(guid);
        FileTag tag = new FileTag();
        tag.setLastName(FileUtil.getExtensionName(thumFile.getAbsolutePath()));
        tag.setName(guid);
        tag.setId(guid);
        info.setTag(tag);
        long filesize = origFile.length();
        long sendleng = origFile.length();
        boolean islastpack = false;
        info.setIndex(index);
        if (filesize <= CzyimUIKit.getOptions().subPackageSize) {
            info.setLength(sendleng);
            info.setBufferBase64(Base64Util.encode(FileUtils.getFileToBtye(origFile)));
            islastpack = true;
        } else {
            if (filesize > CzyimUIKit.getOptions().subPackageSize) {
                sendleng = CzyimUIKit.getOptions().subPackageSize;
                if (index + sendleng >= filesize) {
                    sendleng = filesize - index;
                    islastpack = true;
                }
                info.setLength(sendleng);
                // Reads bytes from index up to index plus sendleng, so with 100-byte packages the
                // second call reads 100 to 200.
                info.setBufferBase64(Base64Util.encode(FileUtils.getFileToBtye(origFile, (int) index, (int) (index + sendleng))));
            }
        }
        info.setSize(filesize);
        request.setFilePackage(info);
        JsonBody body = new JsonBody(JSONS.parseJson(request));
        boolean finalIslastpack = islastpack;
        long finalSendleng = sendleng;
        Kalle.post("http://203.0.113.10:8799/api/UpLoadFile/UploadListFile").addHeader("Token", CzyimUIKit.getImToken()).body(body).perform(new DefineCallback<BaseReponse>(null) {
            @Override
            public void onResponse(SimpleResponse<BaseReponse, String> response) {
                if (response.isSucceed()) {
                    if (finalIslastpack) {
                        // Rebuilds the same thumbnail-based file info as sendPicMsgBegin so the
                        // sent message matches the placeholder.
                        FileImgInfos files = new FileImgInfos();
                        files.setFileName(guid);
                        files.setFileType(1);
                        files.setImage(true);
                        int[] bounds =  BitmapDecoder.decodeBound(thumFile);
                        files.setWidth(bounds[0]);
                        files.setHeight(bounds[1]);
                        files.setFileKey(guid);
                        files.setFileLength(String.valueOf(thumFile.length()/1024));
                        files.setFileLengthUnit("KB");
                        files.setImageBase64(Base64Util.encode(com.ch.spim.utils.FileUtils.getFileToBtye(thumFile)));
                        CzyClientMessage txtMsg = creatImageMessage(CzyimUIKit.getAccount(),targetId,SessionType.Group == sessionType ? true : false, files,null);
                        CzyEventManager.sendMsg(txtMsg);
                    } else {
                        // No stream to carry: the next call reopens the range from the advanced
                        // index.
                        sendPicMsg(guid,targetId, sessionType,origFile,thumFile,index + finalSendleng);
                    }

                } else {
                    Toast.makeText(MyApplication.getInstence(), "图片发送," + (String) response.failed(), Toast.LENGTH_LONG).show();
                    markSendFailed(guid);
                }
            }
        });
    }

    /**
     * Starts a file send: builds the file proto, stores a placeholder with OriginalData, opens one
     * stream and uploads from the given index.
     */
    public static void sendFileMsgBegin(String guid, String targetId, SessionType sessionType, File origFile ,long index){
        OriginalData originalData = new OriginalData();
        originalData.setGuid(guid);
        originalData.setTargetId(targetId);
        originalData.setSessionType(sessionType);
        originalData.setOrigFile(origFile.getAbsolutePath());

        // The guid serves as both file id and mission id, and targetId is the download user code
        // whether it names a user or a group.
        TransFileMessageProto.TransFileMessage fileMessage = TransFileMessageProto.TransFileMessage.newBuilder().setFileId(guid).setMissionId(guid)
                .setFileLength(origFile.length()).setIsOnline(false)
                .setSendUserCode(CzyimUIKit.getAccount()).setDownLoadUserCode(targetId)
                .setFileFullName(origFile.getName()).build();

        String content = Base64Util.encode(fileMessage.toByteArray());

        // As in the image flow, the returned message is not sent; only its store and post side
        // effects are wanted here.
        creatFileMessage(CzyimUIKit.getAccount(),targetId, SessionType.Group == sessionType, content,guid,originalData);

        InputStream read = null;
        try {
            read = new FileInputStream(origFile);
        }catch (Exception e) {
            e.printStackTrace();
            markSendFailed(guid);
            return;
        }
        // Unlike sendPicMsgBeginNew, the caller's index is passed on as the starting offset, while
        // the stream itself is read from the start.
        sendFileMsg(guid,targetId, sessionType,origFile,index,read);
    }

    // Uploads the file in packages of subPackageSize and sends the file message after the last package.
    private static void sendFileMsg(String guid, String targetId, SessionType sessionType, File origFile ,long index, InputStream read) {
        // Unlike the image upload, the extension tag comes from the original file, since files
        // have no thumbnail.
        UpFileRequest request = new UpFileRequest();
        FilePackageInfo info = new FilePackageInfo();
        info.setGuid(guid);
        FileTag tag = new FileTag();
        tag.setLastName(FileUtil.getExtensionName(origFile.getAbsolutePath()));
        tag.setName(guid);
        tag.setId(guid);
        info.setTag(tag);
        long filesize = origFile.length();
        long sendleng = origFile.length();
        boolean islastpack = false;
        info.setIndex(index);
        // Package sizing follows the same rules and worked example as sendPicMsgNew.
        if (filesize <= CzyimUIKit.getOptions().subPackageSize) {
            info.setLength(sendleng);
            info.setBufferBase64(Base64Util.encode(FileUtils.getFileToBtye(origFile)));
            islastpack = true;
        } else {
            if (filesize > CzyimUIKit.getOptions().subPackageSize) {
                sendleng = CzyimUIKit.getOptions().subPackageSize;
                if (index + sendleng >= filesize) {
                    sendleng = filesize - index;
                    islastpack = true;
                }
                info.setLength(sendleng);
                // Sequential read from the shared stream; keeping every package on one stream
                // keeps each read in step with the growing index.
                info.setBufferBase64(Base64Util.encode(FileUtils.getFileToBtye(read, (int) sendleng)));
            }
        }
        info.setSize(filesize);
        request.setFilePackage(info);
        JsonBody body = new JsonBody(JSONS.parseJson(request));
        boolean finalIslastpack = islastpack;
        long finalSendleng = sendleng;
        Kalle.post("http://203.0.113.10:8799/api/UpLoadFile/UploadListFile").addHeader("Token", CzyimUIKit.getImToken()).body(body).perform(new DefineCallback<BaseReponse>(null) {
            @Override
            public void onResponse(SimpleResponse<BaseReponse, String> response) {
                if (response.isSucceed()) {
                    if (finalIslastpack) {


                        // The stream is closed only once the last package is accepted, since
                        // earlier packages still read from it.
                        if(read!=null){
                            try {
                                read.close();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        TransFileMessageProto.TransFileMessage fileMessage = TransFileMessageProto.TransFileMessage.newBuilder().setFileId(guid).setMissionId(guid)
                                .setFileLength(origFile.length()).setIsOnline(false)
                                .setSendUserCode(CzyimUIKit.getAccount()).setDownLoadUserCode(targetId)
                               .setFileFullName(origFile.getName()).build();

                        String content = Base64Util.encode(fileMessage.toByteArray());


                        // Sent under the same guid as the placeholder, with null originaldata so
                        // the id is queued rather than posted again.
                        CzyClientMessage txtMsg = creatFileMessage(CzyimUIKit.getAccount(),targetId,SessionType.Group == sessionType ? true : false, content,guid,null);
                        CzyEventManager.sendMsg(txtMsg);

                    } else {
                        // Schedules the next package from inside the callback, so only one upload
                        // request is in flight per file.
                        sendFileMsg(guid,targetId, sessionType,origFile, index + finalSendleng,read);
                    }

                } else {
                    if(read!=null){
                        try {
                            read.close();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(MyApplication.getInstence(), "文件发送," + (String) response.failed(), Toast.LENGTH_LONG).show();
                    markSendFailed(guid);
                }
            }
        });
    }


    /**
     * Builds a recall request for a stored message and records it locally.
     */
    public static CzyClientMessage creatRecallMessage(String fromUserId, String toId, boolean isgroup, MessageData reallmsg) {
        return new CzyClientMessage("ChatMsg", recallMessage(fromUserId, toId, isgroup, reallmsg));
    }

    /**
     * The recall gets its own fresh id; the recalled message is named only inside the proto
     * content.
     */
    private static String recallMessage(String fromUserId, String toId, boolean isgroup, MessageData reallmsg) {
        String id = CommonUtil.guid();
        MessageInfo message = creatMessageInfo();
        Data data = message.getData();
        data.setMSGID(id);
        data.setFromUserId(fromUserId);
        if (isgroup) {
            data.setGroupId(toId);
        } else {
            data.setToUserId(toId);
        }
        data.setPushContentstring(  UserHolder.getInstence().user().getDepartUser().getUserName() + ": [撤回了一条消息]");
        data.setMSGType(MessageType.MSG_RECALL);

        // The proto carries the recalled message's id, its type id and a fixed reason text, and
        // its bytes are Base64-encoded as the content.
        RecallMessageProto.RecallMessage recall =RecallMessageProto.RecallMessage.newBuilder().setRecallResion("您已撤回消息").setMsgId(reallmsg.getMsgId()).setMsgType(reallmsg.getType().id).build();
        data.setContent( Base64Util.encode(recall.toByteArray()));

        // Built by hand rather than through sendEvent, so the recall is stored and queued but no
        // UI event is posted for it.
        MessageData messageData = new MessageData();
        messageData.setMesData(data);
        messageData.setMsgHeader(message.getHeader());
        messageData.setType(MessageType.MSG_RECALL);
        messageData.setMsgId(id);
        messageData.setSussess(true);
        messageData.setMsgstatus(MsgStatus.sending);
        messageData.setSenttime(data.getServerReceiveTime());
        messageData.setSenttamp(DateUtils.FormatTime2Long(messageData.getSenttime()));
        messageData.setTargetId(TextUtils.isEmpty(data.getToUserId()) ? data.getGroupId() : data.getToUserId());
        // Queued before being stored, the same order sendEvent uses for messages without original
        // data.
        CzyEventManager.putMsgQueue(id);
        MessageDataUtils.getInstence().getDao().insertOrReplace(messageData);

        return JSONS.parseJson(message);
    }

    /**
     * Turns a built message into a stored record in sending state. The target is ToUserId, or
     * GroupId when that is empty; the sent time comes from the server receive time and is parsed
     * to a numeric stamp.
     */
    public static final void sendEvent(MessageType mesType, CzyImEventType state, MessageInfo message, boolean hideprogress, OriginalData originaldata) {
        Data date = message.getData();
        String msgid = date.getMSGID();
        MessageData messageData = new MessageData();
        messageData.setMesData(date);
        messageData.setMsgHeader(message.getHeader());
        messageData.setOriginalData(originaldata);
        messageData.setType(mesType);
        messageData.setMsgId(msgid);
        messageData.setSussess(hideprogress);
        messageData.setMsgstatus(MsgStatus.sending);
        messageData.setSenttime(date.getServerReceiveTime());
        messageData.setSenttamp(DateUtils.FormatTime2Long(messageData.getSenttime()));
        messageData.setTargetId(TextUtils.isEmpty(date.getToUserId()) ? date.getGroupId() : date.getToUserId());
        // With original data the record is a placeholder and is posted to the UI; without it the
        // record is the final message after upload, so its id is queued instead of posted again.
        if(originaldata!=null){
            CzyIMEvent event = new CzyIMEvent(state);
            event.setData(messageData);
            EventBus.getDefault().post(event);
        }else {
            CzyEventManager.putMsgQueue(msgid);
        }
        // Stored in both branches, so the final message writes a record with the same message id
        // as its placeholder.
        MessageDataUtils.getInstence().getDao().insertOrReplace(messageData);
    }

    /**
     * Builds the same record as the five-argument form without original data, but both posts it to
     * the UI and queues its id.
     */
    public static final void sendEvent(MessageType mesType, CzyImEventType state, MessageInfo message, boolean hideprogress) {
        Data date = message.getData();
        String msgid = date.getMSGID();
        CzyIMEvent event = new CzyIMEvent(state);
        MessageData messageData = new MessageData();
        messageData.setMesData(date);
        messageData.setMsgHeader(message.getHeader());
        messageData.setType(mesType);
        messageData.setMsgId(msgid);
        messageData.setSussess(hideprogress);
        messageData.setMsgstatus(MsgStatus.sending);
        messageData.setSenttime(date.getServerReceiveTime());
        messageData.setSenttamp(DateUtils.FormatTime2Long(messageData.getSenttime()));
        messageData.setTargetId(TextUtils.isEmpty(date.getToUserId()) ? date.getGroupId() : date.getToUserId());
        event.setData(messageData);
        EventBus.getDefault().post(event);
        // Queued after the event is posted and before the record is stored.
        CzyEventManager.putMsgQueue(msgid);
        MessageDataUtils.getInstence().getDao().insertOrReplace(messageData);
    }

    /**
     * Acknowledges received messages: direct ids and group ids go in two separate lists.
     */
    public static CzyClientMessage creatAffirmMSG(List<String> MsgIds, List<String> GroupMsgIds) {
        return new CzyClientMessage("AffirmMsg", affirmMSG(MsgIds, GroupMsgIds));
    }

    /**
     * Lists are set as given; this payload carries no sender, target or content.
     */
    private static String affirmMSG(List<String> MsgIds, List<String> GroupMsgIds) {
        MessageInfo message = creatMessageInfo();
        Data data = message.getData();
        data.setMsgIds(MsgIds);
        data.setGroupMsgIds(GroupMsgIds);
        return JSONS.parseJson(message);
    }

    /**
     * Logout with kick-out type 0, built by logoutMSG.
     */
    public static CzyClientMessage creatLogoutMSG() {
        return new CzyClientMessage("Logout", logoutMSG());
    }

    /**
     * Logout with a chosen kick-out type; it also sets the "Logout" command name inside the data,
     * which logoutMSG does not.
     */
    public static CzyClientMessage creatLogout(int clienttype) {
        return new CzyClientMessage("Logout", creatLogoutRequest(clienttype));
    }

    /**
     * Only the kick-out type is set, to 0, on top of the fresh header and times.
     */
    private static String logoutMSG() {
        MessageInfo messageInfo = creatMessageInfo();
        messageInfo.getData().setKickOutClientType(0);
        return JSONS.parseJson(messageInfo);
    }

}
