/*
 * Carries a search within one conversation: its ConversationData, the search text, a message id
 * and a counter.
 */
package com.ch.spim.model;

import com.ch.spim.greendao.dao.ConversationData;

import java.io.Serializable;

public class MsgSerchData implements Serializable {
    private ConversationData converdata;
    private String           serchString;
    private String           locationMsgId;
    /**
     * Starts at 1, not 0. findcountAdd adds one per call, and only setFindcount lowers or resets
     * it; e.g. two calls on a fresh object give 3.
     */
    private int              findcount=1;

    public ConversationData getConverdata() {
        return converdata;
    }

    public void setConverdata(ConversationData converdata) {
        this.converdata = converdata;
    }

    public String getSerchString() {
        return serchString;
    }

    public void setSerchString(String serchString) {
        this.serchString = serchString;
    }

    public String getLocationMsgId() {
        return locationMsgId;
    }

    public void setLocationMsgId(String locationMsgId) {
        this.locationMsgId = locationMsgId;
    }

    public int getFindcount() {
        return findcount;
    }

    public void setFindcount(int findcount) {
        this.findcount = findcount;
    }

    public void findcountAdd()
    {findcount++;

    }
}
