/*
 * Holds a group's id, name and announcement text parsed from JSON, read through getters only.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 群详情
 */
public class ChatGroupInfoBean {

    @Expose
    @SerializedName("chatGroupId")
    private String chatGroupId;

    @Expose
    @SerializedName("chatGroupName")
    private String chatGroupName;

    /**
     * announce stays null when the JSON lacks the key.
     */
    @Expose
    @SerializedName("announce")
    private String announce;

    public String getChatGroupId() {
        return chatGroupId;
    }

    public String getChatGroupName() {
        return chatGroupName;
    }

    public String getAnnounce() {
        return announce;
    }
}
