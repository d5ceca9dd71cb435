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

import java.io.IOException;
import java.io.InputStream;

/**
 * Message with one optional enum field, ack type (field 1). Bit 1 of bitField0_ marks it as set.
 */
public final class MqttPayload$PubAckPayload extends GeneratedMessage implements MqttPayload$PubAckPayloadOrBuilder {
    public static final int ACK_TYPE_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    public static final fk<MqttPayload$PubAckPayload> PARSER = new MqttPayload$PubAckPayload$1();
    /**
     * Filled with defaults by the static block below. On this instance hasAckType is false, yet
     * getAckType returns PUB_SUCCESS.
     */
    private static final MqttPayload$PubAckPayload defaultInstance = new MqttPayload$PubAckPayload(true);
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private final gu unknownFields;
    int bitField0_;
    MqttPayload$PubAckType ackType_;

    private MqttPayload$PubAckPayload(dm<?> builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    private MqttPayload$PubAckPayload(boolean noInit) {
        unknownFields = gu.ks();
    }

    static {
        defaultInstance.initFields();
    }

    @Override
    public final MqttPayload$PubAckPayload getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final gu getUnknownFields() {
        return unknownFields;
    }

    /**
     * Reads tags until tag 0 or until parseUnknownField returns false. Tag 8 = 1<<3|0 is field 1
     * encoded as a varint.
     */
    private MqttPayload$PubAckPayload(q input, dd extensionRegistry) throws InvalidProtocolBufferException {
        initFields();
        gw unknownFields2 = gu.kr();
        boolean done = false;
        try {
            while (!done) {
                int tag = input.ay();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        // A number with no PubAckType constant yields null. It is stored as
                        // unknown field 1, so hasAckType stays false, ackType_ keeps PUB_SUCCESS,
                        // and writeTo re-emits the number.
                        int rawValue = input.readEnum();
                        MqttPayload$PubAckType value = MqttPayload$PubAckType.valueOf(rawValue);
                        if (value != null) {
                            this.bitField0_ |= 1;
                            this.ackType_ = value;
                            break;
                        } else {
                            unknownFields2.v(1, rawValue);
                            break;
                        }
                    default:
                        if (parseUnknownField(input, unknownFields2, extensionRegistry, tag)) {
                            break;
                        } else {
                            done = true;
                            break;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e2) {
            throw e2.setUnfinishedMessage(this);
        } catch (IOException e3) {
            throw new InvalidProtocolBufferException(e3.getMessage()).setUnfinishedMessage(this);
        } finally {
            this.unknownFields = unknownFields2.kz();
            makeExtensionsImmutable();
        }
    }

    public static final cl getDescriptor() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_PubAckPayload_descriptor;
    }

    @Override
    protected final du internalGetFieldAccessorTable() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_PubAckPayload_fieldAccessorTable.a(MqttPayload$PubAckPayload.class, MqttPayload$PubAckPayload$Builder.class);
    }

    public final fk<MqttPayload$PubAckPayload> getParserForType() {
        return PARSER;
    }

    public final boolean hasAckType() {
        return (this.bitField0_ & 1) == 1;
    }

    /**
     * Returns PUB_SUCCESS when the field was never set. Only hasAckType tells an explicit
     * PUB_SUCCESS from an absent field.
     */
    public final MqttPayload$PubAckType getAckType() {
        return this.ackType_;
    }

    private void initFields() {
        this.ackType_ = MqttPayload$PubAckType.PUB_SUCCESS;
    }

    /**
     * There are no required fields, so the first call stores 1 and every call returns true.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == -1) {
            this.memoizedIsInitialized = 1;
            return true;
        } else if (isInitialized == 1) {
            return true;
        } else {
            return false;
        }
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computes and stores memoizedSerializedSize before any bytes are written.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.h(1, this.ackType_.getNumber());
        }
        // Unknown fields go last, including ack type numbers rejected by valueOf during parsing.
        getUnknownFields().writeTo(output);
    }

    public final int getSerializedSize() {
        // -1 means no size is cached yet; a stored size is returned without rereading the field.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) == 1) {
            size2 = 0 + CodedOutputStream.n(1, this.ackType_.getNumber());
        }
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static MqttPayload$PubAckPayload parseFrom(l data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$PubAckPayload parseFrom(l data, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$PubAckPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$PubAckPayload parseFrom(byte[] data, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$PubAckPayload parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPayload$PubAckPayload parseFrom(InputStream input, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPayload$PubAckPayload parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static MqttPayload$PubAckPayload parseDelimitedFrom(InputStream input, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static MqttPayload$PubAckPayload parseFrom(q input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPayload$PubAckPayload parseFrom(q input, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPayload$PubAckPayload$Builder newBuilder() {
        return MqttPayload$PubAckPayload$Builder.create();
    }

    public final MqttPayload$PubAckPayload$Builder newBuilderForType() {
        return newBuilder();
    }

    public static MqttPayload$PubAckPayload$Builder newBuilder(MqttPayload$PubAckPayload prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public final MqttPayload$PubAckPayload$Builder toBuilder() {
        return newBuilder(this);
    }

    protected final MqttPayload$PubAckPayload$Builder newBuilderForType(do_ parent) {
        return new MqttPayload$PubAckPayload$Builder(parent);
    }
}
