/*
 * Protobuf message with nine fields: a required message type, required payload bytes and a
 * required 64-bit timeout, plus optional version, signature, target and app id fields (field
 * numbers 1 to 9). PARSER drives the stream constructor, a Builder collects values that
 * buildPartial copies in, and bitField0_ keeps one presence bit per field in field-number order.
 * The four text fields hold either a String or a ByteString. Their getters convert between the two
 * on demand and write the converted form back into the field.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.Message;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class MqttPublishPayload$MessageInfo extends GeneratedMessage implements
        MqttPublishPayload$MessageInfoOrBuilder {
    /**
     * Wire field numbers; each matches a tag in the parser. For example, field 9 arrives as tag 72
     * (9 << 3 | 0).
     */
    public static final int APPID_FIELD_NUMBER = 9;
    public static final int APPVERSION_FIELD_NUMBER = 4;
    public static final int MESSAGETYPE_FIELD_NUMBER = 1;
    public static final int PUSHMESSAGE_FIELD_NUMBER = 2;
    public static final int SDKVERSION_FIELD_NUMBER = 5;
    public static final int SIGNATURE_FIELD_NUMBER = 6;
    public static final int TARGETCONTENT_FIELD_NUMBER = 8;
    public static final int TARGETTYPE_FIELD_NUMBER = 7;
    public static final int TIMEOUT_FIELD_NUMBER = 3;
    private static final long serialVersionUID = 0;
    /**
     * Single shared parser. parsePartialFrom does not check the three required fields; the
     * library's parseFrom wrappers do, throwing InvalidProtocolBufferException if any is missing.
     */
    public static final Parser<MqttPublishPayload$MessageInfo> PARSER = new AbstractParser<MqttPublishPayload$MessageInfo>() {
        @Override
        public MqttPublishPayload$MessageInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new MqttPublishPayload$MessageInfo(input, extensionRegistry);
        }
    };
    /**
     * Shared empty message. Its fields stay null until the static block below runs initFields,
     * which therefore has to follow this declaration. Builder.mergeFrom skips it by identity.
     */
    private static final MqttPublishPayload$MessageInfo defaultInstance = new MqttPublishPayload$MessageInfo(
            true);
    /**
     * Cached result of isInitialized: -1 not yet computed, 0 a required field missing, 1 complete.
     */
    private byte memoizedIsInitialized;
    /**
     * Cached byte count from getSerializedSize; -1 means not yet computed.
     */
    private int memoizedSerializedSize;
    private final UnknownFieldSet unknownFields;
    /**
     * Text fields such as this one hold a ByteString as read from the wire, or a String once a
     * getter has decoded it. Every reader handles both types.
     */
    Object appVersion_;
    int appId_;
    /**
     * Presence bits in field-number order: 1 messageType, 2 pushMessage, 4 timeOut, 8 appVersion,
     * 16 sdkVersion, 32 signature, 64 targetType, 128 targetContent, 256 appId. Package-private so
     * that Builder.buildPartial can set it.
     */
    int bitField0_;
    MqttPublishPayload$MessageInfo$MessageType messageType_;
    ByteString pushMessage_;
    Object sdkVersion_;
    Object signature_;
    Object targetContent_;
    MqttPublishPayload$MessageInfo$TargetType targetType_;
    long timeOut_;

    /**
     * Used only for defaultInstance; the fields are left unset until initFields runs in the static
     * block.
     */
    private MqttPublishPayload$MessageInfo(boolean noInit) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Called from Builder.buildPartial, which copies the values and bits in afterwards; only the
     * unknown fields come from the builder here.
     */
    private MqttPublishPayload$MessageInfo(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    static {
        defaultInstance.initFields();
    }

    public static MqttPublishPayload$MessageInfo getDefaultInstance() {
        return defaultInstance;
    }

    public final MqttPublishPayload$MessageInfo getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads one message from the stream. Fields start at the initFields defaults, each known tag
     * sets its value and presence bit, and a repeated field number keeps the last value read.
     */
    private MqttPublishPayload$MessageInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        try {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A tag is number << 3 | wire type; 0 marks the end of input and stops the
                    // loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Field 1 as a varint enum. A number with no MessageType constant leaves
                        // messageType_ at UNDEFINED with its bit clear, and is stored as unknown
                        // varint field 1 so that writeTo still emits it.
                        case 8:
                            int rawValue = input.readEnum();
                            MqttPublishPayload$MessageInfo$MessageType value = MqttPublishPayload$MessageInfo$MessageType
                                    .valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(1, rawValue);
                                break;
                            }
                            this.bitField0_ |= 1;
                            this.messageType_ = value;
                            break;
                        // 18 is field 2, length-delimited: the payload bytes, kept as a
                        // ByteString.
                        case 18:
                            this.bitField0_ |= 2;
                            this.pushMessage_ = input.readBytes();
                            break;
                        // 24 is field 3 as a varint, read as a signed 64-bit value.
                        case 24:
                            this.bitField0_ |= 4;
                            this.timeOut_ = input.readInt64();
                            break;
                        // 34, 42 and 50 are fields 4 to 6, length-delimited. The raw bytes are
                        // stored and only decoded to text when a getter asks.
                        case 34:
                            this.bitField0_ |= 8;
                            this.appVersion_ = input.readBytes();
                            break;
                        case 42:
                            this.bitField0_ |= 16;
                            this.sdkVersion_ = input.readBytes();
                            break;
                        case 50:
                            this.bitField0_ |= 32;
                            this.signature_ = input.readBytes();
                            break;
                        // 56 is field 7, a varint enum. Unknown numbers are kept as unknown field
                        // 7, the same way as field 1.
                        case 56:
                            int rawValue2 = input.readEnum();
                            MqttPublishPayload$MessageInfo$TargetType value2 = MqttPublishPayload$MessageInfo$TargetType
                                    .valueOf(rawValue2);
                            if (value2 == null) {
                                unknownFields.mergeVarintField(7, rawValue2);
                                break;
                            }
                            this.bitField0_ |= 64;
                            this.targetType_ = value2;
                            break;
                        // 66 is field 8, length-delimited text, stored as raw bytes.
                        case 66:
                            this.bitField0_ |= 128;
                            this.targetContent_ = input.readBytes();
                            break;
                        // 72 is field 9 as a varint, read as a 32-bit int.
                        case 72:
                            this.bitField0_ |= 256;
                            this.appId_ = input.readInt32();
                            break;
                        // Unhandled tags go to unknownFields; a false return, which marks an
                        // end-group tag, ends the message.
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                                break;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so that Builder.mergeFrom can keep what was
                // read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so a partial message still carries its
                // unknown fields.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        } catch (Throwable undeclared$) {
            // Passes any throwable on unchanged, so the checked protobuf exception can leave this
            // constructor.
            throw rethrow$(undeclared$);
        }
    }

    public static final Descriptor getDescriptor() {
        return MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_descriptor;
    }

    protected final FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the shared reflective accessor table to this class and its Builder on first use;
        // the field names come from MqttPublishPayload.
        return MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(MqttPublishPayload$MessageInfo.class,
                MqttPublishPayload$MessageInfo.Builder.class);
    }

    /**
     * Tests bit 1 only. If field 1 carried a number with no constant, this reports false even
     * though a value was on the wire.
     */
    public final boolean hasMessageType() {
        return (this.bitField0_ & 1) == 1;
    }

    public final MqttPublishPayload$MessageInfo$MessageType getMessageType() {
        return this.messageType_;
    }

    public final boolean hasPushMessage() {
        return (this.bitField0_ & 2) == 2;
    }

    public final ByteString getPushMessage() {
        return this.pushMessage_;
    }

    public final boolean hasTimeOut() {
        return (this.bitField0_ & 4) == 4;
    }

    public final long getTimeOut() {
        return this.timeOut_;
    }

    public final boolean hasAppVersion() {
        return (this.bitField0_ & 8) == 8;
    }

    /**
     * Decodes the bytes as UTF-8 on the first call and caches the String only when the bytes are
     * valid UTF-8. Invalid bytes are decoded again on every call, with replacement characters, and
     * the original bytes stay in place for getAppVersionBytes.
     */
    public final String getAppVersion() {
        Object ref = this.appVersion_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        ByteString bs2 = (ByteString) ref;
        if (bs2.isValidUtf8()) {
            this.appVersion_ = s;
        }
        return s;
    }

    /**
     * Encodes a String value as UTF-8 and caches the ByteString in its place, so a later
     * getAppVersion decodes again. writeTo and getSerializedSize read the field through this
     * method.
     */
    public final ByteString getAppVersionBytes() {
        Object ref = this.appVersion_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.appVersion_ = b;
        return b;
    }

    public final boolean hasSdkVersion() {
        return (this.bitField0_ & 16) == 16;
    }

    /**
     * Same lazy String and ByteString exchange as getAppVersion, on the sdkVersion_ field.
     */
    public final String getSdkVersion() {
        Object ref = this.sdkVersion_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        ByteString bs2 = (ByteString) ref;
        if (bs2.isValidUtf8()) {
            this.sdkVersion_ = s;
        }
        return s;
    }

    public final ByteString getSdkVersionBytes() {
        Object ref = this.sdkVersion_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.sdkVersion_ = b;
        return b;
    }

    public final boolean hasSignature() {
        return (this.bitField0_ & 32) == 32;
    }

    /**
     * Same lazy exchange as getAppVersion; an absent signature yields the empty string from
     * initFields.
     */
    public final String getSignature() {
        Object ref = this.signature_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        ByteString bs2 = (ByteString) ref;
        if (bs2.isValidUtf8()) {
            this.signature_ = s;
        }
        return s;
    }

    public final ByteString getSignatureBytes() {
        Object ref = this.signature_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.signature_ = b;
        return b;
    }

    /**
     * Tests bit 64 only; an unknown wire number in field 7 leaves this false and the value at
     * DEFAULT.
     */
    public final boolean hasTargetType() {
        return (this.bitField0_ & 64) == 64;
    }

    public final MqttPublishPayload$MessageInfo$TargetType getTargetType() {
        return this.targetType_;
    }

    public final boolean hasTargetContent() {
        return (this.bitField0_ & 128) == 128;
    }

    /**
     * Same lazy exchange as getAppVersion, on targetContent_.
     */
    public final String getTargetContent() {
        Object ref = this.targetContent_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        ByteString bs2 = (ByteString) ref;
        if (bs2.isValidUtf8()) {
            this.targetContent_ = s;
        }
        return s;
    }

    public final ByteString getTargetContentBytes() {
        Object ref = this.targetContent_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.targetContent_ = b;
        return b;
    }

    public final boolean hasAppId() {
        return (this.bitField0_ & 256) == 256;
    }

    public final int getAppId() {
        return this.appId_;
    }

    /**
     * Defaults the getters return for absent fields: UNDEFINED and DEFAULT for the enums, empty
     * bytes, 0 for the numbers and "" for the text fields.
     */
    private void initFields() {
        this.messageType_ = MqttPublishPayload$MessageInfo$MessageType.UNDEFINED;
        this.pushMessage_ = ByteString.EMPTY;
        this.timeOut_ = 0;
        this.appVersion_ = "";
        this.sdkVersion_ = "";
        this.signature_ = "";
        this.targetType_ = MqttPublishPayload$MessageInfo$TargetType.DEFAULT;
        this.targetContent_ = "";
        this.appId_ = 0;
    }

    /**
     * Requires messageType, pushMessage and timeOut, checked in that order, and caches the answer
     * on the first call. For example, a message with a type and a payload but no timeout stores 0
     * and returns false.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) -1) {
            if (!hasMessageType()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (!hasPushMessage()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (hasTimeOut()) {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            } else {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        } else if (isInitialized == (byte) 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the present fields in field-number order, then the unknown fields. The text fields go
     * through their Bytes getters, which leave a ByteString in each field as a side effect.
     */
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.writeEnum(1, this.messageType_.getNumber());
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeBytes(2, this.pushMessage_);
        }
        if ((this.bitField0_ & 4) == 4) {
            output.writeInt64(3, this.timeOut_);
        }
        if ((this.bitField0_ & 8) == 8) {
            output.writeBytes(4, getAppVersionBytes());
        }
        if ((this.bitField0_ & 16) == 16) {
            output.writeBytes(5, getSdkVersionBytes());
        }
        if ((this.bitField0_ & 32) == 32) {
            output.writeBytes(6, getSignatureBytes());
        }
        if ((this.bitField0_ & 64) == 64) {
            output.writeEnum(7, this.targetType_.getNumber());
        }
        if ((this.bitField0_ & 128) == 128) {
            output.writeBytes(8, getTargetContentBytes());
        }
        if ((this.bitField0_ & 256) == 256) {
            output.writeInt32(9, this.appId_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Adds up the tag, length and value bytes of each present field, plus the unknown fields, and
     * caches the total. For example, messageType NOTIFICATION (1) is 2 bytes, a 10-byte
     * pushMessage is 12, and timeOut 300 is 3 (300 needs a 2-byte varint), giving 17.
     */
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int messageTypeSize;
        if ((this.bitField0_ & 1) == 1) {
            messageTypeSize = 0 + CodedOutputStream.computeEnumSize(1, this.messageType_.getNumber());
        } else {
            messageTypeSize = 0;
        }
        if ((this.bitField0_ & 2) == 2) {
            messageTypeSize += CodedOutputStream.computeBytesSize(2, this.pushMessage_);
        }
        if ((this.bitField0_ & 4) == 4) {
            messageTypeSize += CodedOutputStream.computeInt64Size(3, this.timeOut_);
        }
        if ((this.bitField0_ & 8) == 8) {
            messageTypeSize += CodedOutputStream.computeBytesSize(4, getAppVersionBytes());
        }
        if ((this.bitField0_ & 16) == 16) {
            messageTypeSize += CodedOutputStream.computeBytesSize(5, getSdkVersionBytes());
        }
        if ((this.bitField0_ & 32) == 32) {
            messageTypeSize += CodedOutputStream.computeBytesSize(6, getSignatureBytes());
        }
        if ((this.bitField0_ & 64) == 64) {
            messageTypeSize += CodedOutputStream.computeEnumSize(7, this.targetType_.getNumber());
        }
        if ((this.bitField0_ & 128) == 128) {
            messageTypeSize += CodedOutputStream.computeBytesSize(8, getTargetContentBytes());
        }
        if ((this.bitField0_ & 256) == 256) {
            messageTypeSize += CodedOutputStream.computeInt32Size(9, this.appId_);
        }
        size = messageTypeSize + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    protected final Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    public final Parser<MqttPublishPayload$MessageInfo> getParserForType() {
        return PARSER;
    }

    /**
     * Each static parseFrom delegates to PARSER and rejects input that lacks any of the three
     * required fields.
     */
    public static MqttPublishPayload$MessageInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPublishPayload$MessageInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPublishPayload$MessageInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPublishPayload$MessageInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPublishPayload$MessageInfo parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPublishPayload$MessageInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix, then that many bytes as one message; the library returns null
     * when the stream is already at its end.
     */
    public static MqttPublishPayload$MessageInfo parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static MqttPublishPayload$MessageInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static MqttPublishPayload$MessageInfo parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPublishPayload$MessageInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPublishPayload$MessageInfo.Builder newBuilder() {
        return MqttPublishPayload$MessageInfo.Builder.create();
    }

    public final MqttPublishPayload$MessageInfo.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts a builder that holds every field set in prototype, plus its unknown fields.
     */
    public static MqttPublishPayload$MessageInfo.Builder newBuilder(MqttPublishPayload$MessageInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public final MqttPublishPayload$MessageInfo.Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Used by the library when this message is nested in a parent builder, so that changes can be
     * reported to the parent.
     */
    protected final MqttPublishPayload$MessageInfo.Builder newBuilderForType(BuilderParent parent) {
        return new MqttPublishPayload$MessageInfo.Builder(parent);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builder of MessageInfo messages, in the protobuf 2.x generated-code form: it holds the field
     * values and their presence bits until buildPartial copies them into a new message.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> {
        /**
         * Same bit layout as the message's bitField0_; buildPartial copies it across as is.
         */
        private int bitField0_;
        private MqttPublishPayload$MessageInfo$MessageType messageType_ = MqttPublishPayload$MessageInfo$MessageType.UNDEFINED;
        private ByteString pushMessage_ = ByteString.EMPTY;
        private long timeOut_ = 0L;
        private Object appVersion_ = "";
        private Object sdkVersion_ = "";
        private Object signature_ = "";
        private MqttPublishPayload$MessageInfo$TargetType targetType_ = MqttPublishPayload$MessageInfo$TargetType.DEFAULT;
        private Object targetContent_ = "";
        private int appId_ = 0;

        private Builder() {
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        private static Builder create() {
            return new Builder();
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MqttPublishPayload$MessageInfo.class, Builder.class);
        }

        /**
         * Restores the initFields defaults, clears all nine presence bits, and lets super.clear
         * drop the unknown fields.
         */
        @Override
        public Builder clear() {
            super.clear();
            messageType_ = MqttPublishPayload$MessageInfo$MessageType.UNDEFINED;
            pushMessage_ = ByteString.EMPTY;
            timeOut_ = 0L;
            appVersion_ = "";
            sdkVersion_ = "";
            signature_ = "";
            targetType_ = MqttPublishPayload$MessageInfo$TargetType.DEFAULT;
            targetContent_ = "";
            appId_ = 0;
            bitField0_ = 0;
            return this;
        }

        @Override
        public MqttPublishPayload$MessageInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Same as buildPartial, but throws UninitializedMessageException unless messageType,
         * pushMessage and timeOut are all set.
         */
        @Override
        public MqttPublishPayload$MessageInfo build() {
            MqttPublishPayload$MessageInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Copies the references without checking required fields. The text fields move across in
         * whichever form, String or ByteString, the builder holds.
         */
        @Override
        public MqttPublishPayload$MessageInfo buildPartial() {
            MqttPublishPayload$MessageInfo result = new MqttPublishPayload$MessageInfo(this);
            result.messageType_ = messageType_;
            result.pushMessage_ = pushMessage_;
            result.timeOut_ = timeOut_;
            result.appVersion_ = appVersion_;
            result.sdkVersion_ = sdkVersion_;
            result.signature_ = signature_;
            result.targetType_ = targetType_;
            result.targetContent_ = targetContent_;
            result.appId_ = appId_;
            result.bitField0_ = bitField0_;
            onBuilt();
            return result;
        }

        /**
         * Typed path for MessageInfo; other message types are merged reflectively by the
         * superclass.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof MqttPublishPayload$MessageInfo) {
                return mergeFrom((MqttPublishPayload$MessageInfo) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Copies only the fields whose bit is set in other, overwriting this builder's values. For
         * example, a builder with timeOut 100 that merges a message setting only appId keeps
         * timeOut 100 and takes the new appId. Unknown fields are merged, and the default instance
         * is skipped at once.
         */
        public Builder mergeFrom(MqttPublishPayload$MessageInfo other) {
            if (other == defaultInstance) {
                return this;
            }
            if ((other.bitField0_ & 0x00000001) == 0x00000001) {
                bitField0_ |= 0x00000001;
                messageType_ = other.messageType_;
            }
            if ((other.bitField0_ & 0x00000002) == 0x00000002) {
                bitField0_ |= 0x00000002;
                pushMessage_ = other.pushMessage_;
            }
            if ((other.bitField0_ & 0x00000004) == 0x00000004) {
                bitField0_ |= 0x00000004;
                timeOut_ = other.timeOut_;
            }
            if ((other.bitField0_ & 0x00000008) == 0x00000008) {
                bitField0_ |= 0x00000008;
                appVersion_ = other.appVersion_;
            }
            if ((other.bitField0_ & 0x00000010) == 0x00000010) {
                bitField0_ |= 0x00000010;
                sdkVersion_ = other.sdkVersion_;
            }
            if ((other.bitField0_ & 0x00000020) == 0x00000020) {
                bitField0_ |= 0x00000020;
                signature_ = other.signature_;
            }
            if ((other.bitField0_ & 0x00000040) == 0x00000040) {
                bitField0_ |= 0x00000040;
                targetType_ = other.targetType_;
            }
            if ((other.bitField0_ & 0x00000080) == 0x00000080) {
                bitField0_ |= 0x00000080;
                targetContent_ = other.targetContent_;
            }
            if ((other.bitField0_ & 0x00000100) == 0x00000100) {
                bitField0_ |= 0x00000100;
                appId_ = other.appId_;
            }
            mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        /**
         * Same required fields as the message: bits 1, 2 and 4 must all be set.
         */
        @Override
        public final boolean isInitialized() {
            if ((bitField0_ & 0x00000001) != 0x00000001) {
                return false;
            }
            if ((bitField0_ & 0x00000002) != 0x00000002) {
                return false;
            }
            if ((bitField0_ & 0x00000004) != 0x00000004) {
                return false;
            }
            return true;
        }

        /**
         * Parses, then merges the result. On a parse error, the finally block merges the partial
         * message from the exception before rethrowing, so fields read before the error are kept.
         */
        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            MqttPublishPayload$MessageInfo parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (MqttPublishPayload$MessageInfo) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
    }
}
