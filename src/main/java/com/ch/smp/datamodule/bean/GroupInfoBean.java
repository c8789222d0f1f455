/*
 * Holds one member's staffId, staffCode and staffName from JSON, the same keys BaseUserInfo uses
 * for the logged-in user.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 群成员
 */
public class GroupInfoBean {

    @Expose
    @SerializedName("staffId")
    private String staffId;

    @Expose
    @SerializedName("staffCode")
    private String staffCode;

    @Expose
    @SerializedName("staffName")
    private String staffName;

    public String getStaffId() {
        return staffId;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public String getStaffName() {
        return staffName;
    }
}
