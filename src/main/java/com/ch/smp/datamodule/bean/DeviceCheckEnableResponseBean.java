/*
 * Extends BaseTokenBean with deviceCheckEnable, read from the key of the same name as a string, so
 * callers compare its text rather than a boolean.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 认证token bean:认证client
 */
public class DeviceCheckEnableResponseBean extends BaseTokenBean {

    @Expose
    @SerializedName("deviceCheckEnable")
    private String deviceCheckEnable;

    public String getDeviceCheckEnable() {
        return deviceCheckEnable;
    }

    public void setDeviceCheckEnable(String deviceCheckEnable) {
        this.deviceCheckEnable = deviceCheckEnable;
    }
}
