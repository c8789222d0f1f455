/*
 * Login request body filled through setters and written by Gson; no getters exist, and fields left
 * null are omitted from the JSON under Gson's defaults.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 登录请求
 */
public class LoginBean {

    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("fromSystem")
    private String fromSystem;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFromSystem(String fromSystem) {
        this.fromSystem = fromSystem;
    }
}
