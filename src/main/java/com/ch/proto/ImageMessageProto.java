/*
 * Defines an image record and the code that turns it to and from the protocol buffer wire format,
 * using the lite runtime. The record holds an id, a name, a height, a width, a length and a Base64
 * text. The message object is read-only from outside: its setters are private, and all changes go
 * through the nested Builder, which copies the message before each edit. One bit mask records
 * which of the six fields were set, and that mask alone decides what the has-methods report, what
 * writeTo emits and what getSerializedSize counts. Parsing, merging, builder creation and parser
 * lookup all run through dynamicMethod, starting from one shared immutable default instance.
 */
package com.ch.proto;

/**
 * Holder class that is never instantiated; it only carries the message type and its read
 * interface.
 */
public final class ImageMessageProto {
  private ImageMessageProto() {}
  /**
   * Empty, as no extensions are declared here, so passing a registry leaves the registry
   * unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by ImageMessage and its Builder, so code that only reads fields can
   * accept either one.
   */
  public interface ImageMessageOrBuilder extends
      // @@protoc_insertion_point(interface_extends:ImageMessage)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string imgId = 1;</code>
     */
    boolean hasImgId();
    /**
     * <code>optional string imgId = 1;</code>
     */
    java.lang.String getImgId();
    /**
     * <code>optional string imgId = 1;</code>
     */
    com.google.protobuf.ByteString
        getImgIdBytes();

    /**
     * <code>optional string imgName = 2;</code>
     */
    boolean hasImgName();
    /**
     * <code>optional string imgName = 2;</code>
     */
    java.lang.String getImgName();
    /**
     * <code>optional string imgName = 2;</code>
     */
    com.google.protobuf.ByteString
        getImgNameBytes();

    /**
     * <code>optional int32 height = 3;</code>
     */
    boolean hasHeight();
    /**
     * <code>optional int32 height = 3;</code>
     */
    int getHeight();

    /**
     * <code>optional int32 width = 4;</code>
     */
    boolean hasWidth();
    /**
     * <code>optional int32 width = 4;</code>
     */
    int getWidth();

    /**
     * <code>optional int32 imgLength = 5;</code>
     */
    boolean hasImgLength();
    /**
     * <code>optional int32 imgLength = 5;</code>
     */
    int getImgLength();

