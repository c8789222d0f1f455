/*
 * Holds basic staff details read by Gson; implementing Serializable lets it travel in an Intent or
 * Bundle, so every field type must stay serializable.
 */
package com.ch.smp.ui.contacts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 员工信息
 */
public class StaffInfo implements Serializable {

    @Expose
    @SerializedName("staffName")
    private String staffName;
    @Expose
    @SerializedName("icon")
    private String icon;
    /**
     * "0"为男
     */
    @Expose
    @SerializedName("sex")
    private String sex;

    public String getStaffName() {
        return staffName;
    }

    public String getIcon() {
        return icon;
    }

    public String getSex() {
        return sex;
    }
}
