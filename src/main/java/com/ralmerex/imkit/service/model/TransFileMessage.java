/*
 * Pushed file-transfer notice: a file id, a server-assigned mission id, the byte length, an online
 * flag, the sender and downloader user codes and the name to save the file under.
 */
package com.ralmerex.imkit.service.model;

import java.io.Serializable;

/**
 * 文件推送消息
 */
public class TransFileMessage implements Serializable {
    private String FileId;//文件Id
    /**
     * The MissionId string is kept as received, and nothing here checks that it is present before
     * a download.
     */
    private String MissionId; //服务器分配的文件任务Id，下载文件必须3填4
    /**
     * FileLength is a long, so sizes above the int range still fit.
     */
    private long FileLength; //文件大小
    /**
     * isOnline and setOnline map IsOnline, which defaults to false.
     */
    private boolean IsOnline;  //是否发送
    private String SendUserCode; //发送人员编码
    private String DownLoadUserCode; //下载人员编码
    private String FileFullName; //文件保存的名称


    public String getFileId() {
        return FileId;
    }

    public void setFileId(String fileId) {
        FileId = fileId;
    }

    public String getMissionId() {
        return MissionId;
    }

    public void setMissionId(String missionId) {
        MissionId = missionId;
    }

    public long getFileLength() {
        return FileLength;
    }

    public void setFileLength(long fileLength) {
        FileLength = fileLength;
    }

    public boolean isOnline() {
        return IsOnline;
    }

    public void setOnline(boolean online) {
        IsOnline = online;
    }

    public String getSendUserCode() {
        return SendUserCode;
    }

    public void setSendUserCode(String sendUserCode) {
        SendUserCode = sendUserCode;
    }

    public String getDownLoadUserCode() {
        return DownLoadUserCode;
    }

    public void setDownLoadUserCode(String downLoadUserCode) {
        DownLoadUserCode = downLoadUserCode;
    }

    public String getFileFullName() {
        return FileFullName;
    }

    public void setFileFullName(String fileFullName) {
        FileFullName = fileFullName;
    }
}
