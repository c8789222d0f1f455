/*
 * Holds the sender, receiver, group, title and text of a push message. It has getters only, so its
 * fields are filled from outside these methods.
 */
package com.ralmerex.imkit.service.model;

import java.io.Serializable;

/**
 * 推送透传数据
 */
public class AppPushData implements Serializable {
    private String FromUserId; //发送人
    /**
     * This is empty for a group message, which uses GroupId instead.
     */
    private String ToUserId; //接收人，群消息为空
    private String GroupId; //群id
    private String Title; //通知标题
    private String Content; //通知内容

    public String getFromUserId() {
        return FromUserId;
    }

    public String getToUserId() {
        return ToUserId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }
}
