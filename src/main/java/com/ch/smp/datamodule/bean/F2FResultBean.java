/*
 * Holds the group id and group name parsed from JSON, read-only through getters.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 面对面建群结果
 */
public class F2FResultBean {

    /**
     * The key is groupId here, not chatGroupId as in the other group models.
     */
    @Expose
    @SerializedName("groupId")
    private String groupId;

    @Expose
    @SerializedName("chatGroupName")
    private String chatGroupName;

    public String getGroupId() {
        return groupId;
    }

    public String getChatGroupName() {
        return chatGroupName;
    }
}
