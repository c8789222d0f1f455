/*
 * Adds a typed Data payload to the shared status fields of BaseReponse.
 */
package com.ch.spim.model;

public class BaseResponse<T> extends BaseReponse {
    private T Data;

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
