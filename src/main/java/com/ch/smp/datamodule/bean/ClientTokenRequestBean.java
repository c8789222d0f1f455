/*
 * Holds the values sent to exchange a refresh token for a client token: account number, device id,
 * the refresh token and interface id. Each is a plain string kept as set, unset fields stay null,
 * and nothing here validates them.
 */
package com.ch.smp.datamodule.bean;

/**
 * 认证token bean:通过Refresh Token获取Client Token
 */
public class ClientTokenRequestBean {
    private String account_num;
    private String device_id;
    private String refresh_token;
    private String interface_id;

    public String getAccount_num() {
        return account_num;
    }

    public void setAccount_num(String account_num) {
        this.account_num = account_num;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getInterface_id() {
        return interface_id;
    }

    public void setInterface_id(String interface_id) {
        this.interface_id = interface_id;
    }

}
