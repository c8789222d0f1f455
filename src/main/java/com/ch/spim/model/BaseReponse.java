/*
 * Shared status part of server responses, holding two spellings of each field: Success/success,
 * ErrorCode/code and ErrorMessage/msg. Each setter writes both spellings.
 */
package com.ch.spim.model;

import java.io.Serializable;

public class BaseReponse implements Serializable {
    private boolean Success;
    private String ErrorCode;
    private String ErrorMessage;

    private boolean success;
    private String code;
    private String msg;

    public boolean isSuccess() {
        // True if either flag is set, e.g. a response that filled only success still reports
        // success.
        return Success || success;
    }

    public void setSuccess(boolean success) {
        Success = success;
        this.success = success;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
        code = errorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
        msg = errorMessage;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        this.ErrorCode = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
        this.ErrorMessage = msg;
    }
}