    /**
     * <code>optional string base64String = 6;</code>
     */
    boolean hasBase64String();
    /**
     * <code>optional string base64String = 6;</code>
     */
    java.lang.String getBase64String();
    /**
     * <code>optional string base64String = 6;</code>
     */
    com.google.protobuf.ByteString
        getBase64StringBytes();
  }
  /**
   * Protobuf type {@code ImageMessage}
   */
  public  static final class ImageMessage extends
      com.google.protobuf.GeneratedMessageLite<
          ImageMessage, ImageMessage.Builder> implements
      // @@protoc_insertion_point(message_implements:ImageMessage)
      ImageMessageOrBuilder {
    /**
     * Strings start as "" rather than null, so getImgId, getImgName and getBase64String never
     * return null, even for a field that was never set. The int fields start at the Java default
     * of 0.
     */
    private ImageMessage() {
      imgId_ = "";
      imgName_ = "";
      base64String_ = "";
    }
    /**
     * Presence mask: bit 0x01 is imgId, 0x02 imgName, 0x04 height, 0x08 width, 0x10 imgLength and
     * 0x20 base64String. For example, setting only height and width gives 0x0C. A clear bit means
     * the field is absent even if its stored value is non-default, and absent fields are skipped
     * when writing.
     */
    private int bitField0_;
    /**
     * Field numbers are part of the wire format: changing one makes old bytes parse into a
     * different field or land in the unknown fields.
     */
    public static final int IMGID_FIELD_NUMBER = 1;
    private java.lang.String imgId_;
    /**
     * <code>optional string imgId = 1;</code>
     */
    public boolean hasImgId() {
      // Tests only the presence bit. An explicit set of "" reports true while a never-set field
      // reports false, although both getters return "".
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string imgId = 1;</code>
     */
    public java.lang.String getImgId() {
      return imgId_;
    }
    /**
     * <code>optional string imgId = 1;</code>
     */
    public com.google.protobuf.ByteString
        getImgIdBytes() {
      // Encodes the stored String to UTF-8 on each call instead of caching bytes, so every call
      // pays for a fresh encoding.
      return com.google.protobuf.ByteString.copyFromUtf8(imgId_);
    }
    /**
     * <code>optional string imgId = 1;</code>
     */
    private void setImgId(
        java.lang.String value) {
      // The null check comes before the mask update, so a rejected null leaves both the presence
      // bit and the old value unchanged.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      imgId_ = value;
    }
    /**
     * <code>optional string imgId = 1;</code>
     */
    private void clearImgId() {
      // Clearing the bit makes hasImgId false and drops the field from writeTo and
      // getSerializedSize. The value is reset to the default instance's "" so getImgId still
      // returns a non-null string.
      bitField0_ = (bitField0_ & ~0x00000001);
      imgId_ = getDefaultInstance().getImgId();
    }
    /**
     * <code>optional string imgId = 1;</code>
     */
    private void setImgIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      // The bytes are decoded as UTF-8, and malformed sequences are replaced during decoding
      // rather than rejected, so the stored text may not round-trip to the same bytes.
      imgId_ = value.toStringUtf8();
    }

    public static final int IMGNAME_FIELD_NUMBER = 2;
    private java.lang.String imgName_;
    /**
     * <code>optional string imgName = 2;</code>
     */
    public boolean hasImgName() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string imgName = 2;</code>
     */
    public java.lang.String getImgName() {
      return imgName_;
    }
    /**
     * <code>optional string imgName = 2;</code>
     */
    public com.google.protobuf.ByteString
        getImgNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(imgName_);
    }
    /**
     * <code>optional string imgName = 2;</code>
     */
    private void setImgName(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Same order as for imgId, but on bit 0x02: the null check first, then the bit, then the value.
  bitField0_ |= 0x00000002;
      imgName_ = value;
    }
    /**
     * <code>optional string imgName = 2;</code>
     */
    private void clearImgName() {
      bitField0_ = (bitField0_ & ~0x00000002);
      imgName_ = getDefaultInstance().getImgName();
    }
    /**
     * <code>optional string imgName = 2;</code>
     */
    private void setImgNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      imgName_ = value.toStringUtf8();
    }

    public static final int HEIGHT_FIELD_NUMBER = 3;
    private int height_;
    /**
     * <code>optional int32 height = 3;</code>
     */
    public boolean hasHeight() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional int32 height = 3;</code>
     */
    public int getHeight() {
      return height_;
    }
    /**
     * <code>optional int32 height = 3;</code>
     */
    private void setHeight(int value) {
      // A primitive needs no null check. Setting 0 still sets bit 0x04, so hasHeight becomes true
      // and writeTo emits the zero, unlike a field that was never set.
      bitField0_ |= 0x00000004;
      height_ = value;
    }
    /**
     * <code>optional int32 height = 3;</code>
     */
    private void clearHeight() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Resetting to 0 keeps getHeight equal to that of a never-set message once the bit is
      // dropped.
      height_ = 0;
    }

    public static final int WIDTH_FIELD_NUMBER = 4;
    private int width_;
    /**
     * <code>optional int32 width = 4;</code>
     */
    public boolean hasWidth() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional int32 width = 4;</code>
     */
    public int getWidth() {
      return width_;
    }
    /**
     * <code>optional int32 width = 4;</code>
     */
    private void setWidth(int value) {
      bitField0_ |= 0x00000008;
      width_ = value;
    }
    /**
     * <code>optional int32 width = 4;</code>
     */
    private void clearWidth() {
      bitField0_ = (bitField0_ & ~0x00000008);
      width_ = 0;
    }

    public static final int IMGLENGTH_FIELD_NUMBER = 5;
    private int imgLength_;
    /**
     * <code>optional int32 imgLength = 5;</code>
     */
    public boolean hasImgLength() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional int32 imgLength = 5;</code>
     */
    public int getImgLength() {
      return imgLength_;
    }
    /**
     * <code>optional int32 imgLength = 5;</code>
     */
    private void setImgLength(int value) {
      bitField0_ |= 0x00000010;
      imgLength_ = value;
    }
    /**
     * <code>optional int32 imgLength = 5;</code>
     */
    private void clearImgLength() {
      bitField0_ = (bitField0_ & ~0x00000010);
      imgLength_ = 0;
    }

    public static final int BASE64STRING_FIELD_NUMBER = 6;
    private java.lang.String base64String_;
    /**
     * <code>optional string base64String = 6;</code>
     */
    public boolean hasBase64String() {
      // 0x20 is the highest bit in use, so a seventh field would take 0x40.
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional string base64String = 6;</code>
     */
    public java.lang.String getBase64String() {
      return base64String_;
    }
    /**
     * <code>optional string base64String = 6;</code>
     */
    public com.google.protobuf.ByteString
        getBase64StringBytes() {
      // Each call encodes the whole text again, so the cost grows with the length of the payload.
      return com.google.protobuf.ByteString.copyFromUtf8(base64String_);
    }
    /**
     * <code>optional string base64String = 6;</code>
     */
    private void setBase64String(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
      base64String_ = value;
    }
    /**
     * <code>optional string base64String = 6;</code>
     */
    private void clearBase64String() {
      bitField0_ = (bitField0_ & ~0x00000020);
      base64String_ = getDefaultInstance().getBase64String();
    }
    /**
     * <code>optional string base64String = 6;</code>
     */
    private void setBase64StringBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
      base64String_ = value.toStringUtf8();
    }

    /**
     * Writes the set fields in ascending field-number order, each as its tag followed by its
     * value. It then re-emits any unknown fields kept from parsing, so data this type does not
     * know survives a parse-and-write round trip. Fields whose bit is clear are skipped, even if
     * their stored value is non-zero.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getImgId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getImgName());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // writeInt32 encodes a varint: a height from 0 to 127 takes 1 byte, while a negative
        // height is sign-extended and takes 10.
        output.writeInt32(3, height_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(4, width_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeInt32(5, imgLength_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeString(6, getBase64String());
      }
      unknownFields.writeTo(output);
    }

    /**
     * Caches the result in memoizedSerializedSize, where -1 means not yet computed. The cache
     * holds only because a shared message never changes, since Builder edits go to a copy through
     * copyOnWrite.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // computeStringSize counts the tag, the length prefix and the UTF-8 bytes: for imgId "abc"
        // that is 1 + 1 + 3 = 5 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getImgId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getImgName());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // For height 100 this adds 1 tag byte and 1 varint byte, 2 in all. For height 300 the
        // varint needs 2 bytes, giving 3.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, height_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, width_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(5, imgLength_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, getBase64String());
      }
      // Unknown fields count too, so the size matches what writeTo actually writes.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.ch.proto.ImageMessageProto.ImageMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parseFrom variant passes the default instance to the library as the template.
      // Malformed input surfaces as InvalidProtocolBufferException.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.ch.proto.ImageMessageProto.ImageMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.ch.proto.ImageMessageProto.ImageMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.ch.proto.ImageMessageProto.ImageMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.ch.proto.ImageMessageProto.ImageMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.ImageMessageProto.ImageMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from one stream. It returns null if the stream is already at its end.
     */
    public static com.ch.proto.ImageMessageProto.ImageMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.ImageMessageProto.ImageMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.ch.proto.ImageMessageProto.ImageMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.ch.proto.ImageMessageProto.ImageMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default instance; toBuilder obtains the Builder through the
     * NEW_BUILDER case of dynamicMethod.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.ch.proto.ImageMessageProto.ImageMessage prototype) {
      // Merges the prototype into the fresh builder through the VISIT merge path, so only fields
      // with their presence bit set are taken over.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * Protobuf type {@code ImageMessage}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.ch.proto.ImageMessageProto.ImageMessage, Builder> implements
        // @@protoc_insertion_point(builder_implements:ImageMessage)
        com.ch.proto.ImageMessageProto.ImageMessageOrBuilder {
      // Construct using com.ch.proto.ImageMessageProto.ImageMessage.newBuilder()
      private Builder() {
        // The builder starts out pointing at the default instance. The first setter's copyOnWrite
        // swaps in a private mutable copy, so the shared default is never edited.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string imgId = 1;</code>
       */
      public boolean hasImgId() {
        // Reads go straight to the current instance without copying, so they reflect every edit
        // made so far.
        return instance.hasImgId();
      }
      /**
       * <code>optional string imgId = 1;</code>
       */
      public java.lang.String getImgId() {
        return instance.getImgId();
      }
      /**
       * <code>optional string imgId = 1;</code>
       */
      public com.google.protobuf.ByteString
          getImgIdBytes() {
        return instance.getImgIdBytes();
      }
      /**
       * <code>optional string imgId = 1;</code>
       */
      public Builder setImgId(
          java.lang.String value) {
        // copyOnWrite must come before the edit. If build() has already handed out this instance,
        // it is copied first, so the earlier built message keeps its old values.
        copyOnWrite();
        // Delegates to the private setter, so a null value throws NullPointerException here and
        // the builder keeps its previous state.
        instance.setImgId(value);
        return this;
      }
      /**
       * <code>optional string imgId = 1;</code>
       */
      public Builder clearImgId() {
        copyOnWrite();
        instance.clearImgId();
        return this;
      }
      /**
       * <code>optional string imgId = 1;</code>
       */
      public Builder setImgIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setImgIdBytes(value);
        return this;
      }

      /**
       * <code>optional string imgName = 2;</code>
       */
      public boolean hasImgName() {
        return instance.hasImgName();
      }
      /**
       * <code>optional string imgName = 2;</code>
       */
      public java.lang.String getImgName() {
        return instance.getImgName();
      }
      /**
       * <code>optional string imgName = 2;</code>
       */
      public com.google.protobuf.ByteString
          getImgNameBytes() {
        return instance.getImgNameBytes();
      }
      /**
       * <code>optional string imgName = 2;</code>
       */
      public Builder setImgName(
          java.lang.String value) {
        copyOnWrite();
        instance.setImgName(value);
        return this;
      }
      /**
       * <code>optional string imgName = 2;</code>
       */
      public Builder clearImgName() {
        copyOnWrite();
        instance.clearImgName();
        return this;
      }
      /**
       * <code>optional string imgName = 2;</code>
       */
      public Builder setImgNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setImgNameBytes(value);
        return this;
      }

      /**
       * <code>optional int32 height = 3;</code>
       */
      public boolean hasHeight() {
        return instance.hasHeight();
      }
      /**
       * <code>optional int32 height = 3;</code>
       */
      public int getHeight() {
        return instance.getHeight();
      }
      /**
       * <code>optional int32 height = 3;</code>
       */
      public Builder setHeight(int value) {
        // Returns this so calls can be chained, for example
        // newBuilder().setHeight(480).setWidth(640).build().
        copyOnWrite();
        instance.setHeight(value);
        return this;
      }
      /**
       * <code>optional int32 height = 3;</code>
       */
      public Builder clearHeight() {
        copyOnWrite();
        instance.clearHeight();
        return this;
      }

      /**
       * <code>optional int32 width = 4;</code>
       */
      public boolean hasWidth() {
        return instance.hasWidth();
      }
      /**
       * <code>optional int32 width = 4;</code>
       */
      public int getWidth() {
        return instance.getWidth();
      }
      /**
       * <code>optional int32 width = 4;</code>
       */
      public Builder setWidth(int value) {
        copyOnWrite();
        instance.setWidth(value);
        return this;
      }
      /**
       * <code>optional int32 width = 4;</code>
       */
      public Builder clearWidth() {
        copyOnWrite();
        instance.clearWidth();
        return this;
      }

      /**
       * <code>optional int32 imgLength = 5;</code>
       */
      public boolean hasImgLength() {
        return instance.hasImgLength();
      }
      /**
       * <code>optional int32 imgLength = 5;</code>
       */
      public int getImgLength() {
        return instance.getImgLength();
      }
      /**
       * <code>optional int32 imgLength = 5;</code>
       */
      public Builder setImgLength(int value) {
        copyOnWrite();
        instance.setImgLength(value);
        return this;
      }
      /**
       * <code>optional int32 imgLength = 5;</code>
       */
      public Builder clearImgLength() {
        copyOnWrite();
        instance.clearImgLength();
        return this;
      }

      /**
       * <code>optional string base64String = 6;</code>
       */
      public boolean hasBase64String() {
        return instance.hasBase64String();
      }
      /**
       * <code>optional string base64String = 6;</code>
       */
      public java.lang.String getBase64String() {
        return instance.getBase64String();
      }
      /**
       * <code>optional string base64String = 6;</code>
       */
      public com.google.protobuf.ByteString
          getBase64StringBytes() {
        return instance.getBase64StringBytes();
      }
      /**
       * <code>optional string base64String = 6;</code>
       */
      public Builder setBase64String(
          java.lang.String value) {
        copyOnWrite();
        instance.setBase64String(value);
        return this;
      }
      /**
       * <code>optional string base64String = 6;</code>
       */
      public Builder clearBase64String() {
        copyOnWrite();
        instance.clearBase64String();
        return this;
      }
      /**
       * <code>optional string base64String = 6;</code>
       */
      public Builder setBase64StringBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBase64StringBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:ImageMessage)
    }
    /**
     * Single entry point that the lite runtime calls for creation, parsing, merging and parser
     * lookup, selected by method. The meaning of arg0 and arg1 changes from case to case.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Gives a fresh instance with every presence bit clear, as needed for copying and for
          // parsing.
          return new com.ch.proto.ImageMessageProto.ImageMessage();
        }
        case IS_INITIALIZED: {
          // A non-null result means initialized. All six fields are optional, so every instance
          // qualifies, whatever its mask.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze: every field is a string or an int, with no lists or nested
          // messages.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // arg0 is the visitor that decides the operation, such as merging or comparing, and arg1
          // is the other message. Each field is passed with both presence flags, so the visitor
          // can tell an absent field from a zero or "".
          Visitor visitor = (Visitor) arg0;
          com.ch.proto.ImageMessageProto.ImageMessage other = (com.ch.proto.ImageMessageProto.ImageMessage) arg1;
          imgId_ = visitor.visitString(hasImgId(), imgId_,
              other.hasImgId(), other.imgId_);
          imgName_ = visitor.visitString(hasImgName(), imgName_,
              other.hasImgName(), other.imgName_);
          height_ = visitor.visitInt(hasHeight(), height_,
              other.hasHeight(), other.height_);
          width_ = visitor.visitInt(hasWidth(), width_,
              other.hasWidth(), other.width_);
          imgLength_ = visitor.visitInt(hasImgLength(), imgLength_,
              other.hasImgLength(), other.imgLength_);
          base64String_ = visitor.visitString(hasBase64String(), base64String_,
              other.hasBase64String(), other.base64String_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // Only a merge adopts the other message's presence bits. ORing them means a field set
            // in either message stays set afterwards.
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
              // Each tag is the field number shifted left by 3 plus the wire type. Tag 10 is field
              // 1 with type 2 (length-delimited), and 24 is field 3 with type 0 (varint). A known
              // field sent with another wire type, such as field 3 as tag 26, matches no case and
              // is kept as an unknown field.
              int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 at the end of input, which ends the loop.
                case 0:
                  done = true;
                  break;
                default: {
                  // Stores the field in unknownFields so writeTo can re-emit it. A false result,
                  // as for an end-group tag, stops parsing.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  java.lang.String s = input.readString();
                  // A field that appears twice simply overwrites its value, so the last occurrence
                  // on the wire wins.
                  bitField0_ |= 0x00000001;
                  imgId_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000002;
                  imgName_ = s;
                  break;
                }
                case 24: {
                  bitField0_ |= 0x00000004;
                  // readInt32 reads a varint and keeps the low 32 bits, so a 10-byte negative
                  // encoding decodes back to the same negative int.
                  height_ = input.readInt32();
                  break;
                }
                case 32: {
                  bitField0_ |= 0x00000008;
                  width_ = input.readInt32();
                  break;
                }
                case 40: {
                  bitField0_ |= 0x00000010;
                  imgLength_ = input.readInt32();
                  break;
                }
                case 50: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000020;
                  base64String_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The parse error is wrapped in a RuntimeException, with this partly filled message
            // attached to it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Plain I/O failures become an InvalidProtocolBufferException with the same message
            // and are wrapped the same way.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM has no return, so after a parse finishes normally, control falls into
        // this case. The parsed values live in this, and the value returned here is the default
        // instance, not the parse result.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // PARSER is volatile, so a thread that sees it non-null also sees a fully built parser.
          // The lock and the second check let only one be created.
          if (PARSER == null) {    synchronized (com.ch.proto.ImageMessageProto.ImageMessage.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<ImageMessage>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached only for a MethodToInvoke value that no case above handles.
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:ImageMessage)
    private static final com.ch.proto.ImageMessageProto.ImageMessage DEFAULT_INSTANCE;
    static {
      // The static block runs before any method of the class is used, so DEFAULT_INSTANCE is ready
      // before parsing or newBuilder reads it.
      DEFAULT_INSTANCE = new ImageMessage();
      // Made immutable so all threads and builders can share it; edits always go to copies.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.ch.proto.ImageMessageProto.ImageMessage getDefaultInstance() {
      // Returns the shared empty message: every has-method is false, the strings are "" and the
      // ints are 0.
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until the first GET_PARSER request fills it.
     */
    private static volatile com.google.protobuf.Parser<ImageMessage> PARSER;

    public static com.google.protobuf.Parser<ImageMessage> parser() {
      // Goes through the GET_PARSER case of dynamicMethod, which creates the parser on first use.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  // @@protoc_insertion_point(outer_class_scope)
}
