/*
 * Holds the four values sent when asking for an access token: account number, client token, device
 * id and interface id. Each is a plain string kept exactly as set, and nothing here checks or
 * defaults them, so an unset field stays null.
 */
package com.ch.smp.datamodule.bean;

/**
 * 认证token bean
 */
public class AccessTokenRequestBean {
    private String account_num;
    private String client_token;
    private String device_id;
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

    public String getInterface_id() {
        return interface_id;
    }

    public void setInterface_id(String interface_id) {
        this.interface_id = interface_id;
    }

    public String getClient_token() {
        return client_token;
    }

    public void setClient_token(String client_token) {
        this.client_token = client_token;
    }
}
