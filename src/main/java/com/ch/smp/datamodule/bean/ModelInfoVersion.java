/*
 * Carries a module id and local version out to the server and reads back the isForceUp flag, so
 * one class serves as both request item and response item.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 模块版本：请求时带本地版本，返回时带是否强制更新
 */
public class ModelInfoVersion {

    @Expose
    @SerializedName("moduleId")
    private String moduleId;
    @Expose
    @SerializedName("localVersion")
    private String localVersion;
    /**
     * "1"为强制更新
     */
    @Expose
    @SerializedName("isForceUp")
    private String isForceUp;

    /**
     * The no-argument form serves Gson when it builds response items.
     */
    public ModelInfoVersion() {
    }

    /**
     * Builds a request item; isForceUp stays null until a response fills it.
     */
    public ModelInfoVersion(String moduleId, String localVersion) {
        this.moduleId = moduleId;
        this.localVersion = localVersion;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setLocalVersion(String localVersion) {
        this.localVersion = localVersion;
    }

    public String getIsForceUp() {
        return isForceUp;
    }
}
