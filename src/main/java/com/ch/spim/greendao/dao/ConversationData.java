package com.ch.spim.greendao.dao;

import com.ch.spim.model.GroupInfo;
import com.ch.spim.utils.JSONS;
import com.ralmerex.imkit.session.module.SessionType;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 会话列表信息
 */
@Entity(createInDb = true)
public class ConversationData implements Serializable {
    static final long serialVersionUID = 201906171436L;

    @Id
    private String targetId;

    @Convert(converter = SessionConverter.class, columnType = Integer.class)
    private SessionType sessionType;

    private long lastMsgTime;

    private String name;

    private long msgCount;

    private String lastMsg;

    @Convert(converter = GroupInfoConverter.class, columnType = String.class)
    private GroupInfo groupinfo;

    //置顶
    private boolean top;

    //勿扰
    private boolean noDisturb;




    public static class SessionConverter implements PropertyConverter<SessionType, Integer> {

        @Override
        public SessionType convertToEntityProperty(Integer databaseValue) {
            if (databaseValue != null) {
                for (SessionType type : SessionType.values()) {
                    if (type.id == databaseValue.intValue()) {
                        return type;
                    }
                }
                return SessionType.None;
            } else {
                return null;
            }
        }

        @Override
        public Integer convertToDatabaseValue(SessionType entityProperty) {
            return entityProperty == null ? null : Integer.valueOf(entityProperty.id);
        }
    }

    public static class GroupInfoConverter implements PropertyConverter<GroupInfo, String> {

        @Override
        public GroupInfo convertToEntityProperty(String databaseValue) {
            return databaseValue == null ? null : JSONS.parseObject(databaseValue, GroupInfo.class);
        }

        @Override
        public String convertToDatabaseValue(GroupInfo entityProperty) {
            return entityProperty == null ? null : JSONS.parseJson(entityProperty);
        }
    }



    public ConversationData(String targetId, SessionType sessionType, long lastMsgTime, String name, long msgCount, String lastMsg,  GroupInfo groupinfo,  boolean top, boolean noDisturb) {
        this.targetId = targetId;
        this.sessionType = sessionType;
        this.lastMsgTime = lastMsgTime;
        this.name = name;
        this.msgCount = msgCount;
        this.lastMsg = lastMsg;
        this.groupinfo = groupinfo;
        this.top = top;
        this.noDisturb = noDisturb;
    }

    @Generated(hash = 318088956)
    public ConversationData() {
    }



    public String getTargetId() {
        return this.targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }


    public SessionType getSessionType() {
        return this.sessionType;
    }


    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public long getLastMsgTime() {
        return this.lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }


    public long getMsgCount() {
        return this.msgCount;
    }

    public void setMsgCount(long msgCount) {
        this.msgCount = msgCount;
    }

    public String getLastMsg() {
        return this.lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GroupInfo getGroupinfo() {
        return this.groupinfo;
    }

    public void setGroupinfo(GroupInfo groupinfo) {
        this.groupinfo = groupinfo;
    }

    public boolean getTop() {
        return this.top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean getNoDisturb() {
        return this.noDisturb;
    }

    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }

}
