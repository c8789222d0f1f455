package com.ralmerex.imkit.session.module;

import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.MessageData;

/**
 * Implemented by the screen that hosts the input panel and the message list. The panels report
 * user actions back to the screen through it.
 */
public interface ModuleProxy {

    // 发送文本消息，返回 true 表示已交给发送
    boolean sendMessage(String msg);

    // 输入面板展开
    void onInputPanelExpand();

    // 应当收起输入面板
    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(MessageData message);

    // 列表已滚动到上次读到的消息
    void scroolLastMsg();

    void onFaceClick(DepartUser user, MessageData message);

    void onFaceLongClick(DepartUser user, MessageData message);

    void onViewHolderClick(MessageData message);
}
