package com.ralmerex.imkit.service.event;

import com.ralmerex.imkit.service.model.ClientEventType;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

public class CzyClientEvent {
    private ClientEventType type;
    private String serviceIp;
    private ISendable sendable;
    private String msgid;
    private String message;
    private String targetId;
    private String msgidnotify;
    private long senttamp;

    public CzyClientEvent(ClientEventType type){
        this.type = type;
    }

    public ClientEventType getType() {
        return type;
    }

    public CzyClientEvent setType(ClientEventType type) {
        this.type = type;
        return this;
    }

    public String getServiceIp() {
        return serviceIp;
    }

    public CzyClientEvent setServiceIp(String serviceIp) {
        this.serviceIp = serviceIp;
        return this;
    }

    public ISendable getSendable() {
        return sendable;
    }

    public CzyClientEvent setSendable(ISendable sendable) {
        this.sendable = sendable;
        return this;
    }

    public String getMsgid() {
        return msgid;
    }

    public CzyClientEvent setMsgid(String msgid) {
        this.msgid = msgid;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CzyClientEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTargetId() {
        return targetId;
    }

    public CzyClientEvent setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public String getMsgidnotify() {
        return msgidnotify;
    }

    public CzyClientEvent setMsgidnotify(String msgidnotify) {
        this.msgidnotify = msgidnotify;
        return this;
    }

    public long getSenttamp() {
        return senttamp;
    }

    public CzyClientEvent setSenttamp(long senttamp) {
        this.senttamp = senttamp;
        return this;
    }
}
