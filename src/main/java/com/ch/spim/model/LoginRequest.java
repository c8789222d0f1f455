/*
 * Holds the four string fields of a login request, each with a plain getter and setter. With a
 * default Gson such as the one in JSONS, the capitalised field names become the JSON keys exactly
 * as written. A Gson limited to @Expose fields would write none of them.
 */
package com.ch.spim.model;

/**
 * Body of api/User/SmpLogin.
 */
public class LoginRequest {
    private String UserName;
    private String Password;
    private String AppPushClientId;
    private String LoginTime;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getAppPushClientId() {
        return AppPushClientId;
    }

    public void setAppPushClientId(String appPushClientId) {
        AppPushClientId = appPushClientId;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(String loginTime) {
        LoginTime = loginTime;
    }
}
