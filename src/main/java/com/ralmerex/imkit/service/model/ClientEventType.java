/*
 * Kinds of client events, from setup and sending to disconnects and queued messages.
 */
package com.ralmerex.imkit.service.model;

/**
 * 事件类型
 */
public enum ClientEventType {
    INIT,
    SEND,
    DISCONNET,
    MSGQUEUE,
    MSGNOTIFI
}
