package com.ralmerex.imkit.service.event;

import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.model.SystemNoteInfo;
import com.ralmerex.imkit.service.model.CzyImEventType;
import com.ralmerex.imkit.service.model.GroupOperateData;
import com.ralmerex.imkit.service.model.RecallMessage;

/**
 * IM事件类
 *
 */

public class CzyIMEvent {
    private String eventNote;//事件描述备注
    private CzyImEventType eventType;//事件类型
    private MessageData data;//数据（发送事件的时候需要带上数据，接收之后也可以去用）
    private GroupOperateData groupData;//群操作数据
    private RecallMessage recall;//撤回消息
    private ConversationData p2pdata;//p2p数据
    private long allMsgCout = 0;//所有会话消息总数
    private boolean TerminalOnline;//另一终端是否在线
    private SystemNoteInfo noteInfo;//系统通知
    private boolean needEnter;//是否需要进入会话界面

    public CzyIMEvent() {
    }

    public CzyIMEvent(CzyImEventType eventType){
        this.eventType = eventType;
    }

    public String getEventNote() {
        return eventNote;
    }

    public CzyIMEvent setEventNote(String eventNote) {
        this.eventNote = eventNote;
        return this;
    }

    public MessageData getData() {
        return data;
    }

    public CzyIMEvent setData(MessageData data) {
        this.data = data;
        return this;
    }

    public CzyImEventType getEventType() {
        return eventType;
    }

    public void setEventType(CzyImEventType eventType) {
        this.eventType = eventType;
    }

    public GroupOperateData getGroupData() {
        return groupData;
    }

    public void setGroupData(GroupOperateData groupData) {
        this.groupData = groupData;
    }

    public RecallMessage getRecall() {
        return recall;
    }

    public CzyIMEvent setRecall(RecallMessage recall) {
        this.recall = recall;
        return this;
    }

    public ConversationData getP2pdata() {
        return p2pdata;
    }

    public CzyIMEvent setP2pdata(ConversationData p2pdata) {
        this.p2pdata = p2pdata;
        return this;
    }

    public long getAllMsgCout() {
        return allMsgCout;
    }

    public CzyIMEvent setAllMsgCout(long allMsgCout) {
        this.allMsgCout = allMsgCout;
        return this;
    }

    public boolean isTerminalOnline() {
        return TerminalOnline;
    }

    public void setTerminalOnline(boolean terminalOnline) {
        TerminalOnline = terminalOnline;
    }

    public SystemNoteInfo getNoteInfo() {
        return noteInfo;
    }

    public void setNoteInfo(SystemNoteInfo noteInfo) {
        this.noteInfo = noteInfo;
    }

    public boolean isNeedEnter() {
        return needEnter;
    }

    public void setNeedEnter(boolean needEnter) {
        this.needEnter = needEnter;
    }
}
