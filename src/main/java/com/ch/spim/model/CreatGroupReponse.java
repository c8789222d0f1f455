/*
 * Response whose Data payload is a single GroupInfo, next to the shared status fields.
 */
package com.ch.spim.model;

public class CreatGroupReponse extends BaseReponse {
    private GroupInfo Data;

    public GroupInfo getData() {
        return Data;
    }

    public void setData(GroupInfo data) {
        Data = data;
    }
}
