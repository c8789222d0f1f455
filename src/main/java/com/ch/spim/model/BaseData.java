/*
 * Holds the outcome fields that payloads share: a success flag, an error code, an error message
 * and a command name, each with a plain getter and setter.
 */
package com.ch.spim.model;

import java.io.Serializable;

/**
 * Result and command fields shared by the socket payloads (see imkit Data).
 */
public class BaseData implements Serializable {
    /**
     * A primitive boolean, so an instance that never had it set reports false.
     */
    private boolean Success;
    private String ErrorCode;
    private String ErrorMessage;
    private String CommandName;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getCommandName() {
        return CommandName;
    }

    public void setCommandName(String commandName) {
        CommandName = commandName;
    }
}
