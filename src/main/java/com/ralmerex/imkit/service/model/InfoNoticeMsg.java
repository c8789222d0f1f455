/*
 * Information notice record: a category id and name, the notice text, a URL and an integer notice
 * type.
 */
package com.ralmerex.imkit.service.model;

import java.io.Serializable;

/**
 * 信息公告
 */
public class InfoNoticeMsg implements Serializable {
    /**
     * NoticeTypeId is a string while NoticeType below is an int; they are stored separately, and
     * nothing here relates them.
     */
    private String NoticeTypeId;
    //分类
    private String NoticeTypeName;
    //公告内容
    private String Content;
    //url
    private String Url;
    //类型
    private int NoticeType;

    public String getNoticeTypeId() {
        return NoticeTypeId;
    }

    public void setNoticeTypeId(String noticeTypeId) {
        NoticeTypeId = noticeTypeId;
    }

    public String getNoticeTypeName() {
        return NoticeTypeName;
    }

    public void setNoticeTypeName(String noticeTypeName) {
        NoticeTypeName = noticeTypeName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getNoticeType() {
        return NoticeType;
    }

    public void setNoticeType(int noticeType) {
        NoticeType = noticeType;
    }
}
