/*
 * Holds one faceEnable flag as a string from JSON, so it is compared as text, not as a boolean.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 人脸设置
 */
public class FaceSettingBean {

    @Expose
    @SerializedName("faceEnable")
    private String faceEnable;

    public String getFaceEnable() {
        return faceEnable;
    }
}
