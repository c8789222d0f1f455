/*
 * Serializable message record that combines the session type, message type, header, payload,
 * original data and status with local fields such as the send timestamp and a success flag. Its
 * nested classes implement greenDAO's PropertyConverter so that fields of these types can be
 * stored in database columns. The three enum types are stored as their integer id, while Data,
 * Header and OriginalData are stored as strings produced by JSONS. Each converter maps null to
 * null in both directions.
 */
package com.ch.spim.greendao.dao;

import com.ch.spim.utils.JSONS;
import com.ralmerex.imkit.service.MessageType;
import com.ralmerex.imkit.service.model.Data;
import com.ralmerex.imkit.service.model.Header;
import com.ralmerex.imkit.service.model.MsgStatus;
import com.ralmerex.imkit.service.model.OriginalData;
import com.ralmerex.imkit.session.module.SessionType;

import java.io.Serializable;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MessageData implements Serializable {

  /**
   * Fixed serialization version; changing it makes previously serialized instances fail to
   * deserialize.
   */
  static final long serialVersionUID = 201904231027L;

  public MessageData() {
  }

  /**
   * Positional constructor: header is stored in msgHeader and msgStatus in msgstatus, and the
   * sussess argument overrides the false default.
   */
  public MessageData(SessionType sessionType, MessageType type, String sysContent, String senttime,
      long senttamp, String msgId,
      String targetId, Data mesData,
      Header header, OriginalData originalData, MsgStatus msgStatus, boolean sussess) {
    this.sessionType = sessionType;
    this.type = type;
    this.sysContent = sysContent;
    this.senttime = senttime;
    this.senttamp = senttamp;
    MsgId = msgId;
    this.targetId = targetId;
    this.mesData = mesData;
    this.msgHeader = header;
    this.originalData = originalData;
    this.msgstatus = msgStatus;
    this.sussess = sussess;
  }

  private SessionType sessionType;
  private MessageType type;
  private Header msgHeader;
  private OriginalData originalData;
  private String sysContent;//消息系统本身生成消息的内容
  private String senttime;//接受到这条信息的时间
  private long senttamp;//发送指令时间戳是毫秒级别的
  private String MsgId;
  private String targetId;//发送给谁,如果是单聊就是impuid,如果是群就是itcsGroupID
  private Data mesData;
  private MsgStatus msgstatus;
  /**
   * Stays false when the no-argument constructor is used; isSussess and getSussess both return
   * this value.
   */
  private boolean sussess = false;


  public MessageType getType() {
    return type;
  }

  public void setType(MessageType type) {
    this.type = type;
  }

  public String getSysContent() {
    return sysContent;
  }

  public void setSysContent(String sysContent) {
    this.sysContent = sysContent;
  }

  public String getSenttime() {
    return senttime;
  }

  public void setSenttime(String senttime) {
    this.senttime = senttime;
  }

  public String getMsgId() {
    return MsgId;
  }

  public void setMsgId(String msgId) {
    MsgId = msgId;
  }

  public boolean isSussess() {
    return sussess;
  }

  public void setSussess(boolean sussess) {
    this.sussess = sussess;
  }

  public Data getMesData() {
    return mesData;
  }

  public void setMesData(Data mesData) {
    this.mesData = mesData;
  }

  public boolean getSussess() {
    return this.sussess;
  }

  public long getSenttamp() {
    return senttamp;
  }

  public void setSenttamp(long senttamp) {
    this.senttamp = senttamp;
  }

  public String getTargetId() {
    return targetId;
  }

  public void setTargetId(String targetId) {
    this.targetId = targetId;
  }

  public MsgStatus getMsgstatus() {
    return msgstatus;
  }

  public void setMsgstatus(MsgStatus msgstatus) {
    this.msgstatus = msgstatus;
  }

  public Header getMsgHeader() {
    return msgHeader;
  }

  public void setMsgHeader(Header msgHeader) {
    this.msgHeader = msgHeader;
  }

  public SessionType getSessionType() {
    return sessionType;
  }

  public void setSessionType(SessionType sessionType) {
    this.sessionType = sessionType;
  }

  public OriginalData getOriginalData() {
    return originalData;
  }

  public void setOriginalData(OriginalData originalData) {
    this.originalData = originalData;
  }

  /**
   * Stores a SessionType as its id. On reading, the stored integer is compared with the id of each
   * constant in declaration order, and the first match is returned.
   */
  public static class SessionConverter implements PropertyConverter<SessionType, Integer> {

    @Override
    public SessionType convertToEntityProperty(Integer databaseValue) {
      if (databaseValue != null) {
        for (SessionType r : SessionType.values()) {
          if (r.id == databaseValue) {
            return r;
          }
        }
        // An id that matches no constant falls back to SessionType.None rather than null, so only
        // a NULL column reads as null.
        return SessionType.None;
      }
      return null;
    }

    @Override
    public Integer convertToDatabaseValue(SessionType entityProperty) {
      return entityProperty == null ? null : entityProperty.id;
    }
  }

  /**
   * Same id mapping as SessionConverter, applied to MessageType.
   */
  public static class RoleConverter implements PropertyConverter<MessageType, Integer> {

    @Override
    public MessageType convertToEntityProperty(Integer databaseValue) {
      if (databaseValue != null) {
        for (MessageType r : MessageType.values()) {
          if (r.id == databaseValue) {
            return r;
          }
        }
        // Unknown message ids are read as MessageType.SYSTEM.
        return MessageType.SYSTEM;
      }
      return null;
    }

    @Override
    public Integer convertToDatabaseValue(MessageType entityProperty) {
      return entityProperty == null ? null : entityProperty.id;
    }
  }

  /**
   * Same id mapping again, applied to MsgStatus.
   */
  public static class MsgStatusConverter implements PropertyConverter<MsgStatus, Integer> {

    @Override
    public MsgStatus convertToEntityProperty(Integer databaseValue) {
      if (databaseValue != null) {
        for (MsgStatus r : MsgStatus.values()) {
          if (r.id == databaseValue) {
            return r;
          }
        }
        // Unknown status ids are read as MsgStatus.draft.
        return MsgStatus.draft;
      }
      return null;
    }

    @Override
    public Integer convertToDatabaseValue(MsgStatus entityProperty) {
      return entityProperty == null ? null : entityProperty.id;
    }
  }

  /**
   * Stores Data as text from JSONS.parseJson and rebuilds it with JSONS.parseObject, passing
   * Data.class as the target so the cast matches.
   */
  public static class DataConverter implements PropertyConverter<Data, String> {

    @Override
    public Data convertToEntityProperty(String databaseValue) {
      return databaseValue == null ? null
          : (Data) JSONS.parseObject(databaseValue, Data.class);
    }

    @Override
    public String convertToDatabaseValue(Data entityProperty) {
      return entityProperty == null ? null : JSONS.parseJson(entityProperty);
    }
  }

  /**
   * Same JSONS text round trip as DataConverter, with Header as the target class.
   */
  public static class HeaderConverter implements PropertyConverter<Header, String> {

    @Override
    public Header convertToEntityProperty(String databaseValue) {
      return databaseValue == null ? null
          : (Header) JSONS.parseObject(databaseValue, Header.class);
    }

    @Override
    public String convertToDatabaseValue(Header entityProperty) {
      return entityProperty == null ? null : JSONS.parseJson(entityProperty);
    }
  }

  /**
   * Same JSONS text round trip as DataConverter, with OriginalData as the target class.
   */
  public static class OriginalConverter implements PropertyConverter<OriginalData, String> {

    @Override
    public OriginalData convertToEntityProperty(String databaseValue) {
      return databaseValue == null ? null
          : (OriginalData) JSONS.parseObject(databaseValue, OriginalData.class);
    }

    @Override
    public String convertToDatabaseValue(OriginalData entityProperty) {
      return entityProperty == null ? null : JSONS.parseJson(entityProperty);
    }
  }
}
