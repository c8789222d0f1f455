/*
 * Holds a protocol-buffers lite message describing a file transfer: two identifiers, a total
 * length, an online flag, uploader and downloader codes and a server-side full path. Values enter
 * either through the Builder, whose setters copy its backing message before changing it, or
 * through parsing, where the MERGE_FROM_STREAM case of dynamicMethod reads tagged fields from a
 * CodedInputStream. Values leave through writeTo and getSerializedSize. Each of the seven optional
 * fields has one presence bit in bitField0_, and that bit, not the field's value, decides whether
 * the field is written, sized, merged or reported by its has method. One immutable
 * DEFAULT_INSTANCE is the template for builders, parsers and cleared values.
 */
package com.ch.proto;

/**
 * Outer holder class whose usable members are the nested message type, its Builder and the shared
 * read interface.
 */
public final class TransFileMessageProto {
  /**
   * Private so the holder is never instantiated; every member is static or nested.
   */
  private TransFileMessageProto() {}
  /**
   * The schema declares no extensions, so this adds nothing to the registry and calling it has no
   * effect.
   */
  public static void registerAllExtensions(
          com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view that both TransFileMessage and its Builder implement, so code that only reads
   * can accept either; each string field has has, get and a UTF-8 bytes getter, while the long and
   * boolean fields have only has and get.
   */
  public interface TransFileMessageOrBuilder extends
          // @@protoc_insertion_point(interface_extends:TransFileMessage)
          com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string fileId = 1;</code>
     */
    boolean hasFileId();
    /**
     * <code>optional string fileId = 1;</code>
     */
    java.lang.String getFileId();
    /**
     * <code>optional string fileId = 1;</code>
     */
    com.google.protobuf.ByteString
    getFileIdBytes();

    /**
     * <code>optional string missionId = 2;</code>
     */
    boolean hasMissionId();
    /**
     * <code>optional string missionId = 2;</code>
     */
    java.lang.String getMissionId();
    /**
     * <code>optional string missionId = 2;</code>
     */
    com.google.protobuf.ByteString
    getMissionIdBytes();

    /**
     * <pre>
     * 文件总长度
     * </pre>
     *
     * <code>optional int64 fileLength = 3;</code>
     */
    boolean hasFileLength();
    /**
     * <pre>
     * 文件总长度
     * </pre>
     *
     * <code>optional int64 fileLength = 3;</code>
     */
    long getFileLength();

    /**
     * <pre>
     * 是否在线
     * </pre>
     *
     * <code>optional bool isOnline = 4;</code>
     */
    boolean hasIsOnline();
    /**
     * <pre>
     * 是否在线
     * </pre>
     *
     * <code>optional bool isOnline = 4;</code>
     */
    boolean getIsOnline();

    /**
     * <pre>
     * 上传者
     * </pre>
     *
     * <code>optional string sendUserCode = 5;</code>
     */
    boolean hasSendUserCode();
    /**
     * <pre>
     * 上传者
     * </pre>
     *
     * <code>optional string sendUserCode = 5;</code>
     */
    java.lang.String getSendUserCode();
    /**
     * <pre>
     * 上传者
     * </pre>
     *
     * <code>optional string sendUserCode = 5;</code>
     */
    com.google.protobuf.ByteString
    getSendUserCodeBytes();

    /**
     * <pre>
     * 下载者
     * </pre>
     *
     * <code>optional string downLoadUserCode = 6;</code>
     */
    boolean hasDownLoadUserCode();
    /**
     * <pre>
     * 下载者
     * </pre>
     *
     * <code>optional string downLoadUserCode = 6;</code>
     */
    java.lang.String getDownLoadUserCode();
    /**
     * <pre>
     * 下载者
     * </pre>
     *
     * <code>optional string downLoadUserCode = 6;</code>
     */
    com.google.protobuf.ByteString
    getDownLoadUserCodeBytes();

    /**
     * <pre>
     * 服务器拼接全路径
     * </pre>
     *
     * <code>optional string fileFullName = 7;</code>
     */
    boolean hasFileFullName();
    /**
     * <pre>
     * 服务器拼接全路径
     * </pre>
     *
     * <code>optional string fileFullName = 7;</code>
     */
    java.lang.String getFileFullName();
    /**
     * <pre>
     * 服务器拼接全路径
     * </pre>
     *
     * <code>optional string fileFullName = 7;</code>
     */
    com.google.protobuf.ByteString
    getFileFullNameBytes();
  }
  /**
   * Protobuf type {@code TransFileMessage}
   */
  public static final class TransFileMessage extends
          com.google.protobuf.GeneratedMessageLite<
                  TransFileMessage, TransFileMessage.Builder> implements
          // @@protoc_insertion_point(message_implements:TransFileMessage)
          TransFileMessageOrBuilder {
    /**
     * Each string starts as "" rather than null, so getters on an unset field never return null;
     * the long and boolean start at 0 and false by Java defaults. Instances come only from the
     * NEW_MUTABLE_INSTANCE case and the static initializer.
     */
    private TransFileMessage() {
      fileId_ = "";
      missionId_ = "";
      sendUserCode_ = "";
      downLoadUserCode_ = "";
      fileFullName_ = "";
    }
    /**
     * Presence bits, one per field in field-number order: 0x01 fileId, 0x02 missionId, 0x04
     * fileLength, 0x08 isOnline, 0x10 sendUserCode, 0x20 downLoadUserCode, 0x40 fileFullName. A
     * field holding its default value can still be present: fileLength set to 0 sets 0x04 and is
     * written.
     */
    private int bitField0_;
    /**
     * On the wire this number is shifted left three bits and combined with the wire type to form
     * the tag matched during parsing, so field 1, a length-delimited string, becomes tag 10.
     */
    public static final int FILEID_FIELD_NUMBER = 1;
    private java.lang.String fileId_;
    /**
     * <code>optional string fileId = 1;</code>
     */
    public boolean hasFileId() {
      // Tests only the presence bit, so a field explicitly set to "" still reports true.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string fileId = 1;</code>
     */
    public java.lang.String getFileId() {
      // Returns the stored reference directly; "" when the field was never set.
      return fileId_;
    }
    /**
     * <code>optional string fileId = 1;</code>
     */
    public com.google.protobuf.ByteString
    getFileIdBytes() {
      // Encodes the stored String to UTF-8 on every call, building a new ByteString each time
      // instead of caching one.
      return com.google.protobuf.ByteString.copyFromUtf8(fileId_);
    }
    /**
     * <code>optional string fileId = 1;</code>
     */
    private void setFileId(
            java.lang.String value) {
      // Null is rejected before the bit is set, so a failed call leaves both presence and value
      // unchanged; clearFileId is the way to unset the field.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      fileId_ = value;
    }
    /**
     * <code>optional string fileId = 1;</code>
     */
    private void clearFileId() {
      // Drops the bit and then restores the default instance's value, the "" from the constructor,
      // so has and get agree after clearing.
      bitField0_ = (bitField0_ & ~0x00000001);
      fileId_ = getDefaultInstance().getFileId();
    }
    /**
     * <code>optional string fileId = 1;</code>
     */
    private void setFileIdBytes(
            com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      // Decodes the bytes as UTF-8; after this setter or setFileId the bit and the field end in
      // the same state.
      fileId_ = value.toStringUtf8();
    }

    /**
     * Appears on the wire as tag 18: field 2 shifted by three bits, plus wire type 2.
     */
    public static final int MISSIONID_FIELD_NUMBER = 2;
    /**
     * Holds "" until set; during parsing each tag 18 replaces the whole string.
     */
    private java.lang.String missionId_;
    /**
     * <code>optional string missionId = 2;</code>
     */
    public boolean hasMissionId() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string missionId = 2;</code>
     */
    public java.lang.String getMissionId() {
      return missionId_;
    }
    /**
     * <code>optional string missionId = 2;</code>
     */
    public com.google.protobuf.ByteString
    getMissionIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(missionId_);
    }
    /**
     * <code>optional string missionId = 2;</code>
     */
    private void setMissionId(
            java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      missionId_ = value;
    }
    /**
     * <code>optional string missionId = 2;</code>
     */
    private void clearMissionId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Reads the empty value from the default instance, which the static initializer has already
      // built before any instance can exist.
      missionId_ = getDefaultInstance().getMissionId();
    }
    /**
     * <code>optional string missionId = 2;</code>
     */
    private void setMissionIdBytes(
            com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      missionId_ = value.toStringUtf8();
    }

