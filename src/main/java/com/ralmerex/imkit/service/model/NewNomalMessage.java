/*
 * Message format with a message id, display text, a list of @-mentioned user codes, an at-all flag
 * and a list of file resources.
 */
package com.ralmerex.imkit.service.model;

import java.io.Serializable;
import java.util.List;

//新的民用消息格式
public class NewNomalMessage implements Serializable {
    private String MsgId; //消息Id
    private String Content; //显示内容，如果是文件，客户端可以做转换
    private List<String> AtUserCodes; //被at人员数组
    /**
     * isAtAll and setAtAll map IsAtAll, which defaults to false; it is kept apart from
     * AtUserCodes, and nothing here checks the two together.
     */
    private boolean IsAtAll;  //是否At所有人
    /**
     * ResourceList is stored and returned as given, without copying.
     */
    private List<ContextResourceInfo> ResourceList;  //文件资源集合

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public List<String> getAtUserCodes() {
        return AtUserCodes;
    }

    public void setAtUserCodes(List<String> atUserCodes) {
        AtUserCodes = atUserCodes;
    }

    public boolean isAtAll() {
        return IsAtAll;
    }

    public void setAtAll(boolean atAll) {
        IsAtAll = atAll;
    }

    public List<ContextResourceInfo> getResourceList() {
        return ResourceList;
    }

    public void setResourceList(List<ContextResourceInfo> resourceList) {
        ResourceList = resourceList;
    }
}
