/*
 * Holds a device model and last-login date string parsed from JSON, plus a local selection flag
 * for list display.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 已绑定设备
 */
public class DeviceManagerBean {

    @Expose
    @SerializedName("deviceModel")
    private String deviceModel;
    @Expose
    @SerializedName("latestLoginDate")
    private String latestLoginDate;
    /**
     * 列表中是否选中，不属于服务器数据
     */
    private boolean selected;

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getLatestLoginDate() {
        return latestLoginDate;
    }

    public boolean isSelected() {
        return selected;
    }
}
