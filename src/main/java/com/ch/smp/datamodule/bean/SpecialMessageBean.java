/*
 * Holds a message type's code, name and ignore flag parsed from JSON; the flag is the only field
 * that can be changed afterwards.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 消息类型及是否屏蔽
 */
public class SpecialMessageBean {

    @Expose
    @SerializedName("typeCode")
    private String typeCode;
    @Expose
    @SerializedName("typeName")
    private String typeName;
    /**
     * "1"为屏蔽，"0"为接收
     */
    @Expose
    @SerializedName("isIgnore")
    private String isIgnore;

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getIsIgnore() {
        return isIgnore;
    }

    /**
     * Takes any string; nothing here limits it to "1" or "0".
     */
    public void setIsIgnore(String isIgnore) {
        this.isIgnore = isIgnore;
    }
}
