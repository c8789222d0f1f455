/*
 * Holds one voice message record with three optional fields (a string id, an int32 duration and a
 * string content) as a protobuf lite message, and converts it to and from the protobuf wire
 * format. Each field's presence is kept as a bit in bitField0_, separate from its value, and
 * serialization writes only the present fields. Readers use the public getters. All changes go
 * through Builder, which copies its wrapped message before each write and then calls the message's
 * private setters. Parsing, merging and parser creation all go through dynamicMethod, with the
 * shared immutable DEFAULT_INSTANCE as the starting prototype.
 */
package com.ch.proto;

public final class VoiceMessageProto {
  private VoiceMessageProto() {}
  /**
   * No extensions are declared for these messages, so there is nothing to add to the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Instances handed out are read-only from outside, because every setter is private and is
   * reached only through Builder.
   */
  public  static final class VoiceMessage extends
      com.google.protobuf.GeneratedMessageLite<
          VoiceMessage, VoiceMessage.Builder> implements
      VoiceMessageOrBuilder {
    /**
     * Both strings start as empty values rather than null, so getters on an unset field still
     * return a usable String.
     */
    private VoiceMessage() {
      voiceId_ = "";
      voiceContent_ = "";
    }
    /**
     * Presence bits: 0x1 is voiceId, 0x2 is duration and 0x4 is voiceContent. A field set to its
     * default value still has its bit raised and is still written out, so has* and a value
     * comparison can disagree.
     */
    private int bitField0_;
    /**
     * These numbers are the field numbers in the wire tags that writeTo emits and
     * MERGE_FROM_STREAM matches.
     */
    public static final int VOICEID_FIELD_NUMBER = 1;
    private java.lang.String voiceId_;
    /**
     * <pre>
     * 语音id
     * </pre>
     *
     * <code>optional string voiceId = 1;</code>
     */
    public boolean hasVoiceId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     * 语音id
     * </pre>
     *
     * <code>optional string voiceId = 1;</code>
     */
    public java.lang.String getVoiceId() {
      return voiceId_;
    }
    /**
     * <pre>
     * 语音id
     * </pre>
     *
     * <code>optional string voiceId = 1;</code>
     */
    public com.google.protobuf.ByteString
        getVoiceIdBytes() {
      // Encodes the string again and builds a new ByteString on every call; nothing is cached.
      return com.google.protobuf.ByteString.copyFromUtf8(voiceId_);
    }
    /**
     * <pre>
     * 语音id
     * </pre>
     *
     * <code>optional string voiceId = 1;</code>
     */
    private void setVoiceId(
        java.lang.String value) {
      // Null is rejected, so a null value can never reach writeTo; clearVoiceId is how the field
      // is made absent.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      voiceId_ = value;
    }
    /**
     * <pre>
     * 语音id
     * </pre>
     *
     * <code>optional string voiceId = 1;</code>
     */
    private void clearVoiceId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Lowering the bit alone would still leave the old text behind, so the value is also reset
      // to the default instance's value.
      voiceId_ = getDefaultInstance().getVoiceId();
    }
    /**
     * <pre>
     * 语音id
     * </pre>
     *
     * <code>optional string voiceId = 1;</code>
     */
    private void setVoiceIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      // The bytes are decoded as UTF-8 here, once; getVoiceIdBytes encodes the stored String again
      // on each call.
      voiceId_ = value.toStringUtf8();
    }

    public static final int DURATION_FIELD_NUMBER = 2;
    private int duration_;
    /**
     * <pre>
     * 时长
     * </pre>
     *
     * <code>optional int32 duration = 2;</code>
     */
    public boolean hasDuration() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     * 时长
     * </pre>
     *
     * <code>optional int32 duration = 2;</code>
     */
    public int getDuration() {
      return duration_;
    }
    /**
     * <pre>
     * 时长
     * </pre>
     *
     * <code>optional int32 duration = 2;</code>
     */
    private void setDuration(int value) {
      // Any int is accepted, including 0 and negatives. A negative value such as -1 is a 10-byte
      // varint on the wire, so together with its tag it takes 11 bytes.
      bitField0_ |= 0x00000002;
      duration_ = value;
    }
    /**
     * <pre>
     * 时长
     * </pre>
     *
     * <code>optional int32 duration = 2;</code>
     */
    private void clearDuration() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Zero is written back as well as the bit being lowered, so getDuration reads 0 after a
      // clear.
      duration_ = 0;
    }

    public static final int VOICECONTENT_FIELD_NUMBER = 3;
    private java.lang.String voiceContent_;
    /**
     * <pre>
     * 语音内容
     * </pre>
     *
     * <code>optional string voiceContent = 3;</code>
     */
    public boolean hasVoiceContent() {
      // Bit 0x4 is set by setVoiceContent, setVoiceContentBytes or parsing tag 26, and is lowered
      // by clearVoiceContent.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     * 语音内容
     * </pre>
     *
     * <code>optional string voiceContent = 3;</code>
     */
    public java.lang.String getVoiceContent() {
      return voiceContent_;
    }
    /**
     * <pre>
     * 语音内容
     * </pre>
     *
     * <code>optional string voiceContent = 3;</code>
     */
    public com.google.protobuf.ByteString
        getVoiceContentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(voiceContent_);
    }
    /**
     * <pre>
     * 语音内容
     * </pre>
     *
     * <code>optional string voiceContent = 3;</code>
     */
    private void setVoiceContent(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
      voiceContent_ = value;
    }
    /**
     * <pre>
     * 语音内容
     * </pre>
     *
     * <code>optional string voiceContent = 3;</code>
     */
    private void clearVoiceContent() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // The value is reset to the default instance's content as well as the bit being lowered, as
      // with clearVoiceId.
      voiceContent_ = getDefaultInstance().getVoiceContent();
    }
    /**
     * <pre>
     * 语音内容
     * </pre>
     *
     * <code>optional string voiceContent = 3;</code>
     */
    private void setVoiceContentBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
      voiceContent_ = value.toStringUtf8();
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fields are written in ascending field number, and only those whose bit is set. Unknown
      // fields kept from parsing follow, so a parsed message written out again keeps data this
      // class does not model.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getVoiceId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, duration_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getVoiceContent());
      }
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // A value of -1 means the size has not been worked out yet. The first call stores its
      // result, and later calls return that stored size.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Example: voiceId "abc" costs 1 tag byte, 1 length byte and 3 bytes, so 5 in all. Adding
        // duration 60 costs 1 tag byte and 1 varint byte, giving 7 in all when there are no
        // unknown fields.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getVoiceId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, duration_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getVoiceContent());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE as the prototype to the shared lite parsing
     * code, which runs MERGE_FROM_STREAM on a new instance. Malformed input ends in
     * InvalidProtocolBufferException.
     */
    public static com.ch.proto.VoiceMessageProto.VoiceMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.ch.proto.VoiceMessageProto.VoiceMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.ch.proto.VoiceMessageProto.VoiceMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.ch.proto.VoiceMessageProto.VoiceMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.ch.proto.VoiceMessageProto.VoiceMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.VoiceMessageProto.VoiceMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow each other on one stream. At a clean end of stream it returns null rather than
     * throwing.
     */
    public static com.ch.proto.VoiceMessageProto.VoiceMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.VoiceMessageProto.VoiceMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.ch.proto.VoiceMessageProto.VoiceMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.VoiceMessageProto.VoiceMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from a copy of the empty default instance.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.ch.proto.VoiceMessageProto.VoiceMessage prototype) {
      // Only the fields present in prototype are merged in, through the VISIT case with the merge
      // visitor. The prototype itself is not changed.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps a mutable message in the inherited instance field. Getters read it directly, and every
     * mutator calls copyOnWrite first, so a message already returned by build() is not changed by
     * later builder calls.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.ch.proto.VoiceMessageProto.VoiceMessage, Builder> implements
        com.ch.proto.VoiceMessageProto.VoiceMessageOrBuilder {
      // Construct using com.ch.proto.VoiceMessageProto.VoiceMessage.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 语音id
       * </pre>
       *
       * <code>optional string voiceId = 1;</code>
       */
      public boolean hasVoiceId() {
        // Reads need no copy, so they go straight to the wrapped instance.
        return instance.hasVoiceId();
      }
      /**
       * <pre>
       * 语音id
       * </pre>
       *
       * <code>optional string voiceId = 1;</code>
       */
      public java.lang.String getVoiceId() {
        return instance.getVoiceId();
      }
      /**
       * <pre>
       * 语音id
       * </pre>
       *
       * <code>optional string voiceId = 1;</code>
       */
      public com.google.protobuf.ByteString
          getVoiceIdBytes() {
        return instance.getVoiceIdBytes();
      }
      /**
       * <pre>
       * 语音id
       * </pre>
       *
       * <code>optional string voiceId = 1;</code>
       */
      public Builder setVoiceId(
          java.lang.String value) {
        // copyOnWrite must come before the setter. Without it, a message built earlier from this
        // builder would change along with the builder. A null value throws NullPointerException
        // from the private setter.
        copyOnWrite();
        instance.setVoiceId(value);
        return this;
      }
      /**
       * <pre>
       * 语音id
       * </pre>
       *
       * <code>optional string voiceId = 1;</code>
       */
      public Builder clearVoiceId() {
        copyOnWrite();
        // The presence bit and the value are both reset on the copied instance.
        instance.clearVoiceId();
        return this;
      }
      /**
       * <pre>
       * 语音id
       * </pre>
       *
       * <code>optional string voiceId = 1;</code>
       */
      public Builder setVoiceIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setVoiceIdBytes(value);
        return this;
      }

      /**
       * <pre>
       * 时长
       * </pre>
       *
       * <code>optional int32 duration = 2;</code>
       */
      public boolean hasDuration() {
        return instance.hasDuration();
      }
      /**
       * <pre>
       * 时长
       * </pre>
       *
       * <code>optional int32 duration = 2;</code>
       */
      public int getDuration() {
        return instance.getDuration();
      }
      /**
       * <pre>
       * 时长
       * </pre>
       *
       * <code>optional int32 duration = 2;</code>
       */
      public Builder setDuration(int value) {
        copyOnWrite();
        // Any int is stored, and the presence bit is raised even for 0.
        instance.setDuration(value);
        return this;
      }
      /**
       * <pre>
       * 时长
       * </pre>
       *
       * <code>optional int32 duration = 2;</code>
       */
      public Builder clearDuration() {
        copyOnWrite();
        instance.clearDuration();
        return this;
      }

      /**
       * <pre>
       * 语音内容
       * </pre>
       *
       * <code>optional string voiceContent = 3;</code>
       */
      public boolean hasVoiceContent() {
        return instance.hasVoiceContent();
      }
      /**
       * <pre>
       * 语音内容
       * </pre>
       *
       * <code>optional string voiceContent = 3;</code>
       */
      public java.lang.String getVoiceContent() {
        return instance.getVoiceContent();
      }
      /**
       * <pre>
       * 语音内容
       * </pre>
       *
       * <code>optional string voiceContent = 3;</code>
       */
      public com.google.protobuf.ByteString
          getVoiceContentBytes() {
        return instance.getVoiceContentBytes();
      }
      /**
       * <pre>
       * 语音内容
       * </pre>
       *
       * <code>optional string voiceContent = 3;</code>
       */
      public Builder setVoiceContent(
          java.lang.String value) {
        copyOnWrite();
        // Copies first and then sets, for the same reason as setVoiceId.
        instance.setVoiceContent(value);
        return this;
      }
      /**
       * <pre>
       * 语音内容
       * </pre>
       *
       * <code>optional string voiceContent = 3;</code>
       */
      public Builder clearVoiceContent() {
        copyOnWrite();
        instance.clearVoiceContent();
        return this;
      }
      /**
       * <pre>
       * 语音内容
       * </pre>
       *
       * <code>optional string voiceContent = 3;</code>
       */
      public Builder setVoiceContentBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setVoiceContentBytes(value);
        return this;
      }
    }
    /**
     * Single dispatch point through which the lite base class asks for new instances, builders,
     * initialization checks, merges, stream parsing, the default instance and the parser.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Parsing and copyOnWrite fill in a fresh empty message like this one.
          return new com.ch.proto.VoiceMessageProto.VoiceMessage();
        }
        case IS_INITIALIZED: {
          // No field is required, so the initialization check has nothing to test and answers with
          // a non-null value.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // With no repeated or map fields there is nothing to freeze, so nothing is done.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // Combines this message with other field by field through the visitor. Under the merge
          // visitor, fields present in other replace the values here, and fields absent in other
          // leave them unchanged.
          Visitor visitor = (Visitor) arg0;
          com.ch.proto.VoiceMessageProto.VoiceMessage other = (com.ch.proto.VoiceMessageProto.VoiceMessage) arg1;
          voiceId_ = visitor.visitString(
              hasVoiceId(), voiceId_,
              other.hasVoiceId(), other.voiceId_);
          duration_ = visitor.visitInt(
              hasDuration(), duration_,
              other.hasDuration(), other.duration_);
          voiceContent_ = visitor.visitString(
              hasVoiceContent(), voiceContent_,
              other.hasVoiceContent(), other.voiceContent_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // Presence is joined only when merging. For example, this 0x1 (voiceId) merged with
            // other 0x2 (duration) gives 0x3.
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
              // A tag is (field number << 3) | wire type, and readTag returns 0 at the end of
              // input. So 10 is field 1 as a length-delimited string, 16 is field 2 as a varint,
              // and 26 is field 3 as a length-delimited string.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Tags this message does not know are kept in unknownFields for writeTo. A false
                  // return ends the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // The string is read before the bit is raised, so a failed read leaves voiceId
                  // marked absent.
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000001;
                  voiceId_ = s;
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  duration_ = input.readInt32();
                  break;
                }
                case 26: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000004;
                  voiceContent_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception, then wrapped so it can leave
            // this method, which declares no checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O failures are turned into the same protobuf exception type, so callers see
            // one failure type.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // MERGE_FROM_STREAM has no return of its own and falls through to here after its loop
        // ends, so it also returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: PARSER is volatile and is checked again under the class lock.
          // At most one parser is assigned, and other threads see it fully built.
          com.google.protobuf.Parser<com.ch.proto.VoiceMessageProto.VoiceMessage> parser = PARSER;
          if (parser == null) {
            synchronized (com.ch.proto.VoiceMessageProto.VoiceMessage.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.ch.proto.VoiceMessageProto.VoiceMessage>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      }
      // Any other MethodToInvoke value is not handled by this message.
      throw new UnsupportedOperationException();
    }


    /**
     * The shared empty prototype. The static block makes it immutable before parseFrom, newBuilder
     * or getDefaultInstance can reach it.
     */
    private static final com.ch.proto.VoiceMessageProto.VoiceMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new VoiceMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.ch.proto.VoiceMessageProto.VoiceMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until the first GET_PARSER request creates it.
     */
    private static volatile com.google.protobuf.Parser<VoiceMessage> PARSER;

    public static com.google.protobuf.Parser<VoiceMessage> parser() {
      // getParserForType goes back through dynamicMethod with GET_PARSER, so this shares the
      // lazily created PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view that both the message and its Builder implement, so code can take either one.
   */
  public interface VoiceMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 语音id
     * </pre>
     *
     * <code>optional string voiceId = 1;</code>
     */
    boolean hasVoiceId();
    /**
     * <pre>
     * 语音id
     * </pre>
     *
     * <code>optional string voiceId = 1;</code>
     */
    java.lang.String getVoiceId();
    /**
     * <pre>
     * 语音id
     * </pre>
     *
     * <code>optional string voiceId = 1;</code>
     */
    com.google.protobuf.ByteString
        getVoiceIdBytes();

    /**
     * <pre>
     * 时长
     * </pre>
     *
     * <code>optional int32 duration = 2;</code>
     */
    boolean hasDuration();
    /**
     * <pre>
     * 时长
     * </pre>
     *
     * <code>optional int32 duration = 2;</code>
     */
    int getDuration();

    /**
     * <pre>
     * 语音内容
     * </pre>
     *
     * <code>optional string voiceContent = 3;</code>
     */
    boolean hasVoiceContent();
    /**
     * <pre>
     * 语音内容
     * </pre>
     *
     * <code>optional string voiceContent = 3;</code>
     */
    java.lang.String getVoiceContent();
    /**
     * <pre>
     * 语音内容
     * </pre>
     *
     * <code>optional string voiceContent = 3;</code>
     */
    com.google.protobuf.ByteString
        getVoiceContentBytes();
  }
}
