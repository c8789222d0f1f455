/*
 * Plain holder for one list item's display name, person count, selection flag and message count.
 */
package com.ch.spim.model;

import java.io.Serializable;

public class ConversationInfo implements Serializable {
    /**
     * Kept apart from persionNum: neither setter updates the other, so the text and the number can
     * disagree.
     */
    private String persionNumStr;
    private String itemName;
    private int    persionNum;
    /**
     * Starts false and changes only through setSelect; messCout likewise starts at 0.
     */
    private boolean isSelect;
    private int messCout;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPersionNumStr() {
        return persionNumStr;
    }

    public void setPersionNumStr(String persionNumStr) {
        this.persionNumStr = persionNumStr;
    }

    public int getPersionNum() {
        return persionNum;
    }

    public void setPersionNum(int persionNum) {
        this.persionNum = persionNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getMessCout() {
        return messCout;
    }

    public void setMessCout(int messCout) {
        this.messCout = messCout;
    }
}
