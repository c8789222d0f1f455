/*
 * Carries a user's identity, station, client and refresh tokens and device-check flags parsed from
 * JSON, and is Serializable so it can be stored or passed as one object. Most fields are read-only
 * after parsing; password, deviceCheckEnable, VERSION_CODE and verFlag have setters so code can
 * change them afterwards.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录用户信息及令牌
 */
public class BaseUserInfo implements Serializable {

    @Expose
    @SerializedName("staffId")
    private String staffId;
    @Expose
    @SerializedName("staffCode")
    private String staffCode;
    @Expose
    @SerializedName("staffName")
    private String staffName;
    @Expose
    @SerializedName("station")
    private String station;
    /**
     * Only a setter exists, so code can write the password but can read it back only through
     * serialization.
     */
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("clientToken")
    private String clientToken;
    @Expose
    @SerializedName("refreshToken")
    private String refreshToken;
    /**
     * refreshToken有效时长（分钟）
     */
    @Expose
    @SerializedName("refreshTokenExpiryTime")
    private int refreshTokenExpiryTime;
    /**
     * "1"为开启设备验证
     */
    @Expose
    @SerializedName("deviceCheckEnable")
    private String deviceCheckEnable;
    /**
     * "0"为当前设备未绑定
     */
    @Expose
    @SerializedName("isDevBound")
    private String isDevBound;
    /**
     * The JSON key is the upper-case VERSION_CODE exactly as written.
     */
    @Expose
    @SerializedName("VERSION_CODE")
    private String VERSION_CODE;
    @Expose
    @SerializedName("verFlag")
    private String verFlag;

    public String getStaffId() {
        return staffId;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getStation() {
        return station;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getClientToken() {
        return clientToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Gson leaves this at 0 when the key is missing, which reads as zero minutes.
     */
    public int getRefreshTokenExpiryTime() {
        return refreshTokenExpiryTime;
    }

    public String getDeviceCheckEnable() {
        return deviceCheckEnable;
    }

    public void setDeviceCheckEnable(String deviceCheckEnable) {
        this.deviceCheckEnable = deviceCheckEnable;
    }

    /**
     * A string, not a boolean; null when the key is absent, which differs from "0".
     */
    public String getIsDevBound() {
        return isDevBound;
    }

    public void setVERSION_CODE(String VERSION_CODE) {
        this.VERSION_CODE = VERSION_CODE;
    }

    public void setVerFlag(String verFlag) {
        this.verFlag = verFlag;
    }
}
