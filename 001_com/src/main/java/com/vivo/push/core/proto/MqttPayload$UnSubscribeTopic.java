/*
 * Holds a message with two string fields, a required topic name (field 1) and an optional app key
 * (field 2), on the protobuf 2.x GeneratedMessage runtime. Bytes are decoded by the static
 * parseFrom overloads through PARSER into the private stream constructor, which sets a presence
 * bit in bitField0_ for each field it reads. Bytes are written by writeTo, which sizes the message
 * through the memoized getSerializedSize. The nested Builder holds field values and presence bits
 * until buildPartial copies them into a new message, and build also rejects a result without a
 * topic name. Each string field is kept as an Object that holds either a String or a ByteString,
 * and the getters convert it on access and cache the converted form.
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

import java.io.InputStream;

/**
* Protobuf type {@code com.vivo.push.core.proto.UnSubscribeTopic}
*/
public  final class MqttPayload$UnSubscribeTopic extends
GeneratedMessage
implements MqttPayload$UnSubscribeTopicOrBuilder {
    // Use MqttPayload$UnSubscribeTopic.newBuilder() to construct.
    private MqttPayload$UnSubscribeTopic(GeneratedMessage.Builder<?> builder) {
        // The builder's unknown fields are carried over, so tags this class does not recognise
        // survive a rebuild and are written again by writeTo.
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for defaultInstance: it starts with an empty unknown-field set and leaves the
     * field values to initFields in the static block below.
     */
    private MqttPayload$UnSubscribeTopic(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    private static final MqttPayload$UnSubscribeTopic defaultInstance = new MqttPayload$UnSubscribeTopic(true);
    static {
        // Without this, topicName_ and appKey_ on the default instance would be null and the
        // String getters would fail on the cast to ByteString.
        defaultInstance.initFields();
    }
    public static MqttPayload$UnSubscribeTopic getDefaultInstance() {
        return defaultInstance;
    }

    @java.lang.Override
    public final MqttPayload$UnSubscribeTopic getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Final, yet the parsing constructor assigns it only in its finally block, so it is set
     * whether parsing succeeds or throws.
     */
    private final UnknownFieldSet unknownFields;
    @java.lang.Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }
    private MqttPayload$UnSubscribeTopic(
    CodedInputStream input,
    ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException {
        // Fields are set to "" before reading, so a field absent from the input reads back as an
        // empty string while its presence bit stays clear.
        initFields();
        UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of the input, and that ends the loop through case
                // 0.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                    done = true;
                    break;
                    default: {
                        // Tags with no case of their own are stored in the unknownFields builder;
                        // parseUnknownField returns false on an end-group tag, which also stops
                        // the loop.
                        if (!parseUnknownField(input, unknownFields,
                        extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is (1 << 3) | 2, which is field 1 with the length-delimited wire
                    // type; the raw bytes are stored, and UTF-8 decoding waits until getTopicName.
                    case 10: {
                        bitField0_ |= 0x00000001;
                        topicName_ = input.readBytes();
                        break;
                    }
                    // Tag 18 is (2 << 3) | 2, field 2 length-delimited; as with the topic name,
                    // appKey_ keeps the undecoded ByteString.
                    case 18: {
                        bitField0_ |= 0x00000002;
                        appKey_ = input.readBytes();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching the partly filled message lets Builder.mergeFrom recover the fields read
            // before the error.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so a partly parsed message still carries the
            // unknown fields collected so far.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    public static final Descriptor
    getDescriptor() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribeTopic_descriptor;
    }

    @java.lang.Override
    protected final FieldAccessorTable
    internalGetFieldAccessorTable() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribeTopic_fieldAccessorTable
            .ensureFieldAccessorsInitialized(MqttPayload$UnSubscribeTopic.class, MqttPayload$UnSubscribeTopic.Builder.class);
    }

    /**
     * Shared parser for every static parseFrom overload; parsePartialFrom runs the stream
     * constructor and does not itself check that topicName is present.
     */
    public static final Parser<MqttPayload$UnSubscribeTopic> PARSER =
    new AbstractParser<MqttPayload$UnSubscribeTopic>() {
        @Override
        public MqttPayload$UnSubscribeTopic parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new MqttPayload$UnSubscribeTopic(input, extensionRegistry);
        }
    };

    @Override
    public final Parser<MqttPayload$UnSubscribeTopic> getParserForType() {
        return PARSER;
    }

    /**
     * Bit 0x1 marks topicName as present and bit 0x2 marks appKey; presence is separate from the
     * value, so a field read as an empty string still counts as set.
     */
    int bitField0_;
    // required string topicName = 1;
    public static final int TOPIC_NAME_FIELD_NUMBER = 1;
    Object topicName_;
        /**
        * <code>required string topicName = 1;</code>
        */
        public final boolean hasTopicName() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
        * <code>required string topicName = 1;</code>
        */
        public final String getTopicName() {
            // Either a decoded String or the raw ByteString from parsing; the first call after
            // parsing converts it.
            Object ref = topicName_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                        // The decoded String is cached only when the bytes are valid UTF-8;
                        // otherwise each call decodes again, and the original bytes are kept so
                        // reserialising writes them unchanged.
                        if (bs.isValidUtf8()) {
                            topicName_ = s;
                        }
                        return s;
                    }
                }
            /**
            * <code>required string topicName = 1;</code>
            */
            public final ByteString
            getTopicNameBytes() {
                Object ref = topicName_;
                    if (ref instanceof String) {
                        // The encoded form replaces the String in the field, so later writeTo and
                        // getSerializedSize calls reuse it instead of encoding again.
                        ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                        topicName_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                // optional string appKey = 2;
                public static final int APP_KEY_FIELD_NUMBER = 2;
                Object appKey_;
                    /**
                    * <code>optional string appKey = 2;</code>
                    */
                    public final boolean hasAppKey() {
                        return ((bitField0_ & 0x00000002) == 0x00000002);
                    }
                    /**
                    * <code>optional string appKey = 2;</code>
                    */
                    public final String getAppKey() {
                        // Same lazy decode and conditional caching as getTopicName, applied to
                        // appKey_.
                        Object ref = appKey_;
                            if (ref instanceof String) {
                                return (String) ref;
                            } else {
                                ByteString bs = (ByteString) ref;
                                String s = bs.toStringUtf8();
                                    if (bs.isValidUtf8()) {
                                        appKey_ = s;
                                    }
                                    return s;
                                }
                            }
                        /**
                        * <code>optional string appKey = 2;</code>
                        */
                        public final ByteString
                        getAppKeyBytes() {
                            Object ref = appKey_;
                                // Like getTopicNameBytes, this caches the UTF-8 encoding in
                                // appKey_.
                                if (ref instanceof String) {
                                    ByteString b =
                                    ByteString.copyFromUtf8((String) ref);
                                    appKey_ = b;
                                    return b;
                                } else {
                                    return (ByteString) ref;
                                }
                            }

                            private void initFields() {
                                topicName_ = "";
                                appKey_ = "";
                            }
                            /**
                             * -1 means not yet computed, 0 means a required field is missing, and
                             * 1 means complete.
                             */
                            private byte memoizedIsInitialized = -1;
                            @java.lang.Override
                            public final boolean isInitialized() {
                                byte isInitialized = memoizedIsInitialized;
                                if (isInitialized != -1) return isInitialized == 1;

                                // Only topicName is checked; appKey is optional and never affects
                                // the result.
                                if (!hasTopicName()) {
                                    memoizedIsInitialized = 0;
                                    return false;
                                }
                                memoizedIsInitialized = 1;
                                return true;
                            }

                            @java.lang.Override
                            public final void writeTo(CodedOutputStream output)
                            throws java.io.IOException {
                                // Filling memoizedSerializedSize first means a later size lookup
                                // does not walk the fields again.
                                getSerializedSize();
                                // A field is written only when its presence bit is set, in
                                // field-number order, and the unknown fields follow after the
                                // known ones.
                                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                    output.writeBytes(1, getTopicNameBytes());
                                }
                                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                    output.writeBytes(2, getAppKeyBytes());
                                }
                                getUnknownFields().writeTo(output);
                            }

                            private int memoizedSerializedSize = -1;
                            @java.lang.Override
                            public final int getSerializedSize() {
                                int size = memoizedSerializedSize;
                                // The size is computed once and cached, so the message must not
                                // change after the first call.
                                if (size != -1) return size;

                                size = 0;
                                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                    // For example, a topic name "ab" alone costs one tag byte, one
                                    // length byte and two data bytes, so size becomes 4 plus any
                                    // unknown fields.
                                    size += CodedOutputStream
                                    .computeBytesSize(1, getTopicNameBytes());
                                }
                                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                    size += CodedOutputStream
                                    .computeBytesSize(2, getAppKeyBytes());
                                }
                                size += getUnknownFields().getSerializedSize();
                                memoizedSerializedSize = size;
                                return size;
                            }

                            private static final long serialVersionUID = 0L;
                            @java.lang.Override
                            protected final Object writeReplace() throws java.io.ObjectStreamException {
                                // Java serialization is delegated to the superclass's replacement
                                // object rather than to the fields of this class.
                                return super.writeReplace();
                            }

                            public static MqttPayload$UnSubscribeTopic parseFrom(
                            ByteString data)
                            throws InvalidProtocolBufferException {
                                // Unlike parsePartialFrom, the AbstractParser parseFrom methods
                                // throw InvalidProtocolBufferException when the parsed message
                                // lacks the required topicName.
                                return PARSER.parseFrom(data);
                            }
                            public static MqttPayload$UnSubscribeTopic parseFrom(
                            ByteString data,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseFrom(data, extensionRegistry);
                            }
                            public static MqttPayload$UnSubscribeTopic parseFrom(byte[] data)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseFrom(data);
                            }
                            public static MqttPayload$UnSubscribeTopic parseFrom(
                            byte[] data,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseFrom(data, extensionRegistry);
                            }
                            public static MqttPayload$UnSubscribeTopic parseFrom(InputStream input)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseFrom(input);
                            }
                            public static MqttPayload$UnSubscribeTopic parseFrom(
                            InputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseFrom(input, extensionRegistry);
                            }
                            public static MqttPayload$UnSubscribeTopic parseDelimitedFrom(InputStream input)
                            throws InvalidProtocolBufferException {
                                // Reads a varint length prefix and then that many bytes, returning
                                // null if the stream is already at its end before the prefix.
                                return PARSER.parseDelimitedFrom(input);
                            }
                            public static MqttPayload$UnSubscribeTopic parseDelimitedFrom(
                            InputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseDelimitedFrom(input, extensionRegistry);
                            }
                            public static MqttPayload$UnSubscribeTopic parseFrom(
                            CodedInputStream input)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseFrom(input);
                            }
                            public static MqttPayload$UnSubscribeTopic parseFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseFrom(input, extensionRegistry);
                            }

                            public static MqttPayload$UnSubscribeTopic.Builder newBuilder() { return MqttPayload$UnSubscribeTopic.Builder.create(); }
                            @java.lang.Override
                            public final MqttPayload$UnSubscribeTopic.Builder newBuilderForType() { return newBuilder(); }
                            public static MqttPayload$UnSubscribeTopic.Builder newBuilder(MqttPayload$UnSubscribeTopic prototype) {
                                // Merging from the prototype copies only the fields whose presence
                                // bits are set, together with its unknown fields.
                                return newBuilder().mergeFrom(prototype);
                            }
                            @java.lang.Override
                            public final MqttPayload$UnSubscribeTopic.Builder toBuilder() { return newBuilder(this); }

                            @java.lang.Override
                            protected final MqttPayload$UnSubscribeTopic.Builder newBuilderForType(
                            BuilderParent parent) {
                                // A builder tied to a parent reports its changes to that parent
                                // when the message is nested inside another builder.
                                MqttPayload$UnSubscribeTopic.Builder builder = new MqttPayload$UnSubscribeTopic.Builder(parent);
                                return builder;
                            }

    /**
     * Builder of UnSubscribeTopic messages, in the protobuf 2.x generated-code form: it holds the field
     * values and their presence bits until buildPartial copies them into a new message.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> {
        /**
         * Presence bits with the same layout as the message's bitField0_, copied over unchanged by
         * buildPartial.
         */
        private int bitField0_;
        /**
         * Starts at "" to match initFields, so a built message with the field unset reads back the
         * same as a parsed one.
         */
        private Object topicName_ = "";
        private Object appKey_ = "";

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
            return MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribeTopic_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MqttPayload$UnSubscribeTopic.class, Builder.class);
        }

        @Override
        public Builder clear() {
            // Values return to "" and every presence bit is cleared, matching a freshly created
            // builder.
            super.clear();
            topicName_ = "";
            appKey_ = "";
            bitField0_ = 0;
            return this;
        }

        @Override
        public MqttPayload$UnSubscribeTopic getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public MqttPayload$UnSubscribeTopic build() {
            // For example, a builder with only appKey set passes buildPartial, but isInitialized
            // returns false, so an exception is thrown instead of returning the message.
            MqttPayload$UnSubscribeTopic result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MqttPayload$UnSubscribeTopic buildPartial() {
            // Values are copied as they stand and no required-field check is made, so the result
            // may lack topicName.
            MqttPayload$UnSubscribeTopic result = new MqttPayload$UnSubscribeTopic(this);
            result.topicName_ = topicName_;
            result.appKey_ = appKey_;
            result.bitField0_ = bitField0_;
            // Marks the builder as built so that a parent builder tracking it knows the current
            // state has been consumed.
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Messages of this exact type take the typed merge below, and any other Message falls
            // back to the superclass's descriptor-based merge.
            if (other instanceof MqttPayload$UnSubscribeTopic) {
                return mergeFrom((MqttPayload$UnSubscribeTopic) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(MqttPayload$UnSubscribeTopic other) {
            // Merging the default instance changes nothing, because none of its presence bits are
            // set.
            if (other == defaultInstance) {
                return this;
            }
            // Only fields present in other overwrite this builder; for example, a builder holding
            // topicName "a" merged with a message holding only appKey "k" ends with both values
            // and bits 0x3.
            if ((other.bitField0_ & 0x00000001) == 0x00000001) {
                bitField0_ |= 0x00000001;
                topicName_ = other.topicName_;
            }
            if ((other.bitField0_ & 0x00000002) == 0x00000002) {
                bitField0_ |= 0x00000002;
                appKey_ = other.appKey_;
            }
            mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Mirrors the message's isInitialized using the builder's own bits; only the topicName
            // bit is required.
            if ((bitField0_ & 0x00000001) != 0x00000001) {
                return false;
            }
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            MqttPayload$UnSubscribeTopic parsedMessage = null;
            try {
                // parsePartialFrom skips the required-field check, so input without a topic name
                // still merges here.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partial message is kept so the finally block merges the fields read before
                // the error, and then the exception is rethrown to the caller.
                parsedMessage = (MqttPayload$UnSubscribeTopic) e.getUnfinishedMessage();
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
