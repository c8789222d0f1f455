/*
 * Converts Base64-encoded protobuf payloads into the app's model objects. Each method decodes the
 * string with Base64Util, parses the matching proto, and copies its fields into a new model
 * object. The methods share no state. They differ only on failure: some return a partly filled or
 * empty object, some return null, needShowOnlin returns {false, false}, and getReadeTargetid
 * returns "". getReadeTargetid also reads the local message and conversation stores to turn a read
 * receipt into a conversation target id.
 */
package com.ralmerex.imkit.service;

import com.ch.proto.GroupOperMessageProto;
import com.ch.proto.ImageMessageProto;
import com.ch.proto.InfoNoticeMessageProto;
import com.ch.proto.NewNomalMessageProto;
import com.ch.proto.ReadedMessageProto;
import com.ch.proto.RecallMessageProto;
import com.ch.proto.TerminalStatusMessageProto;
import com.ch.proto.TransFileMessageProto;
import com.ch.proto.VoiceMessageProto;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ch.spim.utils.Base64Util;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.service.model.GroupOperateData;
import com.ralmerex.imkit.service.model.ImageMessage;
import com.ralmerex.imkit.service.model.InfoNoticeMsg;
import com.ralmerex.imkit.service.model.NewNomalMessage;
import com.ralmerex.imkit.service.model.RecallMessage;
import com.ralmerex.imkit.service.model.TransFileMessage;
import com.ralmerex.imkit.service.model.VoiceMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;

public class MessageResolver {
    //获得语音消息实体
    public static VoiceMessage getVoiceMsg(String voicePotoStr) {
        // Every exception is swallowed, so a corrupt payload yields an empty VoiceMessage that the
        // caller cannot tell apart from real data.
        VoiceMessage msg = new VoiceMessage();
        try {
            VoiceMessageProto.VoiceMessage voice = VoiceMessageProto.VoiceMessage.parseFrom(Base64Util.decode(voicePotoStr));
            msg.setDuration(voice.getDuration());
            msg.setVoiceContent(voice.getVoiceContent());
            msg.setVoiceId(voice.getVoiceId());
        } catch (Exception e) {
        }
        return msg;

    }

