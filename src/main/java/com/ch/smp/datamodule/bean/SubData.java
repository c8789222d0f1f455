/*
 * Wraps the JSON base list; getBase returns null, not an empty list, when the key is missing.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 地服基地数据
 */
public class SubData {

    @Expose
    @SerializedName("base")
    private List<String> base;

    public List<String> getBase() {
        return base;
    }
}
