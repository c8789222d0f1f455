/*
 * Plain record that ties a guid, a target id and a SessionType to two file references, a thumbnail
 * and an original. It has only getters and setters, and no field has a default value.
 */
package com.ralmerex.imkit.service.model;

import com.ralmerex.imkit.session.module.SessionType;

import java.io.Serializable;

/**
 * 用于保存发送消息中携带的相机资源和图片资源数据，在文件发送成功时需要展示
 */
public class OriginalData implements Serializable {

    /**
     * The guid is stored as given, with no format check.
     */
    private String guid;
    private String targetId;
    private SessionType sessionType;
    /**
     * Both file fields are plain strings, and nothing here checks that they point to existing
     * files.
     */
    private String thumFile;   //缩略图
    private String origFile;  //原始图

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public String getOrigFile() {
        return origFile;
    }

    public void setOrigFile(String origFile) {
        this.origFile = origFile;
    }

    public String getThumFile() {
        return thumFile;
    }

    public void setThumFile(String thumFile) {
        this.thumFile = thumFile;
    }
}
