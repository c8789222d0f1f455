/*
 * Defines a read-only protocol-buffer lite message with three optional strings, an optional 32-bit
 * integer and a repeated string list, plus a Builder to create it and static methods to parse it.
 * A message keeps its values in private fields and records which singular fields are set in the
 * bits of bitField0_; writeTo and getSerializedSize check those bits, so only set fields reach the
 * wire. The Builder wraps one message instance and calls copyOnWrite before each private setter,
 * so messages already built keep their values. Parsing, merging, freezing and parser lookup all
 * run through dynamicMethod, which the GeneratedMessageLite base calls with a MethodToInvoke
 * value.
 */
package com.ch.proto;


/**
 * Holder for the message type and its read interface; the private constructor keeps it from being
 * instantiated.
 */
public final class GroupOperMessageProto {
    private GroupOperMessageProto() {
    }

    /**
     * Does nothing, as no extensions are declared here; callers may still pass a registry to the
     * parseFrom overloads that take one.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * All setters are private, so outside code changes values only through the Builder, which
     * works on its own copy of the instance.
     */
    public static final class GroupOperMessage extends
            com.google.protobuf.GeneratedMessageLite<
                    GroupOperMessage, GroupOperMessage.Builder>
            implements GroupOperMessageOrBuilder {
        private GroupOperMessage() {
        }

        /**
         * Presence bits: 0x1 groupId, 0x2 groupName, 0x4 operator, 0x8 operateType. The repeated
         * field has no bit; it counts as present when its list is not empty.
         */
        private int bitField0_;
        public static final int GROUPID_FIELD_NUMBER = 1;
        private java.lang.String groupId_ = "";
        /**
         * A field counts as present once a setter has run, even if the value equals the default,
         * and stays present until the matching clear method drops the bit.
         */
        public boolean hasGroupId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public java.lang.String getGroupId() {
            return groupId_;
        }

        /**
         * Encodes the current string as UTF-8 into a new ByteString on every call; nothing is
         * cached.
         */
        public com.google.protobuf.ByteString
        getGroupIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(groupId_);
        }

        /**
         * Null is rejected before the bit is touched, so a failed call leaves both the presence
         * bit and the value unchanged.
         */
        private void setGroupId(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            groupId_ = value;
        }

