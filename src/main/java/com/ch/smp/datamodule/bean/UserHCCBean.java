/*
 * Holds the isHcc flag as a string parsed from JSON, read through its getter.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * HCC用户检查结果
 */
public class UserHCCBean {

    @Expose
    @SerializedName("isHcc")
    private String isHcc;

    public String getIsHcc() {
        return isHcc;
    }
}
