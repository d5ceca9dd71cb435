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

public final class MqttPayload$ConnAckPayload extends GeneratedMessage implements MqttPayload$ConnAckPayloadOrBuilder {
    public static final int KEEP_ALIVE_TIME_FIELD_NUMBER = 1;
    public static final int SIGNATURE_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    public static final fk<MqttPayload$ConnAckPayload> PARSER = new MqttPayload$ConnAckPayload$1();
    private static final MqttPayload$ConnAckPayload defaultInstance = new MqttPayload$ConnAckPayload(true);
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    private final gu unknownFields;
    int bitField0_;
    long keepAliveTime_;
    Object signature_;

    private MqttPayload$ConnAckPayload(dm<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    private MqttPayload$ConnAckPayload(q input, dd extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        initFields();
        gw unknownFieldsBuilder = gu.kr();
        boolean done = false;
        try {
            while (!done) {
                int tag = input.ay();
                switch (tag) {
                    // tag 0 marks the end of the input
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.bitField0_ |= 1;
                        this.keepAliveTime_ = input.aB();
                        break;
                    case 18:
                        this.bitField0_ |= 2;
                        this.signature_ = input.aI();
                        break;
                    default:
                        if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            this.unknownFields = unknownFieldsBuilder.kz();
            makeExtensionsImmutable();
        }
    }

    private MqttPayload$ConnAckPayload(boolean noInit) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = gu.ks();
    }

    public static MqttPayload$ConnAckPayload getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final MqttPayload$ConnAckPayload getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final gu getUnknownFields() {
        return this.unknownFields;
    }

    public static final cl getDescriptor() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_descriptor;
    }

    @Override
    protected final du internalGetFieldAccessorTable() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_fieldAccessorTable.a(MqttPayload$ConnAckPayload.class, MqttPayload$ConnAckPayload$Builder.class);
    }

    @Override
    public final fk<MqttPayload$ConnAckPayload> getParserForType() {
        return PARSER;
    }

    @Override
    public final boolean hasKeepAliveTime() {
        return (this.bitField0_ & 1) == 1;
    }

    @Override
    public final long getKeepAliveTime() {
        return this.keepAliveTime_;
    }

    @Override
    public final boolean hasSignature() {
        return (this.bitField0_ & 2) == 2;
    }

    @Override
    public final String getSignature() {
        Object obj = this.signature_;
        if (obj instanceof String) {
            return (String) obj;
        }
        l bytes = (l) obj;
        String str = bytes.an();
        if (bytes.ao()) {
            this.signature_ = str;
        }
        return str;
    }

    @Override
    public final l getSignatureBytes() {
        Object obj = this.signature_;
        if (obj instanceof String) {
            l bytes = l.v((String) obj);
            this.signature_ = bytes;
            return bytes;
        }
        return (l) obj;
    }

    private void initFields() {
        this.keepAliveTime_ = 0L;
        this.signature_ = "";
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == -1) {
            if (hasKeepAliveTime()) {
                if (!hasSignature()) {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                }
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        return isInitialized == 1;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            codedOutputStream.a(1, this.keepAliveTime_);
        }
        if ((this.bitField0_ & 2) == 2) {
            codedOutputStream.a(2, getSignatureBytes());
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int fieldsSize = 0;
        if ((this.bitField0_ & 1) == 1) {
            fieldsSize = 0 + CodedOutputStream.f(1, this.keepAliveTime_);
        }
        if ((this.bitField0_ & 2) == 2) {
            fieldsSize += CodedOutputStream.c(2, getSignatureBytes());
        }
        int serializedSize = fieldsSize + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static MqttPayload$ConnAckPayload parseFrom(l data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$ConnAckPayload parseFrom(l data, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$ConnAckPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$ConnAckPayload parseFrom(byte[] data, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$ConnAckPayload parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(inputStream);
    }

    public static MqttPayload$ConnAckPayload parseFrom(InputStream inputStream, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(inputStream, extensionRegistry);
    }

    public static MqttPayload$ConnAckPayload parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(inputStream);
    }

    public static MqttPayload$ConnAckPayload parseDelimitedFrom(InputStream inputStream, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(inputStream, extensionRegistry);
    }

    public static MqttPayload$ConnAckPayload parseFrom(q input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPayload$ConnAckPayload parseFrom(q input, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPayload$ConnAckPayload$Builder newBuilder() {
        return MqttPayload$ConnAckPayload$Builder.create();
    }

    public static MqttPayload$ConnAckPayload$Builder newBuilder(MqttPayload$ConnAckPayload prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public final MqttPayload$ConnAckPayload$Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public final MqttPayload$ConnAckPayload$Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected final MqttPayload$ConnAckPayload$Builder newBuilderForType(do_ parent) {
        return new MqttPayload$ConnAckPayload$Builder(parent);
    }

    static {
        defaultInstance.initFields();
    }
}
