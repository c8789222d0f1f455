/*
 * Holds a download path and its size parsed from JSON; size is a long, so values above
 * 2,147,483,647 bytes fit.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 模块下载地址
 */
public class ModuleDownloadBean {

    /**
     * 文件大小（字节）
     */
    @Expose
    @SerializedName("size")
    private long size;
    @Expose
    @SerializedName("path")
    private String path;

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }
}
