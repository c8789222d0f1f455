/*
 * Lists the message kinds as constants, each carrying a numeric id. The @SerializedName on each
 * constant holds the same digits, so Gson maps a JSON value such as "16" to MSG_GROUPOPERMSG, and
 * id gives the number back. The declaration order differs from id order, so ordinal() is not the
 * id.
 */
package com.ralmerex.imkit.service;

import com.google.gson.annotations.SerializedName;

/**
 * 消息类型
 */
@SuppressWarnings("ALL")
public enum MessageType {
    /**
     * 系统消息*
     */
    @SerializedName("5")
    SYSTEM(5),

    /**
     * IM消息 旧版本*
     */
    @SerializedName("0")
    MSG_OLD(0),

    /**
     * IM消息 新版本*
     */
    @SerializedName("1")
    MSG_NEW(1),
    /**
     * 文字消息*
     */
    @SerializedName("3")
    MESSAGE_TEXT(3),
    /**
     * 图片消息*
     */
    @SerializedName("2")
    MESSAGE_PIC(2),
    /**
     * 文件消息*
     */
    @SerializedName("4")
    MESSAGE_FILE(4),
    /**
     * 音频消息*
     */
    @SerializedName("6")MESSAGE_AUDIO(6),
    /**
     * 视频消息*
     */
    @SerializedName("7")
    MESSAGE_VIDEO(7),
    /**
     * 自定义类型消息*
     */
    @SerializedName("10011")
    MESSAGE_NOLL(10011),
    /**
     * IM消息 公告消息*
     */
    @SerializedName("10")
    MSG_NOTICE(10),
    /**
     * IM消息 撤回消息*
     */
    @SerializedName("11")
    MSG_RECALL(11),
    /**
     * IM消息 抖动消息*
     */
    @SerializedName("12")
    MSG_SHAKE(12),
    /**
     * IM消息 已读消息*
     */
    @SerializedName("13")
    MSG_READED(13),
    /**
     * IM消息 终端登陆状态*
     */
    @SerializedName("14")
    MSG_TERMINAL_STATUS(14),
    /**
     * IM消息 弹窗消息*
     */
    @SerializedName("15")
    MSG_POPUPWINDOWS(15),
    /**
     * IM消息 群操作消息*
     */
    @SerializedName("16")
    MSG_GROUPOPERMSG(16);
    public final int id;

    MessageType(int id) {
        this.id = id;
    }
}
