/*
 * Defines RecallMessage, a protobuf lite message with three optional fields: a string msgId, an
 * int32 msgType and a string recallResion. One bit of bitField0_ tracks whether each field is
 * present, and writeTo, getSerializedSize and the stream parser all read or set these bits. The
 * setters are private and are called only from the nested Builder, which copies the wrapped
 * message before each change. The library drives creation, merging, parsing and parser lookup
 * through dynamicMethod, based on the immutable DEFAULT_INSTANCE.
 */
package com.ch.proto;

public final class RecallMessageProto {
  private RecallMessageProto() {}
  /**
   * Has no body because the message declares no extensions, so there is nothing to register.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public  static final class RecallMessage extends
      com.google.protobuf.GeneratedMessageLite<
          RecallMessage, RecallMessage.Builder> implements
      RecallMessageOrBuilder {
    /**
     * Strings start as empty rather than null, so the getters never return null; msgType_ keeps
     * its default 0, and no presence bit is set.
     */
    private RecallMessage() {
      msgId_ = "";
      recallResion_ = "";
    }
    /**
     * Presence bits are 0x1 for msgId, 0x2 for msgType and 0x4 for recallResion; for example,
     * after setting msgId and msgType it holds 0b011 = 3.
     */
    private int bitField0_;
    /**
     * Field number 1 appears on the wire inside tag 10, which writeTo emits and the parser below
     * matches.
     */
    public static final int MSGID_FIELD_NUMBER = 1;
    private java.lang.String msgId_;
    /**
     * <pre>
     * 被撤回的消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    public boolean hasMsgId() {
      // True once a value was set or parsed, even if that value is the empty string.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     * 被撤回的消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    public java.lang.String getMsgId() {
      return msgId_;
    }
    /**
     * <pre>
     * 被撤回的消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    public com.google.protobuf.ByteString
        getMsgIdBytes() {
      // Encodes the stored String as UTF-8 into a new ByteString on every call; nothing is cached.
      return com.google.protobuf.ByteString.copyFromUtf8(msgId_);
    }
    /**
     * <pre>
     * 被撤回的消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    private void setMsgId(
        java.lang.String value) {
      // Null is rejected before the presence bit is touched, so a failed call leaves the message
      // as it was.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      msgId_ = value;
    }
    /**
     * <pre>
     * 被撤回的消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    private void clearMsgId() {
      // The bit is cleared first, and the value is then reset to the default instance's empty
      // string, so getMsgId reads "" afterwards.
      bitField0_ = (bitField0_ & ~0x00000001);
      msgId_ = getDefaultInstance().getMsgId();
    }
    /**
     * <pre>
     * 被撤回的消息id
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
      // Stored as a decoded String; getMsgIdBytes re-encodes it when asked.
      msgId_ = value.toStringUtf8();
    }

    public static final int MSGTYPE_FIELD_NUMBER = 2;
    private int msgType_;
    /**
     * <pre>
     * 被撤回的消息类型
     * </pre>
     *
     * <code>optional int32 msgType = 2;</code>
     */
    public boolean hasMsgType() {
      // Tells an explicit 0 apart from an unset msgType, which getMsgType alone cannot do because
      // both read 0.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     * 被撤回的消息类型
     * </pre>
     *
     * <code>optional int32 msgType = 2;</code>
     */
    public int getMsgType() {
      return msgType_;
    }
    /**
     * <pre>
     * 被撤回的消息类型
     * </pre>
     *
     * <code>optional int32 msgType = 2;</code>
     */
    private void setMsgType(int value) {
      bitField0_ |= 0x00000002;
      msgType_ = value;
    }
    /**
     * <pre>
     * 被撤回的消息类型
     * </pre>
     *
     * <code>optional int32 msgType = 2;</code>
     */
    private void clearMsgType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Restores the int default of 0 together with clearing bit 0x2.
      msgType_ = 0;
    }

