/*
 * Holds one subscribe topic entry of five UTF-8 text fields (topic name, app key, app version, SDK
 * version, package name) and moves it to and from the protobuf wire format. Parsing runs through
 * PARSER, whose private stream constructor reads tagged fields until tag 0 and sets a presence bit
 * in bitField0_ for each field it sees. Serialization checks the same bits, so only present fields
 * are written. Builder collects values and bits, then buildPartial copies them into a new message,
 * and build additionally demands the topic name.
 */
package com.vivo.push.core.proto;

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

public final class MqttPayload$SubscribeTopic extends
        GeneratedMessage implements MqttPayload$SubscribeTopicOrBuilder {
    /**
     * Used by Builder.buildPartial, which assigns the field values and presence bits right after
     * this returns; the constructor itself only keeps the builder's unknown fields.
     */
    private MqttPayload$SubscribeTopic(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Only used for the static default instance; its five fields are set to empty strings by the
     * initFields call in the static block.
     */
    private MqttPayload$SubscribeTopic(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Shared empty message with no presence bits set; Builder.mergeFrom skips it by identity.
     */
    private static final MqttPayload$SubscribeTopic defaultInstance;

    public static MqttPayload$SubscribeTopic getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public MqttPayload$SubscribeTopic getDefaultInstanceForType() {
        return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads the stream one tag at a time. A tag is (field number << 3) | wire type, and all five
     * fields are length-delimited (wire type 2), so field 1 arrives as 10, field 2 as 18, field 3
     * as 26, field 4 as 34 and field 5 as 42. Tag 0 marks the end of input. Any other tag goes to
     * parseUnknownField, which keeps it in unknownFields; a false return from it also ends the
     * loop.
     */
    private MqttPayload$SubscribeTopic(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Every field starts as the empty string, so fields absent from the input read as ""
        // rather than null.
        initFields();
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        // The raw bytes are stored without a UTF-8 check; decoding waits until
                        // getTopicName is called.
                        ByteString bs = input.readBytes();
                        // Marks the topic name present; if the same tag appears twice, the later
                        // value replaces the earlier one.
                        bitField0_ |= 0x00000001;
                        topicName_ = bs;
                        break;
                    }
                    case 18: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000002;
                        appKey_ = bs;
                        break;
                    }
                    case 26: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000004;
                        appVersion_ = bs;
                        break;
                    }
                    case 34: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000008;
                        sdkVersion_ = bs;
                        break;
                    }
                    case 42: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000010;
                        appPkgname_ = bs;
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message so that Builder.mergeFrom can still merge the
            // fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even the unfinished message handed out with
            // an exception has its unknown fields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptor
    getDescriptor() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_SubscribeTopic_descriptor;
    }

    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_SubscribeTopic_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        MqttPayload$SubscribeTopic.class, MqttPayload$SubscribeTopic.Builder.class);
    }

    /**
     * Every static parseFrom and parseDelimitedFrom overload delegates here. parsePartialFrom does
     * not check the required topic name, while AbstractParser's parseFrom methods reject a result
     * whose isInitialized is false.
     */
    public static final Parser<MqttPayload$SubscribeTopic> PARSER =
            new com.google.protobuf.AbstractParser<MqttPayload$SubscribeTopic>() {
                public MqttPayload$SubscribeTopic parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new MqttPayload$SubscribeTopic(input, extensionRegistry);
                }
            };

    @Override
    public Parser<MqttPayload$SubscribeTopic> getParserForType() {
        return PARSER;
    }

    /**
     * Presence bits: 0x1 topic name, 0x2 app key, 0x4 app version, 0x8 SDK version, 0x10 package
     * name. The getters return the stored value even when its bit is clear, so only the has*
     * methods tell an empty field from an absent one.
     */
    int bitField0_;
    public static final int TOPIC_NAME_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString. The getters below rewrite it into whichever form was last
     * needed.
     */
    Object topicName_;

    public boolean hasTopicName() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * A String is returned as is. A ByteString is converted, and the String is stored back only when
     * bs.isValidUtf8() holds; otherwise every call converts again.
     */
    public String getTopicName() {
        Object ref = topicName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            // Bytes that are not valid UTF-8 stay stored as ByteString, so reserialization writes
            // the original bytes back unchanged instead of the lossy decoded text.
            if (bs.isValidUtf8()) {
                topicName_ = s;
            }
            return s;
        }
    }

    /**
     * A String is converted to ByteString once and cached, so repeated serialization reuses the converted
     * value.
     */
    public ByteString
    getTopicNameBytes() {
        Object ref = topicName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            topicName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 2 and the three fields after it use the same presence-bit and String/ByteString
     * handling as the topic name, each with its own bit.
     */
    public static final int APP_KEY_FIELD_NUMBER = 2;
    Object appKey_;

    public boolean hasAppKey() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * Same decoding as getTopicName: the decoded String replaces the stored bytes only when they
     * are valid UTF-8.
     */
    public String getAppKey() {
        Object ref = appKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                appKey_ = s;
            }
            return s;
        }
    }

    /**
     * Same caching as getTopicNameBytes: a stored String is encoded once and the ByteString
     * replaces it.
     */
    public ByteString
    getAppKeyBytes() {
        Object ref = appKey_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            appKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int APP_VERSION_FIELD_NUMBER = 3;
    Object appVersion_;

    public boolean hasAppVersion() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public String getAppVersion() {
        Object ref = appVersion_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                appVersion_ = s;
            }
            return s;
        }
    }

    public ByteString
    getAppVersionBytes() {
        Object ref = appVersion_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            appVersion_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int SDK_VERSION_FIELD_NUMBER = 4;
    Object sdkVersion_;

    public boolean hasSdkVersion() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public String getSdkVersion() {
        Object ref = sdkVersion_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                sdkVersion_ = s;
            }
            return s;
        }
    }

    public ByteString
    getSdkVersionBytes() {
        Object ref = sdkVersion_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            sdkVersion_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int APP_PKGNAME_FIELD_NUMBER = 5;
    Object appPkgname_;

    public boolean hasAppPkgname() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    public String getAppPkgname() {
        Object ref = appPkgname_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                appPkgname_ = s;
            }
            return s;
        }
    }

    public ByteString
    getAppPkgnameBytes() {
        Object ref = appPkgname_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            appPkgname_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Used by the parsing constructor and the static block; Builder sets its own defaults through
     * its field initializers and clear.
     */
    private void initFields() {
        topicName_ = "";
        appKey_ = "";
        appVersion_ = "";
        sdkVersion_ = "";
        appPkgname_ = "";
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true. The cached value stays
     * valid because nothing in this class changes the presence bits after construction.
     */
    private byte memoizedIsInitialized = -1;

    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        // The topic name is the only required field. A message carrying, for example, only an app
        // key reports false here, and Builder.build throws for it.
        if (!hasTopicName()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Called for its side effects: it fills memoizedSerializedSize and, through the get*Bytes
        // calls, turns every present String field into a cached ByteString before writing.
        getSerializedSize();
        // Fields are written in field-number order, each only when its presence bit is set,
        // followed by any unknown fields kept from parsing.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeBytes(1, getTopicNameBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeBytes(2, getAppKeyBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeBytes(3, getAppVersionBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeBytes(4, getSdkVersionBytes());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeBytes(5, getAppPkgnameBytes());
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not yet computed; the cache is never cleared, because the presence bits and the
     * encoded bytes of the fields do not change after construction.
     */
    private int memoizedSerializedSize = -1;

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // computeBytesSize counts the tag, the length varint and the bytes. For example, a
            // 5-byte topic name with field number 1 costs 1 + 1 + 5 = 7 bytes.
            size += CodedOutputStream
                    .computeBytesSize(1, getTopicNameBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeBytesSize(2, getAppKeyBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeBytesSize(3, getAppVersionBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeBytesSize(4, getSdkVersionBytes());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeBytesSize(5, getAppPkgnameBytes());
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    private static final long serialVersionUID = 0L;

    @Override
    protected Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Each overload delegates to PARSER; the ones without a registry parse with no extensions
     * registered.
     */
    public static MqttPayload$SubscribeTopic parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$SubscribeTopic parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$SubscribeTopic parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$SubscribeTopic parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$SubscribeTopic parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPayload$SubscribeTopic parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes as one message, so
     * several messages can follow one another in a single stream.
     */
    public static MqttPayload$SubscribeTopic parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static MqttPayload$SubscribeTopic parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static MqttPayload$SubscribeTopic parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPayload$SubscribeTopic parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPayload$SubscribeTopic.Builder newBuilder() {
        return MqttPayload$SubscribeTopic.Builder.create();
    }

    public MqttPayload$SubscribeTopic.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Copies only the fields whose presence bits are set in prototype, along with its unknown
     * fields.
     */
    public static MqttPayload$SubscribeTopic.Builder newBuilder(MqttPayload$SubscribeTopic prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public MqttPayload$SubscribeTopic.Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Used when this message is edited through a parent builder; the parent is passed to the base
     * builder so that changes here can reach it.
     */
    @Override
    protected MqttPayload$SubscribeTopic.Builder newBuilderForType(
            BuilderParent parent) {
        MqttPayload$SubscribeTopic.Builder builder = new MqttPayload$SubscribeTopic.Builder(parent);
        return builder;
    }

    static {
        // Created without parsing. initFields leaves all five fields as empty strings with no
        // presence bits set, and getDefaultInstance returns this instance.
        defaultInstance = new MqttPayload$SubscribeTopic(true);
        defaultInstance.initFields();
    }

    /**
     * Builder of SubscribeTopic messages, in the protobuf 2.x generated-code form: it holds the field
     * values and their presence bits until buildPartial copies them into a new message.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> {
        /**
         * Uses the same bit layout as the message's bitField0_; buildPartial copies it over
         * unchanged.
         */
        private int bitField0_;
        private Object topicName_ = "";
        private Object appKey_ = "";
        private Object appVersion_ = "";
        private Object sdkVersion_ = "";
        private Object appPkgname_ = "";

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
            return MqttPayload.internal_static_com_vivo_push_core_proto_SubscribeTopic_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MqttPayload$SubscribeTopic.class, Builder.class);
        }

        /**
         * Resets every field to "" and clears all presence bits, so each has* check reports false
         * afterwards.
         */
        @Override
        public Builder clear() {
            super.clear();
            topicName_ = "";
            appKey_ = "";
            appVersion_ = "";
            sdkVersion_ = "";
            appPkgname_ = "";
            bitField0_ = 0;
            return this;
        }

        @Override
        public MqttPayload$SubscribeTopic getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public MqttPayload$SubscribeTopic build() {
            MqttPayload$SubscribeTopic result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MqttPayload$SubscribeTopic buildPartial() {
            // The field objects are shared with the result, not copied. Both String and ByteString
            // are immutable, and later merges only reassign the builder's own fields, so the built
            // message does not change afterwards.
            MqttPayload$SubscribeTopic result = new MqttPayload$SubscribeTopic(this);
            result.topicName_ = topicName_;
            result.appKey_ = appKey_;
            result.appVersion_ = appVersion_;
            result.sdkVersion_ = sdkVersion_;
            result.appPkgname_ = appPkgname_;
            result.bitField0_ = bitField0_;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof MqttPayload$SubscribeTopic) {
                return mergeFrom((MqttPayload$SubscribeTopic) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(MqttPayload$SubscribeTopic other) {
            // This is an identity check only. An equal but separate empty message is walked field
            // by field, which changes nothing because none of its bits are set.
            if (other == defaultInstance) {
                return this;
            }
            // Each field present in other overwrites this builder's value and sets its bit; fields
            // absent in other keep the builder's current value and bit. For example, merging
            // {topic "a"} into a builder holding {topic "b", app key "k"} gives topic "a" and app
            // key "k".
            if ((other.bitField0_ & 0x00000001) == 0x00000001) {
                bitField0_ |= 0x00000001;
                topicName_ = other.topicName_;
            }
            if ((other.bitField0_ & 0x00000002) == 0x00000002) {
                bitField0_ |= 0x00000002;
                appKey_ = other.appKey_;
            }
            if ((other.bitField0_ & 0x00000004) == 0x00000004) {
                bitField0_ |= 0x00000004;
                appVersion_ = other.appVersion_;
            }
            if ((other.bitField0_ & 0x00000008) == 0x00000008) {
                bitField0_ |= 0x00000008;
                sdkVersion_ = other.sdkVersion_;
            }
            if ((other.bitField0_ & 0x00000010) == 0x00000010) {
                bitField0_ |= 0x00000010;
                appPkgname_ = other.appPkgname_;
            }
            // Unknown fields from other are merged into the builder's unknown fields rather than
            // replacing them.
            mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Applies the same rule as the message's isInitialized, but it is computed every time
            // because the builder's bits can still change.
            if ((bitField0_ & 0x00000001) != 0x00000001) {
                return false;
            }
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Parses into a separate message and merges it in the finally block. Fields read
            // before a parse error are therefore still merged into this builder, even though the
            // exception is rethrown.
            MqttPayload$SubscribeTopic parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (MqttPayload$SubscribeTopic) e.getUnfinishedMessage();
                throw e;
            } finally {
                // Null when the failure produced no partial message; in that case the builder is
                // left as it was.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
    }
}
