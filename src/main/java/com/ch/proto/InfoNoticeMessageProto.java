/*
 * Defines a protobuf-lite message with four optional string fields and one optional int32 field,
 * plus its Builder and a read-only interface that both of them implement. Each field's presence is
 * one bit in bitField0_. Setters set that bit, clears drop it and restore the default value, and
 * writeTo and getSerializedSize emit only fields whose bit is set. Builder setters call
 * copyOnWrite and then delegate to the message's private setters. Parsing runs through the
 * library's static helpers, which reach dynamicMethod's MERGE_FROM_STREAM case to read wire tags
 * into fields. One immutable DEFAULT_INSTANCE serves as the prototype for builders, parsing and
 * cleared values.
 */
package com.ch.proto;

public final class InfoNoticeMessageProto {
  /**
   * The outer class only holds the message types, so it cannot be instantiated.
   */
  private InfoNoticeMessageProto() {}
  /**
   * The body is empty because no extensions are declared here, so calling it adds nothing to the
   * registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Protobuf type {@code InfoNoticeMessage}
   */
  public  static final class InfoNoticeMessage extends
      com.google.protobuf.GeneratedMessageLite<
          InfoNoticeMessage, InfoNoticeMessage.Builder> implements
      // @@protoc_insertion_point(message_implements:InfoNoticeMessage)
      InfoNoticeMessageOrBuilder {
    /**
     * String fields start as "" rather than null, so getters never return null for unset fields.
     * Presence is decided by bitField0_, not by these values.
     */
    private InfoNoticeMessage() {
      noticeTypeId_ = "";
      noticeTypeName_ = "";
      content_ = "";
      url_ = "";
    }
    /**
     * Presence bits are 0x01 noticeTypeId, 0x02 noticeTypeName, 0x04 content, 0x08 url and 0x10
     * noticeType. A field set to "" still has its bit set and is still serialized.
     */
    private int bitField0_;
    /**
     * On the wire this number is combined with wire type 2 (length-delimited), giving tag (1<<3)|2
     * = 10, which MERGE_FROM_STREAM matches.
     */
    public static final int NOTICETYPEID_FIELD_NUMBER = 1;
    private java.lang.String noticeTypeId_;
    /**
     * <code>optional string noticeTypeId = 1;</code>
     */
    public boolean hasNoticeTypeId() {
      // Example: with bitField0_ = 0x05, noticeTypeId and content are present, since 0x05 & 0x01 =
      // 0x01 gives true here.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string noticeTypeId = 1;</code>
     */
    public java.lang.String getNoticeTypeId() {
      // Returns "" when the field was never set; use hasNoticeTypeId to tell unset apart from
      // explicitly empty.
      return noticeTypeId_;
    }
    /**
     * <code>optional string noticeTypeId = 1;</code>
     */
    public com.google.protobuf.ByteString
        getNoticeTypeIdBytes() {
      // Builds a new UTF-8 ByteString from the stored String on every call; the result is not
      // cached.
      return com.google.protobuf.ByteString.copyFromUtf8(noticeTypeId_);
    }
    /**
     * <code>optional string noticeTypeId = 1;</code>
     */
    private void setNoticeTypeId(
        java.lang.String value) {
      // Null is rejected before the bit is touched, so a failed call leaves both presence and
      // value unchanged.
      if (value == null) {
    throw new NullPointerException();
  }
  // The bit marks the field present even when value is "", so writeTo will emit it.
  bitField0_ |= 0x00000001;
      noticeTypeId_ = value;
    }
    /**
     * <code>optional string noticeTypeId = 1;</code>
     */
    private void clearNoticeTypeId() {
      // ANDing with ~0x01 clears only bit 0 and leaves the other presence bits as they were.
      bitField0_ = (bitField0_ & ~0x00000001);
      // Resets to the default instance's value, which is "" from the private constructor.
      noticeTypeId_ = getDefaultInstance().getNoticeTypeId();
    }
    /**
     * <code>optional string noticeTypeId = 1;</code>
     */
    private void setNoticeTypeIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      // The bytes are decoded as UTF-8 and only the resulting String is kept.
      noticeTypeId_ = value.toStringUtf8();
    }

    /**
     * Wire tag for this field is (2<<3)|2 = 18.
     */
    public static final int NOTICETYPENAME_FIELD_NUMBER = 2;
    private java.lang.String noticeTypeName_;
    /**
     * <code>optional string noticeTypeName = 2;</code>
     */
    public boolean hasNoticeTypeName() {
      // Tests bit 0x02; it is independent of whether the stored name is empty.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string noticeTypeName = 2;</code>
     */
    public java.lang.String getNoticeTypeName() {
      return noticeTypeName_;
    }
    /**
     * <code>optional string noticeTypeName = 2;</code>
     */
    public com.google.protobuf.ByteString
        getNoticeTypeNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(noticeTypeName_);
    }
    /**
     * <code>optional string noticeTypeName = 2;</code>
     */
    private void setNoticeTypeName(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      noticeTypeName_ = value;
    }
    /**
     * <code>optional string noticeTypeName = 2;</code>
     */
    private void clearNoticeTypeName() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Uses the same reset path as noticeTypeId, restoring "" and clearing only bit 0x02.
      noticeTypeName_ = getDefaultInstance().getNoticeTypeName();
    }
    /**
     * <code>optional string noticeTypeName = 2;</code>
     */
    private void setNoticeTypeNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      noticeTypeName_ = value.toStringUtf8();
    }

    /**
     * Wire tag for this field is (3<<3)|2 = 26.
     */
    public static final int CONTENT_FIELD_NUMBER = 3;
    private java.lang.String content_;
    /**
     * <code>optional string content = 3;</code>
     */
    public boolean hasContent() {
      // Tests bit 0x04.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string content = 3;</code>
     */
    public java.lang.String getContent() {
      return content_;
    }
    /**
     * <code>optional string content = 3;</code>
     */
    public com.google.protobuf.ByteString
        getContentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(content_);
    }
    /**
     * <code>optional string content = 3;</code>
     */
    private void setContent(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
      content_ = value;
    }
    /**
     * <code>optional string content = 3;</code>
     */
    private void clearContent() {
      bitField0_ = (bitField0_ & ~0x00000004);
      content_ = getDefaultInstance().getContent();
    }
    /**
     * <code>optional string content = 3;</code>
     */
    private void setContentBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
      content_ = value.toStringUtf8();
    }

    /**
     * Wire tag for this field is (4<<3)|2 = 34.
     */
    public static final int URL_FIELD_NUMBER = 4;
    private java.lang.String url_;
    /**
     * <code>optional string url = 4;</code>
     */
    public boolean hasUrl() {
      // Tests bit 0x08.
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string url = 4;</code>
     */
    public java.lang.String getUrl() {
      return url_;
    }
    /**
     * <code>optional string url = 4;</code>
     */
    public com.google.protobuf.ByteString
        getUrlBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(url_);
    }
    /**
     * <code>optional string url = 4;</code>
     */
    private void setUrl(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
      url_ = value;
    }
    /**
     * <code>optional string url = 4;</code>
     */
    private void clearUrl() {
      bitField0_ = (bitField0_ & ~0x00000008);
      url_ = getDefaultInstance().getUrl();
    }
    /**
     * <code>optional string url = 4;</code>
     */
    private void setUrlBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
      url_ = value.toStringUtf8();
    }

    /**
     * int32 uses varint wire type 0, so the tag is (5<<3)|0 = 40.
     */
    public static final int NOTICETYPE_FIELD_NUMBER = 5;
    private int noticeType_;
    /**
     * <code>optional int32 noticeType = 5;</code>
     */
    public boolean hasNoticeType() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional int32 noticeType = 5;</code>
     */
    public int getNoticeType() {
      // Returns 0 when unset, the same as an explicit 0; only hasNoticeType tells the two apart.
      return noticeType_;
    }
    /**
     * <code>optional int32 noticeType = 5;</code>
     */
    private void setNoticeType(int value) {
      // A primitive int cannot be null, so this setter needs no null check.
      bitField0_ |= 0x00000010;
      noticeType_ = value;
    }
    /**
     * <code>optional int32 noticeType = 5;</code>
     */
    private void clearNoticeType() {
      bitField0_ = (bitField0_ & ~0x00000010);
      // Resets directly to 0, which matches the default instance's value.
      noticeType_ = 0;
    }

    /**
     * Fields are written in ascending field-number order, each only when its presence bit is set.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getNoticeTypeId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getNoticeTypeName());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getContent());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(4, getUrl());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeInt32(5, noticeType_);
      }
      // Unknown fields kept during parsing are written last, so data with unrecognized tags
      // survives a parse-and-write round trip.
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // memoizedSerializedSize holds -1 until a size has been computed.
      int size = memoizedSerializedSize;
      // Any value other than -1 was stored by an earlier call and is returned without recomputing.
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // computeStringSize counts the tag, the length prefix and the UTF-8 bytes. For example,
        // noticeTypeId "ab" costs 1 + 1 + 2 = 4 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getNoticeTypeId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getNoticeTypeName());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getContent());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getUrl());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        // A value of 5 costs 2 bytes (one tag byte and one varint byte). A negative int32 is
        // sign-extended and takes 10 varint bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(5, noticeType_);
      }
      // Unknown fields count toward the size because writeTo emits them too.
      size += unknownFields.getSerializedSize();
      // The total is cached so later calls, such as those made while writing, skip the sum.
      memoizedSerializedSize = size;
      return size;
    }

    public static com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parseFrom variant hands DEFAULT_INSTANCE to the library as the prototype. Malformed
      // input raises InvalidProtocolBufferException.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * The delimited form expects a varint length prefix before the message bytes, so several
     * messages can be read one after another from one stream.
     */
    public static com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the default instance, so a new builder has no presence bits set.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage prototype) {
      // Merges the prototype's present fields into a fresh builder, leaving the prototype itself
      // unchanged.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code InfoNoticeMessage}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage, Builder>
        implements
        // @@protoc_insertion_point(builder_implements:InfoNoticeMessage)
        com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessageOrBuilder {
      // Construct using com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage.newBuilder()
      private Builder() {
        // The builder starts on the shared default instance. Each setter's copyOnWrite call
        // switches it to a private mutable copy before any change.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string noticeTypeId = 1;</code>
       */
      public boolean hasNoticeTypeId() {
        // Reads go straight to the current instance without copying.
        return instance.hasNoticeTypeId();
      }
      /**
       * <code>optional string noticeTypeId = 1;</code>
       */
      public java.lang.String getNoticeTypeId() {
        return instance.getNoticeTypeId();
      }
      /**
       * <code>optional string noticeTypeId = 1;</code>
       */
      public com.google.protobuf.ByteString
          getNoticeTypeIdBytes() {
        return instance.getNoticeTypeIdBytes();
      }
      /**
       * <code>optional string noticeTypeId = 1;</code>
       */
      public Builder setNoticeTypeId(
          java.lang.String value) {
        // copyOnWrite must run before the mutation so the instance being changed belongs to this
        // builder alone.
        copyOnWrite();
        // A null value throws NullPointerException from the message setter after the copy has
        // already been made.
        instance.setNoticeTypeId(value);
        return this;
      }
      /**
       * <code>optional string noticeTypeId = 1;</code>
       */
      public Builder clearNoticeTypeId() {
        // Clearing also copies first, even when the field is already unset.
        copyOnWrite();
        instance.clearNoticeTypeId();
        return this;
      }
      /**
       * <code>optional string noticeTypeId = 1;</code>
       */
      public Builder setNoticeTypeIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNoticeTypeIdBytes(value);
        return this;
      }

      /**
       * <code>optional string noticeTypeName = 2;</code>
       */
      public boolean hasNoticeTypeName() {
        return instance.hasNoticeTypeName();
      }
      /**
       * <code>optional string noticeTypeName = 2;</code>
       */
      public java.lang.String getNoticeTypeName() {
        return instance.getNoticeTypeName();
      }
      /**
       * <code>optional string noticeTypeName = 2;</code>
       */
      public com.google.protobuf.ByteString
          getNoticeTypeNameBytes() {
        return instance.getNoticeTypeNameBytes();
      }
      /**
       * <code>optional string noticeTypeName = 2;</code>
       */
      public Builder setNoticeTypeName(
          java.lang.String value) {
        copyOnWrite();
        instance.setNoticeTypeName(value);
        return this;
      }
      /**
       * <code>optional string noticeTypeName = 2;</code>
       */
      public Builder clearNoticeTypeName() {
        copyOnWrite();
        instance.clearNoticeTypeName();
        return this;
      }
      /**
       * <code>optional string noticeTypeName = 2;</code>
       */
      public Builder setNoticeTypeNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNoticeTypeNameBytes(value);
        return this;
      }

      /**
       * <code>optional string content = 3;</code>
       */
      public boolean hasContent() {
        return instance.hasContent();
      }
      /**
       * <code>optional string content = 3;</code>
       */
      public java.lang.String getContent() {
        return instance.getContent();
      }
      /**
       * <code>optional string content = 3;</code>
       */
      public com.google.protobuf.ByteString
          getContentBytes() {
        return instance.getContentBytes();
      }
      /**
       * <code>optional string content = 3;</code>
       */
      public Builder setContent(
          java.lang.String value) {
        copyOnWrite();
        instance.setContent(value);
        return this;
      }
      /**
       * <code>optional string content = 3;</code>
       */
      public Builder clearContent() {
        copyOnWrite();
        instance.clearContent();
        return this;
      }
      /**
       * <code>optional string content = 3;</code>
       */
      public Builder setContentBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setContentBytes(value);
        return this;
      }

      /**
       * <code>optional string url = 4;</code>
       */
      public boolean hasUrl() {
        return instance.hasUrl();
      }
      /**
       * <code>optional string url = 4;</code>
       */
      public java.lang.String getUrl() {
        return instance.getUrl();
      }
      /**
       * <code>optional string url = 4;</code>
       */
      public com.google.protobuf.ByteString
          getUrlBytes() {
        return instance.getUrlBytes();
      }
      /**
       * <code>optional string url = 4;</code>
       */
      public Builder setUrl(
          java.lang.String value) {
        copyOnWrite();
        instance.setUrl(value);
        return this;
      }
      /**
       * <code>optional string url = 4;</code>
       */
      public Builder clearUrl() {
        copyOnWrite();
        instance.clearUrl();
        return this;
      }
      /**
       * <code>optional string url = 4;</code>
       */
      public Builder setUrlBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUrlBytes(value);
        return this;
      }

      /**
       * <code>optional int32 noticeType = 5;</code>
       */
      public boolean hasNoticeType() {
        return instance.hasNoticeType();
      }
      /**
       * <code>optional int32 noticeType = 5;</code>
       */
      public int getNoticeType() {
        return instance.getNoticeType();
      }
      /**
       * <code>optional int32 noticeType = 5;</code>
       */
      public Builder setNoticeType(int value) {
        // Like the string setters, this copies first and then sets bit 0x10 in the builder's
        // instance.
        copyOnWrite();
        instance.setNoticeType(value);
        return this;
      }
      /**
       * <code>optional int32 noticeType = 5;</code>
       */
      public Builder clearNoticeType() {
        copyOnWrite();
        instance.clearNoticeType();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:InfoNoticeMessage)
    }
    /**
     * The library calls this single dispatch method for instance creation, builders, merging,
     * parsing, default lookup and parser lookup.
     */
    @java.lang.Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // The fresh instance has empty strings, a noticeType of 0 and no presence bits set.
          return new com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage();
        }
        case IS_INITIALIZED: {
          // Returning a non-null value reports the message as initialized. Every field is
          // optional, so there is nothing to check.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // There are no repeated or map fields, so nothing needs freezing.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // arg0 is the visitor and arg1 the other message. Each field passes the presence and
          // value of both sides, and the visitor picks the result.
          Visitor visitor = (Visitor) arg0;
          com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage other = (com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage) arg1;
          noticeTypeId_= visitor.visitString(
              hasNoticeTypeId(), noticeTypeId_,
              other.hasNoticeTypeId(), other.noticeTypeId_);
          noticeTypeName_= visitor.visitString(
              hasNoticeTypeName(), noticeTypeName_,
              other.hasNoticeTypeName(), other.noticeTypeName_);
          content_= visitor.visitString(
              hasContent(), content_,
              other.hasContent(), other.content_);
          url_= visitor.visitString(
              hasUrl(), url_,
              other.hasUrl(), other.url_);
          noticeType_ = visitor.visitInt(
              hasNoticeType(), noticeType_,
              other.hasNoticeType(), other.noticeType_);
          // Only the merge visitor ORs in the other side's bits. For example, 0x01 here merged
          // with 0x04 gives 0x05; other visitors leave bitField0_ untouched.
          if (visitor == MergeFromVisitor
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
          // The loop ends on tag 0 (end of input) or when parseUnknownField reports an end-group
          // tag.
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1, length-delimited.
                case 10: {
                  // readString decodes the bytes as UTF-8 into a String.
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000001;
                  noticeTypeId_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000002;
                  noticeTypeName_ = s;
                  break;
                }
                case 26: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000004;
                  content_ = s;
                  break;
                }
                case 34: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000008;
                  url_ = s;
                  break;
                }
                case 40: {
                  bitField0_ |= 0x00000010;
                  // When a field number repeats in the input, each later value overwrites the
                  // earlier one, so the last occurrence wins.
                  noticeType_ = input.readInt32();
                  break;
                }
                // Unrecognized tags are stored in unknownFields by parseUnknownField, so writeTo
                // can emit them again.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // dynamicMethod cannot throw checked exceptions, so the error is wrapped.
              // setUnfinishedMessage attaches this partly filled message to it.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // A plain IOException is first turned into an InvalidProtocolBufferException
              // carrying the same message and the partial result.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // fall through
        }
        // A completed stream merge falls through to here and returns DEFAULT_INSTANCE. The parsed
        // data lives in this instance, not in the return value.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the class object creates the parser lazily, and at most
          // once.
          if (PARSER == null) {
            synchronized (com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<InfoNoticeMessage>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any MethodToInvoke value not handled above ends up here.
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:InfoNoticeMessage)
    private static final com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage DEFAULT_INSTANCE;
    static {
      // The default instance uses the private constructor, so every string is "" and no presence
      // bit is set.
      DEFAULT_INSTANCE = new InfoNoticeMessage();
      // Frozen once here; builders built on it copy it before their first change.
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * volatile makes a PARSER written inside the synchronized block visible to threads that read
     * it outside that block.
     */
    private static volatile com.google.protobuf.Parser<com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage> PARSER;

    public static com.ch.proto.InfoNoticeMessageProto.InfoNoticeMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser<InfoNoticeMessage> parser() {
      // getParserForType reaches the GET_PARSER case, which returns the lazily built shared
      // parser.
      return DEFAULT_INSTANCE.getParserForType();
    }



  }

  /**
   * Implemented by both the message and its Builder, so code that only reads fields can accept
   * either one.
   */
  public interface InfoNoticeMessageOrBuilder extends
      // @@protoc_insertion_point(interface_extends:InfoNoticeMessage)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string noticeTypeId = 1;</code>
     */
    boolean hasNoticeTypeId();
    /**
     * <code>optional string noticeTypeId = 1;</code>
     */
    java.lang.String getNoticeTypeId();
    /**
     * <code>optional string noticeTypeId = 1;</code>
     */
    com.google.protobuf.ByteString
        getNoticeTypeIdBytes();

    /**
     * <code>optional string noticeTypeName = 2;</code>
     */
    boolean hasNoticeTypeName();
    /**
     * <code>optional string noticeTypeName = 2;</code>
     */
    java.lang.String getNoticeTypeName();
    /**
     * <code>optional string noticeTypeName = 2;</code>
     */
    com.google.protobuf.ByteString
        getNoticeTypeNameBytes();

    /**
     * <code>optional string content = 3;</code>
     */
    boolean hasContent();
    /**
     * <code>optional string content = 3;</code>
     */
    java.lang.String getContent();
    /**
     * <code>optional string content = 3;</code>
     */
    com.google.protobuf.ByteString
        getContentBytes();

    /**
     * <code>optional string url = 4;</code>
     */
    boolean hasUrl();
    /**
     * <code>optional string url = 4;</code>
     */
    java.lang.String getUrl();
    /**
     * <code>optional string url = 4;</code>
     */
    com.google.protobuf.ByteString
        getUrlBytes();

    /**
     * <code>optional int32 noticeType = 5;</code>
     */
    boolean hasNoticeType();
    /**
     * <code>optional int32 noticeType = 5;</code>
     */
    int getNoticeType();
  }
}
