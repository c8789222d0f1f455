/*
 * Holds one feedback entry with its reply, read by Gson from server JSON. The class has no
 * setters, so fields get values only through deserialization and stay null when a key is absent.
 */
package com.ch.smp.ui.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 意见反馈及回复
 */
public class SuggestionBean {

    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("enterTime")
    private String enterTime;
    @Expose
    @SerializedName("replyUserid")
    private String replyUserid;
    @Expose
    @SerializedName("replyUserName")
    private String replyUserName;
    @Expose
    @SerializedName("replyContent")
    private String replyContent;

    public String getContent() {
        return content;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public String getReplyUserid() {
        return replyUserid;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
