/*
 * Defines TerminalStatusMessage, a protobuf lite message with two optional fields, an int32
 * clientType and a bool isOnline. Bit 0x1 of bitField0_ marks clientType as present and bit 0x2
 * marks isOnline, and serialization writes only marked fields. Outside code changes values through
 * the nested Builder, whose setters copy the wrapped message before calling the private setters.
 * dynamicMethod answers the library's requests to create, merge, parse and fetch the parser, based
 * on the immutable DEFAULT_INSTANCE.
 */
package com.ch.proto;

public final class TerminalStatusMessageProto {
  private TerminalStatusMessageProto() {}
  /**
   * Empty because no extensions are declared, so there is nothing to register.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public  static final class TerminalStatusMessage extends
      com.google.protobuf.GeneratedMessageLite<
          TerminalStatusMessage, TerminalStatusMessage.Builder> implements
      TerminalStatusMessageOrBuilder {
    /**
     * Nothing to initialize: clientType_ is 0, isOnline_ is false and no presence bit is set.
     */
    private TerminalStatusMessage() {
    }
    /**
     * Presence bits are 0x1 for clientType and 0x2 for isOnline; for example, with only isOnline
     * set it holds 2.
     */
    private int bitField0_;
    public static final int CLIENTTYPE_FIELD_NUMBER = 1;
    private int clientType_;
    /**
     * <pre>
     * 终端类型，1为PC
     * </pre>
     *
     * <code>optional int32 clientType = 1;</code>
     */
    public boolean hasClientType() {
      // Distinguishes an explicit clientType of 0 from an unset field, since getClientType returns
      // 0 for both.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     * 终端类型，1为PC
     * </pre>
     *
     * <code>optional int32 clientType = 1;</code>
     */
    public int getClientType() {
      return clientType_;
    }
    /**
     * <pre>
     * 终端类型，1为PC
     * </pre>
     *
     * <code>optional int32 clientType = 1;</code>
     */
    private void setClientType(int value) {
      // The bit is set together with the value, so even 0 counts as present and is serialized.
      bitField0_ |= 0x00000001;
      clientType_ = value;
    }
    /**
     * <pre>
     * 终端类型，1为PC
     * </pre>
     *
     * <code>optional int32 clientType = 1;</code>
     */
    private void clearClientType() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Resets to the int default while clearing bit 0x1, so the message reads as if the field was
      // never set.
      clientType_ = 0;
    }

