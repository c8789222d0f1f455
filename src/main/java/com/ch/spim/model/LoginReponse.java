/*
 * Response with a LoginInfo payload held in two fields: setData writes both, and getData returns
 * Data, falling back to data when Data is null.
 */
package com.ch.spim.model;

public class LoginReponse extends BaseReponse {
    private LoginInfo Data;
    private LoginInfo data;

    public LoginInfo getData() {
        if (Data == null) {
            return data;
        }
        return Data;
    }

    public void setData(LoginInfo data) {
        Data = data;
        this.data = data;
    }
}