    public static final int RECALLRESION_FIELD_NUMBER = 3;
    private java.lang.String recallResion_;
    /**
     * <pre>
     * 撤回原因
     * </pre>
     *
     * <code>optional string recallResion = 3;</code>
     */
    public boolean hasRecallResion() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     * 撤回原因
     * </pre>
     *
     * <code>optional string recallResion = 3;</code>
     */
    public java.lang.String getRecallResion() {
      return recallResion_;
    }
    /**
     * <pre>
     * 撤回原因
     * </pre>
     *
     * <code>optional string recallResion = 3;</code>
     */
    public com.google.protobuf.ByteString
        getRecallResionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(recallResion_);
    }
    /**
     * <pre>
     * 撤回原因
     * </pre>
     *
     * <code>optional string recallResion = 3;</code>
     */
    private void setRecallResion(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
      recallResion_ = value;
    }
    /**
     * <pre>
     * 撤回原因
     * </pre>
     *
     * <code>optional string recallResion = 3;</code>
     */
    private void clearRecallResion() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Like clearMsgId, it falls back to the empty string held by DEFAULT_INSTANCE.
      recallResion_ = getDefaultInstance().getRecallResion();
    }
    /**
     * <pre>
     * 撤回原因
     * </pre>
     *
     * <code>optional string recallResion = 3;</code>
     */
    private void setRecallResionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
      recallResion_ = value.toStringUtf8();
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Only fields whose presence bit is set are written, in field-number order; a msgId
      // explicitly set to "" is still written.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getMsgId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // int32 goes out as a varint; a negative msgType sign-extends and takes ten bytes.
        output.writeInt32(2, msgType_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getRecallResion());
      }
      // Unknown fields kept by the parser are written back after the known ones, so fields this
      // message does not declare survive a parse and re-serialize.
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // -1 marks the size as not yet computed; once known, it is stored in memoizedSerializedSize
      // and later calls return it at once.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Worked example: msgId "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in total.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getMsgId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // A msgType of 5 adds 2 bytes: the tag 16 and a one-byte varint.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, msgType_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getRecallResion());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.ch.proto.RecallMessageProto.RecallMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Every parseFrom overload hands DEFAULT_INSTANCE to the library as the type to parse into;
      // malformed input raises InvalidProtocolBufferException.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.ch.proto.RecallMessageProto.RecallMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.ch.proto.RecallMessageProto.RecallMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.ch.proto.RecallMessageProto.RecallMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.ch.proto.RecallMessageProto.RecallMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.RecallMessageProto.RecallMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.ch.proto.RecallMessageProto.RecallMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Reads a varint length prefix first and then exactly that many bytes, so several messages
      // can follow one another in one stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.RecallMessageProto.RecallMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.ch.proto.RecallMessageProto.RecallMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.RecallMessageProto.RecallMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // The cast narrows the library's generic builder type to this Builder; the builder starts
      // with no field set.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.ch.proto.RecallMessageProto.RecallMessage prototype) {
      // Starts from an empty builder and copies in each field that is present in prototype, as
      // shown by its presence bits.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.ch.proto.RecallMessageProto.RecallMessage, Builder> implements
        com.ch.proto.RecallMessageProto.RecallMessageOrBuilder {
      // Construct using com.ch.proto.RecallMessageProto.RecallMessage.newBuilder()
      private Builder() {
        // The builder starts out wrapping the shared immutable default; copyOnWrite in each setter
        // swaps in a private mutable copy before the first change.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 被撤回的消息id
       * </pre>
       *
       * <code>optional string msgId = 1;</code>
       */
      public boolean hasMsgId() {
        // Getters read instance directly and need no copy, since they change nothing.
        return instance.hasMsgId();
      }
      /**
       * <pre>
       * 被撤回的消息id
       * </pre>
       *
       * <code>optional string msgId = 1;</code>
       */
      public java.lang.String getMsgId() {
        return instance.getMsgId();
      }
      /**
       * <pre>
       * 被撤回的消息id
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
       * 被撤回的消息id
       * </pre>
       *
       * <code>optional string msgId = 1;</code>
       */
      public Builder setMsgId(
          java.lang.String value) {
        // copyOnWrite must come before the setter, so neither the shared DEFAULT_INSTANCE nor a
        // message already built is modified.
        copyOnWrite();
        // A null value throws from the message setter after the copy is made, so the builder's
        // fields stay as they were.
        instance.setMsgId(value);
        return this;
      }
      /**
       * <pre>
       * 被撤回的消息id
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
       * 被撤回的消息id
       * </pre>
       *
       * <code>optional string msgId = 1;</code>
       */
      public Builder setMsgIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMsgIdBytes(value);
        return this;
      }

      /**
       * <pre>
       * 被撤回的消息类型
       * </pre>
       *
       * <code>optional int32 msgType = 2;</code>
       */
      public boolean hasMsgType() {
        return instance.hasMsgType();
      }
      /**
       * <pre>
       * 被撤回的消息类型
       * </pre>
       *
       * <code>optional int32 msgType = 2;</code>
       */
      public int getMsgType() {
        return instance.getMsgType();
      }
      /**
       * <pre>
       * 被撤回的消息类型
       * </pre>
       *
       * <code>optional int32 msgType = 2;</code>
       */
      public Builder setMsgType(int value) {
        copyOnWrite();
        instance.setMsgType(value);
        return this;
      }
      /**
       * <pre>
       * 被撤回的消息类型
       * </pre>
       *
       * <code>optional int32 msgType = 2;</code>
       */
      public Builder clearMsgType() {
        copyOnWrite();
        instance.clearMsgType();
        return this;
      }

      /**
       * <pre>
       * 撤回原因
       * </pre>
       *
       * <code>optional string recallResion = 3;</code>
       */
      public boolean hasRecallResion() {
        return instance.hasRecallResion();
      }
      /**
       * <pre>
       * 撤回原因
       * </pre>
       *
       * <code>optional string recallResion = 3;</code>
       */
      public java.lang.String getRecallResion() {
        return instance.getRecallResion();
      }
      /**
       * <pre>
       * 撤回原因
       * </pre>
       *
       * <code>optional string recallResion = 3;</code>
       */
      public com.google.protobuf.ByteString
          getRecallResionBytes() {
        return instance.getRecallResionBytes();
      }
      /**
       * <pre>
       * 撤回原因
       * </pre>
       *
       * <code>optional string recallResion = 3;</code>
       */
      public Builder setRecallResion(
          java.lang.String value) {
        copyOnWrite();
        instance.setRecallResion(value);
        return this;
      }
      /**
       * <pre>
       * 撤回原因
       * </pre>
       *
       * <code>optional string recallResion = 3;</code>
       */
      public Builder clearRecallResion() {
        copyOnWrite();
        instance.clearRecallResion();
        return this;
      }
      /**
       * <pre>
       * 撤回原因
       * </pre>
       *
       * <code>optional string recallResion = 3;</code>
       */
      public Builder setRecallResionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRecallResionBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      // Single entry point the library calls for lifecycle operations; each case answers one
      // MethodToInvoke value.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh message with empty strings and no bits set, used as the target for parsing and
          // for builder copies.
          return new com.ch.proto.RecallMessageProto.RecallMessage();
        }
        case IS_INITIALIZED: {
          // None of the three fields is required, so a non-null value is returned for every
          // message.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze, because the message holds no lists or nested messages.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // arg0 is the visitor and arg1 the message merged or compared against; each field is
          // visited with both presence flags.
          Visitor visitor = (Visitor) arg0;
          com.ch.proto.RecallMessageProto.RecallMessage other = (com.ch.proto.RecallMessageProto.RecallMessage) arg1;
          msgId_ = visitor.visitString(
              hasMsgId(), msgId_,
              other.hasMsgId(), other.msgId_);
          msgType_ = visitor.visitInt(
              hasMsgType(), msgType_,
              other.hasMsgType(), other.msgType_);
          recallResion_ = visitor.visitString(
              hasRecallResion(), recallResion_,
              other.hasRecallResion(), other.recallResion_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // For a merge, fields set in other become set here too; for example, 0b001 | 0b110
            // gives 0b111.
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
              // Each tag is (field number << 3) | wire type, and 0 means the input is used up.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unrecognized tags are kept as unknown fields; a false result, as for an
                  // end-group tag, stops the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // 10 = (1 << 3) | 2: field 1 as a length-delimited string.
                case 10: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000001;
                  msgId_ = s;
                  break;
                }
                // 16 = (2 << 3) | 0: field 2 as a varint; if the field appears more than once in
                // the stream, the last value wins.
                case 16: {
                  bitField0_ |= 0x00000002;
                  msgType_ = input.readInt32();
                  break;
                }
                // 26 = (3 << 3) | 2: field 3 as a length-delimited string.
                case 26: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000004;
                  recallResion_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors leave as an unchecked exception that carries the partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Plain I/O errors are first wrapped into InvalidProtocolBufferException, so callers
            // see one exception type.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // MERGE_FROM_STREAM also reaches this case: it has no return of its own, so after its loop
        // ends it falls through and returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.ch.proto.RecallMessageProto.RecallMessage> parser = PARSER;
          // Double-checked locking: the volatile PARSER is read without a lock, then read again
          // under the class lock, so only one parser is ever created.
          if (parser == null) {
            synchronized (com.ch.proto.RecallMessageProto.RecallMessage.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.ch.proto.RecallMessageProto.RecallMessage>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      }
      // Any MethodToInvoke value not handled above ends here.
      throw new UnsupportedOperationException();
    }


    private static final com.ch.proto.RecallMessageProto.RecallMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new RecallMessage();
      // Frozen once when the class loads; parsers, builders and the clear methods all read from
      // it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.ch.proto.RecallMessageProto.RecallMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily by GET_PARSER; volatile, so a parser published by one thread is seen fully by
     * the others.
     */
    private static volatile com.google.protobuf.Parser<RecallMessage> PARSER;

    public static com.google.protobuf.Parser<RecallMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by the message and its Builder, so code can read fields from either
   * without knowing which one it holds.
   */
  public interface RecallMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 被撤回的消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    boolean hasMsgId();
    /**
     * <pre>
     * 被撤回的消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    java.lang.String getMsgId();
    /**
     * <pre>
     * 被撤回的消息id
     * </pre>
     *
     * <code>optional string msgId = 1;</code>
     */
    com.google.protobuf.ByteString
        getMsgIdBytes();

    /**
     * <pre>
     * 被撤回的消息类型
     * </pre>
     *
     * <code>optional int32 msgType = 2;</code>
     */
    boolean hasMsgType();
    /**
     * <pre>
     * 被撤回的消息类型
     * </pre>
     *
     * <code>optional int32 msgType = 2;</code>
     */
    int getMsgType();

    /**
     * <pre>
     * 撤回原因
     * </pre>
     *
     * <code>optional string recallResion = 3;</code>
     */
    boolean hasRecallResion();
    /**
     * <pre>
     * 撤回原因
     * </pre>
     *
     * <code>optional string recallResion = 3;</code>
     */
    java.lang.String getRecallResion();
    /**
     * <pre>
     * 撤回原因
     * </pre>
     *
     * <code>optional string recallResion = 3;</code>
     */
    com.google.protobuf.ByteString
        getRecallResionBytes();
  }
}