    /**
     * Encoded as tag 24 (field 3, varint wire type 0) followed by the value as a varint.
     */
    public static final int FILELENGTH_FIELD_NUMBER = 3;
    /**
     * Primitive field: an unset length reads as 0, so only hasFileLength separates unset from a
     * real zero.
     */
    private long fileLength_;
    /**
     * <pre>
     * 文件总长度
     * </pre>
     *
     * <code>optional int64 fileLength = 3;</code>
     */
    public boolean hasFileLength() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     * 文件总长度
     * </pre>
     *
     * <code>optional int64 fileLength = 3;</code>
     */
    public long getFileLength() {
      return fileLength_;
    }
    /**
     * <pre>
     * 文件总长度
     * </pre>
     *
     * <code>optional int64 fileLength = 3;</code>
     */
    private void setFileLength(long value) {
      // A primitive needs no null check; any long, negative included, is accepted and marks the
      // field present.
      bitField0_ |= 0x00000004;
      fileLength_ = value;
    }
    /**
     * <pre>
     * 文件总长度
     * </pre>
     *
     * <code>optional int64 fileLength = 3;</code>
     */
    private void clearFileLength() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Resets to the literal 0L, equal to the default instance's value, rather than reading it
      // from the default instance as the string clear methods do.
      fileLength_ = 0L;
    }

    /**
     * Encoded as tag 32 (field 4, wire type 0) followed by one varint byte, 0 or 1.
     */
    public static final int ISONLINE_FIELD_NUMBER = 4;
    private boolean isOnline_;
    /**
     * <pre>
     * 是否在线
     * </pre>
     *
     * <code>optional bool isOnline = 4;</code>
     */
    public boolean hasIsOnline() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <pre>
     * 是否在线
     * </pre>
     *
     * <code>optional bool isOnline = 4;</code>
     */
    public boolean getIsOnline() {
      // Returns false both when the flag was never set and when it was set to false; hasIsOnline
      // separates the two cases.
      return isOnline_;
    }
    /**
     * <pre>
     * 是否在线
     * </pre>
     *
     * <code>optional bool isOnline = 4;</code>
     */
    private void setIsOnline(boolean value) {
      bitField0_ |= 0x00000008;
      isOnline_ = value;
    }
    /**
     * <pre>
     * 是否在线
     * </pre>
     *
     * <code>optional bool isOnline = 4;</code>
     */
    private void clearIsOnline() {
      bitField0_ = (bitField0_ & ~0x00000008);
      // Resets both presence and value, so a cleared flag reads the same as one never set.
      isOnline_ = false;
    }

    /**
     * Appears on the wire as tag 42: field 5 shifted by three bits, plus wire type 2.
     */
    public static final int SENDUSERCODE_FIELD_NUMBER = 5;
    private java.lang.String sendUserCode_;
    /**
     * <pre>
     * 上传者
     * </pre>
     *
     * <code>optional string sendUserCode = 5;</code>
     */
    public boolean hasSendUserCode() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <pre>
     * 上传者
     * </pre>
     *
     * <code>optional string sendUserCode = 5;</code>
     */
    public java.lang.String getSendUserCode() {
      return sendUserCode_;
    }
    /**
     * <pre>
     * 上传者
     * </pre>
     *
     * <code>optional string sendUserCode = 5;</code>
     */
    public com.google.protobuf.ByteString
    getSendUserCodeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sendUserCode_);
    }
    /**
     * <pre>
     * 上传者
     * </pre>
     *
     * <code>optional string sendUserCode = 5;</code>
     */
    private void setSendUserCode(
            java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000010;
      sendUserCode_ = value;
    }
    /**
     * <pre>
     * 上传者
     * </pre>
     *
     * <code>optional string sendUserCode = 5;</code>
     */
    private void clearSendUserCode() {
      bitField0_ = (bitField0_ & ~0x00000010);
      // Dropping bit 0x10 is what stops writeTo and getSerializedSize from emitting field 5;
      // restoring "" keeps the getter non-null.
      sendUserCode_ = getDefaultInstance().getSendUserCode();
    }
    /**
     * <pre>
     * 上传者
     * </pre>
     *
     * <code>optional string sendUserCode = 5;</code>
     */
    private void setSendUserCodeBytes(
            com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000010;
      sendUserCode_ = value.toStringUtf8();
    }

    /**
     * Appears on the wire as tag 50: field 6 shifted by three bits, plus wire type 2.
     */
    public static final int DOWNLOADUSERCODE_FIELD_NUMBER = 6;
    private java.lang.String downLoadUserCode_;
    /**
     * <pre>
     * 下载者
     * </pre>
     *
     * <code>optional string downLoadUserCode = 6;</code>
     */
    public boolean hasDownLoadUserCode() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <pre>
     * 下载者
     * </pre>
     *
     * <code>optional string downLoadUserCode = 6;</code>
     */
    public java.lang.String getDownLoadUserCode() {
      return downLoadUserCode_;
    }
    /**
     * <pre>
     * 下载者
     * </pre>
     *
     * <code>optional string downLoadUserCode = 6;</code>
     */
    public com.google.protobuf.ByteString
    getDownLoadUserCodeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(downLoadUserCode_);
    }
    /**
     * <pre>
     * 下载者
     * </pre>
     *
     * <code>optional string downLoadUserCode = 6;</code>
     */
    private void setDownLoadUserCode(
            java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000020;
      downLoadUserCode_ = value;
    }
    /**
     * <pre>
     * 下载者
     * </pre>
     *
     * <code>optional string downLoadUserCode = 6;</code>
     */
    private void clearDownLoadUserCode() {
      bitField0_ = (bitField0_ & ~0x00000020);
      // After clearing, getDownLoadUserCode returns "" and hasDownLoadUserCode returns false.
      downLoadUserCode_ = getDefaultInstance().getDownLoadUserCode();
    }
    /**
     * <pre>
     * 下载者
     * </pre>
     *
     * <code>optional string downLoadUserCode = 6;</code>
     */
    private void setDownLoadUserCodeBytes(
            com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000020;
      downLoadUserCode_ = value.toStringUtf8();
    }

    /**
     * Appears on the wire as tag 58: field 7 shifted by three bits, plus wire type 2.
     */
    public static final int FILEFULLNAME_FIELD_NUMBER = 7;
    private java.lang.String fileFullName_;
    /**
     * <pre>
     * 服务器拼接全路径
     * </pre>
     *
     * <code>optional string fileFullName = 7;</code>
     */
    public boolean hasFileFullName() {
      // Bit 0x40 is the highest presence bit in use; the upper bits of bitField0_ stay zero.
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <pre>
     * 服务器拼接全路径
     * </pre>
     *
     * <code>optional string fileFullName = 7;</code>
     */
    public java.lang.String getFileFullName() {
      return fileFullName_;
    }
    /**
     * <pre>
     * 服务器拼接全路径
     * </pre>
     *
     * <code>optional string fileFullName = 7;</code>
     */
    public com.google.protobuf.ByteString
    getFileFullNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(fileFullName_);
    }
    /**
     * <pre>
     * 服务器拼接全路径
     * </pre>
     *
     * <code>optional string fileFullName = 7;</code>
     */
    private void setFileFullName(
            java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000040;
      fileFullName_ = value;
    }
    /**
     * <pre>
     * 服务器拼接全路径
     * </pre>
     *
     * <code>optional string fileFullName = 7;</code>
     */
    private void clearFileFullName() {
      bitField0_ = (bitField0_ & ~0x00000040);
      fileFullName_ = getDefaultInstance().getFileFullName();
    }
    /**
     * <pre>
     * 服务器拼接全路径
     * </pre>
     *
     * <code>optional string fileFullName = 7;</code>
     */
    private void setFileFullNameBytes(
            com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000040;
      fileFullName_ = value.toStringUtf8();
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
      // Fields are written in ascending field-number order, and only when their presence bit is
      // set, so an unset field costs no bytes; a present empty string still writes its tag and a
      // zero length.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getFileId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getMissionId());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt64(3, fileLength_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(4, isOnline_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeString(5, getSendUserCode());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeString(6, getDownLoadUserCode());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeString(7, getFileFullName());
      }
      // Re-emits the fields kept by parseUnknownField during parsing, so tags this schema does not
      // know survive a parse-then-write round trip.
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // memoizedSerializedSize is -1 until the first computation. The cached value stays valid
      // because a built message is not changed afterwards: the Builder mutates only through
      // copyOnWrite.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Each string costs a tag byte, a varint length and its UTF-8 bytes: fileId "abc" adds 1 +
        // 1 + 3 = 5.
        size += com.google.protobuf.CodedOutputStream
                .computeStringSize(1, getFileId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
                .computeStringSize(2, getMissionId());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // One tag byte plus the value as a varint: a length of 300 needs 2 bytes, 3 in total,
        // while any negative length takes the full 10 bytes plus the tag.
        size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(3, fileLength_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // Always 2 bytes when present: one tag byte and one value byte.
        size += com.google.protobuf.CodedOutputStream
                .computeBoolSize(4, isOnline_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
                .computeStringSize(5, getSendUserCode());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
                .computeStringSize(6, getDownLoadUserCode());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
                .computeStringSize(7, getFileFullName());
      }
      // The total must match what writeTo emits, unknown fields included, because callers size
      // buffers and length prefixes from it.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parse overload hands DEFAULT_INSTANCE to the library as a template; the library
     * creates a new mutable instance, runs MERGE_FROM_STREAM on it and throws
     * InvalidProtocolBufferException on malformed input.
     */
    public static TransFileMessage parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is passed through even though this message declares no extensions.
     */
    public static TransFileMessage parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TransFileMessage parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static TransFileMessage parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TransFileMessage parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static TransFileMessage parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Delimited forms first read a varint length prefix and then that many bytes as one message,
     * so several messages can follow one another on a single stream.
     */
    public static TransFileMessage parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TransFileMessage parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TransFileMessage parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static TransFileMessage parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default instance, which the Builder copies before its first change.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(TransFileMessage prototype) {
      // Fields present in prototype are copied over the empty default; fields absent from it stay
      // unset.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code TransFileMessage}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    TransFileMessage, Builder> implements
            // @@protoc_insertion_point(builder_implements:TransFileMessage)
            TransFileMessageOrBuilder {
      /**
       * Backs the builder with DEFAULT_INSTANCE; the first change's copyOnWrite swaps in a private
       * copy, so the shared default is never altered.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string fileId = 1;</code>
       */
      public boolean hasFileId() {
        // Builder getters read straight from the backing instance and copy nothing.
        return instance.hasFileId();
      }
      /**
       * <code>optional string fileId = 1;</code>
       */
      public java.lang.String getFileId() {
        return instance.getFileId();
      }
      /**
       * <code>optional string fileId = 1;</code>
       */
      public com.google.protobuf.ByteString
      getFileIdBytes() {
        return instance.getFileIdBytes();
      }
      /**
       * <code>optional string fileId = 1;</code>
       */
      public Builder setFileId(
              java.lang.String value) {
        // copyOnWrite copies the backing instance if it may be shared, for example after build(),
        // so messages already handed out stay unchanged; the private setter then does the null
        // check and sets the bit.
        copyOnWrite();
        instance.setFileId(value);
        return this;
      }
      /**
       * <code>optional string fileId = 1;</code>
       */
      public Builder clearFileId() {
        copyOnWrite();
        instance.clearFileId();
        return this;
      }
      /**
       * <code>optional string fileId = 1;</code>
       */
      public Builder setFileIdBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setFileIdBytes(value);
        return this;
      }

      /**
       * <code>optional string missionId = 2;</code>
       */
      public boolean hasMissionId() {
        return instance.hasMissionId();
      }
      /**
       * <code>optional string missionId = 2;</code>
       */
      public java.lang.String getMissionId() {
        return instance.getMissionId();
      }
      /**
       * <code>optional string missionId = 2;</code>
       */
      public com.google.protobuf.ByteString
      getMissionIdBytes() {
        return instance.getMissionIdBytes();
      }
      /**
       * <code>optional string missionId = 2;</code>
       */
      public Builder setMissionId(
              java.lang.String value) {
        copyOnWrite();
        instance.setMissionId(value);
        return this;
      }
      /**
       * <code>optional string missionId = 2;</code>
       */
      public Builder clearMissionId() {
        // Clearing also goes through copyOnWrite, so clearing on a builder never touches a message
        // already built from it.
        copyOnWrite();
        instance.clearMissionId();
        return this;
      }
      /**
       * <code>optional string missionId = 2;</code>
       */
      public Builder setMissionIdBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMissionIdBytes(value);
        return this;
      }

      /**
       * <pre>
       * 文件总长度
       * </pre>
       *
       * <code>optional int64 fileLength = 3;</code>
       */
      public boolean hasFileLength() {
        return instance.hasFileLength();
      }
      /**
       * <pre>
       * 文件总长度
       * </pre>
       *
       * <code>optional int64 fileLength = 3;</code>
       */
      public long getFileLength() {
        return instance.getFileLength();
      }
      /**
       * <pre>
       * 文件总长度
       * </pre>
       *
       * <code>optional int64 fileLength = 3;</code>
       */
      public Builder setFileLength(long value) {
        // Unlike the string setters, nothing here can throw, so the copy is always followed by a
        // completed update.
        copyOnWrite();
        instance.setFileLength(value);
        return this;
      }
      /**
       * <pre>
       * 文件总长度
       * </pre>
       *
       * <code>optional int64 fileLength = 3;</code>
       */
      public Builder clearFileLength() {
        copyOnWrite();
        instance.clearFileLength();
        return this;
      }

      /**
       * <pre>
       * 是否在线
       * </pre>
       *
       * <code>optional bool isOnline = 4;</code>
       */
      public boolean hasIsOnline() {
        return instance.hasIsOnline();
      }
      /**
       * <pre>
       * 是否在线
       * </pre>
       *
       * <code>optional bool isOnline = 4;</code>
       */
      public boolean getIsOnline() {
        return instance.getIsOnline();
      }
      /**
       * <pre>
       * 是否在线
       * </pre>
       *
       * <code>optional bool isOnline = 4;</code>
       */
      public Builder setIsOnline(boolean value) {
        copyOnWrite();
        instance.setIsOnline(value);
        return this;
      }
      /**
       * <pre>
       * 是否在线
       * </pre>
       *
       * <code>optional bool isOnline = 4;</code>
       */
      public Builder clearIsOnline() {
        copyOnWrite();
        instance.clearIsOnline();
        return this;
      }

      /**
       * <pre>
       * 上传者
       * </pre>
       *
       * <code>optional string sendUserCode = 5;</code>
       */
      public boolean hasSendUserCode() {
        return instance.hasSendUserCode();
      }
      /**
       * <pre>
       * 上传者
       * </pre>
       *
       * <code>optional string sendUserCode = 5;</code>
       */
      public java.lang.String getSendUserCode() {
        return instance.getSendUserCode();
      }
      /**
       * <pre>
       * 上传者
       * </pre>
       *
       * <code>optional string sendUserCode = 5;</code>
       */
      public com.google.protobuf.ByteString
      getSendUserCodeBytes() {
        return instance.getSendUserCodeBytes();
      }
      /**
       * <pre>
       * 上传者
       * </pre>
       *
       * <code>optional string sendUserCode = 5;</code>
       */
      public Builder setSendUserCode(
              java.lang.String value) {
        copyOnWrite();
        instance.setSendUserCode(value);
        return this;
      }
      /**
       * <pre>
       * 上传者
       * </pre>
       *
       * <code>optional string sendUserCode = 5;</code>
       */
      public Builder clearSendUserCode() {
        copyOnWrite();
        instance.clearSendUserCode();
        return this;
      }
      /**
       * <pre>
       * 上传者
       * </pre>
       *
       * <code>optional string sendUserCode = 5;</code>
       */
      public Builder setSendUserCodeBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSendUserCodeBytes(value);
        return this;
      }

      /**
       * <pre>
       * 下载者
       * </pre>
       *
       * <code>optional string downLoadUserCode = 6;</code>
       */
      public boolean hasDownLoadUserCode() {
        return instance.hasDownLoadUserCode();
      }
      /**
       * <pre>
       * 下载者
       * </pre>
       *
       * <code>optional string downLoadUserCode = 6;</code>
       */
      public java.lang.String getDownLoadUserCode() {
        return instance.getDownLoadUserCode();
      }
      /**
       * <pre>
       * 下载者
       * </pre>
       *
       * <code>optional string downLoadUserCode = 6;</code>
       */
      public com.google.protobuf.ByteString
      getDownLoadUserCodeBytes() {
        return instance.getDownLoadUserCodeBytes();
      }
      /**
       * <pre>
       * 下载者
       * </pre>
       *
       * <code>optional string downLoadUserCode = 6;</code>
       */
      public Builder setDownLoadUserCode(
              java.lang.String value) {
        copyOnWrite();
        instance.setDownLoadUserCode(value);
        return this;
      }
      /**
       * <pre>
       * 下载者
       * </pre>
       *
       * <code>optional string downLoadUserCode = 6;</code>
       */
      public Builder clearDownLoadUserCode() {
        copyOnWrite();
        instance.clearDownLoadUserCode();
        return this;
      }
      /**
       * <pre>
       * 下载者
       * </pre>
       *
       * <code>optional string downLoadUserCode = 6;</code>
       */
      public Builder setDownLoadUserCodeBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDownLoadUserCodeBytes(value);
        return this;
      }

      /**
       * <pre>
       * 服务器拼接全路径
       * </pre>
       *
       * <code>optional string fileFullName = 7;</code>
       */
      public boolean hasFileFullName() {
        return instance.hasFileFullName();
      }
      /**
       * <pre>
       * 服务器拼接全路径
       * </pre>
       *
       * <code>optional string fileFullName = 7;</code>
       */
      public java.lang.String getFileFullName() {
        return instance.getFileFullName();
      }
      /**
       * <pre>
       * 服务器拼接全路径
       * </pre>
       *
       * <code>optional string fileFullName = 7;</code>
       */
      public com.google.protobuf.ByteString
      getFileFullNameBytes() {
        return instance.getFileFullNameBytes();
      }
      /**
       * <pre>
       * 服务器拼接全路径
       * </pre>
       *
       * <code>optional string fileFullName = 7;</code>
       */
      public Builder setFileFullName(
              java.lang.String value) {
        // Null throws NullPointerException from the private setter after the copy is made; the
        // copy keeps its previous values.
        copyOnWrite();
        instance.setFileFullName(value);
        return this;
      }
      /**
       * <pre>
       * 服务器拼接全路径
       * </pre>
       *
       * <code>optional string fileFullName = 7;</code>
       */
      public Builder clearFileFullName() {
        copyOnWrite();
        instance.clearFileFullName();
        return this;
      }
      /**
       * <pre>
       * 服务器拼接全路径
       * </pre>
       *
       * <code>optional string fileFullName = 7;</code>
       */
      public Builder setFileFullNameBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setFileFullNameBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:TransFileMessage)
    }
    /**
     * Single dispatch point that the protobuf lite runtime calls for construction, merging,
     * parsing and default or parser lookup; method selects the action, and arg0 and arg1 mean
     * different things in each case.
     */
    @java.lang.Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh mutable instance, used by parsing and by copyOnWrite.
          return new TransFileMessage();
        }
        case IS_INITIALIZED: {
          // The runtime treats any non-null result as initialized, and with only optional fields
          // there is nothing to check.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // There are no repeated or nested fields to freeze, so this case has no work to do.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // arg0 is the visitor and arg1 the other message; each visit call receives both presence
          // bits and both values and returns the value this message keeps.
          Visitor visitor = (Visitor) arg0;
          TransFileMessage other = (TransFileMessage) arg1;
          // For a merge, a field present in other replaces the value here and an absent one leaves
          // it as it was: merging an other that holds only fileLength 5 into a message holding
          // fileId "a" yields both.
          fileId_ = visitor.visitString(hasFileId(), fileId_,
                  other.hasFileId(), other.fileId_);
          missionId_ = visitor.visitString(hasMissionId(), missionId_,
                  other.hasMissionId(), other.missionId_);
          fileLength_ = visitor.visitLong(hasFileLength(), fileLength_,
                  other.hasFileLength(), other.fileLength_);
          isOnline_ = visitor.visitBoolean(hasIsOnline(), isOnline_,
                  other.hasIsOnline(), other.isOnline_);
          sendUserCode_ = visitor.visitString(hasSendUserCode(), sendUserCode_,
                  other.hasSendUserCode(), other.sendUserCode_);
          downLoadUserCode_ = visitor.visitString(hasDownLoadUserCode(), downLoadUserCode_,
                  other.hasDownLoadUserCode(), other.downLoadUserCode_);
          fileFullName_ = visitor.visitString(hasFileFullName(), fileFullName_,
                  other.hasFileFullName(), other.fileFullName_);
          // Only merging updates presence; OR-ing the bits marks every field set in either
          // message. Other visitors, such as equality checks, leave bitField0_ untouched.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                  .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
                  (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                  (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            // Reads one tag per pass until the end of input or an end-group tag.
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 at the end of input, which ends the loop.
                case 0:
                  done = true;
                  break;
                // Unknown tags are kept so writeTo can re-emit them; false from parseUnknownField
                // means an end-group tag, which ends this message. Where default sits in a Java
                // switch does not matter, so the numbered cases below still match their tags.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // 10 = (1 << 3) | 2, field 1 as a length-delimited value. A repeated tag
                // overwrites the earlier value, so the last occurrence wins.
                case 10: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000001;
                  fileId_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000002;
                  missionId_ = s;
                  break;
                }
                // 24 = (3 << 3) | 0, field 3 as a varint.
                case 24: {
                  bitField0_ |= 0x00000004;
                  fileLength_ = input.readInt64();
                  break;
                }
                // 32 = (4 << 3) | 0, field 4 as a varint.
                case 32: {
                  bitField0_ |= 0x00000008;
                  isOnline_ = input.readBool();
                  break;
                }
                // 42 = (5 << 3) | 2; tags 50 and 58 below follow the same pattern for fields 6 and
                // 7.
                case 42: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000010;
                  sendUserCode_ = s;
                  break;
                }
                case 50: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000020;
                  downLoadUserCode_ = s;
                  break;
                }
                case 58: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000040;
                  fileFullName_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Checked exceptions cannot leave dynamicMethod, so they are wrapped in
            // RuntimeException, with the partly filled message attached to show what was read
            // before the failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Plain I/O errors are first turned into InvalidProtocolBufferException with the same
            // message, so one exception type carries the unfinished message.
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // A successful parse falls through into this case; the parsed data stays in this object
          // and the returned value is only the default instance.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the volatile PARSER lets the unlocked first check see a fully
          // built parser, and the second check under the lock keeps two threads from each creating
          // one.
          if (PARSER == null) {
            synchronized (TransFileMessage.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default: {
          // Any method this message does not handle is refused.
          throw new UnsupportedOperationException();
        }
      }
    }


    // @@protoc_insertion_point(class_scope:TransFileMessage)
    private static final TransFileMessage DEFAULT_INSTANCE;
    static {
      // Built once at class load and made immutable; it serves as the template for every parse and
      // builder and supplies the cleared string values.
      DEFAULT_INSTANCE = new TransFileMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static TransFileMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily by the GET_PARSER case and then shared by all callers.
     */
    private static volatile com.google.protobuf.Parser<TransFileMessage> PARSER;

    public static com.google.protobuf.Parser<TransFileMessage> parser() {
      // Resolves through the GET_PARSER case, so the first call creates the shared parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  // @@protoc_insertion_point(outer_class_scope)
}
