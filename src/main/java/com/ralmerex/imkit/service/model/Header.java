/*
 * Protocol header shared by commands through BaseCmd; it holds only the request id.
 */
package com.ralmerex.imkit.service.model;

import java.io.Serializable;

/**
 * 协议头类型
 */
public class Header implements Serializable {
    private String RequestId;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }
}
