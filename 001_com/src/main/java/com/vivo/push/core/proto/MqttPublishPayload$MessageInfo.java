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

public final class MqttPublishPayload$MessageInfo extends GeneratedMessage implements
        MqttPublishPayload$MessageInfoOrBuilder {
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
    public static final fk<MqttPublishPayload$MessageInfo> PARSER = new MqttPublishPayload$MessageInfo$1();
    private static final MqttPublishPayload$MessageInfo defaultInstance = new MqttPublishPayload$MessageInfo(
            true);
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    private final gu unknownFields;
    Object appVersion_;
    int appId_;
    int bitField0_;
    MqttPublishPayload$MessageInfo$MessageType messageType_;
    l pushMessage_;
    Object sdkVersion_;
    Object signature_;
    Object targetContent_;
    MqttPublishPayload$MessageInfo$TargetType targetType_;
    long timeOut_;

    private MqttPublishPayload$MessageInfo(boolean noInit) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = gu.ks();
    }

    private MqttPublishPayload$MessageInfo(dm<?> builder) {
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

    public final gu getUnknownFields() {
        return this.unknownFields;
    }

    private MqttPublishPayload$MessageInfo(q input, dd extensionRegistry) {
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
                            int rawValue = input.readEnum();
                            MqttPublishPayload$MessageInfo$MessageType value = MqttPublishPayload$MessageInfo$MessageType
                                    .valueOf(rawValue);
                            if (value == null) {
                                unknownFields.v(1, rawValue);
                                break;
                            }
                            this.bitField0_ |= 1;
                            this.messageType_ = value;
                            break;
                        case 18:
                            this.bitField0_ |= 2;
                            this.pushMessage_ = input.aI();
                            break;
                        case 24:
                            this.bitField0_ |= 4;
                            this.timeOut_ = input.aC();
                            break;
                        case 34:
                            this.bitField0_ |= 8;
                            this.appVersion_ = input.aI();
                            break;
                        case 42:
                            this.bitField0_ |= 16;
                            this.sdkVersion_ = input.aI();
                            break;
                        case 50:
                            this.bitField0_ |= 32;
                            this.signature_ = input.aI();
                            break;
                        case 56:
                            int rawValue2 = input.readEnum();
                            MqttPublishPayload$MessageInfo$TargetType value2 = MqttPublishPayload$MessageInfo$TargetType
                                    .valueOf(rawValue2);
                            if (value2 == null) {
                                unknownFields.v(7, rawValue2);
                                break;
                            }
                            this.bitField0_ |= 64;
                            this.targetType_ = value2;
                            break;
                        case 66:
                            this.bitField0_ |= 128;
                            this.targetContent_ = input.aI();
                            break;
                        case 72:
                            this.bitField0_ |= 256;
                            this.appId_ = input.aD();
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
        return MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_descriptor;
    }

    protected final du internalGetFieldAccessorTable() {
        return MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_fieldAccessorTable.a(MqttPublishPayload$MessageInfo.class,
                MqttPublishPayload$MessageInfo$Builder.class);
    }

    public final boolean hasMessageType() {
        return (this.bitField0_ & 1) == 1;
    }

    public final MqttPublishPayload$MessageInfo$MessageType getMessageType() {
        return this.messageType_;
    }

    public final boolean hasPushMessage() {
        return (this.bitField0_ & 2) == 2;
    }

    public final l getPushMessage() {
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

    public final String getAppVersion() {
        Object ref = this.appVersion_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((l) ref).an();
        l bs2 = (l) ref;
        if (bs2.ao()) {
            this.appVersion_ = s;
        }
        return s;
    }

    public final l getAppVersionBytes() {
        Object ref = this.appVersion_;
        if (!(ref instanceof String)) {
            return (l) ref;
        }
        l b = l.v((String) ref);
        this.appVersion_ = b;
        return b;
    }

    public final boolean hasSdkVersion() {
        return (this.bitField0_ & 16) == 16;
    }

    public final String getSdkVersion() {
        Object ref = this.sdkVersion_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((l) ref).an();
        l bs2 = (l) ref;
        if (bs2.ao()) {
            this.sdkVersion_ = s;
        }
        return s;
    }

    public final l getSdkVersionBytes() {
        Object ref = this.sdkVersion_;
        if (!(ref instanceof String)) {
            return (l) ref;
        }
        l b = l.v((String) ref);
        this.sdkVersion_ = b;
        return b;
    }

    public final boolean hasSignature() {
        return (this.bitField0_ & 32) == 32;
    }

    public final String getSignature() {
        Object ref = this.signature_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((l) ref).an();
        l bs2 = (l) ref;
        if (bs2.ao()) {
            this.signature_ = s;
        }
        return s;
    }

    public final l getSignatureBytes() {
        Object ref = this.signature_;
        if (!(ref instanceof String)) {
            return (l) ref;
        }
        l b = l.v((String) ref);
        this.signature_ = b;
        return b;
    }

    public final boolean hasTargetType() {
        return (this.bitField0_ & 64) == 64;
    }

    public final MqttPublishPayload$MessageInfo$TargetType getTargetType() {
        return this.targetType_;
    }

    public final boolean hasTargetContent() {
        return (this.bitField0_ & 128) == 128;
    }

    public final String getTargetContent() {
        Object ref = this.targetContent_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((l) ref).an();
        l bs2 = (l) ref;
        if (bs2.ao()) {
            this.targetContent_ = s;
        }
        return s;
    }

    public final l getTargetContentBytes() {
        Object ref = this.targetContent_;
        if (!(ref instanceof String)) {
            return (l) ref;
        }
        l b = l.v((String) ref);
        this.targetContent_ = b;
        return b;
    }

    public final boolean hasAppId() {
        return (this.bitField0_ & 256) == 256;
    }

    public final int getAppId() {
        return this.appId_;
    }

    private void initFields() {
        this.messageType_ = MqttPublishPayload$MessageInfo$MessageType.UNDEFINED;
        this.pushMessage_ = l.eJ;
        this.timeOut_ = 0;
        this.appVersion_ = "";
        this.sdkVersion_ = "";
        this.signature_ = "";
        this.targetType_ = MqttPublishPayload$MessageInfo$TargetType.DEFAULT;
        this.targetContent_ = "";
        this.appId_ = 0;
    }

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

    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.h(1, this.messageType_.getNumber());
        }
        if ((this.bitField0_ & 2) == 2) {
            output.a(2, this.pushMessage_);
        }
        if ((this.bitField0_ & 4) == 4) {
            output.b(3, this.timeOut_);
        }
        if ((this.bitField0_ & 8) == 8) {
            output.a(4, getAppVersionBytes());
        }
        if ((this.bitField0_ & 16) == 16) {
            output.a(5, getSdkVersionBytes());
        }
        if ((this.bitField0_ & 32) == 32) {
            output.a(6, getSignatureBytes());
        }
        if ((this.bitField0_ & 64) == 64) {
            output.h(7, this.targetType_.getNumber());
        }
        if ((this.bitField0_ & 128) == 128) {
            output.a(8, getTargetContentBytes());
        }
        if ((this.bitField0_ & 256) == 256) {
            output.e(9, this.appId_);
        }
        getUnknownFields().writeTo(output);
    }

    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int messageTypeSize;
        if ((this.bitField0_ & 1) == 1) {
            messageTypeSize = 0 + CodedOutputStream.n(1, this.messageType_.getNumber());
        } else {
            messageTypeSize = 0;
        }
        if ((this.bitField0_ & 2) == 2) {
            messageTypeSize += CodedOutputStream.c(2, this.pushMessage_);
        }
        if ((this.bitField0_ & 4) == 4) {
            messageTypeSize += CodedOutputStream.g(3, this.timeOut_);
        }
        if ((this.bitField0_ & 8) == 8) {
            messageTypeSize += CodedOutputStream.c(4, getAppVersionBytes());
        }
        if ((this.bitField0_ & 16) == 16) {
            messageTypeSize += CodedOutputStream.c(5, getSdkVersionBytes());
        }
        if ((this.bitField0_ & 32) == 32) {
            messageTypeSize += CodedOutputStream.c(6, getSignatureBytes());
        }
        if ((this.bitField0_ & 64) == 64) {
            messageTypeSize += CodedOutputStream.n(7, this.targetType_.getNumber());
        }
        if ((this.bitField0_ & 128) == 128) {
            messageTypeSize += CodedOutputStream.c(8, getTargetContentBytes());
        }
        if ((this.bitField0_ & 256) == 256) {
            messageTypeSize += CodedOutputStream.k(9, this.appId_);
        }
        size = messageTypeSize + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public final fk<MqttPublishPayload$MessageInfo> getParserForType() {
        return PARSER;
    }

    public static MqttPublishPayload$MessageInfo parseFrom(l data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPublishPayload$MessageInfo parseFrom(l data, dd extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPublishPayload$MessageInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPublishPayload$MessageInfo parseFrom(byte[] data, dd extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPublishPayload$MessageInfo parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPublishPayload$MessageInfo parseFrom(InputStream input, dd extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPublishPayload$MessageInfo parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static MqttPublishPayload$MessageInfo parseDelimitedFrom(InputStream input, dd extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static MqttPublishPayload$MessageInfo parseFrom(q input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPublishPayload$MessageInfo parseFrom(q input, dd extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPublishPayload$MessageInfo$Builder newBuilder() {
        return MqttPublishPayload$MessageInfo$Builder.create();
    }

    public final MqttPublishPayload$MessageInfo$Builder newBuilderForType() {
        return newBuilder();
    }

    public static MqttPublishPayload$MessageInfo$Builder newBuilder(MqttPublishPayload$MessageInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public final MqttPublishPayload$MessageInfo$Builder toBuilder() {
        return newBuilder(this);
    }

    protected final MqttPublishPayload$MessageInfo$Builder newBuilderForType(do_ parent) {
        return new MqttPublishPayload$MessageInfo$Builder(parent);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
