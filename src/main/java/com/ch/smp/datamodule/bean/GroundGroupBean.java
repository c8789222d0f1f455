/*
 * Holds a group id, name and base parsed from JSON; base is a single string here, whereas SubData
 * carries a list of bases.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 地服群
 */
public class GroundGroupBean {

    @Expose
    @SerializedName("chatGroupId")
    private String chatGroupId;

    @Expose
    @SerializedName("chatGroupName")
    private String chatGroupName;

    @Expose
    @SerializedName("base")
    private String base;

    public String getChatGroupId() {
        return chatGroupId;
    }

    public String getChatGroupName() {
        return chatGroupName;
    }

    public String getBase() {
        return base;
    }
}
