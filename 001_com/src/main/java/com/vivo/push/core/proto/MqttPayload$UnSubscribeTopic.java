package com.vivo.push.core.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.cl;
import com.google.protobuf.dd;
import com.google.protobuf.dm;
import com.google.protobuf.do_;
import com.google.protobuf.du;
import com.google.protobuf.fk;
import com.google.protobuf.gu;
import com.google.protobuf.gw;
import com.google.protobuf.l;
import com.google.protobuf.q;

import java.io.InputStream;

/**
* Protobuf type {@code com.vivo.push.core.proto.UnSubscribeTopic}
*/
public  final class MqttPayload$UnSubscribeTopic extends
GeneratedMessage
implements MqttPayload$UnSubscribeTopicOrBuilder {
    // Use MqttPayload$UnSubscribeTopic.newBuilder() to construct.
    private MqttPayload$UnSubscribeTopic(dm<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance; it gets an empty unknown-field set and no builder.
     */
    private MqttPayload$UnSubscribeTopic(boolean noInit) { this.unknownFields = gu.ks(); }

    /**
     * Shared empty instance; it is built with the noInit constructor and needs initFields in the
     * static block so its strings read as "" and not null.
     */
    private static final MqttPayload$UnSubscribeTopic defaultInstance = new MqttPayload$UnSubscribeTopic(true);
    static {
        defaultInstance.initFields();
    }
    public static MqttPayload$UnSubscribeTopic getDefaultInstance() {
        return defaultInstance;
    }

    @java.lang.Override
    public final MqttPayload$UnSubscribeTopic getDefaultInstanceForType() {
        return defaultInstance;
    }

    private final gu unknownFields;
    @java.lang.Override
    public final gu
    getUnknownFields() {
        return this.unknownFields;
    }
    /**
     * Parsing constructor that the PARSER uses. It reads tag by tag until the end of input, keeps
     * unknown tags, and leaves the message immutable.
     */
    private MqttPayload$UnSubscribeTopic(
    q input,
    dd extensionRegistry)
    throws InvalidProtocolBufferException {
        initFields();
        gw unknownFields =
        gu.kr();
        try {
            boolean done = false;
            while (!done) {
                // A tag packs field number and wire type as (field << 3) | type, so 10 is field 1
                // and 18 is field 2, both length-delimited; a tag of 0 marks the end of input.
                int tag = input.ay();
                switch (tag) {
                    case 0:
                    done = true;
                    break;
                    default: {
                        // Unrecognised tags are kept in unknownFields so they are written back out
                        // unchanged; a false return means an end-group tag was read, so parsing
                        // stops.
                        if (!parseUnknownField(input, unknownFields,
                        extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        // Presence bits: bit 0x1 records that topicName was seen on the wire and
                        // bit 0x2 that appKey was, independent of whether the value is empty.
                        bitField0_ |= 0x00000001;
                        topicName_ = input.aI();
                        break;
                    }
                    case 18: {
                        bitField0_ |= 0x00000002;
                        appKey_ = input.aI();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception so callers can inspect
            // whatever fields were read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs even when parsing throws, so the unfinished message attached to the exception
            // still has its unknown fields fixed.
            this.unknownFields = unknownFields.kz();
            makeExtensionsImmutable();
        }
    }
    public static final cl
    getDescriptor() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribeTopic_descriptor;
    }

    @java.lang.Override
    protected final du
    internalGetFieldAccessorTable() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribeTopic_fieldAccessorTable
            .a(MqttPayload$UnSubscribeTopic.class, MqttPayload$UnSubscribeTopic$Builder.class);
    }

    /**
     * Shared parser; every static parseFrom and parseDelimitedFrom method delegates to it.
     */
    public static final fk<MqttPayload$UnSubscribeTopic> PARSER =
    new MqttPayload$UnSubscribeTopic$1();

    @Override
    public final fk<MqttPayload$UnSubscribeTopic> getParserForType() {
        return PARSER;
    }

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
            Object ref = topicName_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    // The field holds either a String or the raw bytes read off the wire; the
                    // decoded String is cached back only when the bytes are valid UTF-8, so
                    // invalid input is decoded again on every call.
                    l bs = (l) ref;
                    String s = bs.an();
                        if (bs.ao()) {
                            topicName_ = s;
                        }
                        return s;
                    }
                }
            /**
            * <code>required string topicName = 1;</code>
            */
            public final l
            getTopicNameBytes() {
                Object ref = topicName_;
                    if (ref instanceof String) {
                        // The reverse cache: the encoded bytes replace the String, so repeated
                        // serialisation does not re-encode it.
                        l b =
                        l.v((String) ref);
                        topicName_ = b;
                        return b;
                    } else {
                        return (l) ref;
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
                        Object ref = appKey_;
                            if (ref instanceof String) {
                                return (String) ref;
                            } else {
                                // Same String-or-bytes caching as topicName; the String replaces
                                // the bytes only when they are valid UTF-8.
                                l bs = (l) ref;
                                String s = bs.an();
                                    if (bs.ao()) {
                                        appKey_ = s;
                                    }
                                    return s;
                                }
                            }
                        /**
                        * <code>optional string appKey = 2;</code>
                        */
                        public final l
                        getAppKeyBytes() {
                            Object ref = appKey_;
                                if (ref instanceof String) {
                                    // Bytes replace the cached String here, so the value is not
                                    // encoded again on the next write.
                                    l b =
                                    l.v((String) ref);
                                    appKey_ = b;
                                    return b;
                                } else {
                                    return (l) ref;
                                }
                            }

                            private void initFields() {
                                // Defaults for absent fields; hasTopicName and hasAppKey still
                                // return false until a value is parsed or set.
                                topicName_ = "";
                                appKey_ = "";
                            }
                            /**
                             * -1 means not yet computed, 0 means missing a required field and 1
                             * means complete; the result is cached because the message is
                             * immutable.
                             */
                            private byte memoizedIsInitialized = -1;
                            @java.lang.Override
                            public final boolean isInitialized() {
                                byte isInitialized = memoizedIsInitialized;
                                if (isInitialized != -1) return isInitialized == 1;

                                // topicName is the only required field, so a message holding just
                                // appKey is reported as incomplete.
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
                                // Called first so the size is cached before writing; the write
                                // routines may read cached sizes and need them in place.
                                getSerializedSize();
                                // Only fields whose presence bit is set are written, so an empty
                                // string set on purpose is still sent but a default one is not.
                                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                    output.a(1, getTopicNameBytes());
                                }
                                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                    output.a(2, getAppKeyBytes());
                                }
                                getUnknownFields().writeTo(output);
                            }

                            /**
                             * Cached as -1 until first computed; safe to reuse because field
                             * values never change after construction.
                             */
                            private int memoizedSerializedSize = -1;
                            @java.lang.Override
                            public final int getSerializedSize() {
                                int size = memoizedSerializedSize;
                                if (size != -1) return size;

                                size = 0;
                                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                    // Each string costs one tag byte, a varint length and the
                                    // bytes themselves: a 5-byte topic name takes 1 + 1 + 5 = 7
                                    // bytes.
                                    size += CodedOutputStream
                                    .c(1, getTopicNameBytes());
                                }
                                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                    size += CodedOutputStream
                                    .c(2, getAppKeyBytes());
                                }
                                size += getUnknownFields().getSerializedSize();
                                memoizedSerializedSize = size;
                                return size;
                            }

                            private static final long serialVersionUID = 0L;
                            @java.lang.Override
                            protected final Object writeReplace() {
                                return super.writeReplace();
                            }

                            public static MqttPayload$UnSubscribeTopic parseFrom(
                            l data)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseFrom(data);
                            }
                            public static MqttPayload$UnSubscribeTopic parseFrom(
                            l data,
                            dd extensionRegistry)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseFrom(data, extensionRegistry);
                            }
                            public static MqttPayload$UnSubscribeTopic parseFrom(byte[] data)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseFrom(data);
                            }
                            public static MqttPayload$UnSubscribeTopic parseFrom(
                            byte[] data,
                            dd extensionRegistry)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseFrom(data, extensionRegistry);
                            }
                            public static MqttPayload$UnSubscribeTopic parseFrom(InputStream input)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseFrom(input);
                            }
                            public static MqttPayload$UnSubscribeTopic parseFrom(
                            InputStream input,
                            dd extensionRegistry)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseFrom(input, extensionRegistry);
                            }
                            public static MqttPayload$UnSubscribeTopic parseDelimitedFrom(InputStream input)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseDelimitedFrom(input);
                            }
                            public static MqttPayload$UnSubscribeTopic parseDelimitedFrom(
                            InputStream input,
                            dd extensionRegistry)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseDelimitedFrom(input, extensionRegistry);
                            }
                            public static MqttPayload$UnSubscribeTopic parseFrom(
                            q input)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseFrom(input);
                            }
                            public static MqttPayload$UnSubscribeTopic parseFrom(
                            q input,
                            dd extensionRegistry)
                            throws InvalidProtocolBufferException {
                                return PARSER.parseFrom(input, extensionRegistry);
                            }

                            public static MqttPayload$UnSubscribeTopic$Builder newBuilder() { return MqttPayload$UnSubscribeTopic$Builder.create(); }
                            @java.lang.Override
                            public final MqttPayload$UnSubscribeTopic$Builder newBuilderForType() { return newBuilder(); }
                            /**
                             * Copies every field of the prototype, including presence bits and
                             * unknown fields, into a new builder.
                             */
                            public static MqttPayload$UnSubscribeTopic$Builder newBuilder(MqttPayload$UnSubscribeTopic prototype) {
                                return newBuilder().mergeFrom(prototype);
                            }
                            @java.lang.Override
                            public final MqttPayload$UnSubscribeTopic$Builder toBuilder() { return newBuilder(this); }

                            @java.lang.Override
                            protected final MqttPayload$UnSubscribeTopic$Builder newBuilderForType(
                            do_ parent) {
                                MqttPayload$UnSubscribeTopic$Builder builder = new MqttPayload$UnSubscribeTopic$Builder(parent);
                                return builder;
                            }
}
