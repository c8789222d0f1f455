/*
 * Base for server response wrappers; the error text is the server message unless a subclass
 * overrides getErrorMsg.
 */
package com.ralmerex.SocialNetwork.library.http.bean;

/**
 * 网络返回结构的基类
 */
public abstract class BaseResponseWrapper {

    /**
     * 服务器返回的提示信息
     */
    public abstract String getMessage();

    /**
     * 失败时显示的提示信息
     */
    public String getErrorMsg() {
        return getMessage();
    }
}