        /**
         * Dropping the bit makes writeTo and getSerializedSize skip field 1, and the default
         * instance's value is restored so getGroupId reads like an unset field.
         */
        private void clearGroupId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            groupId_ = getDefaultInstance().getGroupId();
        }

        /**
         * The bytes are stored as a string decoded by toStringUtf8; that string form is what
         * writeTo later serializes.
         */
        private void setGroupIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            groupId_ = value.toStringUtf8();
        }

        /**
         * Group name follows the same presence and null rules as group ID, with bit 0x2 and field
         * number 2.
         */
        public static final int GROUPNAME_FIELD_NUMBER = 2;
        private java.lang.String groupName_ = "";
        public boolean hasGroupName() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public java.lang.String getGroupName() {
            return groupName_;
        }

        public com.google.protobuf.ByteString
        getGroupNameBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(groupName_);
        }

        private void setGroupName(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            groupName_ = value;
        }

        private void clearGroupName() {
            bitField0_ = (bitField0_ & ~0x00000002);
            groupName_ = getDefaultInstance().getGroupName();
        }

        private void setGroupNameBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            groupName_ = value.toStringUtf8();
        }

        /**
         * Operator follows the two string fields above, with bit 0x4 and field number 3.
         */
        public static final int OPERATOR_FIELD_NUMBER = 3;
        private java.lang.String operator_ = "";
        public boolean hasOperator() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public java.lang.String getOperator() {
            return operator_;
        }

        public com.google.protobuf.ByteString
        getOperatorBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(operator_);
        }

        private void setOperator(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            operator_ = value;
        }

        private void clearOperator() {
            bitField0_ = (bitField0_ & ~0x00000004);
            operator_ = getDefaultInstance().getOperator();
        }

        private void setOperatorBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            operator_ = value.toStringUtf8();
        }

        /**
         * The only integer field, with presence bit 0x8; its setter has no null check, and any
         * int, including negatives, is stored as given.
         */
        public static final int OPERATETYPE_FIELD_NUMBER = 4;
        private int operateType_;
        public boolean hasOperateType() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public int getOperateType() {
            return operateType_;
        }

        private void setOperateType(int value) {
            bitField0_ |= 0x00000008;
            operateType_ = value;
        }

        /**
         * Resets to 0 and drops the bit, so hasOperateType turns false even when 0 had been set
         * explicitly before.
         */
        private void clearOperateType() {
            bitField0_ = (bitField0_ & ~0x00000008);
            operateType_ = 0;
        }

        public static final int RELATEDMEMBERS_FIELD_NUMBER = 5;
        /**
         * Starts as the shared empty list, which is not modifiable; the first add or set goes
         * through ensureRelatedMembersIsMutable, which swaps in a mutable copy.
         */
        private com.google.protobuf.Internal.ProtobufList<java.lang.String> relatedMembers_ =
                emptyProtobufList();
        /**
         * Returns the backing list itself rather than a copy; after MAKE_IMMUTABLE has run on the
         * message, that list refuses changes.
         */
        public java.util.List<java.lang.String> getRelatedMembersList() {
            return relatedMembers_;
        }

        public int getRelatedMembersCount() {
            return relatedMembers_.size();
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to count minus one, as List.get
         * does.
         */
        public java.lang.String getRelatedMembers(int index) {
            return relatedMembers_.get(index);
        }

        public com.google.protobuf.ByteString
        getRelatedMembersBytes(int index) {
            return com.google.protobuf.ByteString.copyFromUtf8(
                    relatedMembers_.get(index));
        }

        /**
         * Copies only when the current list is frozen, such as the shared empty list or one made
         * immutable; a list that is already modifiable is edited in place.
         */
        private void ensureRelatedMembersIsMutable() {
            if (!relatedMembers_.isModifiable()) {
                relatedMembers_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(relatedMembers_);
            }
        }

        /**
         * The index must already exist: set replaces an element but does not grow the list.
         */
        private void setRelatedMembers(
                int index, java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureRelatedMembersIsMutable();
            relatedMembers_.set(index, value);
        }

        private void addRelatedMembers(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureRelatedMembersIsMutable();
            relatedMembers_.add(value);
        }

        /**
         * AbstractMessageLite.addAll appends the elements in iteration order and rejects null
         * elements with NullPointerException.
         */
        private void addAllRelatedMembers(
                java.lang.Iterable<java.lang.String> values) {
            ensureRelatedMembersIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, relatedMembers_);
        }

        /**
         * Swaps in the shared empty list instead of emptying the current list in place, so the
         * next add makes a fresh mutable copy.
         */
        private void clearRelatedMembers() {
            relatedMembers_ = emptyProtobufList();
        }

        private void addRelatedMembersBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureRelatedMembersIsMutable();
            relatedMembers_.add(value.toStringUtf8());
        }

        /**
         * Writes fields in ascending field-number order: each singular field only when its bit is
         * set, then one field-5 entry per related member, and last the unknown fields kept from
         * parsing, so they survive a parse-and-write round trip.
         */
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeString(1, getGroupId());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeString(2, getGroupName());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeString(3, getOperator());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // writeInt32 encodes a negative value as a ten-byte varint, so negative
                // operateType values take more space than small positive ones.
                output.writeInt32(4, operateType_);
            }
            for (int i = 0; i < relatedMembers_.size(); i++) {
                output.writeString(5, relatedMembers_.get(i));
            }
            unknownFields.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo produces; the result is cached in
         * memoizedSerializedSize, where -1 means it has not been computed yet.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getGroupId());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(2, getGroupName());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(3, getOperator());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(4, operateType_);
            }
            {
                int dataSize = 0;
                for (int i = 0; i < relatedMembers_.size(); i++) {
                    dataSize += com.google.protobuf.CodedOutputStream
                            .computeStringSizeNoTag(relatedMembers_.get(i));
                }
                size += dataSize;
                // Each field-5 entry has the one-byte tag 42 (5 << 3 | 2), so the tags add one
                // byte per element. For example, members "ab" and "c" give (1+2)+(1+1) = 5 data
                // bytes plus 2 tag bytes, 7 in total.
                size += 1 * getRelatedMembersList().size();
            }
            // Unknown fields kept from parsing are counted too, to match what writeTo appends.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Every parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype;
         * malformed input ends in InvalidProtocolBufferException, or IOException for the stream
         * variants.
         */
        public static com.ch.proto.GroupOperMessageProto.GroupOperMessage parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.ch.proto.GroupOperMessageProto.GroupOperMessage parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.ch.proto.GroupOperMessageProto.GroupOperMessage parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.ch.proto.GroupOperMessageProto.GroupOperMessage parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.ch.proto.GroupOperMessageProto.GroupOperMessage parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.ch.proto.GroupOperMessageProto.GroupOperMessage parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as one message, so several
         * messages can follow one another on a stream; it returns null when the stream is already
         * at its end.
         */
        public static com.ch.proto.GroupOperMessageProto.GroupOperMessage parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static com.ch.proto.GroupOperMessageProto.GroupOperMessage parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.ch.proto.GroupOperMessageProto.GroupOperMessage parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.ch.proto.GroupOperMessageProto.GroupOperMessage parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the default instance, so every field is unset in a new builder.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges the prototype into a new builder: singular fields that are set in the prototype
         * are copied, and its related members are appended.
         */
        public static Builder newBuilder(com.ch.proto.GroupOperMessageProto.GroupOperMessage prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Keeps the message being built in instance and forwards each read to it; each write calls
         * copyOnWrite first, so a message already returned from build is not altered by later
         * calls.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.ch.proto.GroupOperMessageProto.GroupOperMessage, Builder>
                implements GroupOperMessageOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * Reads go straight to the current instance without copying it.
             */
            public boolean hasGroupId() {
                return instance.hasGroupId();
            }

            public java.lang.String getGroupId() {
                return instance.getGroupId();
            }

            public com.google.protobuf.ByteString
            getGroupIdBytes() {
                return instance.getGroupIdBytes();
            }

            public Builder setGroupId(
                    java.lang.String value) {
                // copyOnWrite must come before the instance setter; without it a change could
                // reach a message that build has already handed out.
                copyOnWrite();
                instance.setGroupId(value);
                return this;
            }

            public Builder clearGroupId() {
                copyOnWrite();
                instance.clearGroupId();
                return this;
            }

            public Builder setGroupIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setGroupIdBytes(value);
                return this;
            }


            public boolean hasGroupName() {
                return instance.hasGroupName();
            }

            public java.lang.String getGroupName() {
                return instance.getGroupName();
            }

            public com.google.protobuf.ByteString
            getGroupNameBytes() {
                return instance.getGroupNameBytes();
            }

            public Builder setGroupName(
                    java.lang.String value) {
                copyOnWrite();
                instance.setGroupName(value);
                return this;
            }

            public Builder clearGroupName() {
                copyOnWrite();
                instance.clearGroupName();
                return this;
            }

            public Builder setGroupNameBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setGroupNameBytes(value);
                return this;
            }


            public boolean hasOperator() {
                return instance.hasOperator();
            }

            public java.lang.String getOperator() {
                return instance.getOperator();
            }

            public com.google.protobuf.ByteString
            getOperatorBytes() {
                return instance.getOperatorBytes();
            }

            public Builder setOperator(
                    java.lang.String value) {
                copyOnWrite();
                instance.setOperator(value);
                return this;
            }

            public Builder clearOperator() {
                copyOnWrite();
                instance.clearOperator();
                return this;
            }

            public Builder setOperatorBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setOperatorBytes(value);
                return this;
            }


            public boolean hasOperateType() {
                return instance.hasOperateType();
            }

            public int getOperateType() {
                return instance.getOperateType();
            }

            /**
             * Goes through the same copy-then-set sequence as the string setters.
             */
            public Builder setOperateType(int value) {
                copyOnWrite();
                instance.setOperateType(value);
                return this;
            }

            public Builder clearOperateType() {
                copyOnWrite();
                instance.clearOperateType();
                return this;
            }


            /**
             * Wrapped read-only so a caller cannot add elements past copyOnWrite.
             */
            public java.util.List<java.lang.String> getRelatedMembersList() {
                return java.util.Collections.unmodifiableList(
                        instance.getRelatedMembersList());
            }

            public int getRelatedMembersCount() {
                return instance.getRelatedMembersCount();
            }

            public java.lang.String getRelatedMembers(int index) {
                return instance.getRelatedMembers(index);
            }

            public com.google.protobuf.ByteString
            getRelatedMembersBytes(int index) {
                return instance.getRelatedMembersBytes(index);
            }

            public Builder setRelatedMembers(
                    int index, java.lang.String value) {
                copyOnWrite();
                instance.setRelatedMembers(index, value);
                return this;
            }

            public Builder addRelatedMembers(
                    java.lang.String value) {
                copyOnWrite();
                instance.addRelatedMembers(value);
                return this;
            }

            /**
             * The whole Iterable is added after a single copyOnWrite; a null element makes the
             * instance setter throw.
             */
            public Builder addAllRelatedMembers(
                    java.lang.Iterable<java.lang.String> values) {
                copyOnWrite();
                instance.addAllRelatedMembers(values);
                return this;
            }

            public Builder clearRelatedMembers() {
                copyOnWrite();
                instance.clearRelatedMembers();
                return this;
            }

            public Builder addRelatedMembersBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.addRelatedMembersBytes(value);
                return this;
            }

        }

        /**
         * Single dispatch point the GeneratedMessageLite base calls for each lifecycle step; arg0
         * and arg1 mean something different in each case, and an unhandled MethodToInvoke ends in
         * UnsupportedOperationException.
         */
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.ch.proto.GroupOperMessageProto.GroupOperMessage();
                }
                // A non-null result reports the message as initialized; no field is checked, so
                // the answer never varies.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Freezing the repeated list is the only step needed, as the other fields hold
                // strings and an int, which are immutable.
                case MAKE_IMMUTABLE: {
                    relatedMembers_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // arg0 is the visitor and arg1 the other message; the visitor receives both
                // presence flags for each singular field and decides which value to keep.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    com.ch.proto.GroupOperMessageProto.GroupOperMessage other = (com.ch.proto.GroupOperMessageProto.GroupOperMessage) arg1;
                    groupId_ = visitor.visitString(
                            hasGroupId(), groupId_,
                            other.hasGroupId(), other.groupId_);
                    groupName_ = visitor.visitString(
                            hasGroupName(), groupName_,
                            other.hasGroupName(), other.groupName_);
                    operator_ = visitor.visitString(
                            hasOperator(), operator_,
                            other.hasOperator(), other.operator_);
                    operateType_ = visitor.visitInt(
                            hasOperateType(), operateType_,
                            other.hasOperateType(), other.operateType_);
                    relatedMembers_ = visitor.visitList(
                            relatedMembers_, other.relatedMembers_);
                    // Only a merge unions the presence bits: for example, this = 0x1 and other =
                    // 0x6 give 0x7. Other visitors leave bitField0_ unchanged.
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                // Reads tags until tag 0 at end of input, or until parseUnknownField returns
                // false. Each tag is field number << 3 | wire type: 10, 18, 26 and 42 are fields
                // 1, 2, 3 and 5 with length-delimited type 2, and 32 is field 4 as a varint (4 <<
                // 3 | 0).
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
                                // Tags this message does not know are kept by parseUnknownField so
                                // writeTo can write them back; a false return stops the loop.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    java.lang.String s = input.readString();
                                    bitField0_ |= 0x00000001;
                                    groupId_ = s;
                                    break;
                                }
                                // As with every singular field, a later occurrence of the same tag
                                // overwrites the value read earlier.
                                case 18: {
                                    java.lang.String s = input.readString();
                                    bitField0_ |= 0x00000002;
                                    groupName_ = s;
                                    break;
                                }
                                case 26: {
                                    java.lang.String s = input.readString();
                                    bitField0_ |= 0x00000004;
                                    operator_ = s;
                                    break;
                                }
                                case 32: {
                                    bitField0_ |= 0x00000008;
                                    operateType_ = input.readInt32();
                                    break;
                                }
                                // Each occurrence of tag 42 appends one element, so repeated
                                // entries add up instead of replacing one another.
                                case 42: {
                                    java.lang.String s = input.readString();
                                    if (!relatedMembers_.isModifiable()) {
                                        relatedMembers_ =
                                                com.google.protobuf.GeneratedMessageLite.mutableCopy(relatedMembers_);
                                    }
                                    relatedMembers_.add(s);
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Marks this partly filled message as the unfinished result and wraps
                            // the error in RuntimeException, since dynamicMethod declares no
                            // checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // Any other I/O failure is first turned into an
                            // InvalidProtocolBufferException with the same message, so both
                            // failure kinds reach the caller in one form.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // Also reached when the merge loop ends: the MERGE_FROM_STREAM case has no return,
                // so control falls through here and returns the default instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // The parser is created once, with double-checked locking; PARSER is volatile,
                    // so a thread that sees it non-null also sees a fully constructed parser.
                    if (PARSER == null) {    synchronized (com.ch.proto.GroupOperMessageProto.GroupOperMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Shared frozen instance, used as the parsing prototype, as the starting point of every
         * Builder and as the source of default field values for the clear methods.
         */
        private static final com.ch.proto.GroupOperMessageProto.GroupOperMessage DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new GroupOperMessage();
            // Frozen before first use so that its empty related-members list cannot be changed
            // through it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static com.ch.proto.GroupOperMessageProto.GroupOperMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<com.ch.proto.GroupOperMessageProto.GroupOperMessage> PARSER;

        /**
         * Reaches the GET_PARSER case through getParserForType, so it returns the same single
         * parser every time.
         */
        public static com.google.protobuf.Parser<com.ch.proto.GroupOperMessageProto.GroupOperMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


    /**
     * Read view shared by the message and its Builder, so code that only reads fields can accept
     * either one.
     */
    public interface GroupOperMessageOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * The has methods report the presence bits; the repeated field has only list, count and
         * index accessors, with no presence check.
         */
        boolean hasGroupId();

        java.lang.String getGroupId();

        com.google.protobuf.ByteString
        getGroupIdBytes();

        boolean hasGroupName();

        java.lang.String getGroupName();

        com.google.protobuf.ByteString
        getGroupNameBytes();

        boolean hasOperator();

        java.lang.String getOperator();

        com.google.protobuf.ByteString
        getOperatorBytes();

        boolean hasOperateType();

        int getOperateType();

        java.util.List<java.lang.String>
        getRelatedMembersList();

        int getRelatedMembersCount();

        java.lang.String getRelatedMembers(int index);

        com.google.protobuf.ByteString
        getRelatedMembersBytes(int index);
    }

}
