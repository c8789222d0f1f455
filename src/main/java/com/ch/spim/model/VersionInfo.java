/*
 * Describes one version: a description, publish time, version number and download URL as strings,
 * plus the IsMustUpdate and IsBate flags.
 */
package com.ch.spim.model;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    private String Description;
    private String PublishTime;
    /**
     * Both booleans default to false. Their accessors drop the Is prefix, as
     * isMustUpdate/setMustUpdate and isBate/setBate.
     */
    private boolean IsMustUpdate;
    /**
     * VersionNo and PublishTime are stored as raw strings; nothing here parses or compares them.
     */
    private String VersionNo;
    private boolean IsBate;
    private String DownloadUrl;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public boolean isMustUpdate() {
        return IsMustUpdate;
    }

    public void setMustUpdate(boolean mustUpdate) {
        IsMustUpdate = mustUpdate;
    }

    public String getVersionNo() {
        return VersionNo;
    }

    public void setVersionNo(String versionNo) {
        VersionNo = versionNo;
    }

    public boolean isBate() {
        return IsBate;
    }

    public void setBate(boolean bate) {
        IsBate = bate;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }
}
