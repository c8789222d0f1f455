/*
 * Holds a file's download and preview URLs, the AllowDown and AllowPreview flags and a file name,
 * with plain getters and setters.
 */
package com.ch.spim.model;

import java.io.Serializable;

public class QueryFileInfo implements Serializable {

    private String DownLoadUrl;
    private String PreviewUrl;
    /**
     * Both flags stay false until set.
     */
    private boolean AllowDown;
    private boolean AllowPreview;

    /**
     * Named in lower case unlike the other fields and set independently of the URLs; nothing
     * derives it from them.
     */
    private String fileName;

    public String getDownLoadUrl() {
        return DownLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        DownLoadUrl = downLoadUrl;
    }

    public String getPreviewUrl() {
        return PreviewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        PreviewUrl = previewUrl;
    }

    public boolean isAllowDown() {
        return AllowDown;
    }

    public void setAllowDown(boolean allowDown) {
        AllowDown = allowDown;
    }

    public boolean isAllowPreview() {
        return AllowPreview;
    }

    public void setAllowPreview(boolean allowPreview) {
        AllowPreview = allowPreview;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
