/*
 * Identifies a recalled message by id and type, with an optional reason. The fields default to
 * empty strings and 0.
 */
package com.ralmerex.imkit.service.model;

import java.io.Serializable;

/**
 * 撤回消息
 */
public class RecallMessage implements Serializable {
    private String MsgId = ""; //被撤回的消息id
    /**
     * This is the type of the message that was recalled, not of this recall notice.
     */
    private int MsgType; //被撤回的消息类型
    private String RecallResion = ""; //撤回原因

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public String getRecallResion() {
        return RecallResion;
    }

    public void setRecallResion(String recallResion) {
        RecallResion = recallResion;
    }
}
