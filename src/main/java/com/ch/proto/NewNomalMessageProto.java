/*
 * Defines two protobuf-lite message types, NewNomalMessage and its nested ContextResourceInfo,
 * each with private fields, a frozen shared default instance, a Builder and an OrBuilder read
 * interface. Field setters are private, so callers change values through a Builder, which calls
 * copyOnWrite before delegating to the message's setter, or get messages from the static parseFrom
 * variants, which reach dynamicMethod's MERGE_FROM_STREAM case and fill a fresh instance tag by
 * tag. Each singular field records presence in a per-message bitField0_, and writeTo and
 * getSerializedSize write a singular field only when its bit is set, every element of the two
 * repeated fields, and any unknown fields kept from parsing. A NewNomalMessage carries
 * ContextResourceInfo values as length-delimited submessages under field 3 and parses each one
 * with the nested type's own parser.
 */
package com.ch.proto;

/**
 * Holder class whose private constructor blocks instantiation; what it offers is the nested
 * message class, its builder and the read interface declared inside it.
 */
public  final class NewNomalMessageProto {
  private NewNomalMessageProto() {}
  /**
   * The body is empty because neither message type here declares extensions, so any registry
   * passed in comes back unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf type {@code NewNomalMessage}
   * 新普通消息体
   */
  public  static final class NewNomalMessage extends
      com.google.protobuf.GeneratedMessageLite<
          NewNomalMessage, NewNomalMessage.Builder> implements
      NewNomalMessageOrBuilder {
    /**
     * Private, so instances are created only inside this class: for the default instance, for
     * NEW_MUTABLE_INSTANCE in dynamicMethod, and through parsing. Both strings start non-null, and
     * both repeated fields start as the immutable empty list, which ensureResourceListIsMutable or
     * ensureAtUserCodesIsMutable replaces with a copy before the first write.
     */
    private NewNomalMessage() {
      msgId_ = "";
      content_ = "";
      resourceList_ = emptyProtobufList();
      atUserCodes_ = emptyProtobufList();
    }
    /**
     * Protobuf type {@code ContextResourceInfo}
     * 资源信息
     */
    public static final class ContextResourceInfo extends
        com.google.protobuf.GeneratedMessageLite<
            ContextResourceInfo, ContextResourceInfo.Builder> implements
        ContextResourceInfoOrBuilder {
      /**
       * Gives every string field a non-null starting value so the string getters never return
       * null; the int fields keep Java's zero default. No presence bit is set here, so a fresh
       * instance writes nothing but unknown fields.
       */
      private ContextResourceInfo() {
        holderStr_ = "";
        imgId_ = "";
        imgName_ = "";
        base64String_ = "";
      }
      /**
       * Presence bits for the eight singular fields, one per field in declaration order: 0x01
       * holderStr, 0x02 resourceType, 0x04 imgId, 0x08 imgName, 0x10 height, 0x20 width, 0x40
       * imgLength, 0x80 base64String. The has methods, writeTo, getSerializedSize and the VISIT
       * merge all depend on this mapping.
       */
      private int bitField0_;
      /**
       * Combined with wire type 2 for strings this field number gives the tag 10 (1 << 3 | 2) that
       * MERGE_FROM_STREAM matches.
       */
      public static final int HOLDERSTR_FIELD_NUMBER = 1;
      private java.lang.String holderStr_;
      /**
       * <code>string holderStr = 1;</code>
       */
      public boolean hasHolderStr() {
        // Reports an explicit set, not a non-default value: after setHolderStr with the default
        // string this still returns true, and clearHolderStr is what makes it false again.
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>string holderStr = 1;</code>
       */
      public java.lang.String getHolderStr() {
        return holderStr_;
      }
      /**
       * <code>string holderStr = 1;</code>
       */
      public com.google.protobuf.ByteString
          getHolderStrBytes() {
        // copyFromUtf8 encodes a new ByteString from the String on every call; nothing is cached
        // between calls.
        return com.google.protobuf.ByteString.copyFromUtf8(holderStr_);
      }
      /**
       * <code>string holderStr = 1;</code>
       */
      private void setHolderStr(
          java.lang.String value) {
        // Null is rejected before any state changes, so a failed call leaves both the presence bit
        // and the old value as they were.
        if (value == null) { throw new NullPointerException(); }
  // The bit is set whatever the value is, so a string equal to the default still counts as present
  // and writeTo will emit field 1 for it.
  bitField0_ |= 0x00000001;
        holderStr_ = value;
      }
      /**
       * <code>string holderStr = 1;</code>
       */
      private void clearHolderStr() {
        // Dropping the bit makes writeTo and getSerializedSize skip field 1, and the value goes
        // back to what the default instance holds, so getHolderStr matches a fresh message.
        bitField0_ = (bitField0_ & ~0x00000001);
        holderStr_ = getDefaultInstance().getHolderStr();
      }
      /**
       * <code>string holderStr = 1;</code>
       */
      private void setHolderStrBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
  bitField0_ |= 0x00000001;
        // Only the decoded String is stored; the bytes are not kept, so getHolderStrBytes later
        // re-encodes from this String.
        holderStr_ = value.toStringUtf8();
      }

      /**
       * Field 2 uses the varint wire type, giving tag 16 (2 << 3 | 0).
       */
      public static final int RESOURCETYPE_FIELD_NUMBER = 2;
      private int resourceType_;
      /**
       * <code>int32 resourceType = 2;</code>
       */
      public boolean hasResourceType() {
        // Presence is explicit even for ints: a stored 0 reports true here if it was set through
        // setResourceType.
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>int32 resourceType = 2;</code>
       */
      public int getResourceType() {
        return resourceType_;
      }
      /**
       * <code>int32 resourceType = 2;</code>
       */
      private void setResourceType(int value) {
        // Setting 0 still turns bit 0x02 on, so writeTo emits tag 16 plus a one-byte varint 0, two
        // bytes in all, where an unset field would emit none.
        bitField0_ |= 0x00000002;
        resourceType_ = value;
      }
      /**
       * <code>int32 resourceType = 2;</code>
       */
      private void clearResourceType() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Zero is written directly, unlike the string fields, which read their reset value from
        // the default instance.
        resourceType_ = 0;
      }

      /**
       * Field numbers above 15 need two tag bytes: 101 << 3 | 2 is 810, which takes two varint
       * bytes and is the case label MERGE_FROM_STREAM uses for this field.
       */
      public static final int IMGID_FIELD_NUMBER = 101;
      private java.lang.String imgId_;
      /**
       * <code>optional string imgId = 101;</code>
       */
      public boolean hasImgId() {
        // Bit 0x04 is the third bit although the field number is 101; bits follow declaration
        // order, not field numbers.
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional string imgId = 101;</code>
       */
      public java.lang.String getImgId() {
        return imgId_;
      }
      /**
       * <code>optional string imgId = 101;</code>
       */
      public com.google.protobuf.ByteString
          getImgIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(imgId_);
      }
      /**
       * <code>optional string imgId = 101;</code>
       */
      private void setImgId(
          java.lang.String value) {
        if (value == null) { throw new NullPointerException(); }
  bitField0_ |= 0x00000004;
        imgId_ = value;
      }
      /**
       * <code>optional string imgId = 101;</code>
       */
      private void clearImgId() {
        bitField0_ = (bitField0_ & ~0x00000004);
        imgId_ = getDefaultInstance().getImgId();
      }
      /**
       * <code>optional string imgId = 101;</code>
       */
      private void setImgIdBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
  bitField0_ |= 0x00000004;
        imgId_ = value.toStringUtf8();
      }

      /**
       * 102 << 3 | 2 = 818, the tag matched for this field when parsing.
       */
      public static final int IMGNAME_FIELD_NUMBER = 102;
      private java.lang.String imgName_;
      /**
       * <pre>
       * 名称+图片格式(可选)
       * </pre>
       *
       * <code>optional string imgName = 102;</code>
       */
      public boolean hasImgName() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <pre>
       * 名称+图片格式(可选)
       * </pre>
       *
       * <code>optional string imgName = 102;</code>
       */
      public java.lang.String getImgName() {
        return imgName_;
      }
      /**
       * <pre>
       * 名称+图片格式(可选)
       * </pre>
       *
       * <code>optional string imgName = 102;</code>
       */
      public com.google.protobuf.ByteString
          getImgNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(imgName_);
      }
      /**
       * <pre>
       * 名称+图片格式(可选)
       * </pre>
       *
       * <code>optional string imgName = 102;</code>
       */
      private void setImgName(
          java.lang.String value) {
        if (value == null) { throw new NullPointerException(); }
  bitField0_ |= 0x00000008;
        imgName_ = value;
      }
      /**
       * <pre>
       * 名称+图片格式(可选)
       * </pre>
       *
       * <code>optional string imgName = 102;</code>
       */
      private void clearImgName() {
        bitField0_ = (bitField0_ & ~0x00000008);
        imgName_ = getDefaultInstance().getImgName();
      }
      /**
       * <pre>
       * 名称+图片格式(可选)
       * </pre>
       *
       * <code>optional string imgName = 102;</code>
       */
      private void setImgNameBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
  bitField0_ |= 0x00000008;
        imgName_ = value.toStringUtf8();
      }

      /**
       * Varint wire type, so the tag is 103 << 3 | 0 = 824.
       */
      public static final int HEIGHT_FIELD_NUMBER = 103;
      private int height_;
      /**
       * <code>optional int32 height = 103;</code>
       */
      public boolean hasHeight() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <code>optional int32 height = 103;</code>
       */
      public int getHeight() {
        return height_;
      }
      /**
       * <code>optional int32 height = 103;</code>
       */
      private void setHeight(int value) {
        // Any int is accepted, including negatives; writeInt32 writes a negative value as a
        // ten-byte varint, which getSerializedSize accounts for through computeInt32Size.
        bitField0_ |= 0x00000010;
        height_ = value;
      }
      /**
       * <code>optional int32 height = 103;</code>
       */
      private void clearHeight() {
        bitField0_ = (bitField0_ & ~0x00000010);
        height_ = 0;
      }

      /**
       * Tag 104 << 3 = 832 on the wire.
       */
      public static final int WIDTH_FIELD_NUMBER = 104;
      private int width_;
      /**
       * <code>optional int32 width = 104;</code>
       */
      public boolean hasWidth() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <code>optional int32 width = 104;</code>
       */
      public int getWidth() {
        return width_;
      }
      /**
       * <code>optional int32 width = 104;</code>
       */
      private void setWidth(int value) {
        bitField0_ |= 0x00000020;
        width_ = value;
      }
      /**
       * <code>optional int32 width = 104;</code>
       */
      private void clearWidth() {
        bitField0_ = (bitField0_ & ~0x00000020);
        width_ = 0;
      }

      /**
       * Tag 105 << 3 = 840 on the wire.
       */
      public static final int IMGLENGTH_FIELD_NUMBER = 105;
      private int imgLength_;
      /**
       * <code>optional int32 imgLength = 105;</code>
       */
      public boolean hasImgLength() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * <code>optional int32 imgLength = 105;</code>
       */
      public int getImgLength() {
        return imgLength_;
      }
      /**
       * <code>optional int32 imgLength = 105;</code>
       */
      private void setImgLength(int value) {
        bitField0_ |= 0x00000040;
        imgLength_ = value;
      }
      /**
       * <code>optional int32 imgLength = 105;</code>
       */
      private void clearImgLength() {
        bitField0_ = (bitField0_ & ~0x00000040);
        imgLength_ = 0;
      }

      /**
       * Tag 106 << 3 | 2 = 850 on the wire, length-delimited like every string field.
       */
      public static final int BASE64STRING_FIELD_NUMBER = 106;
      private java.lang.String base64String_;
      /**
       * <pre>
       * 图片base64字符串
       * </pre>
       *
       * <code>optional string base64String = 106;</code>
       */
      public boolean hasBase64String() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * <pre>
       * 图片base64字符串
       * </pre>
       *
       * <code>optional string base64String = 106;</code>
       */
      public java.lang.String getBase64String() {
        return base64String_;
      }
      /**
       * <pre>
       * 图片base64字符串
       * </pre>
       *
       * <code>optional string base64String = 106;</code>
       */
      public com.google.protobuf.ByteString
          getBase64StringBytes() {
        // copyFromUtf8 walks the whole string each call, so the cost of this getter grows with the
        // length of the stored text.
        return com.google.protobuf.ByteString.copyFromUtf8(base64String_);
      }
      /**
       * <pre>
       * 图片base64字符串
       * </pre>
       *
       * <code>optional string base64String = 106;</code>
       */
      private void setBase64String(
          java.lang.String value) {
        if (value == null) { throw new NullPointerException(); }
  bitField0_ |= 0x00000080;
        base64String_ = value;
      }
      /**
       * <pre>
       * 图片base64字符串
       * </pre>
       *
       * <code>optional string base64String = 106;</code>
       */
      private void clearBase64String() {
        bitField0_ = (bitField0_ & ~0x00000080);
        base64String_ = getDefaultInstance().getBase64String();
      }
      /**
       * <pre>
       * 图片base64字符串
       * </pre>
       *
       * <code>optional string base64String = 106;</code>
       */
      private void setBase64StringBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
  bitField0_ |= 0x00000080;
        base64String_ = value.toStringUtf8();
      }

      /**
       * Writes set fields in ascending field-number order, each guarded by its presence bit, and
       * finishes with the unknown fields kept during parsing; an unset field contributes no bytes.
       */
      @java.lang.Override
      public void writeTo(com.google.protobuf.CodedOutputStream output)
                          throws java.io.IOException {
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeString(1, getHolderStr());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeInt32(2, resourceType_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          output.writeString(101, getImgId());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          output.writeString(102, getImgName());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          output.writeInt32(103, height_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
          output.writeInt32(104, width_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
          output.writeInt32(105, imgLength_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
          output.writeString(106, getBase64String());
        }
        // Unknown fields kept by parseUnknownField are written back, so data under field numbers
        // this class does not know survives a parse-then-write round trip.
        unknownFields.writeTo(output);
      }

      /**
       * Its branches must mirror writeTo exactly; a field counted here but not written there, or
       * the reverse, would make the length prefix written before this message when nested in
       * resourceList disagree with its body.
       */
      @java.lang.Override
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // memoizedSerializedSize holds the cached total; any value other than -1 is returned at
        // once, so the sum below is skipped after the first call.
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // computeStringSize counts tag, length varint and UTF-8 bytes: for field 1 holding "ab"
          // that is 1 + 1 + 2 = 4 bytes.
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(1, getHolderStr());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt32Size(2, resourceType_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          // For field 101 the tag alone is two bytes, since 810 exceeds 127, so the same "ab"
          // would cost 2 + 1 + 2 = 5 bytes.
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(101, getImgId());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(102, getImgName());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt32Size(103, height_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt32Size(104, width_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt32Size(105, imgLength_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
          size += com.google.protobuf.CodedOutputStream
            .computeStringSize(106, getBase64String());
        }
        // Unknown fields are counted too, so the cached total equals the number of bytes writeTo
        // produces.
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * Each parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype for the
       * type to build; malformed input surfaces as InvalidProtocolBufferException.
       */
      public static ContextResourceInfo parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      /**
       * This type declares no extensions, so the registry has no effect beyond being handed down
       * to MERGE_FROM_STREAM.
       */
      public static ContextResourceInfo parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static ContextResourceInfo parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static ContextResourceInfo parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      /**
       * Reads the stream to its end as one message, so a stream holding several messages back to
       * back needs parseDelimitedFrom instead.
       */
      public static ContextResourceInfo parseFrom(java.io.InputStream input)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static ContextResourceInfo parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      /**
       * Reads a varint length prefix first and then exactly that many bytes, so messages written
       * one after another with writeDelimitedTo can share a stream; at end of stream before any
       * byte it returns null.
       */
      public static ContextResourceInfo parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static ContextResourceInfo parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      /**
       * Reads from the caller's coded stream, whose position moves past the bytes this message
       * used.
       */
      public static ContextResourceInfo parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static ContextResourceInfo parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * toBuilder on the default instance yields a Builder whose working copy starts with
       * constructor defaults; the cast is needed because toBuilder returns the library's generic
       * builder type.
       */
      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
      }
      /**
       * Starts from defaults and merges the prototype in through the VISIT case, so only the
       * prototype's fields whose bits are set are taken over.
       */
      public static Builder newBuilder(ContextResourceInfo prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Protobuf type {@code ContextResourceInfo}
       * 资源信息
       */
      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            ContextResourceInfo, Builder> implements
          ContextResourceInfoOrBuilder {
        /**
         * The Builder wraps a working instance derived from DEFAULT_INSTANCE; reads go straight to
         * it, and each mutator calls copyOnWrite first so a message already returned by build is
         * not changed by later calls.
         */
        private Builder() {
          super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string holderStr = 1;</code>
         */
        public boolean hasHolderStr() {
          return instance.hasHolderStr();
        }
        /**
         * <code>string holderStr = 1;</code>
         */
        public java.lang.String getHolderStr() {
          return instance.getHolderStr();
        }
        /**
         * <code>string holderStr = 1;</code>
         */
        public com.google.protobuf.ByteString
            getHolderStrBytes() {
          return instance.getHolderStrBytes();
        }
        /**
         * <code>string holderStr = 1;</code>
         */
        public Builder setHolderStr(
            java.lang.String value) {
          // copyOnWrite must come before the delegated call; without it this builder could change
          // a message it has already handed out.
          copyOnWrite();
          // Delegates to the message's private setter, so the null check and presence bit are
          // handled in one place for message and builder.
          instance.setHolderStr(value);
          return this;
        }
        /**
         * <code>string holderStr = 1;</code>
         */
        public Builder clearHolderStr() {
          copyOnWrite();
          instance.clearHolderStr();
          return this;
        }
        /**
         * <code>string holderStr = 1;</code>
         */
        public Builder setHolderStrBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setHolderStrBytes(value);
          return this;
        }

        /**
         * <code>int32 resourceType = 2;</code>
         */
        public boolean hasResourceType() {
          return instance.hasResourceType();
        }
        /**
         * <code>int32 resourceType = 2;</code>
         */
        public int getResourceType() {
          return instance.getResourceType();
        }
        /**
         * <code>int32 resourceType = 2;</code>
         */
        public Builder setResourceType(int value) {
          // The int setter cannot fail; bit 0x02 and the value land on the working copy.
          copyOnWrite();
          instance.setResourceType(value);
          return this;
        }
        /**
         * <code>int32 resourceType = 2;</code>
         */
        public Builder clearResourceType() {
          copyOnWrite();
          instance.clearResourceType();
          return this;
        }

        /**
         * <code>optional string imgId = 101;</code>
         */
        public boolean hasImgId() {
          return instance.hasImgId();
        }
        /**
         * <code>optional string imgId = 101;</code>
         */
        public java.lang.String getImgId() {
          return instance.getImgId();
        }
        /**
         * <code>optional string imgId = 101;</code>
         */
        public com.google.protobuf.ByteString
            getImgIdBytes() {
          return instance.getImgIdBytes();
        }
        /**
         * <code>optional string imgId = 101;</code>
         */
        public Builder setImgId(
            java.lang.String value) {
          copyOnWrite();
          instance.setImgId(value);
          return this;
        }
        /**
         * <code>optional string imgId = 101;</code>
         */
        public Builder clearImgId() {
          copyOnWrite();
          instance.clearImgId();
          return this;
        }
        /**
         * <code>optional string imgId = 101;</code>
         */
        public Builder setImgIdBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setImgIdBytes(value);
          return this;
        }

        /**
         * <pre>
         * 名称+图片格式(可选)
         * </pre>
         *
         * <code>optional string imgName = 102;</code>
         */
        public boolean hasImgName() {
          return instance.hasImgName();
        }
        /**
         * <pre>
         * 名称+图片格式(可选)
         * </pre>
         *
         * <code>optional string imgName = 102;</code>
         */
        public java.lang.String getImgName() {
          return instance.getImgName();
        }
        /**
         * <pre>
         * 名称+图片格式(可选)
         * </pre>
         *
         * <code>optional string imgName = 102;</code>
         */
        public com.google.protobuf.ByteString
            getImgNameBytes() {
          return instance.getImgNameBytes();
        }
        /**
         * <pre>
         * 名称+图片格式(可选)
         * </pre>
         *
         * <code>optional string imgName = 102;</code>
         */
        public Builder setImgName(
            java.lang.String value) {
          copyOnWrite();
          instance.setImgName(value);
          return this;
        }
        /**
         * <pre>
         * 名称+图片格式(可选)
         * </pre>
         *
         * <code>optional string imgName = 102;</code>
         */
        public Builder clearImgName() {
          copyOnWrite();
          instance.clearImgName();
          return this;
        }
        /**
         * <pre>
         * 名称+图片格式(可选)
         * </pre>
         *
         * <code>optional string imgName = 102;</code>
         */
        public Builder setImgNameBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setImgNameBytes(value);
          return this;
        }

        /**
         * <code>optional int32 height = 103;</code>
         */
        public boolean hasHeight() {
          return instance.hasHeight();
        }
        /**
         * <code>optional int32 height = 103;</code>
         */
        public int getHeight() {
          return instance.getHeight();
        }
        /**
         * <code>optional int32 height = 103;</code>
         */
        public Builder setHeight(int value) {
          // Any int value is stored, with bit 0x10 set on the working copy.
          copyOnWrite();
          instance.setHeight(value);
          return this;
        }
        /**
         * <code>optional int32 height = 103;</code>
         */
        public Builder clearHeight() {
          copyOnWrite();
          instance.clearHeight();
          return this;
        }

        /**
         * <code>optional int32 width = 104;</code>
         */
        public boolean hasWidth() {
          return instance.hasWidth();
        }
        /**
         * <code>optional int32 width = 104;</code>
         */
        public int getWidth() {
          return instance.getWidth();
        }
        /**
         * <code>optional int32 width = 104;</code>
         */
        public Builder setWidth(int value) {
          copyOnWrite();
          instance.setWidth(value);
          return this;
        }
        /**
         * <code>optional int32 width = 104;</code>
         */
        public Builder clearWidth() {
          copyOnWrite();
          instance.clearWidth();
          return this;
        }

        /**
         * <code>optional int32 imgLength = 105;</code>
         */
        public boolean hasImgLength() {
          return instance.hasImgLength();
        }
        /**
         * <code>optional int32 imgLength = 105;</code>
         */
        public int getImgLength() {
          return instance.getImgLength();
        }
        /**
         * <code>optional int32 imgLength = 105;</code>
         */
        public Builder setImgLength(int value) {
          copyOnWrite();
          instance.setImgLength(value);
          return this;
        }
        /**
         * <code>optional int32 imgLength = 105;</code>
         */
        public Builder clearImgLength() {
          copyOnWrite();
          instance.clearImgLength();
          return this;
        }

        /**
         * <pre>
         * 图片base64字符串
         * </pre>
         *
         * <code>optional string base64String = 106;</code>
         */
        public boolean hasBase64String() {
          return instance.hasBase64String();
        }
        /**
         * <pre>
         * 图片base64字符串
         * </pre>
         *
         * <code>optional string base64String = 106;</code>
         */
        public java.lang.String getBase64String() {
          return instance.getBase64String();
        }
        /**
         * <pre>
         * 图片base64字符串
         * </pre>
         *
         * <code>optional string base64String = 106;</code>
         */
        public com.google.protobuf.ByteString
            getBase64StringBytes() {
          return instance.getBase64StringBytes();
        }
        /**
         * <pre>
         * 图片base64字符串
         * </pre>
         *
         * <code>optional string base64String = 106;</code>
         */
        public Builder setBase64String(
            java.lang.String value) {
          copyOnWrite();
          instance.setBase64String(value);
          return this;
        }
        /**
         * <pre>
         * 图片base64字符串
         * </pre>
         *
         * <code>optional string base64String = 106;</code>
         */
        public Builder clearBase64String() {
          copyOnWrite();
          instance.clearBase64String();
          return this;
        }
        /**
         * <pre>
         * 图片base64字符串
         * </pre>
         *
         * <code>optional string base64String = 106;</code>
         */
        public Builder setBase64StringBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setBase64StringBytes(value);
          return this;
        }

      }
      /**
       * Single entry point the lite runtime calls for type-specific operations; each
       * MethodToInvoke case returns the object that operation expects, and any case not listed
       * ends in UnsupportedOperationException.
       */
      @java.lang.Override
      @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
      protected final java.lang.Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            // A fresh instance with constructor defaults, which parsing or a builder then fills.
            return new ContextResourceInfo();
          }
          case IS_INITIALIZED: {
            // A non-null result signals the message is initialized; returning DEFAULT_INSTANCE
            // unconditionally means no field is checked here.
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            // Nothing to freeze, since this type has no repeated fields; the outer message locks
            // its two lists in the same case.
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          // Applies a visitor field by field against other; for a merge, visitString and visitInt
          // take the other side's value when other has its bit set and keep this side's value
          // otherwise.
          case VISIT: {
            Visitor visitor = (Visitor) arg0;
            ContextResourceInfo other = (ContextResourceInfo) arg1;
            holderStr_ = visitor.visitString(
                hasHolderStr(), holderStr_,
                other.hasHolderStr(), other.holderStr_);
            resourceType_ = visitor.visitInt(
                hasResourceType(), resourceType_,
                other.hasResourceType(), other.resourceType_);
            imgId_ = visitor.visitString(
                hasImgId(), imgId_,
                other.hasImgId(), other.imgId_);
            imgName_ = visitor.visitString(
                hasImgName(), imgName_,
                other.hasImgName(), other.imgName_);
            height_ = visitor.visitInt(
                hasHeight(), height_,
                other.hasHeight(), other.height_);
            width_ = visitor.visitInt(
                hasWidth(), width_,
                other.hasWidth(), other.width_);
            imgLength_ = visitor.visitInt(
                hasImgLength(), imgLength_,
                other.hasImgLength(), other.imgLength_);
            base64String_ = visitor.visitString(
                hasBase64String(), base64String_,
                other.hasBase64String(), other.base64String_);
            // Presence is unioned only for the merge visitor, so after a merge a field set on
            // either side reports has as true; other visitors leave bitField0_ untouched.
            if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                .INSTANCE) {
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          // Reads tags until the input ends, storing each known field and setting its bit; the
          // loop never returns, so once done control falls into GET_DEFAULT_INSTANCE below, which
          // is why fallthrough warnings are suppressed.
          case MERGE_FROM_STREAM: {
            com.google.protobuf.CodedInputStream input =
                (com.google.protobuf.CodedInputStream) arg0;
            com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                (com.google.protobuf.ExtensionRegistryLite) arg1;
            boolean done = false;
            while (!done) {
              try {
                // A tag packs field number and wire type as number << 3 | type; readTag returns 0
                // at end of input, which the case below turns into the end of the loop.
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // Java matches case labels in any order, so this default runs only for tags no
                  // case lists, such as an unknown field number, or field 2 arriving
                  // length-delimited as tag 18 instead of tag 16.
                  default: {
                    // parseUnknownField keeps the field for later writing; a false return ends the
                    // loop.
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                  // The string is read before the bit is set, so a read failure leaves holderStr's
                  // presence as it was. A repeated occurrence overwrites, so the last value on the
                  // wire wins.
                  case 10: {
                    java.lang.String s = input.readString();
                    bitField0_ |= 0x00000001;
                    holderStr_ = s;
                    break;
                  }
                  // Varint field 2; as with every singular field, a later occurrence on the wire
                  // replaces an earlier one.
                  case 16: {
                    bitField0_ |= 0x00000002;
                    resourceType_ = input.readInt32();
                    break;
                  }
                  // Tags for fields 101 to 106 take two bytes on the wire but reach this switch as
                  // a single int, here 810.
                  case 810: {
                    java.lang.String s = input.readString();
                    bitField0_ |= 0x00000004;
                    imgId_ = s;
                    break;
                  }
                  case 818: {
                    java.lang.String s = input.readString();
                    bitField0_ |= 0x00000008;
                    imgName_ = s;
                    break;
                  }
                  case 824: {
                    bitField0_ |= 0x00000010;
                    height_ = input.readInt32();
                    break;
                  }
                  case 832: {
                    bitField0_ |= 0x00000020;
                    width_ = input.readInt32();
                    break;
                  }
                  case 840: {
                    bitField0_ |= 0x00000040;
                    imgLength_ = input.readInt32();
                    break;
                  }
                  case 850: {
                    java.lang.String s = input.readString();
                    bitField0_ |= 0x00000080;
                    base64String_ = s;
                    break;
                  }
                }
              } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // dynamicMethod declares no checked exceptions, so parse errors are wrapped in
                // RuntimeException; setUnfinishedMessage attaches this partly filled instance to
                // the cause.
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (java.io.IOException e) {
                // Plain I/O errors are first turned into InvalidProtocolBufferException with the
                // same message, so the caller sees one exception type with the partial message
                // attached.
                throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this));
              } finally {
              }
            }
          }
          // Also reached by fallthrough when MERGE_FROM_STREAM finishes.
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // PARSER is volatile, so a parser created by one thread is visible to others; the
            // second null check inside the lock means at most one parser is created even when
            // threads race here.
            if (PARSER == null) {    synchronized (ContextResourceInfo.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        // Reached for any MethodToInvoke value the switch does not list.
        throw new UnsupportedOperationException();
      }


      /**
       * Shared frozen instance holding constructor defaults; it is the prototype for parsers and
       * builders and the source of each string clear method's reset value.
       */
      private static final ContextResourceInfo DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new ContextResourceInfo();
        // Frozen before any use, so the values read from it by the clear methods and builders
        // cannot change.
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static ContextResourceInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      /**
       * Created lazily by GET_PARSER; volatile for the double-checked locking there.
       */
      private static volatile com.google.protobuf.Parser<ContextResourceInfo> PARSER;

      /**
       * Goes through getParserForType, which reaches GET_PARSER, so all callers share the one
       * lazily created parser.
       */
      public static com.google.protobuf.Parser<ContextResourceInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }
    /**
     * Read-only view implemented by both ContextResourceInfo and its Builder, so code can accept
     * either a built message or one still being built.
     */
    public interface ContextResourceInfoOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

      /**
       * <code>string holderStr = 1;</code>
       */
      boolean hasHolderStr();
      /**
       * <code>string holderStr = 1;</code>
       */
      java.lang.String getHolderStr();
      /**
       * <code>string holderStr = 1;</code>
       */
      com.google.protobuf.ByteString
          getHolderStrBytes();

      /**
       * <code>int32 resourceType = 2;</code>
       */
      boolean hasResourceType();
      /**
       * <code>int32 resourceType = 2;</code>
       */
      int getResourceType();

      /**
       * <code>optional string imgId = 101;</code>
       */
      boolean hasImgId();
      /**
       * <code>optional string imgId = 101;</code>
       */
      java.lang.String getImgId();
      /**
       * <code>optional string imgId = 101;</code>
       */
      com.google.protobuf.ByteString
          getImgIdBytes();

      /**
       * <pre>
       * 名称+图片格式(可选)
       * </pre>
       *
       * <code>optional string imgName = 102;</code>
       */
      boolean hasImgName();
      /**
       * <pre>
       * 名称+图片格式(可选)
       * </pre>
       *
       * <code>optional string imgName = 102;</code>
       */
      java.lang.String getImgName();
      /**
       * <pre>
       * 名称+图片格式(可选)
       * </pre>
       *
       * <code>optional string imgName = 102;</code>
       */
      com.google.protobuf.ByteString
          getImgNameBytes();

      /**
       * <code>optional int32 height = 103;</code>
       */
      boolean hasHeight();
      /**
       * <code>optional int32 height = 103;</code>
       */
      int getHeight();

      /**
       * <code>optional int32 width = 104;</code>
       */
      boolean hasWidth();
      /**
       * <code>optional int32 width = 104;</code>
       */
      int getWidth();

      /**
       * <code>optional int32 imgLength = 105;</code>
       */
      boolean hasImgLength();
      /**
       * <code>optional int32 imgLength = 105;</code>
       */
      int getImgLength();

      /**
       * <pre>
       * 图片base64字符串
       * </pre>
       *
       * <code>optional string base64String = 106;</code>
       */
      boolean hasBase64String();
      /**
       * <pre>
       * 图片base64字符串
       * </pre>
       *
       * <code>optional string base64String = 106;</code>
       */
      java.lang.String getBase64String();
      /**
       * <pre>
       * 图片base64字符串
       * </pre>
       *
       * <code>optional string base64String = 106;</code>
       */
      com.google.protobuf.ByteString
          getBase64StringBytes();
    }
    /**
     * Presence bits for the three singular fields: 0x01 msgId, 0x02 content, 0x04 isAtAll. The
     * repeated fields take no bit; an empty list is how they count as absent.
     */
    private int bitField0_;
    /**
     * Tag 10 on the wire (1 << 3 | 2), the same tag as ContextResourceInfo's holderStr; field
     * numbers are scoped per message type, so the two never clash.
     */
    public static final int MSGID_FIELD_NUMBER = 1;
    private java.lang.String msgId_;
    /**
     * <code>string msgId = 1;</code>
     */
    public boolean hasMsgId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>string msgId = 1;</code>
     */
    public java.lang.String getMsgId() {
      return msgId_;
    }
    /**
     * <code>string msgId = 1;</code>
     */
    public com.google.protobuf.ByteString
        getMsgIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(msgId_);
    }
    /**
     * <code>string msgId = 1;</code>
     */
    private void setMsgId(
        java.lang.String value) {
      // Null throws before the bit is set, so a failed call keeps the old value and presence.
      if (value == null) { throw new NullPointerException(); }
  bitField0_ |= 0x00000001;
      msgId_ = value;
    }
    /**
     * <code>string msgId = 1;</code>
     */
    private void clearMsgId() {
      // Drops bit 0x01 so writeTo omits field 1, and restores the default instance's string so
      // getMsgId matches a fresh message.
      bitField0_ = (bitField0_ & ~0x00000001);
      msgId_ = getDefaultInstance().getMsgId();
    }
    /**
     * <code>string msgId = 1;</code>
     */
    private void setMsgIdBytes(
        com.google.protobuf.ByteString value) {
      // Decodes the bytes as UTF-8 and keeps only the resulting String; getMsgIdBytes later
      // re-encodes it.
      if (value == null) { throw new NullPointerException(); }
  bitField0_ |= 0x00000001;
      msgId_ = value.toStringUtf8();
    }

    /**
     * Tag 18 = 2 << 3 | 2, length-delimited.
     */
    public static final int CONTENT_FIELD_NUMBER = 2;
    private java.lang.String content_;
    /**
     * <code>string content = 2;</code>
     */
    public boolean hasContent() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>string content = 2;</code>
     */
    public java.lang.String getContent() {
      return content_;
    }
    /**
     * <code>string content = 2;</code>
     */
    public com.google.protobuf.ByteString
        getContentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(content_);
    }
    /**
     * <code>string content = 2;</code>
     */
    private void setContent(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
  // Presence is set regardless of the value, so any content passed here is written by writeTo.
  bitField0_ |= 0x00000002;
      content_ = value;
    }
    /**
     * <code>string content = 2;</code>
     */
    private void clearContent() {
      bitField0_ = (bitField0_ & ~0x00000002);
      content_ = getDefaultInstance().getContent();
    }
    /**
     * <code>string content = 2;</code>
     */
    private void setContentBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
  bitField0_ |= 0x00000002;
      content_ = value.toStringUtf8();
    }

    /**
     * Repeated submessage field with tag 26; each element is written as its own length-delimited
     * entry.
     */
    public static final int RESOURCELIST_FIELD_NUMBER = 3;
    /**
     * Starts as the immutable empty list from the constructor and becomes a mutable copy on the
     * first write through ensureResourceListIsMutable.
     */
    private com.google.protobuf.Internal.ProtobufList<ContextResourceInfo> resourceList_;
    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    public java.util.List<ContextResourceInfo> getResourceListList() {
      // Returns the backing list itself; on a built message MAKE_IMMUTABLE has frozen it, while
      // the Builder wraps it in unmodifiableList instead.
      return resourceList_;
    }
    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    public java.util.List<? extends ContextResourceInfoOrBuilder>
        getResourceListOrBuilderList() {
      // The same list typed as the read interface, for code written against
      // ContextResourceInfoOrBuilder.
      return resourceList_;
    }
    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    public int getResourceListCount() {
      return resourceList_.size();
    }
    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    public ContextResourceInfo getResourceList(int index) {
      // Index must be in 0..count-1; anything else throws from List.get.
      return resourceList_.get(index);
    }
    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    public ContextResourceInfoOrBuilder getResourceListOrBuilder(
        int index) {
      return resourceList_.get(index);
    }
    /**
     * Swaps in a mutable copy whenever the current list cannot be modified, such as the
     * constructor's empty list or a list frozen by MAKE_IMMUTABLE; every resourceList mutator
     * except clearResourceList calls this before writing.
     */
    private void ensureResourceListIsMutable() {
      if (!resourceList_.isModifiable()) {
        resourceList_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(resourceList_);

       }
    }

    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    private void setResourceList(
        int index, ContextResourceInfo value) {
      // Null is rejected before the list is copied, so a failed call leaves the field untouched.
      if (value == null) {
        throw new NullPointerException();
      }
    ensureResourceListIsMutable();
      // set needs an existing position, 0 <= index < count; it never grows the list.
      resourceList_.set(index, value);
    }
    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    private void setResourceList(
        int index, ContextResourceInfo.Builder builderForValue) {
      ensureResourceListIsMutable();
      // The nested builder is built at call time and the resulting message is stored; a null
      // builder throws NullPointerException at build().
      resourceList_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    private void addResourceList(ContextResourceInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
    ensureResourceListIsMutable();
      resourceList_.add(value);
    }
    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    private void addResourceList(
        int index, ContextResourceInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
    ensureResourceListIsMutable();
      // Inserting at index == count appends; later elements shift up by one, and a larger index
      // throws.
      resourceList_.add(index, value);
    }
    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    private void addResourceList(
        ContextResourceInfo.Builder builderForValue) {
      ensureResourceListIsMutable();
      resourceList_.add(builderForValue.build());
    }
    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    private void addResourceList(
        int index, ContextResourceInfo.Builder builderForValue) {
      ensureResourceListIsMutable();
      resourceList_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    private void addAllResourceList(
        java.lang.Iterable<? extends ContextResourceInfo> values) {
      ensureResourceListIsMutable();
      // AbstractMessageLite.addAll appends the values in iteration order once the list is known to
      // be mutable.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, resourceList_);
    }
    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    private void clearResourceList() {
      // Replaces the list rather than emptying it in place, so no copy is needed; the next add
      // starts from a fresh mutable copy.
      resourceList_ = emptyProtobufList();
    }
    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    private void removeResourceList(
        int index) {
      ensureResourceListIsMutable();
      // Later elements shift down by one; the index must be in range.
      resourceList_.remove(index);
    }

    /**
     * Tag 34 = 4 << 3 | 2; each code is written as a separate length-delimited entry, since
     * strings cannot be packed.
     */
    public static final int ATUSERCODES_FIELD_NUMBER = 4;
    /**
     * Same life cycle as resourceList: immutable empty list first, mutable copy on first write,
     * frozen again by MAKE_IMMUTABLE.
     */
    private com.google.protobuf.Internal.ProtobufList<java.lang.String> atUserCodes_;
    /**
     * <pre>
     * 被@人集合
     * </pre>
     *
     * <code>repeated string atUserCodes = 4;</code>
     */
    public java.util.List<java.lang.String>
        getAtUserCodesList() {
      return atUserCodes_;
    }
    /**
     * <pre>
     * 被@人集合
     * </pre>
     *
     * <code>repeated string atUserCodes = 4;</code>
     */
    public int getAtUserCodesCount() {
      return atUserCodes_.size();
    }
    /**
     * <pre>
     * 被@人集合
     * </pre>
     *
     * <code>repeated string atUserCodes = 4;</code>
     */
    public java.lang.String getAtUserCodes(int index) {
      return atUserCodes_.get(index);
    }
    /**
     * <pre>
     * 被@人集合
     * </pre>
     *
     * <code>repeated string atUserCodes = 4;</code>
     */
    public com.google.protobuf.ByteString
        getAtUserCodesBytes(int index) {
      // Encodes the element at index afresh on each call; an out-of-range index throws from
      // List.get.
      return com.google.protobuf.ByteString.copyFromUtf8(
          atUserCodes_.get(index));
    }
    /**
     * Same copy-before-first-write rule as ensureResourceListIsMutable, applied to the code list.
     */
    private void ensureAtUserCodesIsMutable() {
      if (!atUserCodes_.isModifiable()) {
        atUserCodes_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(atUserCodes_);

       }
    }

    /**
     * <pre>
     * 被@人集合
     * </pre>
     *
     * <code>repeated string atUserCodes = 4;</code>
     */
    private void setAtUserCodes(
        int index, java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
    ensureAtUserCodesIsMutable();
      // Replaces an existing element, so the list length is unchanged.
      atUserCodes_.set(index, value);
    }
    /**
     * <pre>
     * 被@人集合
     * </pre>
     *
     * <code>repeated string atUserCodes = 4;</code>
     */
    private void addAtUserCodes(
        java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
    ensureAtUserCodesIsMutable();
      atUserCodes_.add(value);
    }
    /**
     * <pre>
     * 被@人集合
     * </pre>
     *
     * <code>repeated string atUserCodes = 4;</code>
     */
    private void addAllAtUserCodes(
        java.lang.Iterable<java.lang.String> values) {
      ensureAtUserCodesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, atUserCodes_);
    }
    /**
     * <pre>
     * 被@人集合
     * </pre>
     *
     * <code>repeated string atUserCodes = 4;</code>
     */
    private void clearAtUserCodes() {
      // Replaces the list with the empty one, so getAtUserCodesCount drops to 0 without copying.
      atUserCodes_ = emptyProtobufList();
    }
    /**
     * <pre>
     * 被@人集合
     * </pre>
     *
     * <code>repeated string atUserCodes = 4;</code>
     */
    private void addAtUserCodesBytes(
        com.google.protobuf.ByteString value) {
      // Decodes the bytes as UTF-8 and adds only the String, the same form parsing stores.
      if (value == null) { throw new NullPointerException(); }
      ensureAtUserCodesIsMutable();
      atUserCodes_.add(value.toStringUtf8());
    }

    /**
     * Tag 40 = 5 << 3 | 0, varint wire type.
     */
    public static final int ISATALL_FIELD_NUMBER = 5;
    private boolean isAtAll_;
    /**
     * <code>bool isAtAll = 5;</code>
     */
    public boolean hasIsAtAll() {
      // Uses bit 0x04 although its field number is 5, because only singular fields take bits and
      // this is the third.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>bool isAtAll = 5;</code>
     */
    public boolean getIsAtAll() {
      return isAtAll_;
    }
    /**
     * <code>bool isAtAll = 5;</code>
     */
    private void setIsAtAll(boolean value) {
      // setIsAtAll(false) still marks presence, so writeTo emits tag 40 and a zero byte, two bytes
      // in all.
      bitField0_ |= 0x00000004;
      isAtAll_ = value;
    }
    /**
     * <code>bool isAtAll = 5;</code>
     */
    private void clearIsAtAll() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Resets to Java's false default and drops the bit, so writeTo omits field 5.
      isAtAll_ = false;
    }

    /**
     * Writes msgId, content, each resource, each code and isAtAll in field-number order, then the
     * kept unknown fields; singular fields need their bit, and list elements are written one entry
     * each.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getMsgId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getContent());
      }
      for (int i = 0; i < resourceList_.size(); i++) {
        // writeMessage prefixes each element with tag 26 and its length, taken from the element's
        // own getSerializedSize.
        output.writeMessage(3, resourceList_.get(i));
      }
      for (int i = 0; i < atUserCodes_.size(); i++) {
        // One tag 34 entry per code in list order; an empty list writes nothing.
        output.writeString(4, atUserCodes_.get(i));
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBool(5, isAtAll_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Must agree with writeTo byte for byte; the total is also the length prefix when this message
     * is written with writeDelimitedTo.
     */
    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getMsgId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getContent());
      }
      for (int i = 0; i < resourceList_.size(); i++) {
        // computeMessageSize adds tag byte, length varint and the element's size: an element of 5
        // bytes costs 1 + 1 + 5 = 7.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, resourceList_.get(i));
      }
      {
        // String bodies are summed without tags and the tags added below: for codes "a" and "bc"
        // dataSize is (1 + 1) + (1 + 2) = 5.
        int dataSize = 0;
        for (int i = 0; i < atUserCodes_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeStringSizeNoTag(atUserCodes_.get(i));
        }
        size += dataSize;
        // One tag byte per element, since tag 34 fits in a single varint byte; the example above
        // totals 5 + 2 = 7.
        size += 1 * getAtUserCodesList().size();
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(5, isAtAll_);
      }
      size += unknownFields.getSerializedSize();
      // Cached, so later calls return this total without recomputing.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Same overload family as ContextResourceInfo's; inside MERGE_FROM_STREAM each resourceList
     * entry is parsed with ContextResourceInfo.parser().
     */
    public static NewNomalMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is handed into MERGE_FROM_STREAM, which passes it to readMessage for each
     * resource entry.
     */
    public static NewNomalMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NewNomalMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NewNomalMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NewNomalMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NewNomalMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint size first and then that many bytes; returns null when the stream is already
     * at its end.
     */
    public static NewNomalMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NewNomalMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NewNomalMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NewNomalMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype into an empty builder: its set singular fields are taken over and the
     * resulting lists hold the prototype's elements in the same order.
     */
    public static Builder newBuilder(NewNomalMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code NewNomalMessage}
     * 新普通消息体
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          NewNomalMessage, Builder> implements
        NewNomalMessageOrBuilder {
      /**
       * Like ContextResourceInfo.Builder, each mutator runs copyOnWrite and then the message's
       * private mutator; reads and counts go straight to the working instance.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string msgId = 1;</code>
       */
      public boolean hasMsgId() {
        return instance.hasMsgId();
      }
      /**
       * <code>string msgId = 1;</code>
       */
      public java.lang.String getMsgId() {
        return instance.getMsgId();
      }
      /**
       * <code>string msgId = 1;</code>
       */
      public com.google.protobuf.ByteString
          getMsgIdBytes() {
        return instance.getMsgIdBytes();
      }
      /**
       * <code>string msgId = 1;</code>
       */
      public Builder setMsgId(
          java.lang.String value) {
        copyOnWrite();
        instance.setMsgId(value);
        return this;
      }
      /**
       * <code>string msgId = 1;</code>
       */
      public Builder clearMsgId() {
        copyOnWrite();
        instance.clearMsgId();
        return this;
      }
      /**
       * <code>string msgId = 1;</code>
       */
      public Builder setMsgIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMsgIdBytes(value);
        return this;
      }

      /**
       * <code>string content = 2;</code>
       */
      public boolean hasContent() {
        return instance.hasContent();
      }
      /**
       * <code>string content = 2;</code>
       */
      public java.lang.String getContent() {
        return instance.getContent();
      }
      /**
       * <code>string content = 2;</code>
       */
      public com.google.protobuf.ByteString
          getContentBytes() {
        return instance.getContentBytes();
      }
      /**
       * <code>string content = 2;</code>
       */
      public Builder setContent(
          java.lang.String value) {
        copyOnWrite();
        instance.setContent(value);
        return this;
      }
      /**
       * <code>string content = 2;</code>
       */
      public Builder clearContent() {
        copyOnWrite();
        instance.clearContent();
        return this;
      }
      /**
       * <code>string content = 2;</code>
       */
      public Builder setContentBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setContentBytes(value);
        return this;
      }

      /**
       * <code>repeated .ContextResourceInfo resourceList = 3;</code>
       */
      public java.util.List<ContextResourceInfo> getResourceListList() {
        // Wrapped in unmodifiableList because the working instance's list may be the mutable one
        // this builder writes to, and callers must change it only through the builder.
        return java.util.Collections.unmodifiableList(
            instance.getResourceListList());
      }
      /**
       * <code>repeated .ContextResourceInfo resourceList = 3;</code>
       */
      public int getResourceListCount() {
        return instance.getResourceListCount();
      }/**
       * <code>repeated .ContextResourceInfo resourceList = 3;</code>
       */
      public ContextResourceInfo getResourceList(int index) {
        return instance.getResourceList(index);
      }
      /**
       * <code>repeated .ContextResourceInfo resourceList = 3;</code>
       */
      public Builder setResourceList(
          int index, ContextResourceInfo value) {
        copyOnWrite();
        // The index must already exist; this replaces an element and does not grow the list.
        instance.setResourceList(index, value);
        return this;
      }
      /**
       * <code>repeated .ContextResourceInfo resourceList = 3;</code>
       */
      public Builder setResourceList(
          int index, ContextResourceInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setResourceList(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .ContextResourceInfo resourceList = 3;</code>
       */
      public Builder addResourceList(ContextResourceInfo value) {
        copyOnWrite();
        instance.addResourceList(value);
        return this;
      }
      /**
       * <code>repeated .ContextResourceInfo resourceList = 3;</code>
       */
      public Builder addResourceList(
          int index, ContextResourceInfo value) {
        copyOnWrite();
        instance.addResourceList(index, value);
        return this;
      }
      /**
       * <code>repeated .ContextResourceInfo resourceList = 3;</code>
       */
      public Builder addResourceList(
          ContextResourceInfo.Builder builderForValue) {
        copyOnWrite();
        // The nested builder is built now, and the stored element is the resulting message, not
        // the builder.
        instance.addResourceList(builderForValue);
        return this;
      }
      /**
       * <code>repeated .ContextResourceInfo resourceList = 3;</code>
       */
      public Builder addResourceList(
          int index, ContextResourceInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addResourceList(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .ContextResourceInfo resourceList = 3;</code>
       */
      public Builder addAllResourceList(
          java.lang.Iterable<? extends ContextResourceInfo> values) {
        copyOnWrite();
        // One copyOnWrite covers the whole batch, and the values are appended in iteration order.
        instance.addAllResourceList(values);
        return this;
      }
      /**
       * <code>repeated .ContextResourceInfo resourceList = 3;</code>
       */
      public Builder clearResourceList() {
        copyOnWrite();
        instance.clearResourceList();
        return this;
      }
      /**
       * <code>repeated .ContextResourceInfo resourceList = 3;</code>
       */
      public Builder removeResourceList(int index) {
        copyOnWrite();
        instance.removeResourceList(index);
        return this;
      }

      /**
       * <pre>
       * 被@人集合
       * </pre>
       *
       * <code>repeated string atUserCodes = 4;</code>
       */
      public java.util.List<java.lang.String>
          getAtUserCodesList() {
        // Read-only view for the same reason as getResourceListList.
        return java.util.Collections.unmodifiableList(
            instance.getAtUserCodesList());
      }
      /**
       * <pre>
       * 被@人集合
       * </pre>
       *
       * <code>repeated string atUserCodes = 4;</code>
       */
      public int getAtUserCodesCount() {
        return instance.getAtUserCodesCount();
      }/**
       * <pre>
       * 被@人集合
       * </pre>
       *
       * <code>repeated string atUserCodes = 4;</code>
       */
      public java.lang.String getAtUserCodes(int index) {
        return instance.getAtUserCodes(index);
      }
      /**
       * <pre>
       * 被@人集合
       * </pre>
       *
       * <code>repeated string atUserCodes = 4;</code>
       */
      public com.google.protobuf.ByteString
          getAtUserCodesBytes(int index) {
        return instance.getAtUserCodesBytes(index);
      }
      /**
       * <pre>
       * 被@人集合
       * </pre>
       *
       * <code>repeated string atUserCodes = 4;</code>
       */
      public Builder setAtUserCodes(
          int index, java.lang.String value) {
        copyOnWrite();
        // Replaces the code at index; null throws before the list is touched.
        instance.setAtUserCodes(index, value);
        return this;
      }
      /**
       * <pre>
       * 被@人集合
       * </pre>
       *
       * <code>repeated string atUserCodes = 4;</code>
       */
      public Builder addAtUserCodes(
          java.lang.String value) {
        copyOnWrite();
        instance.addAtUserCodes(value);
        return this;
      }
      /**
       * <pre>
       * 被@人集合
       * </pre>
       *
       * <code>repeated string atUserCodes = 4;</code>
       */
      public Builder addAllAtUserCodes(
          java.lang.Iterable<java.lang.String> values) {
        copyOnWrite();
        instance.addAllAtUserCodes(values);
        return this;
      }
      /**
       * <pre>
       * 被@人集合
       * </pre>
       *
       * <code>repeated string atUserCodes = 4;</code>
       */
      public Builder clearAtUserCodes() {
        copyOnWrite();
        instance.clearAtUserCodes();
        return this;
      }
      /**
       * <pre>
       * 被@人集合
       * </pre>
       *
       * <code>repeated string atUserCodes = 4;</code>
       */
      public Builder addAtUserCodesBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // The bytes are decoded to a String before storage, as with addAtUserCodes.
        instance.addAtUserCodesBytes(value);
        return this;
      }

      /**
       * <code>bool isAtAll = 5;</code>
       */
      public boolean hasIsAtAll() {
        return instance.hasIsAtAll();
      }
      /**
       * <code>bool isAtAll = 5;</code>
       */
      public boolean getIsAtAll() {
        return instance.getIsAtAll();
      }
      /**
       * <code>bool isAtAll = 5;</code>
       */
      public Builder setIsAtAll(boolean value) {
        copyOnWrite();
        instance.setIsAtAll(value);
        return this;
      }
      /**
       * <code>bool isAtAll = 5;</code>
       */
      public Builder clearIsAtAll() {
        copyOnWrite();
        instance.clearIsAtAll();
        return this;
      }

    }
    /**
     * Same dispatch as in ContextResourceInfo, with extra work for the two repeated fields in
     * MAKE_IMMUTABLE, VISIT and MERGE_FROM_STREAM.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new NewNomalMessage();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezing both lists makes the list getters of a built message reject changes; a later
          // write through a builder reaches ensureResourceListIsMutable or
          // ensureAtUserCodesIsMutable, which copies first.
          resourceList_.makeImmutable();
          atUserCodes_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          NewNomalMessage other = (NewNomalMessage) arg1;
          msgId_ = visitor.visitString(
              hasMsgId(), msgId_,
              other.hasMsgId(), other.msgId_);
          content_ = visitor.visitString(
              hasContent(), content_,
              other.hasContent(), other.content_);
          // Lists carry no presence flag: in a merge, other's elements are appended after this
          // message's, so merging the same message in twice repeats every element.
          resourceList_= visitor.visitList(
              resourceList_, other.resourceList_);
          atUserCodes_= visitor.visitList(
              atUserCodes_, other.atUserCodes_);
          isAtAll_ = visitor.visitBoolean(
              hasIsAtAll(), isAtAll_,
              other.hasIsAtAll(), other.isAtAll_);
          // Only the three singular bits are unioned; the lists show presence by being non-empty.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Like the nested type's loop, it never returns and falls through to GET_DEFAULT_INSTANCE
        // once done.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 here is msgId; the same tag means holderStr only inside
                // ContextResourceInfo's own loop.
                case 10: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000001;
                  msgId_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000002;
                  content_ = s;
                  break;
                }
                // Each tag 26 entry is one resource; readMessage reads its length prefix and
                // parses exactly that many bytes with ContextResourceInfo's parser, so elements
                // collect in wire order.
                case 26: {
                  // The list may still be the immutable empty list from the constructor, so a
                  // mutable copy is taken before the first add.
                  if (!resourceList_.isModifiable()) {
                    resourceList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(resourceList_);
                  }
                  resourceList_.add(
                      input.readMessage(ContextResourceInfo.parser(), extensionRegistry));
                  break;
                }
                case 34: {
                  // The string is read before the list is made mutable or changed, so a failed
                  // read leaves the list as it was.
                  java.lang.String s = input.readString();
                  if (!atUserCodes_.isModifiable()) {
                    atUserCodes_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(atUserCodes_);
                  }
                  atUserCodes_.add(s);
                  break;
                }
                // Varint field 5; readBool treats any nonzero varint as true.
                case 40: {
                  bitField0_ |= 0x00000004;
                  isAtAll_ = input.readBool();
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Same wrapping as in ContextResourceInfo; the attached message carries whatever
              // fields and list elements were read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also reached by fallthrough when MERGE_FROM_STREAM finishes.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation as in ContextResourceInfo: the volatile field plus a second
          // check inside the lock yields at most one parser.
          if (PARSER == null) {    synchronized (NewNomalMessage.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached for any MethodToInvoke value the switch does not list.
      throw new UnsupportedOperationException();
    }


    /**
     * Default instance of the outer type; clearMsgId and clearContent read their reset values from
     * it.
     */
    private static final NewNomalMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new NewNomalMessage();
      // Freezes both empty lists through MAKE_IMMUTABLE before any use, so a write that starts
      // from this instance must copy first.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static NewNomalMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily in GET_PARSER; volatile so the double-checked creation there publishes it to
     * every thread.
     */
    private static volatile com.google.protobuf.Parser<NewNomalMessage> PARSER;

    /**
     * Goes through getParserForType, which reaches GET_PARSER, so every caller shares the one
     * parser.
     */
    public static com.google.protobuf.Parser<NewNomalMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read view implemented by both NewNomalMessage and its Builder; getResourceListOrBuilderList
   * and the per-index OrBuilder getter are not part of it and exist only on the message class.
   */
  public interface NewNomalMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
    /**
     * <code>string msgId = 1;</code>
     */
    boolean hasMsgId();
    /**
     * <code>string msgId = 1;</code>
     */
    java.lang.String getMsgId();
    /**
     * <code>string msgId = 1;</code>
     */
    com.google.protobuf.ByteString
        getMsgIdBytes();

    /**
     * <code>string content = 2;</code>
     */
    boolean hasContent();
    /**
     * <code>string content = 2;</code>
     */
    java.lang.String getContent();
    /**
     * <code>string content = 2;</code>
     */
    com.google.protobuf.ByteString
        getContentBytes();

    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    java.util.List<NewNomalMessage.ContextResourceInfo> 
        getResourceListList();
    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    NewNomalMessage.ContextResourceInfo getResourceList(int index);
    /**
     * <code>repeated .ContextResourceInfo resourceList = 3;</code>
     */
    int getResourceListCount();

    /**
     * <pre>
     * 被@人集合
     * </pre>
     *
     * <code>repeated string atUserCodes = 4;</code>
     */
    java.util.List<java.lang.String>
        getAtUserCodesList();
    /**
     * <pre>
     * 被@人集合
     * </pre>
     *
     * <code>repeated string atUserCodes = 4;</code>
     */
    int getAtUserCodesCount();
    /**
     * <pre>
     * 被@人集合
     * </pre>
     *
     * <code>repeated string atUserCodes = 4;</code>
     */
    java.lang.String getAtUserCodes(int index);
    /**
     * <pre>
     * 被@人集合
     * </pre>
     *
     * <code>repeated string atUserCodes = 4;</code>
     */
    com.google.protobuf.ByteString
        getAtUserCodesBytes(int index);

    /**
     * <code>bool isAtAll = 5;</code>
     */
    boolean hasIsAtAll();
    /**
     * <code>bool isAtAll = 5;</code>
     */
    boolean getIsAtAll();
  }
}
