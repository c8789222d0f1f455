/*
 * Holds a conversation's last message: its text, a time string, a numeric timestamp and the
 * message id.
 */
package com.ralmerex.imkit.service.model;

import com.ch.spim.utils.DateUtils;

import java.io.Serializable;

/**
 * 最后一条消息
 */
public class LastMsg implements Serializable {
    //最后一条消息文本
    private String converstationTxt;
    //最后一条消息时间
    private String conversationTime;
    //消息时间戳
    private long conversationStamp;
    //消息id
    private String msgId;

    public String getConversationTime() {
        return conversationTime;
    }

    public void setConversationTime(String conversationTime) {
        this.conversationTime = conversationTime;
        // The stamp is derived from the time text by DateUtils.FormatTime2Long, so setting the
        // time keeps the two fields in step.
        this.conversationStamp= DateUtils.FormatTime2Long(conversationTime);
    }

    public String getConverstationTxt() {
        return converstationTxt;
    }

    public void setConverstationTxt(String converstationTxt) {
        this.converstationTxt = converstationTxt;
    }

    public long getConversationStamp() {
        return conversationStamp;
    }

    /**
     * Sets only the stamp and leaves the time string unchanged, so the two can disagree after this
     * call.
     */
    public void setConversationStamp(long conversationStamp) {
        this.conversationStamp = conversationStamp;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
