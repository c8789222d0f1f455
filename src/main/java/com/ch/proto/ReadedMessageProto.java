/*
 * Defines a Protocol Buffers lite message with four optional string fields (msgId, fromUserId,
 * groupId and readedTimeStr), plus its builder and a read-only interface that both implement. Each
 * field's presence is one bit in a shared bit field, and writeTo, getSerializedSize and the
 * visitor merge check those bits to decide what to emit or copy. Parsing goes from the static
 * parseFrom overloads into the GeneratedMessageLite base, which calls back into dynamicMethod to
 * create instances, read tags from the stream and fetch the parser. A builder changes its private
 * instance only after copyOnWrite, so messages it has already built are not changed by later
 * setter calls.
 */
package com.ch.proto;

/**
 * Holder class only: the private constructor below stops it from being instantiated, and the
 * message type and its interface are nested inside it.
 */
public final class ReadedMessageProto {
  private ReadedMessageProto() {}
  /**
   * The body is empty because no extensions are declared here, so calling this leaves the given
   * registry unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Immutable once published: every setter here is private, and callers change values only through
   * the Builder.
   */
  public  static final class ReadedMessage extends
      com.google.protobuf.GeneratedMessageLite<
          ReadedMessage, ReadedMessage.Builder> implements
      ReadedMessageOrBuilder {
    /**
     * Every string starts as empty rather than null, so getters return "" for an unset field. The
     * default instance is built through this constructor, so the clear methods restore these same
     * empty values.
     */
    private ReadedMessage() {
      msgId_ = "";
      fromUserId_ = "";
      groupId_ = "";
      readedTimeStr_ = "";
    }
    /**
     * Presence bits: 0x1 msgId, 0x2 fromUserId, 0x4 groupId, 0x8 readedTimeStr. For example,
     * 0b0101 means msgId and groupId are present. Presence is separate from the value, so a field
     * set to "" still has its bit and is still serialized.
     */
    private int bitField0_;
    /**
     * Field number 1 is combined with wire type 2 into the tag 10 that the stream parser matches.
     */
    public static final int MSGID_FIELD_NUMBER = 1;
    private java.lang.String msgId_;
    /**
     * <pre>
     **消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    public boolean hasMsgId() {
      // True only after a setter, a parse or a merge has set bit 0x1; a value that merely equals
      // "" does not count.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     **消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    public java.lang.String getMsgId() {
      return msgId_;
    }
    /**
     * <pre>
     **消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    public com.google.protobuf.ByteString
        getMsgIdBytes() {
      // Encodes the current string as UTF-8 on every call; the result is not cached.
      return com.google.protobuf.ByteString.copyFromUtf8(msgId_);
    }
    /**
     * <pre>
     **消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    private void setMsgId(
        java.lang.String value) {
      // The null check comes before the bit is set, so a rejected call leaves both presence and
      // value untouched.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      msgId_ = value;
    }
    /**
     * <pre>
     **消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    private void clearMsgId() {
      // Clearing the bit removes the field from writeTo and getSerializedSize; the value is reset
      // as well so the getter returns the default again.
      bitField0_ = (bitField0_ & ~0x00000001);
      msgId_ = getDefaultInstance().getMsgId();
    }
    /**
     * <pre>
     **消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    private void setMsgIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      // The bytes are decoded as UTF-8 and only the String is kept, so getMsgIdBytes re-encodes it
      // later.
      msgId_ = value.toStringUtf8();
    }

    /**
     * Field number 3 gives tag 26, that is (3 << 3) | 2 for a length-delimited field.
     */
    public static final int FROMUSERID_FIELD_NUMBER = 3;
    private java.lang.String fromUserId_;
    /**
     * <code>optional string fromUserId = 3;</code>
     */
    public boolean hasFromUserId() {
      // Uses bit 0x2, the second presence bit.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string fromUserId = 3;</code>
     */
    public java.lang.String getFromUserId() {
      return fromUserId_;
    }
    /**
     * <code>optional string fromUserId = 3;</code>
     */
    public com.google.protobuf.ByteString
        getFromUserIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(fromUserId_);
    }
    /**
     * <code>optional string fromUserId = 3;</code>
     */
    private void setFromUserId(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      // Replaces any earlier value; there is no merging of string contents.
      fromUserId_ = value;
    }
    /**
     * <code>optional string fromUserId = 3;</code>
     */
    private void clearFromUserId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Resets the value to the default instance's empty string after dropping the presence bit.
      fromUserId_ = getDefaultInstance().getFromUserId();
    }
    /**
     * <code>optional string fromUserId = 3;</code>
     */
    private void setFromUserIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      fromUserId_ = value.toStringUtf8();
    }

    /**
     * Field number 4 gives tag 34, that is (4 << 3) | 2.
     */
    public static final int GROUPID_FIELD_NUMBER = 4;
    private java.lang.String groupId_;
    /**
     * <pre>
     *群id
     * </pre>
     *
     * <code>optional string groupId = 4;</code>
     */
    public boolean hasGroupId() {
      // Uses bit 0x4, the third presence bit.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     *群id
     * </pre>
     *
     * <code>optional string groupId = 4;</code>
     */
    public java.lang.String getGroupId() {
      return groupId_;
    }
    /**
     * <pre>
     *群id
     * </pre>
     *
     * <code>optional string groupId = 4;</code>
     */
    public com.google.protobuf.ByteString
        getGroupIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(groupId_);
    }
    /**
     * <pre>
     *群id
     * </pre>
     *
     * <code>optional string groupId = 4;</code>
     */
    private void setGroupId(
        java.lang.String value) {
      // Null is refused with NullPointerException; to unset the field, use clearGroupId instead.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
      groupId_ = value;
    }
    /**
     * <pre>
     *群id
     * </pre>
     *
     * <code>optional string groupId = 4;</code>
     */
    private void clearGroupId() {
      bitField0_ = (bitField0_ & ~0x00000004);
      groupId_ = getDefaultInstance().getGroupId();
    }
    /**
     * <pre>
     *群id
     * </pre>
     *
     * <code>optional string groupId = 4;</code>
     */
    private void setGroupIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
      // Stored as a decoded String, like the other Bytes setters.
      groupId_ = value.toStringUtf8();
    }

    /**
     * Field number 5 gives tag 42, that is (5 << 3) | 2.
     */
    public static final int READEDTIMESTR_FIELD_NUMBER = 5;
    private java.lang.String readedTimeStr_;
    /**
     * <pre>
     *已读时间
     * </pre>
     *
     * <code>optional string readedTimeStr = 5;</code>
     */
    public boolean hasReadedTimeStr() {
      // Uses bit 0x8, the fourth presence bit.
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <pre>
     *已读时间
     * </pre>
     *
     * <code>optional string readedTimeStr = 5;</code>
     */
    public java.lang.String getReadedTimeStr() {
      return readedTimeStr_;
    }
    /**
     * <pre>
     *已读时间
     * </pre>
     *
     * <code>optional string readedTimeStr = 5;</code>
     */
    public com.google.protobuf.ByteString
        getReadedTimeStrBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(readedTimeStr_);
    }
    /**
     * <pre>
     *已读时间
     * </pre>
     *
     * <code>optional string readedTimeStr = 5;</code>
     */
    private void setReadedTimeStr(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // The bit is set even for an empty string, so the field is then written with a zero length.
  bitField0_ |= 0x00000008;
      readedTimeStr_ = value;
    }
    /**
     * <pre>
     *已读时间
     * </pre>
     *
     * <code>optional string readedTimeStr = 5;</code>
     */
    private void clearReadedTimeStr() {
      bitField0_ = (bitField0_ & ~0x00000008);
      // Afterwards hasReadedTimeStr is false and getReadedTimeStr returns "".
      readedTimeStr_ = getDefaultInstance().getReadedTimeStr();
    }
    /**
     * <pre>
     *已读时间
     * </pre>
     *
     * <code>optional string readedTimeStr = 5;</code>
     */
    private void setReadedTimeStrBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
      readedTimeStr_ = value.toStringUtf8();
    }

    /**
     * Writes only the fields whose presence bits are set, in ascending field-number order, then
     * appends unknown fields kept from parsing so that re-serializing preserves them.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Each check uses the same mask as the matching has method, so presence and output stay in
      // step.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getMsgId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(3, getFromUserId());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(4, getGroupId());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(5, getReadedTimeStr());
      }
      // Unknown fields go last, after all known fields, which matches how getSerializedSize counts
      // them.
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // A value of -1 means not yet computed. Once computed, the size is cached and returned
      // directly, so it is only correct while the fields stay as they were.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // The size counts the tag, the length prefix and the UTF-8 bytes. For example, msgId "abc"
        // costs 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getMsgId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getFromUserId());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getGroupId());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getReadedTimeStr());
      }
      // Unknown fields are counted here because writeTo also emits them, so the total matches the
      // bytes actually written.
      size += unknownFields.getSerializedSize();
      // Stores the result so later calls return at the early check without recounting.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the base class as the prototype. The base
     * class then reaches MERGE_FROM_STREAM in dynamicMethod, and malformed input surfaces as
     * InvalidProtocolBufferException.
     */
    public static com.ch.proto.ReadedMessageProto.ReadedMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.ch.proto.ReadedMessageProto.ReadedMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.ch.proto.ReadedMessageProto.ReadedMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.ch.proto.ReadedMessageProto.ReadedMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.ch.proto.ReadedMessageProto.ReadedMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.ReadedMessageProto.ReadedMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Unlike parseFrom, this reads a varint length prefix first and then parses only that many
     * bytes, so several messages can share one stream.
     */
    public static com.ch.proto.ReadedMessageProto.ReadedMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.ReadedMessageProto.ReadedMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Takes an already-open CodedInputStream, which lets the caller control limits and position.
     */
    public static com.ch.proto.ReadedMessageProto.ReadedMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.ReadedMessageProto.ReadedMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the default instance, so a new builder has no fields present. The cast is needed
     * because toBuilder returns the base builder type.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.ch.proto.ReadedMessageProto.ReadedMessage prototype) {
      // The merge copies only the fields that are present in the prototype; absent fields stay
      // unset in the new builder.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The builder works on a private mutable message held by the base class as instance. Reads go
     * straight to it, and writes go through copyOnWrite first.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.ch.proto.ReadedMessageProto.ReadedMessage, Builder> implements
        com.ch.proto.ReadedMessageProto.ReadedMessageOrBuilder {
      // Construct using com.ch.proto.ReadedMessageProto.ReadedMessage.newBuilder()
      private Builder() {
        // The base builder uses the default instance to create the mutable message it will edit.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       **消息id
       * </pre>
       *
       * <code>optional string msgId = 1;</code>
       */
      public boolean hasMsgId() {
        // A read needs no copy, so it delegates directly to the current instance.
        return instance.hasMsgId();
      }
      /**
       * <pre>
       **消息id
       * </pre>
       *
       * <code>optional string msgId = 1;</code>
       */
      public java.lang.String getMsgId() {
        return instance.getMsgId();
      }
      /**
       * <pre>
       **消息id
       * </pre>
       *
       * <code>optional string msgId = 1;</code>
       */
      public com.google.protobuf.ByteString
          getMsgIdBytes() {
        return instance.getMsgIdBytes();
      }
      /**
       * <pre>
       **消息id
       * </pre>
       *
       * <code>optional string msgId = 1;</code>
       */
      public Builder setMsgId(
          java.lang.String value) {
        // Copy first, so a message already returned by build is not changed by this setter.
        copyOnWrite();
        instance.setMsgId(value);
        // Returning this lets calls be chained, for example
        // newBuilder().setMsgId(a).setGroupId(b).
        return this;
      }
      /**
       * <pre>
       **消息id
       * </pre>
       *
       * <code>optional string msgId = 1;</code>
       */
      public Builder clearMsgId() {
        copyOnWrite();
        instance.clearMsgId();
        return this;
      }
      /**
       * <pre>
       **消息id
       * </pre>
       *
       * <code>optional string msgId = 1;</code>
       */
      public Builder setMsgIdBytes(
          com.google.protobuf.ByteString value) {
        // The private setter throws on null, after the copy has already been made.
        copyOnWrite();
        instance.setMsgIdBytes(value);
        return this;
      }

      /**
       * <code>optional string fromUserId = 3;</code>
       */
      public boolean hasFromUserId() {
        return instance.hasFromUserId();
      }
      /**
       * <code>optional string fromUserId = 3;</code>
       */
      public java.lang.String getFromUserId() {
        return instance.getFromUserId();
      }
      /**
       * <code>optional string fromUserId = 3;</code>
       */
      public com.google.protobuf.ByteString
          getFromUserIdBytes() {
        return instance.getFromUserIdBytes();
      }
      /**
       * <code>optional string fromUserId = 3;</code>
       */
      public Builder setFromUserId(
          java.lang.String value) {
        // Same copy-then-set order as setMsgId; the presence bit 0x2 is set inside the instance.
        copyOnWrite();
        instance.setFromUserId(value);
        return this;
      }
      /**
       * <code>optional string fromUserId = 3;</code>
       */
      public Builder clearFromUserId() {
        // Clearing also copies first, so a built message keeps its value.
        copyOnWrite();
        instance.clearFromUserId();
        return this;
      }
      /**
       * <code>optional string fromUserId = 3;</code>
       */
      public Builder setFromUserIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setFromUserIdBytes(value);
        return this;
      }

      /**
       * <pre>
       *群id
       * </pre>
       *
       * <code>optional string groupId = 4;</code>
       */
      public boolean hasGroupId() {
        return instance.hasGroupId();
      }
      /**
       * <pre>
       *群id
       * </pre>
       *
       * <code>optional string groupId = 4;</code>
       */
      public java.lang.String getGroupId() {
        return instance.getGroupId();
      }
      /**
       * <pre>
       *群id
       * </pre>
       *
       * <code>optional string groupId = 4;</code>
       */
      public com.google.protobuf.ByteString
          getGroupIdBytes() {
        return instance.getGroupIdBytes();
      }
      /**
       * <pre>
       *群id
       * </pre>
       *
       * <code>optional string groupId = 4;</code>
       */
      public Builder setGroupId(
          java.lang.String value) {
        // Copies, then sets bit 0x4 and the value on the private instance.
        copyOnWrite();
        instance.setGroupId(value);
        return this;
      }
      /**
       * <pre>
       *群id
       * </pre>
       *
       * <code>optional string groupId = 4;</code>
       */
      public Builder clearGroupId() {
        copyOnWrite();
        instance.clearGroupId();
        return this;
      }
      /**
       * <pre>
       *群id
       * </pre>
       *
       * <code>optional string groupId = 4;</code>
       */
      public Builder setGroupIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setGroupIdBytes(value);
        return this;
      }

      /**
       * <pre>
       *已读时间
       * </pre>
       *
       * <code>optional string readedTimeStr = 5;</code>
       */
      public boolean hasReadedTimeStr() {
        return instance.hasReadedTimeStr();
      }
      /**
       * <pre>
       *已读时间
       * </pre>
       *
       * <code>optional string readedTimeStr = 5;</code>
       */
      public java.lang.String getReadedTimeStr() {
        return instance.getReadedTimeStr();
      }
      /**
       * <pre>
       *已读时间
       * </pre>
       *
       * <code>optional string readedTimeStr = 5;</code>
       */
      public com.google.protobuf.ByteString
          getReadedTimeStrBytes() {
        return instance.getReadedTimeStrBytes();
      }
      /**
       * <pre>
       *已读时间
       * </pre>
       *
       * <code>optional string readedTimeStr = 5;</code>
       */
      public Builder setReadedTimeStr(
          java.lang.String value) {
        // Copies, then sets bit 0x8 and the value.
        copyOnWrite();
        instance.setReadedTimeStr(value);
        return this;
      }
      /**
       * <pre>
       *已读时间
       * </pre>
       *
       * <code>optional string readedTimeStr = 5;</code>
       */
      public Builder clearReadedTimeStr() {
        // After this, the built message omits field 5 when serialized.
        copyOnWrite();
        instance.clearReadedTimeStr();
        return this;
      }
      /**
       * <pre>
       *已读时间
       * </pre>
       *
       * <code>optional string readedTimeStr = 5;</code>
       */
      public Builder setReadedTimeStrBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setReadedTimeStrBytes(value);
        return this;
      }
    }
    /**
     * Single entry point that the lite base class uses for creating, parsing, comparing and
     * merging this type. Any operation without a case here throws UnsupportedOperationException.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh object with empty strings and no presence bits, used as the starting point for
          // parsing and for builders.
          return new com.ch.proto.ReadedMessageProto.ReadedMessage();
        }
        case IS_INITIALIZED: {
          // Returns a non-null value in every case; since all four fields are optional, every
          // instance counts as initialized.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // There are no repeated or map fields to freeze, and String values cannot change, so
          // nothing needs doing here.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // The same code serves different visitors, for merging or for comparing and hashing, and
          // each visitor decides what visitString returns.
          Visitor visitor = (Visitor) arg0;
          com.ch.proto.ReadedMessageProto.ReadedMessage other = (com.ch.proto.ReadedMessageProto.ReadedMessage) arg1;
          // Each call passes this side's presence and value together with the other message's, so
          // a merging visitor can take the other value only when it is present there.
          msgId_ = visitor.visitString(
              hasMsgId(), msgId_,
              other.hasMsgId(), other.msgId_);
          fromUserId_ = visitor.visitString(
              hasFromUserId(), fromUserId_,
              other.hasFromUserId(), other.fromUserId_);
          groupId_ = visitor.visitString(
              hasGroupId(), groupId_,
              other.hasGroupId(), other.groupId_);
          readedTimeStr_ = visitor.visitString(
              hasReadedTimeStr(), readedTimeStr_,
              other.hasReadedTimeStr(), other.readedTimeStr_);
          // Presence bits are combined only when merging, so comparing or hashing never changes
          // which fields count as set.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // A bitwise OR means a field present in either message is present afterwards; for
            // example, 0b0001 merged with 0b0100 gives 0b0101.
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
            while (!done) {
              // readTag returns 0 at the end of input, which the next case uses to stop the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // An unrecognised tag is kept as an unknown field for re-serialization; a false
                  // return ends parsing of this message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2 (length-delimited), that is (1 << 3) | 2.
                case 10: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000001;
                  // If the same field appears more than once, each later occurrence overwrites the
                  // earlier one, so the last value wins.
                  msgId_ = s;
                  break;
                }
                // Tag 26 is field 3, length-delimited.
                case 26: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000002;
                  fromUserId_ = s;
                  break;
                }
                // Tag 34 is field 4, length-delimited.
                case 34: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000004;
                  groupId_ = s;
                  break;
                }
                // Tag 42 is field 5, length-delimited.
                case 42: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000008;
                  readedTimeStr_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The parse error is wrapped in an unchecked exception with this partly filled message
            // attached, because dynamicMethod cannot declare checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Plain I/O errors are first turned into InvalidProtocolBufferException, so callers
            // see the same wrapped type either way.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // A successful stream parse has no return of its own and falls through to here, so it
        // returns DEFAULT_INSTANCE; the fallthrough warning is suppressed above.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: read the volatile field once, and lock only if it is still
          // null, so the parser is created at most once.
          com.google.protobuf.Parser<com.ch.proto.ReadedMessageProto.ReadedMessage> parser = PARSER;
          if (parser == null) {
            synchronized (com.ch.proto.ReadedMessageProto.ReadedMessage.class) {
              parser = PARSER;
              // Checked again under the lock because another thread may have created the parser
              // meanwhile.
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.ch.proto.ReadedMessageProto.ReadedMessage>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      }
      // Reached by any method value without a matching case.
      throw new UnsupportedOperationException();
    }


    /**
     * Shared prototype used for parsing, for new builders and for default field values.
     */
    private static final com.ch.proto.ReadedMessageProto.ReadedMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ReadedMessage();
      // Sealed as immutable right after construction, so code that shares this instance cannot
      // change it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.ch.proto.ReadedMessageProto.ReadedMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so that a parser published inside the lock is fully visible to threads that read it
     * without locking.
     */
    private static volatile com.google.protobuf.Parser<ReadedMessage> PARSER;

    public static com.google.protobuf.Parser<ReadedMessage> parser() {
      // Goes through getParserForType, which reaches the GET_PARSER case and creates the parser on
      // first use.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by the message and its builder, so code that only reads fields can
   * accept either one.
   */
  public interface ReadedMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     **消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    boolean hasMsgId();
    /**
     * <pre>
     **消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    java.lang.String getMsgId();
    /**
     * <pre>
     **消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    com.google.protobuf.ByteString
        getMsgIdBytes();

    /**
     * <code>optional string fromUserId = 3;</code>
     */
    boolean hasFromUserId();
    /**
     * <code>optional string fromUserId = 3;</code>
     */
    java.lang.String getFromUserId();
    /**
     * <code>optional string fromUserId = 3;</code>
     */
    com.google.protobuf.ByteString
        getFromUserIdBytes();

    /**
     * <pre>
     *群id
     * </pre>
     *
     * <code>optional string groupId = 4;</code>
     */
    boolean hasGroupId();
    /**
     * <pre>
     *群id
     * </pre>
     *
     * <code>optional string groupId = 4;</code>
     */
    java.lang.String getGroupId();
    /**
     * <pre>
     *群id
     * </pre>
     *
     * <code>optional string groupId = 4;</code>
     */
    com.google.protobuf.ByteString
        getGroupIdBytes();

    /**
     * <pre>
     *已读时间
     * </pre>
     *
     * <code>optional string readedTimeStr = 5;</code>
     */
    boolean hasReadedTimeStr();
    /**
     * <pre>
     *已读时间
     * </pre>
     *
     * <code>optional string readedTimeStr = 5;</code>
     */
    java.lang.String getReadedTimeStr();
    /**
     * <pre>
     *已读时间
     * </pre>
     *
     * <code>optional string readedTimeStr = 5;</code>
     */
    com.google.protobuf.ByteString
        getReadedTimeStrBytes();
  }
}
