package com.ch.spim.model;

import java.io.Serializable;

/**
 * A group member as the server sends it in Members: {"Id":"userCode"}.
 */
public class MemberInfo implements Serializable {
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
