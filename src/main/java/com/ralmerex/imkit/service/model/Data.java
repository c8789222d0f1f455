/*
 * Message payload held in MessageInfo.Data that extends BaseData with message ids, sender and
 * target ids, send and receive times, a type, extra info and a kick-out type. Content holds the
 * message body as a string, and getExc turns it into an ExecuteScript on demand. Several fields
 * have initial values, so a new instance already carries certificate type "0" and terminal type 4
 * before any setter runs.
 */
package com.ralmerex.imkit.service.model;

import com.ch.spim.model.BaseData;
import com.ch.spim.model.ChatMsgInfo;
import com.ch.spim.utils.JSONS;
import com.ralmerex.imkit.service.MessageType;

import java.util.List;

/**
 * cmd data的格式为base64字符串，使用时需要进行若base64转化
 *  获取发送原始的cmd对象,,转发给融云是  MSGType==5,是好友；MSGType==3,是群聊，MSGType==6,系统消息
 */
public class Data extends BaseData {
    /**
     * MSGID and the MsgId field further down are separate fields with separate accessors, and
     * reading one never returns the other.
     */
    private String MSGID; //消息体id
    //content对象的base64字符串
    private String Content;
    //以下是融云直接平台调用： MSGType==5,是好友聊天；MSGType==3,是群聊 ,MSGType==6,系统消息
    private String TokenOrServerName; //从融云平台进入时：LoginToken 或接入系统的名字
    private String CertificateTypeId="0"; // 从融云平台进入时： App(Ios,Android)=0,PC(Win,Mac)=1,Web(PC,手机没办法区分)=2
    private String ClientVersion="3.0.2"; //从融云平台进入时： 客户端版本号
    private int TerminalType=4;//从融云平台进入时： 0=空，1=安卓，2=IOS（苹果），3=PC(Mac)，4=VXin（微信），4=VAli（支付宝），5=VQQ（QQ号），6=网页，7=Windows，8=其他'
    private String MessageVersion="2.1.0.0"; //从融云平台进入时： 客户端版本号
    //发送消息单次聊天对象信息实体  Content对象
    private String FromUserId;
    private String ToUserId;
    //发送消息返回的群聊数组    Content对象
    private String GroupId;
    //发送消息返回的群聊对象消息体ID   Content对象
    private String MsgId;
    /**
     * MsgIds and GroupMsgIds hold id lists apart from the single MsgId; their setters store the
     * given list without copying it.
     */
    private List<String>MsgIds ;
    private List<String> GroupMsgIds;
    //发送消息返回的发送时间
    private String SendTime;
    //发送消息返回的服务器接到时间
    private String ServerReceiveTime;
    //消息类型
    private MessageType MSGType;
    //消息扩展
    private String ExtraInfo;
    private String PushContent ; //离线推送内容
    private List<ChatMsgInfo>Msgs;

    //踢人扩展
    private int KickOutClientType;

    public String getTokenOrServerName() {
        return TokenOrServerName;
    }

    public void setTokenOrServerName(String tokenOrServerName) {
        TokenOrServerName = tokenOrServerName;
    }

    public String getCertificateTypeId() {
        return CertificateTypeId;
    }

    public void setCertificateTypeId(String certificateTypeId) {
        CertificateTypeId = certificateTypeId;
    }

    public String getMSGID() {
        return MSGID;
    }

    public void setMSGID(String MSGID) {
        this.MSGID = MSGID;
    }

    public String getContent() {
        return Content;
    }

    /**
     * Parses Content with JSONS into an ExecuteScript on every call and caches nothing, so changes
     * to the result are not written back to Content. A null or non-JSON Content goes to the parser
     * unchanged.
     */
    public ExecuteScript getExc(){
        return (ExecuteScript) JSONS.parseObject(Content,ExecuteScript.class);
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getFromUserId() {
        return FromUserId;
    }

    public void setFromUserId(String fromUserId) {
        FromUserId = fromUserId;
    }

    public String getToUserId() {
        return ToUserId;
    }

    public void setToUserId(String toUserId) {
        ToUserId = toUserId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    /**
     * The Msgs list is stored and returned as given, so callers share the same list object.
     */
    public List<ChatMsgInfo> getMsgs() {
        return Msgs;
    }

    public void setMsgs(List<ChatMsgInfo> msgs) {
        Msgs = msgs;
    }

    public List<String> getMsgIds() {
        return MsgIds;
    }

    public void setMsgIds(List<String> msgIds) {
        MsgIds = msgIds;
    }

    public List<String> getGroupMsgIds() {
        return GroupMsgIds;
    }

    public void setGroupMsgIds(List<String> groupMsgIds) {
        GroupMsgIds = groupMsgIds;
    }

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    /**
     * Times are kept as strings, and nothing here parses them or checks their format.
     */
    public String getServerReceiveTime() {
        return ServerReceiveTime;
    }

    public void setServerReceiveTime(String serverReceiveTime) {
        ServerReceiveTime = serverReceiveTime;
    }

    public MessageType getMSGType() {
        return MSGType;
    }

    public void setMSGType(MessageType MSGType) {
        this.MSGType = MSGType;
    }

    public String getExtraInfo() {
        return ExtraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        ExtraInfo = extraInfo;
    }

    /**
     * This pair reads and writes PushContent, despite the Contentstring suffix in the method
     * names.
     */
    public String getPushContentstring() {
        return PushContent;
    }

    public void setPushContentstring(String pushContentstring) {
        PushContent = pushContentstring;
    }

    public int getKickOutClientType() {
        return KickOutClientType;
    }

    /**
     * The kick-out type is an int that stays 0 until it is set.
     */
    public void setKickOutClientType(int kickOutClientType) {
        KickOutClientType = kickOutClientType;
    }
}
