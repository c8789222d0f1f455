/*
 * Holds the result of a login: the IM token, the user's DepartUser record and a BaseUserInfo
 * object, each with a plain getter and setter.
 */
package com.ch.spim.model;

import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.spim.greendao.dao.DepartUser;

import java.io.Serializable;

/**
 * Data of the SmpLogin response: the IM token, the user's directory entry and the portal login.
 */
public class LoginInfo implements Serializable {
    private String IMToken;
    /**
     * The field has the same name as its type. In expressions the name means this field, while in
     * declarations such as the setter's parameter it still means the type.
     */
    private DepartUser DepartUser;
    private BaseUserInfo SmpLoginReturn;

    public String getIMToken() {
        return IMToken;
    }

    public void setIMToken(String IMToken) {
        this.IMToken = IMToken;
    }

    public DepartUser getDepartUser() {
        return DepartUser;
    }

    public void setDepartUser(DepartUser departUser) {
        DepartUser = departUser;
    }

    public BaseUserInfo getSmpLoginReturn() {
        return SmpLoginReturn;
    }

    public void setSmpLoginReturn(BaseUserInfo smpLoginReturn) {
        SmpLoginReturn = smpLoginReturn;
    }
}
