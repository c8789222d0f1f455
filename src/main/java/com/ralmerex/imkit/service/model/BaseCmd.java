/*
 * Serializable base for commands that carry a Header; GroupOperateCmd and MessageInfo extend it
 * with their own Data payload.
 */
package com.ralmerex.imkit.service.model;

import java.io.Serializable;

/**
 * 通用Cmd
 */
public class BaseCmd implements Serializable {
    private Header Header;

    public Header getHeader() {
        return Header;
    }

    public void setHeader(Header header) {
        Header = header;
    }
}
