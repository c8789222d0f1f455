/*
 * Lists the send states of a message, each with a fixed numeric code.
 */
package com.ralmerex.imkit.service.model;

/**
 * 消息状态
 */
public enum MsgStatus {
    /**
     * 草稿*
     */
    draft(0),
    /**
     * 发送中*
     */
    sending(1),
    /**
     * 成功*
     */
    success(2),
    /**
     * 失败*
     */
    fail(3);
    /**
     * This is the numeric code, 0 to 3 in declaration order.
     */
    public final int id;

    MsgStatus(int id) {
        this.id = id;
    }
}