    public static final int ISONLINE_FIELD_NUMBER = 2;
    private boolean isOnline_;
    /**
     * <pre>
     * 是否在线
     * </pre>
     *
     * <code>optional bool isOnline = 2;</code>
     */
    public boolean hasIsOnline() {
      // Needed because getIsOnline returns false both when the field is unset and when it is
      // explicitly false.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     * 是否在线
     * </pre>
     *
     * <code>optional bool isOnline = 2;</code>
     */
    public boolean getIsOnline() {
      return isOnline_;
    }
    /**
     * <pre>
     * 是否在线
     * </pre>
     *
     * <code>optional bool isOnline = 2;</code>
     */
    private void setIsOnline(boolean value) {
      bitField0_ |= 0x00000002;
      isOnline_ = value;
    }
    /**
     * <pre>
     * 是否在线
     * </pre>
     *
     * <code>optional bool isOnline = 2;</code>
     */
    private void clearIsOnline() {
      bitField0_ = (bitField0_ & ~0x00000002);
      isOnline_ = false;
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fields are written in field-number order and only when their bit is set; an unset field
      // costs no bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, clientType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // A bool goes out as a one-byte varint, 0 or 1.
        output.writeBool(2, isOnline_);
      }
      // Unknown fields saved during parsing are appended unchanged.
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // -1 means not yet computed; the result is cached in memoizedSerializedSize for later calls.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Example: a clientType of 1 takes the tag byte 8 plus the varint 1, 2 bytes; a negative
        // value sign-extends to a 10-byte varint, 11 bytes in all.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, clientType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // isOnline adds 2 bytes whenever it is present: the tag 16 and one value byte. With both
        // fields set to small values the total is 4.
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(2, isOnline_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parseFrom overload passes DEFAULT_INSTANCE to the library as the type to build;
      // malformed input raises InvalidProtocolBufferException.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Expects a varint length prefix before the message bytes, so consecutive messages in one
      // stream can be read one at a time.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Cast from the library's builder type; the builder starts with neither field set.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage prototype) {
      // Copies each field present in prototype into the new builder.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage, Builder> implements
        com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessageOrBuilder {
      // Construct using com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage.newBuilder()
      private Builder() {
        // Wraps the shared immutable default until the first setter's copyOnWrite replaces it with
        // a mutable copy.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 终端类型，1为PC
       * </pre>
       *
       * <code>optional int32 clientType = 1;</code>
       */
      public boolean hasClientType() {
        // Reads need no copy, so the getters go straight to instance.
        return instance.hasClientType();
      }
      /**
       * <pre>
       * 终端类型，1为PC
       * </pre>
       *
       * <code>optional int32 clientType = 1;</code>
       */
      public int getClientType() {
        return instance.getClientType();
      }
      /**
       * <pre>
       * 终端类型，1为PC
       * </pre>
       *
       * <code>optional int32 clientType = 1;</code>
       */
      public Builder setClientType(int value) {
        // copyOnWrite comes first, so neither DEFAULT_INSTANCE nor a message already built is
        // changed.
        copyOnWrite();
        instance.setClientType(value);
        return this;
      }
      /**
       * <pre>
       * 终端类型，1为PC
       * </pre>
       *
       * <code>optional int32 clientType = 1;</code>
       */
      public Builder clearClientType() {
        copyOnWrite();
        instance.clearClientType();
        return this;
      }

      /**
       * <pre>
       * 是否在线
       * </pre>
       *
       * <code>optional bool isOnline = 2;</code>
       */
      public boolean hasIsOnline() {
        return instance.hasIsOnline();
      }
      /**
       * <pre>
       * 是否在线
       * </pre>
       *
       * <code>optional bool isOnline = 2;</code>
       */
      public boolean getIsOnline() {
        return instance.getIsOnline();
      }
      /**
       * <pre>
       * 是否在线
       * </pre>
       *
       * <code>optional bool isOnline = 2;</code>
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
       * <code>optional bool isOnline = 2;</code>
       */
      public Builder clearIsOnline() {
        copyOnWrite();
        instance.clearIsOnline();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      // Dispatcher the library calls for each lifecycle step; each case handles one MethodToInvoke
      // value.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Empty mutable message used as the target of parsing and of builder copies.
          return new com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage();
        }
        case IS_INITIALIZED: {
          // No field is required, so a non-null value is returned for every message.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // The message has only scalar fields, so there is nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // Visits both fields with their presence flags; arg1 is the other message.
          Visitor visitor = (Visitor) arg0;
          com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage other = (com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage) arg1;
          clientType_ = visitor.visitInt(
              hasClientType(), clientType_,
              other.hasClientType(), other.clientType_);
          isOnline_ = visitor.visitBoolean(
              hasIsOnline(), isOnline_,
              other.hasIsOnline(), other.isOnline_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // On a merge, the other message's bits are OR-ed in, for example 0b01 | 0b10 = 0b11,
            // so both fields then count as present.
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
              // A tag is (field number << 3) | wire type; 0 ends the input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown tags are kept so they can be serialized again; a false return stops
                  // reading.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // 8 = (1 << 3) | 0: clientType as a varint.
                case 8: {
                  bitField0_ |= 0x00000001;
                  clientType_ = input.readInt32();
                  break;
                }
                // 16 = (2 << 3) | 0: isOnline as a varint; a later occurrence overwrites an
                // earlier one.
                case 16: {
                  bitField0_ |= 0x00000002;
                  isOnline_ = input.readBool();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The partly parsed message travels with the exception.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O failures are converted to InvalidProtocolBufferException before being
            // wrapped.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // MERGE_FROM_STREAM has no return, so it falls through to here once its loop ends and
        // returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage> parser = PARSER;
          // Unlocked fast path; the second check under the class lock keeps two threads from both
          // creating a parser.
          if (parser == null) {
            synchronized (com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      }
      // MethodToInvoke values not handled above end here.
      throw new UnsupportedOperationException();
    }


    private static final com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new TerminalStatusMessage();
      // Made immutable once when the class loads; builders and parsers start from it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.ch.proto.TerminalStatusMessageProto.TerminalStatusMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Set once by GET_PARSER; volatile makes that write visible to threads taking the unlocked
     * path.
     */
    private static volatile com.google.protobuf.Parser<TerminalStatusMessage> PARSER;

    public static com.google.protobuf.Parser<TerminalStatusMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Common read-only interface of the message and its Builder.
   */
  public interface TerminalStatusMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 终端类型，1为PC
     * </pre>
     *
     * <code>optional int32 clientType = 1;</code>
     */
    boolean hasClientType();
    /**
     * <pre>
     * 终端类型，1为PC
     * </pre>
     *
     * <code>optional int32 clientType = 1;</code>
     */
    int getClientType();

    /**
     * <pre>
     * 是否在线
     * </pre>
     *
     * <code>optional bool isOnline = 2;</code>
     */
    boolean hasIsOnline();
    /**
     * <pre>
     * 是否在线
     * </pre>
     *
     * <code>optional bool isOnline = 2;</code>
     */
    boolean getIsOnline();
  }
}
