/*
 * Holds an id, title and content string parsed from JSON; without setters, values come only from
 * Gson deserialization.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 办事指南内容
 */
public class BsznContent {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * content is kept as an unparsed string.
     */
    @Expose
    @SerializedName("content")
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
