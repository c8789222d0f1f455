/*
 * Adds the client_token value, bound to the JSON key client_token through @SerializedName, to
 * whatever BaseTokenBean already carries.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 认证token bean:通过Refresh Token获取Client Token
 */
public class ClientTokenResponseBean extends BaseTokenBean {

    @Expose
    @SerializedName("client_token")
    private String client_token;


    public String getClient_token() {
        return client_token;
    }

    public void setClient_token(String client_token) {
        this.client_token = client_token;
    }
}
