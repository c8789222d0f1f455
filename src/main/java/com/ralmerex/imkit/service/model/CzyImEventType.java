package com.ralmerex.imkit.service.model;

import java.io.Serializable;

/**
 * czy im sdk 事件通知
 */
public enum CzyImEventType implements Serializable{
    /**
     * Enums serialize by name, so renaming a constant breaks stored or sent values; reordering
     * does not.
     */
    DEFAULT,
    CONNECT,
    CONNECT_SUCCESS,
    GET_IP_FAILE,
    CONNECT_FAILE,
    CONNECT_DIS,
    TCP_SUCCESS, //TCP连接成功，有的情况TCP连接成功，但未验证成功，还不能发送消息
    TCP_FAILE,   //TCP断开
    KICK_OUT0,
    KICK_OUT1,
    MESSAGE_SENING, //正在发送操作
    MESSAGE_RECEIPT, //消息已经被收到操作
    MESSAGE_REV, //新消息到来通知
    MSG_RECALL, //消息撤回数据
    MSG_COUNT_CHANGE, //消息数据更改通知
    REF_CONVERSATION_LIST, //刷新会话列表，位于左下角没有消息的界面
    UP_CONVERSATION_LIST, //刷新会话列表，位于左下角有消息数字的界面
    GROUP_CREAT,    //创建新群
    GROUP_ADD_M,    //成员加入群
    GROUP_DEL_M,    //成员从群中退出
    GROUP_DEL,      // 解散群
    GROUP_UP_NAME,  //群名称变更
    P2P_MESSAGE,     //点对点消息的处理
    CLEAN_SESSION_CONTENT,     //清空会话
    TERMINAL_STATUS,     //终端登录状态
    SYSTEM_NOTE,    //系统公告
}
