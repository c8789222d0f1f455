/*
 * Response whose Data is a list of SystemNoteInfo entries, null until set.
 */
package com.ch.spim.model;

import java.util.List;

public class SystemNoteReponse extends BaseReponse {

    private List<SystemNoteInfo> Data;

    public List<SystemNoteInfo> getData() {
        return Data;
    }

    public void setData(List<SystemNoteInfo> data) {
        Data = data;
    }
}
