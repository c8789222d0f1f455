/*
 * Holds the psncode, psnname and duty strings parsed from JSON; with no setters or constructors,
 * values arrive only through Gson deserialization.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 飞行人员
 */
public class AirplaneWorkerInfo {

    @Expose
    @SerializedName("psncode")
    private String psncode;

    @Expose
    @SerializedName("psnname")
    private String psnname;

    @Expose
    @SerializedName("duty")
    private String duty;

    public String getPsncode() {
        return psncode;
    }

    public String getPsnname() {
        return psnname;
    }

    public String getDuty() {
        return duty;
    }
}
