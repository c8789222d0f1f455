/*
 * Generic callback that receives a failure message, a typed success value, or an exception.
 */
package com.ralmerex.imkit.service;

/**
 * 消息通讯后回调
 */
public interface RequestCallback<T> {

    void onFailed(String message);

    void onSuccess(T value);

    void onException(Throwable t);
}
