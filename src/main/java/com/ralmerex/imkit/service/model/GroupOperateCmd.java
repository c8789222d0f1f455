/*
 * Command with a Header and a GroupOperateData payload that describes one group operation.
 */
package com.ralmerex.imkit.service.model;

public class GroupOperateCmd extends BaseCmd {
    private GroupOperateData Data;

    public GroupOperateData getData() {
        return Data;
    }

    public void setData(GroupOperateData data) {
        Data = data;
    }
}
