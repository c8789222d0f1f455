/*
 * Holds a success flag with the Tgt, St and UserName strings as plain getter and setter pairs,
 * with no checks between them.
 */
package com.ch.spim.model;

import java.io.Serializable;

public class CasInfo implements Serializable {
    private boolean IsSuccess;
    private String Tgt;
    private String St;
    private String UserName;

    public boolean isSuccess() {
        return IsSuccess;
    }

    /**
     * Writes the IsSuccess field, which is exposed as the success property.
     */
    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public String getTgt() {
        return Tgt;
    }

    public void setTgt(String tgt) {
        Tgt = tgt;
    }

    public String getSt() {
        return St;
    }

    public void setSt(String st) {
        St = st;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