    //撤回消息的实体
    public static RecallMessage getRecallMsg(String recallPotoStr) {
        // Like getVoiceMsg, a failure returns an unfilled RecallMessage. The only difference is
        // that the stack trace is printed.
        RecallMessage recallMessage = new RecallMessage();
        try {
            RecallMessageProto.RecallMessage recall = RecallMessageProto.RecallMessage.parseFrom(Base64Util.decode(recallPotoStr));
            recallMessage.setMsgId(recall.getMsgId());
            recallMessage.setMsgType(recall.getMsgType());
            recallMessage.setRecallResion(recall.getRecallResion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recallMessage;
    }

    //传送文件消息实体
    public static TransFileMessage getFileMsg(String filePotoStr) {
        // Only InvalidProtocolBufferException is caught. Any other exception thrown while decoding
        // reaches the caller. A parse failure returns a TransFileMessage with no fields set.
        TransFileMessage msg = new TransFileMessage();
        try {
            TransFileMessageProto.TransFileMessage transFileMessage = TransFileMessageProto.TransFileMessage.parseFrom(Base64Util.decode(filePotoStr));
            msg.setFileId(transFileMessage.getFileId());
            msg.setMissionId(transFileMessage.getMissionId());
            msg.setFileLength(transFileMessage.getFileLength());
            msg.setOnline(transFileMessage.getIsOnline());
            msg.setSendUserCode(transFileMessage.getSendUserCode());
            msg.setDownLoadUserCode(transFileMessage.getDownLoadUserCode());
            msg.setFileFullName(transFileMessage.getFileFullName());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        return msg;

    }

    //拿以前版本的文字消息
    public static NewNomalMessage getNewMessage(String newpotoStr) {
        NewNomalMessage nomalMessage = new NewNomalMessage();
        try {
            NewNomalMessageProto.NewNomalMessage msg = NewNomalMessageProto.NewNomalMessage.parseFrom(Base64Util.decode(newpotoStr));
            nomalMessage.setMsgId(msg.getMsgId());
            nomalMessage.setContent(msg.getContent());
            // The resource entries themselves are not copied. The list is null when the proto has
            // none and a new empty list otherwise, so callers can only tell whether resources
            // existed.
            if (CommonUtil.isEmpty(msg.getResourceListList())) {
                nomalMessage.setResourceList(null);
            } else {
                nomalMessage.setResourceList(new ArrayList<>());
            }
            nomalMessage.setAtUserCodes(msg.getAtUserCodesList());
            nomalMessage.setAtAll(msg.getIsAtAll());
        } catch (InvalidProtocolBufferException e) {
            // Unlike the voice and image parsers, a parse failure returns null here, so callers
            // must check for null.
            return null;
        }
        return nomalMessage;
    }

    public static ImageMessage getImageMessage(String imageStr) {
        // Every exception is swallowed. base64String is copied exactly as it appears in the proto,
        // without decoding.
        ImageMessage imageMessage = new ImageMessage();
        try {
            ImageMessageProto.ImageMessage msg = ImageMessageProto.ImageMessage.parseFrom(Base64Util.decode(imageStr));
            imageMessage.setImgId(msg.getImgId());
            imageMessage.setImgName(msg.getImgName());
            imageMessage.setHeight(msg.getHeight());
            imageMessage.setWidth(msg.getWidth());
            imageMessage.setImgLength(msg.getImgLength());
            imageMessage.setBase64String(msg.getBase64String());
        } catch (Exception e) {
        }
        return imageMessage;
    }

    //公告消息实体
    public static InfoNoticeMsg getInfoNoticeMsg(String infonote) {
        // Any failure returns the notice object with whatever fields were set before the
        // exception.
        InfoNoticeMsg message = new InfoNoticeMsg();
        try {
            InfoNoticeMessageProto.InfoNoticeMessage msg = InfoNoticeMessageProto.InfoNoticeMessage.parseFrom(Base64Util.decode(infonote));
            message.setNoticeTypeId(msg.getNoticeTypeId());
            message.setNoticeTypeName(msg.getNoticeTypeName());
            message.setContent(msg.getContent());
            message.setUrl(msg.getUrl());
            message.setNoticeType(msg.getNoticeType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }


    //群操作消息实体
    public static GroupOperateData getGroupOperMSG(String newpotoStr) {
        GroupOperateData groupOperateData = new GroupOperateData();
        try {
            GroupOperMessageProto.GroupOperMessage msg = GroupOperMessageProto.GroupOperMessage.parseFrom(Base64Util.decode(newpotoStr));
            groupOperateData.setGroupId(msg.getGroupId());
            groupOperateData.setGroupName(msg.getGroupName());
            groupOperateData.setOperator(msg.getOperator());
            groupOperateData.setOperateType(msg.getOperateType());
            groupOperateData.setRelatedMembers(msg.getRelatedMembersList());
        } catch (InvalidProtocolBufferException e) {
            // A parse failure returns null rather than a partly filled object.
            return null;
        }
        return groupOperateData;
    }

    /**
     * 判断是否需要显示
     *
     * @param infonote
     * @return [ 0] == false 标识 手机 [ 0] == true 标识 网页 [1] 是否在线
     */
    public static boolean[] needShowOnlin(String infonote) {
        // These defaults are what the caller gets when parsing fails, that is, a phone terminal
        // that is offline.
        boolean[] teclearns = {false, false};
        try {
            TerminalStatusMessageProto.TerminalStatusMessage msg =
                    TerminalStatusMessageProto.TerminalStatusMessage.parseFrom(Base64Util.decode(infonote));
            // Index 0 is true only when the client type equals 1.
            teclearns[0] = (msg.getClientType() == 1);
            teclearns[1] = msg.getIsOnline();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return teclearns;
    }


    /**
     * Finds the conversation target a read receipt refers to. It first checks the locally stored
     * message with that msgId. If there is none, it tries a conversation keyed by the group id,
     * then one keyed by the sender's user id. It returns "" when all three lookups miss.
     */
    public static String getReadeTargetid(String infonote) {
        String result = "";
        try {
            ReadedMessageProto.ReadedMessage msg = ReadedMessageProto.ReadedMessage.parseFrom(Base64Util.decode(infonote));
            String MsgId = msg.getMsgId();
            MessageData data = MessageDataUtils.getInstence().queryByMesId(MsgId);
            if (data != null) {
                result = data.getTargetId();
            } else {
                String targetid = msg.getGroupId();
                if (!CommonUtil.isEmpty(targetid)) {
                    ConversationData conversationData = ConversationUtils.getInstence().queryByTid(targetid);
                    if (conversationData != null) {
                        result = conversationData.getTargetId();
                        // The early return skips the sender lookup. For example, an unknown msgId
                        // with group id "g1" that has a conversation returns that conversation's
                        // target id.
                        return result;
                    }
                }
                targetid = msg.getFromUserId();
                if (!CommonUtil.isEmpty(targetid)) {
                    ConversationData conversationData = ConversationUtils.getInstence().queryByTid(targetid);
                    if (conversationData != null) {
                        result = conversationData.getTargetId();
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return result;
    }

}
