/*
 * Holds one chat message: its id, content, sender and receiver ids, group id, send and
 * server-receive times, extra info, and message type. Each field has a plain getter and setter,
 * and no field is checked or converted here.
 */
package com.ch.spim.model;

import com.ralmerex.imkit.service.MessageType;

import java.io.Serializable;

/**
 * One message of a BatchChatMSG frame; the field names are those of imkit Data.
 */
public class ChatMsgInfo implements Serializable {
    private String MSGID;
    private String Content;
    /**
     * Both times are kept as strings, so any parsing or comparing of times happens outside this
     * class.
     */
    private String SendTime;
    private String FromUserId;
    private String ToUserId;
    private String GroupId;
    private String ServerReceiveTime;
    private String ExtraInfo;
    /**
     * The only field that is not a String. Java enums are serializable, so this field does not
     * stop the object from being serialized.
     */
    private MessageType MSGType;

    public String getMSGID() {
        return MSGID;
    }

    public void setMSGID(String MSGID) {
        this.MSGID = MSGID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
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

    public String getServerReceiveTime() {
        return ServerReceiveTime;
    }

    public void setServerReceiveTime(String serverReceiveTime) {
        ServerReceiveTime = serverReceiveTime;
    }

    public String getExtraInfo() {
        return ExtraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        ExtraInfo = extraInfo;
    }

    public MessageType getMSGType() {
        return MSGType;
    }

    public void setMSGType(MessageType MSGType) {
        this.MSGType = MSGType;
    }
}
