/*
 * Response whose Data is a list of GroupInfo entries, next to the shared status fields.
 */
package com.ch.spim.model;

import java.util.List;

public class GetAllGroupReponse extends BaseReponse {
    private List<GroupInfo> Data;

    public List<GroupInfo> getData() {
        return Data;
    }

    public void setData(List<GroupInfo> data) {
        Data = data;
    }
}
