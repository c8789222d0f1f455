/*
 * Carries the IM server address, read-only.
 */
package com.ralmerex.imkit.service.model;

import java.io.Serializable;

/**
 * IM服务器地址信息
 */
public class ServiceInfo implements Serializable {
    /**
     * This is read only through the getter, with no setter.
     */
    private String ServerIP; //IM服务器IP

    public String getServerIP() {
        return ServerIP;
    }
}
