/*
 * Protobuf message with eleven fields (numbers 1 to 11): required title and content text, three
 * more text fields, two enums, a bytes field, a bool, an int64 and an int32. PARSER drives the
 * stream constructor, a Builder collects values that buildPartial copies in, and bitField0_ keeps
 * one presence bit per field in field-number order. The five text fields hold a String or a
 * ByteString and are converted on demand by their getters. clearCoverUrl and clearPurePicUrl
 * change this instance in place and drop its cached size.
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

/**
 * Wire field numbers; each matches a parser tag. For example, field 11 arrives as tag 90 (11 << 3
 * | 2).
 */
public final class MqttPublishPayload$NotificationInfo extends GeneratedMessage implements MqttPublishPayload$NotificationInfoOrBuilder {
    public static final int CONTENT_FIELD_NUMBER = 2;
    public static final int COVERURL_FIELD_NUMBER = 4;
    public static final int DELAYTIME_FIELD_NUMBER = 9;
    public static final int ICONURL_FIELD_NUMBER = 3;
    public static final int NETWORKSHOW_FIELD_NUMBER = 10;
    public static final int NOTIFYTYPE_FIELD_NUMBER = 5;
    public static final int PUREPICURL_FIELD_NUMBER = 11;
    public static final int SHOWTIME_FIELD_NUMBER = 8;
    public static final int SKIPCONTENT_FIELD_NUMBER = 7;
    public static final int SKIPTYPE_FIELD_NUMBER = 6;
    public static final int TITLE_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Single shared parser. parsePartialFrom does not check that title and content are present;
     * the library's parseFrom wrappers do, throwing InvalidProtocolBufferException when either is
     * missing.
     */
    public static final Parser<MqttPublishPayload$NotificationInfo> PARSER = new AbstractParser<MqttPublishPayload$NotificationInfo>() {
        @Override
        public MqttPublishPayload$NotificationInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new MqttPublishPayload$NotificationInfo(input, extensionRegistry);
        }
    };
    /**
     * Shared empty message. Its fields stay null until the static block below runs initFields;
     * Builder.mergeFrom skips it by identity.
     */
    private static final MqttPublishPayload$NotificationInfo defaultInstance = new MqttPublishPayload$NotificationInfo(true);
    /**
     * Cached result of isInitialized: -1 not yet computed, 0 title or content missing, 1 complete.
     */
    private byte memoizedIsInitialized;
    /**
     * Cached byte count from getSerializedSize; -1 forces a recount, which is what the two clear
     * methods rely on.
     */
    private int memoizedSerializedSize;
    private final UnknownFieldSet unknownFields;
    /**
     * Presence bits in field-number order: 1 title, 2 content, 4 iconUrl, 8 coverUrl, 16
     * notifyType, 32 skipType, 64 skipContent, 128 showTime, 256 delayTime, 512 networkShow, 1024
     * purePicUrl.
     */
    int bitField0_;
    /**
     * Text fields like this one hold raw bytes after parsing, or a String once decoded by a
     * getter.
     */
    Object content_;
    Object coverUrl_;
    long delayTime_;
    Object iconUrl_;
    int networkShow_;
    MqttPublishPayload$NotificationInfo$NotifyType notifyType_;
    Object purePicUrl_;
    boolean showTime_;
    /**
     * Kept as a ByteString throughout; unlike the text fields it is never decoded.
     */
    ByteString skipContent_;
    MqttPublishPayload$NotificationInfo$SkipType skipType_;
    Object title_;

    /**
     * Used only for defaultInstance; the fields are filled later by initFields in the static
     * block.
     */
    private MqttPublishPayload$NotificationInfo(boolean noInit) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Called from Builder.buildPartial, which copies values and bits in afterwards; only the
     * unknown fields are taken here.
     */
    private MqttPublishPayload$NotificationInfo(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    static {
        defaultInstance.initFields();
    }

    public static MqttPublishPayload$NotificationInfo getDefaultInstance() {
        return defaultInstance;
    }

    public final MqttPublishPayload$NotificationInfo getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads one message from the stream. Fields start at the initFields defaults, each known tag
     * sets its value and bit, and a repeated field number keeps the last value read.
     */
    private MqttPublishPayload$NotificationInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        try {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A tag is number << 3 | wire type; 0 marks the end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 10 is field 1, length-delimited; like fields 2 to 4 (tags 18, 26, 34),
                        // it is stored as raw bytes until a getter decodes it.
                        case 10:
                            this.bitField0_ |= 1;
                            this.title_ = input.readBytes();
                            break;
                        case 18:
                            this.bitField0_ |= 2;
                            this.content_ = input.readBytes();
                            break;
                        case 26:
                            this.bitField0_ |= 4;
                            this.iconUrl_ = input.readBytes();
                            break;
                        case 34:
                            this.bitField0_ |= 8;
                            this.coverUrl_ = input.readBytes();
                            break;
                        // 40 is field 5 as a varint enum. A number with no NotifyType constant is
                        // kept as unknown field 5, leaving notifyType_ at UNDEFINED with its bit
                        // clear.
                        case 40:
                            int rawValue = input.readEnum();
                            MqttPublishPayload$NotificationInfo$NotifyType value = MqttPublishPayload$NotificationInfo$NotifyType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(5, rawValue);
                                break;
                            }
                            this.bitField0_ |= 16;
                            this.notifyType_ = value;
                            break;
                        // 48 is field 6, handled like field 5. Unknown numbers go to unknown field
                        // 6 and skipType_ stays UNKNOWN.
                        case 48:
                            int rawValue2 = input.readEnum();
                            MqttPublishPayload$NotificationInfo$SkipType value2 = MqttPublishPayload$NotificationInfo$SkipType.valueOf(rawValue2);
                            if (value2 == null) {
                                unknownFields.mergeVarintField(6, rawValue2);
                                break;
                            }
                            this.bitField0_ |= 32;
                            this.skipType_ = value2;
                            break;
                        // 58 is field 7, length-delimited bytes.
                        case 58:
                            this.bitField0_ |= 64;
                            this.skipContent_ = input.readBytes();
                            break;
                        // 64 is field 8 as a varint; readBool treats any nonzero value as true.
                        case 64:
                            this.bitField0_ |= 128;
                            this.showTime_ = input.readBool();
                            break;
                        // 72 is field 9, a signed 64-bit varint.
                        case 72:
                            this.bitField0_ |= 256;
                            this.delayTime_ = input.readInt64();
                            break;
                        // 80 is field 10, a 32-bit varint.
                        case 80:
                            this.bitField0_ |= 512;
                            this.networkShow_ = input.readInt32();
                            break;
                        // 90 is field 11, length-delimited text.
                        case 90:
                            this.bitField0_ |= 1024;
                            this.purePicUrl_ = input.readBytes();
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
        return MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_descriptor;
    }

    protected final FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the shared reflective accessor table to this class and its Builder on first use;
        // the field names come from MqttPublishPayload.
        return MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(MqttPublishPayload$NotificationInfo.class, MqttPublishPayload$NotificationInfo.Builder.class);
    }

    public final boolean hasTitle() {
        return (this.bitField0_ & 1) == 1;
    }

    /**
     * Decodes the bytes as UTF-8 on the first call and caches the String only if the bytes are
     * valid UTF-8. Invalid bytes are decoded again on every call, and the original bytes stay
     * available through getTitleBytes.
     */
    public final String getTitle() {
        Object ref = this.title_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        ByteString bs2 = (ByteString) ref;
        if (bs2.isValidUtf8()) {
            this.title_ = s;
        }
        return s;
    }

    /**
     * Encodes a String value as UTF-8 and caches the ByteString in its place. writeTo and
     * getSerializedSize read the title through this method.
     */
    public final ByteString getTitleBytes() {
        Object ref = this.title_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.title_ = b;
        return b;
    }

    public final boolean hasContent() {
        return (this.bitField0_ & 2) == 2;
    }

    /**
     * Same lazy String and ByteString exchange as getTitle, on content_.
     */
    public final String getContent() {
        Object ref = this.content_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        ByteString bs2 = (ByteString) ref;
        if (bs2.isValidUtf8()) {
            this.content_ = s;
        }
        return s;
    }

    public final ByteString getContentBytes() {
        Object ref = this.content_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.content_ = b;
        return b;
    }

    public final boolean hasIconUrl() {
        return (this.bitField0_ & 4) == 4;
    }

    /**
     * Same lazy exchange as getTitle, on iconUrl_.
     */
    public final String getIconUrl() {
        Object ref = this.iconUrl_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        ByteString bs2 = (ByteString) ref;
        if (bs2.isValidUtf8()) {
            this.iconUrl_ = s;
        }
        return s;
    }

    public final ByteString getIconUrlBytes() {
        Object ref = this.iconUrl_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.iconUrl_ = b;
        return b;
    }

    public final boolean hasCoverUrl() {
        return (this.bitField0_ & 8) == 8;
    }

    public final String getCoverUrl() {
        Object ref = this.coverUrl_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        ByteString bs2 = (ByteString) ref;
        if (bs2.isValidUtf8()) {
            this.coverUrl_ = s;
        }
        return s;
    }

    /**
     * Clears the coverUrl bit with mask -9 (every bit except 8) and restores the "" default.
     * Resetting memoizedSerializedSize to -1 makes the next getSerializedSize recount without
     * field 4, instead of returning a size that still includes it.
     */
    public final void clearCoverUrl() {
        this.bitField0_ &= -9;
        this.coverUrl_ = "";
        this.memoizedSerializedSize = -1;
    }

    public final ByteString getCoverUrlBytes() {
        Object ref = this.coverUrl_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.coverUrl_ = b;
        return b;
    }

    public final boolean hasNotifyType() {
        return (this.bitField0_ & 16) == 16;
    }

    /**
     * Returns UNDEFINED when field 5 was absent or carried an unknown number; hasNotifyType tells
     * these cases apart from an explicit UNDEFINED.
     */
    public final MqttPublishPayload$NotificationInfo$NotifyType getNotifyType() {
        return this.notifyType_;
    }

    public final boolean hasSkipType() {
        return (this.bitField0_ & 32) == 32;
    }

    public final MqttPublishPayload$NotificationInfo$SkipType getSkipType() {
        return this.skipType_;
    }

    public final boolean hasSkipContent() {
        return (this.bitField0_ & 64) == 64;
    }

    public final ByteString getSkipContent() {
        return this.skipContent_;
    }

    public final boolean hasShowTime() {
        return (this.bitField0_ & 128) == 128;
    }

    /**
     * Returns false both when field 8 is absent and when it was sent as false; hasShowTime
     * distinguishes the two.
     */
    public final boolean getShowTime() {
        return this.showTime_;
    }

    public final boolean hasDelayTime() {
        return (this.bitField0_ & 256) == 256;
    }

    public final long getDelayTime() {
        return this.delayTime_;
    }

    public final boolean hasNetworkShow() {
        return (this.bitField0_ & 512) == 512;
    }

    public final int getNetworkShow() {
        return this.networkShow_;
    }

    public final boolean hasPurePicUrl() {
        return (this.bitField0_ & 1024) == 1024;
    }

    /**
     * Same lazy exchange as getTitle, on purePicUrl_.
     */
    public final String getPurePicUrl() {
        Object ref = this.purePicUrl_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        ByteString bs2 = (ByteString) ref;
        if (bs2.isValidUtf8()) {
            this.purePicUrl_ = s;
        }
        return s;
    }

    /**
     * Clears the purePicUrl bit with mask -1025 (every bit except 1024), restores "", and drops
     * the cached size so that field 11 is no longer counted.
     */
    public final void clearPurePicUrl() {
        this.bitField0_ &= -1025;
        this.purePicUrl_ = "";
        this.memoizedSerializedSize = -1;
    }

    public final ByteString getPurePicUrlBytes() {
        Object ref = this.purePicUrl_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.purePicUrl_ = b;
        return b;
    }

    /**
     * Defaults the getters return for absent fields: "" for the text fields, UNDEFINED and UNKNOWN
     * for the enums, empty bytes, false and 0.
     */
    private void initFields() {
        this.title_ = "";
        this.content_ = "";
        this.iconUrl_ = "";
        this.coverUrl_ = "";
        this.notifyType_ = MqttPublishPayload$NotificationInfo$NotifyType.UNDEFINED;
        this.skipType_ = MqttPublishPayload$NotificationInfo$SkipType.UNKNOWN;
        this.skipContent_ = ByteString.EMPTY;
        this.showTime_ = false;
        this.delayTime_ = 0;
        this.networkShow_ = 0;
        this.purePicUrl_ = "";
    }

    /**
     * Requires title and content, and caches the answer on the first call. For example, a message
     * with a title but no content stores 0 and returns false.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) -1) {
            if (!hasTitle()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (hasContent()) {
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
     * through their Bytes getters, which leave a ByteString in each field.
     */
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.writeBytes(1, getTitleBytes());
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeBytes(2, getContentBytes());
        }
        if ((this.bitField0_ & 4) == 4) {
            output.writeBytes(3, getIconUrlBytes());
        }
        if ((this.bitField0_ & 8) == 8) {
            output.writeBytes(4, getCoverUrlBytes());
        }
        if ((this.bitField0_ & 16) == 16) {
            output.writeEnum(5, this.notifyType_.getNumber());
        }
        if ((this.bitField0_ & 32) == 32) {
            output.writeEnum(6, this.skipType_.getNumber());
        }
        if ((this.bitField0_ & 64) == 64) {
            output.writeBytes(7, this.skipContent_);
        }
        if ((this.bitField0_ & 128) == 128) {
            output.writeBool(8, this.showTime_);
        }
        if ((this.bitField0_ & 256) == 256) {
            output.writeInt64(9, this.delayTime_);
        }
        if ((this.bitField0_ & 512) == 512) {
            output.writeInt32(10, this.networkShow_);
        }
        if ((this.bitField0_ & 1024) == 1024) {
            output.writeBytes(11, getPurePicUrlBytes());
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Adds up the tag, length and value bytes of each present field, plus the unknown fields, and
     * caches the total. For example, a 2-byte title takes 4, a 5-byte content takes 7 and showTime
     * true takes 2, giving 13.
     */
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int titleSize;
        if ((this.bitField0_ & 1) == 1) {
            titleSize = 0 + CodedOutputStream.computeBytesSize(1, getTitleBytes());
        } else {
            titleSize = 0;
        }
        if ((this.bitField0_ & 2) == 2) {
            titleSize += CodedOutputStream.computeBytesSize(2, getContentBytes());
        }
        if ((this.bitField0_ & 4) == 4) {
            titleSize += CodedOutputStream.computeBytesSize(3, getIconUrlBytes());
        }
        if ((this.bitField0_ & 8) == 8) {
            titleSize += CodedOutputStream.computeBytesSize(4, getCoverUrlBytes());
        }
        if ((this.bitField0_ & 16) == 16) {
            titleSize += CodedOutputStream.computeEnumSize(5, this.notifyType_.getNumber());
        }
        if ((this.bitField0_ & 32) == 32) {
            titleSize += CodedOutputStream.computeEnumSize(6, this.skipType_.getNumber());
        }
        if ((this.bitField0_ & 64) == 64) {
            titleSize += CodedOutputStream.computeBytesSize(7, this.skipContent_);
        }
        if ((this.bitField0_ & 128) == 128) {
            titleSize += CodedOutputStream.computeBoolSize(8, this.showTime_);
        }
        if ((this.bitField0_ & 256) == 256) {
            titleSize += CodedOutputStream.computeInt64Size(9, this.delayTime_);
        }
        if ((this.bitField0_ & 512) == 512) {
            titleSize += CodedOutputStream.computeInt32Size(10, this.networkShow_);
        }
        if ((this.bitField0_ & 1024) == 1024) {
            titleSize += CodedOutputStream.computeBytesSize(11, getPurePicUrlBytes());
        }
        size = titleSize + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    protected final Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    public final Parser<MqttPublishPayload$NotificationInfo> getParserForType() {
        return PARSER;
    }

    /**
     * Each static parseFrom delegates to PARSER and rejects input lacking title or content.
     */
    public static MqttPublishPayload$NotificationInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPublishPayload$NotificationInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPublishPayload$NotificationInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPublishPayload$NotificationInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPublishPayload$NotificationInfo parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPublishPayload$NotificationInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix, then that many bytes as one message; the library returns null
     * when the stream is already at its end.
     */
    public static MqttPublishPayload$NotificationInfo parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static MqttPublishPayload$NotificationInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static MqttPublishPayload$NotificationInfo parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPublishPayload$NotificationInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPublishPayload$NotificationInfo.Builder newBuilder() {
        return MqttPublishPayload$NotificationInfo.Builder.create();
    }

    public final MqttPublishPayload$NotificationInfo.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts a builder that holds every field set in prototype, plus its unknown fields.
     */
    public static MqttPublishPayload$NotificationInfo.Builder newBuilder(MqttPublishPayload$NotificationInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public final MqttPublishPayload$NotificationInfo.Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Used by the library when this message is nested in a parent builder, so that changes can be
     * reported to the parent.
     */
    protected final MqttPublishPayload$NotificationInfo.Builder newBuilderForType(BuilderParent parent) {
        return new MqttPublishPayload$NotificationInfo.Builder(parent);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builder of NotificationInfo messages, in the protobuf 2.x generated-code form: it holds the field
     * values and their presence bits until buildPartial copies them into a new message.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> {
        /**
         * Same bit layout as the message's bitField0_; buildPartial copies it across unchanged.
         */
        private int bitField0_;
        private Object title_ = "";
        private Object content_ = "";
        private Object iconUrl_ = "";
        private Object coverUrl_ = "";
        private MqttPublishPayload$NotificationInfo$NotifyType notifyType_ = MqttPublishPayload$NotificationInfo$NotifyType.UNDEFINED;
        private MqttPublishPayload$NotificationInfo$SkipType skipType_ = MqttPublishPayload$NotificationInfo$SkipType.UNKNOWN;
        private ByteString skipContent_ = ByteString.EMPTY;
        private boolean showTime_ = false;
        private long delayTime_ = 0L;
        private int networkShow_ = 0;
        private Object purePicUrl_ = "";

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
            return MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MqttPublishPayload$NotificationInfo.class, Builder.class);
        }

        /**
         * Restores the initFields defaults, clears all eleven presence bits, and lets super.clear
         * drop the unknown fields.
         */
        @Override
        public Builder clear() {
            super.clear();
            title_ = "";
            content_ = "";
            iconUrl_ = "";
            coverUrl_ = "";
            notifyType_ = MqttPublishPayload$NotificationInfo$NotifyType.UNDEFINED;
            skipType_ = MqttPublishPayload$NotificationInfo$SkipType.UNKNOWN;
            skipContent_ = ByteString.EMPTY;
            showTime_ = false;
            delayTime_ = 0L;
            networkShow_ = 0;
            purePicUrl_ = "";
            bitField0_ = 0;
            return this;
        }

        @Override
        public MqttPublishPayload$NotificationInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Same as buildPartial, but throws UninitializedMessageException unless both title and
         * content are set.
         */
        @Override
        public MqttPublishPayload$NotificationInfo build() {
            MqttPublishPayload$NotificationInfo result = buildPartial();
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
        public MqttPublishPayload$NotificationInfo buildPartial() {
            MqttPublishPayload$NotificationInfo result = new MqttPublishPayload$NotificationInfo(this);
            result.title_ = title_;
            result.content_ = content_;
            result.iconUrl_ = iconUrl_;
            result.coverUrl_ = coverUrl_;
            result.notifyType_ = notifyType_;
            result.skipType_ = skipType_;
            result.skipContent_ = skipContent_;
            result.showTime_ = showTime_;
            result.delayTime_ = delayTime_;
            result.networkShow_ = networkShow_;
            result.purePicUrl_ = purePicUrl_;
            result.bitField0_ = bitField0_;
            onBuilt();
            return result;
        }

        /**
         * Typed path for NotificationInfo; any other message type is merged reflectively by the
         * superclass.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof MqttPublishPayload$NotificationInfo) {
                return mergeFrom((MqttPublishPayload$NotificationInfo) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Copies only the fields whose bit is set in other, overwriting this builder's values. For
         * example, merging a message that sets only delayTime 500 into a builder with a title
         * keeps the title and sets delayTime to 500. Unknown fields are merged, and the default
         * instance is skipped at once.
         */
        public Builder mergeFrom(MqttPublishPayload$NotificationInfo other) {
            if (other == defaultInstance) {
                return this;
            }
            if ((other.bitField0_ & 0x00000001) == 0x00000001) {
                bitField0_ |= 0x00000001;
                title_ = other.title_;
            }
            if ((other.bitField0_ & 0x00000002) == 0x00000002) {
                bitField0_ |= 0x00000002;
                content_ = other.content_;
            }
            if ((other.bitField0_ & 0x00000004) == 0x00000004) {
                bitField0_ |= 0x00000004;
                iconUrl_ = other.iconUrl_;
            }
            if ((other.bitField0_ & 0x00000008) == 0x00000008) {
                bitField0_ |= 0x00000008;
                coverUrl_ = other.coverUrl_;
            }
            if ((other.bitField0_ & 0x00000010) == 0x00000010) {
                bitField0_ |= 0x00000010;
                notifyType_ = other.notifyType_;
            }
            if ((other.bitField0_ & 0x00000020) == 0x00000020) {
                bitField0_ |= 0x00000020;
                skipType_ = other.skipType_;
            }
            if ((other.bitField0_ & 0x00000040) == 0x00000040) {
                bitField0_ |= 0x00000040;
                skipContent_ = other.skipContent_;
            }
            if ((other.bitField0_ & 0x00000080) == 0x00000080) {
                bitField0_ |= 0x00000080;
                showTime_ = other.showTime_;
            }
            if ((other.bitField0_ & 0x00000100) == 0x00000100) {
                bitField0_ |= 0x00000100;
                delayTime_ = other.delayTime_;
            }
            if ((other.bitField0_ & 0x00000200) == 0x00000200) {
                bitField0_ |= 0x00000200;
                networkShow_ = other.networkShow_;
            }
            if ((other.bitField0_ & 0x00000400) == 0x00000400) {
                bitField0_ |= 0x00000400;
                purePicUrl_ = other.purePicUrl_;
            }
            mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        /**
         * Same required fields as the message: bits 1 and 2 must both be set.
         */
        @Override
        public final boolean isInitialized() {
            if ((bitField0_ & 0x00000001) != 0x00000001) {
                return false;
            }
            if ((bitField0_ & 0x00000002) != 0x00000002) {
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
            MqttPublishPayload$NotificationInfo parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (MqttPublishPayload$NotificationInfo) e.getUnfinishedMessage();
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
