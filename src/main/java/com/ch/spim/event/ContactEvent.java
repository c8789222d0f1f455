/*
 * Event carrier that pairs an int type code with a list of DepartUser records, kept in private
 * fields reachable only through the accessors.
 */
package com.ch.spim.event;

import com.ch.spim.greendao.dao.DepartUser;

import java.util.List;

public class ContactEvent {
    private int type;
    private List<DepartUser> user;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DepartUser> getUser() {
        return user;
    }

    public void setUser(List<DepartUser> user) {
        this.user = user;
    }
}
