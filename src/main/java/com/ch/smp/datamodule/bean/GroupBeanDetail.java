/*
 * Holds a group's id, name and type from JSON; chatGroupType stays a raw string with no mapping to
 * named types here.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 群组
 */
public class GroupBeanDetail {

    @Expose
    @SerializedName("chatGroupId")
    private String chatGroupId;

    @Expose
    @SerializedName("chatGroupName")
    private String chatGroupName;

    @Expose
    @SerializedName("chatGroupType")
    private String chatGroupType;

    public String getChatGroupId() {
        return chatGroupId;
    }

    public String getChatGroupName() {
        return chatGroupName;
    }

    public String getChatGroupType() {
        return chatGroupType;
    }
}
