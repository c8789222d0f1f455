/*
 * Generic response wrapper; Gson fills a success flag, a message and a data payload of type T.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;

/**
 * 办事指南接口的返回结构
 */
public class BsznResponseBean<T> extends BaseResponseWrapper {

    /**
     * The JSON key isSuccess maps to this field; a missing key leaves false, which
     * WebBsznSuccessAction treats as failure.
     */
    @Expose
    @SerializedName("isSuccess")
    private boolean success;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
