/*
 * Script payload that Data.getExc parses out of Data's Content. It carries a Tag naming the
 * script, text Content, a SendMsgID, the IsFromRong flag, extra info, AtUserInfoWorkNo and a list
 * of FileImgInfos attachments. The type only stores these values and has no behaviour of its own.
 */
package com.ralmerex.imkit.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 执行脚本
 */
public class ExecuteScript implements Serializable {

    //执行脚本名称
    private String Tag;
    //消息内容
    private String Content;
    //自定义数据
    private String SendMsgID;

    //是否是融云平台发送的
    private boolean IsFromRong;

    //扩展信息
    private String ExtraInfo;
    private String AtUserInfoWorkNo;

    //图片文件信息
    private List<FileImgInfos> FileImgs;

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * The list is stored and returned as given, without copying, so changes made through either
     * reference are seen by both.
     */
    public List<FileImgInfos> getFileImgs() {
        return FileImgs;
    }

    public void setFileImgs(List<FileImgInfos> fileImgs) {
        FileImgs = fileImgs;
    }

    public String getSendMsgID() {
        return SendMsgID;
    }

    public void setSendMsgID(String sendMsgID) {
        SendMsgID = sendMsgID;
    }

    /**
     * These accessors drop the Is prefix: isFromRong and setFromRong read and write IsFromRong,
     * which defaults to false.
     */
    public boolean isFromRong() {
        return IsFromRong;
    }

    public void setFromRong(boolean fromRong) {
        IsFromRong = fromRong;
    }

    public String getExtraInfo() {
        return ExtraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        ExtraInfo = extraInfo;
    }

    public String getAtUserInfoWorkNo() {
        return AtUserInfoWorkNo;
    }

    public void setAtUserInfoWorkNo(String atUserInfoWorkNo) {
        AtUserInfoWorkNo = atUserInfoWorkNo;
    }
}
