/*
 * Command with a Header and a Data payload that holds one chat message's fields.
 */
package com.ralmerex.imkit.service.model;

/**
 * 消息实体对象
 */
public class MessageInfo extends BaseCmd {
    private Data Data;

    public void setData(final Data data) {
        Data = data;
    }

    public Data getData() {
        return Data;
    }
}
