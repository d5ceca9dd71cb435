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

public final class MqttPublishPayload$CustomInfo extends GeneratedMessage implements MqttPublishPayload$CustomInfoOrBuilder {
    public static final int CODE_FIELD_NUMBER = 1;
    public static final int CONTENT_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    public static final fk<MqttPublishPayload$CustomInfo> PARSER = new MqttPublishPayload$CustomInfo$1();
    private static final MqttPublishPayload$CustomInfo defaultInstance = new MqttPublishPayload$CustomInfo(true);
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    private final gu unknownFields;
    int bitField0_;
    int code_;
    l content_;

    private MqttPublishPayload$CustomInfo(boolean noInit) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = gu.ks();
    }

    private MqttPublishPayload$CustomInfo(dm<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    static {
        defaultInstance.initFields();
    }

    public static MqttPublishPayload$CustomInfo getDefaultInstance() {
        return defaultInstance;
    }

    public final MqttPublishPayload$CustomInfo getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final gu getUnknownFields() {
        return this.unknownFields;
    }

    private MqttPublishPayload$CustomInfo(q input, dd extensionRegistry) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        try {
            initFields();
            gw unknownFields = gu.kr();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.ay();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.bitField0_ |= 1;
                            this.code_ = input.aD();
                            break;
                        case 18:
                            this.bitField0_ |= 2;
                            this.content_ = input.aI();
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                                break;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.kz();
                makeExtensionsImmutable();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static final cl getDescriptor() {
        return MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_descriptor;
    }

    protected final du internalGetFieldAccessorTable() {
        return MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_fieldAccessorTable.a(MqttPublishPayload$CustomInfo.class, MqttPublishPayload$CustomInfo$Builder.class);
    }

    public final boolean hasCode() {
        return (this.bitField0_ & 1) == 1;
    }

    public final int getCode() {
        return this.code_;
    }

    public final boolean hasContent() {
        return (this.bitField0_ & 2) == 2;
    }

    public final l getContent() {
        return this.content_;
    }

    private void initFields() {
        this.code_ = 0;
        this.content_ = l.eJ;
    }

    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) -1) {
            if (hasCode()) {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (isInitialized == (byte) 1) {
            return true;
        } else {
            return false;
        }
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.e(1, this.code_);
        }
        if ((this.bitField0_ & 2) == 2) {
            output.a(2, this.content_);
        }
        getUnknownFields().writeTo(output);
    }

    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int codeSize;
        if ((this.bitField0_ & 1) == 1) {
            codeSize = 0 + CodedOutputStream.k(1, this.code_);
        } else {
            codeSize = 0;
        }
        if ((this.bitField0_ & 2) == 2) {
            codeSize += CodedOutputStream.c(2, this.content_);
        }
        size = codeSize + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public final fk<MqttPublishPayload$CustomInfo> getParserForType() {
        return PARSER;
    }

    public static MqttPublishPayload$CustomInfo parseFrom(l data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPublishPayload$CustomInfo parseFrom(l data, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPublishPayload$CustomInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPublishPayload$CustomInfo parseFrom(byte[] data, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPublishPayload$CustomInfo parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPublishPayload$CustomInfo parseFrom(InputStream input, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPublishPayload$CustomInfo parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static MqttPublishPayload$CustomInfo parseDelimitedFrom(InputStream input, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static MqttPublishPayload$CustomInfo parseFrom(q input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPublishPayload$CustomInfo parseFrom(q input, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPublishPayload$CustomInfo$Builder newBuilder() {
        return MqttPublishPayload$CustomInfo$Builder.create();
    }

    public final MqttPublishPayload$CustomInfo$Builder newBuilderForType() {
        return newBuilder();
    }

    public static MqttPublishPayload$CustomInfo$Builder newBuilder(MqttPublishPayload$CustomInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public final MqttPublishPayload$CustomInfo$Builder toBuilder() {
        return newBuilder(this);
    }

    protected final MqttPublishPayload$CustomInfo$Builder newBuilderForType(do_ parent) {
        return new MqttPublishPayload$CustomInfo$Builder(parent);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
