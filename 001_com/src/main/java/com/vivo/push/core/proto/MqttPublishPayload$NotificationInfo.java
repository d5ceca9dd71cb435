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
    public static final fk<MqttPublishPayload$NotificationInfo> PARSER = new MqttPublishPayload$NotificationInfo$1();
    private static final MqttPublishPayload$NotificationInfo defaultInstance = new MqttPublishPayload$NotificationInfo(true);
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    private final gu unknownFields;
    int bitField0_;
    Object content_;
    Object coverUrl_;
    long delayTime_;
    Object iconUrl_;
    int networkShow_;
    MqttPublishPayload$NotificationInfo$NotifyType notifyType_;
    Object purePicUrl_;
    boolean showTime_;
    l skipContent_;
    MqttPublishPayload$NotificationInfo$SkipType skipType_;
    Object title_;

    private MqttPublishPayload$NotificationInfo(boolean noInit) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = gu.ks();
    }

    private MqttPublishPayload$NotificationInfo(dm<?> builder) {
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

    public final gu getUnknownFields() {
        return this.unknownFields;
    }

    private MqttPublishPayload$NotificationInfo(q input, dd extensionRegistry) {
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
                        case 10:
                            this.bitField0_ |= 1;
                            this.title_ = input.aI();
                            break;
                        case 18:
                            this.bitField0_ |= 2;
                            this.content_ = input.aI();
                            break;
                        case 26:
                            this.bitField0_ |= 4;
                            this.iconUrl_ = input.aI();
                            break;
                        case 34:
                            this.bitField0_ |= 8;
                            this.coverUrl_ = input.aI();
                            break;
                        case 40:
                            int rawValue = input.readEnum();
                            MqttPublishPayload$NotificationInfo$NotifyType value = MqttPublishPayload$NotificationInfo$NotifyType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.v(5, rawValue);
                                break;
                            }
                            this.bitField0_ |= 16;
                            this.notifyType_ = value;
                            break;
                        case 48:
                            int rawValue2 = input.readEnum();
                            MqttPublishPayload$NotificationInfo$SkipType value2 = MqttPublishPayload$NotificationInfo$SkipType.valueOf(rawValue2);
                            if (value2 == null) {
                                unknownFields.v(6, rawValue2);
                                break;
                            }
                            this.bitField0_ |= 32;
                            this.skipType_ = value2;
                            break;
                        case 58:
                            this.bitField0_ |= 64;
                            this.skipContent_ = input.aI();
                            break;
                        case 64:
                            this.bitField0_ |= 128;
                            this.showTime_ = input.aG();
                            break;
                        case 72:
                            this.bitField0_ |= 256;
                            this.delayTime_ = input.aC();
                            break;
                        case 80:
                            this.bitField0_ |= 512;
                            this.networkShow_ = input.aD();
                            break;
                        case 90:
                            this.bitField0_ |= 1024;
                            this.purePicUrl_ = input.aI();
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
        return MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_descriptor;
    }

    protected final du internalGetFieldAccessorTable() {
        return MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_fieldAccessorTable.a(MqttPublishPayload$NotificationInfo.class, MqttPublishPayload$NotificationInfo$Builder.class);
    }

    public final boolean hasTitle() {
        return (this.bitField0_ & 1) == 1;
    }

    public final String getTitle() {
        Object ref = this.title_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((l) ref).an();
        l bs2 = (l) ref;
        if (bs2.ao()) {
            this.title_ = s;
        }
        return s;
    }

    public final l getTitleBytes() {
        Object ref = this.title_;
        if (!(ref instanceof String)) {
            return (l) ref;
        }
        l b = l.v((String) ref);
        this.title_ = b;
        return b;
    }

    public final boolean hasContent() {
        return (this.bitField0_ & 2) == 2;
    }

    public final String getContent() {
        Object ref = this.content_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((l) ref).an();
        l bs2 = (l) ref;
        if (bs2.ao()) {
            this.content_ = s;
        }
        return s;
    }

    public final l getContentBytes() {
        Object ref = this.content_;
        if (!(ref instanceof String)) {
            return (l) ref;
        }
        l b = l.v((String) ref);
        this.content_ = b;
        return b;
    }

    public final boolean hasIconUrl() {
        return (this.bitField0_ & 4) == 4;
    }

    public final String getIconUrl() {
        Object ref = this.iconUrl_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((l) ref).an();
        l bs2 = (l) ref;
        if (bs2.ao()) {
            this.iconUrl_ = s;
        }
        return s;
    }

    public final l getIconUrlBytes() {
        Object ref = this.iconUrl_;
        if (!(ref instanceof String)) {
            return (l) ref;
        }
        l b = l.v((String) ref);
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
        String s = ((l) ref).an();
        l bs2 = (l) ref;
        if (bs2.ao()) {
            this.coverUrl_ = s;
        }
        return s;
    }

    public final void clearCoverUrl() {
        this.coverUrl_ = "";
    }

    public final l getCoverUrlBytes() {
        Object ref = this.coverUrl_;
        if (!(ref instanceof String)) {
            return (l) ref;
        }
        l b = l.v((String) ref);
        this.coverUrl_ = b;
        return b;
    }

    public final boolean hasNotifyType() {
        return (this.bitField0_ & 16) == 16;
    }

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

    public final l getSkipContent() {
        return this.skipContent_;
    }

    public final boolean hasShowTime() {
        return (this.bitField0_ & 128) == 128;
    }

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

    public final String getPurePicUrl() {
        Object ref = this.purePicUrl_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((l) ref).an();
        l bs2 = (l) ref;
        if (bs2.ao()) {
            this.purePicUrl_ = s;
        }
        return s;
    }

    public final void clearPurePicUrl() {
        this.purePicUrl_ = "";
    }

    public final l getPurePicUrlBytes() {
        Object ref = this.purePicUrl_;
        if (!(ref instanceof String)) {
            return (l) ref;
        }
        l b = l.v((String) ref);
        this.purePicUrl_ = b;
        return b;
    }

    private void initFields() {
        this.title_ = "";
        this.content_ = "";
        this.iconUrl_ = "";
        this.coverUrl_ = "";
        this.notifyType_ = MqttPublishPayload$NotificationInfo$NotifyType.UNDEFINED;
        this.skipType_ = MqttPublishPayload$NotificationInfo$SkipType.UNKNOWN;
        this.skipContent_ = l.eJ;
        this.showTime_ = false;
        this.delayTime_ = 0;
        this.networkShow_ = 0;
        this.purePicUrl_ = "";
    }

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

    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.a(1, getTitleBytes());
        }
        if ((this.bitField0_ & 2) == 2) {
            output.a(2, getContentBytes());
        }
        if ((this.bitField0_ & 4) == 4) {
            output.a(3, getIconUrlBytes());
        }
        if ((this.bitField0_ & 8) == 8) {
            output.a(4, getCoverUrlBytes());
        }
        if ((this.bitField0_ & 16) == 16) {
            output.h(5, this.notifyType_.getNumber());
        }
        if ((this.bitField0_ & 32) == 32) {
            output.h(6, this.skipType_.getNumber());
        }
        if ((this.bitField0_ & 64) == 64) {
            output.a(7, this.skipContent_);
        }
        if ((this.bitField0_ & 128) == 128) {
            output.b(8, this.showTime_);
        }
        if ((this.bitField0_ & 256) == 256) {
            output.b(9, this.delayTime_);
        }
        if ((this.bitField0_ & 512) == 512) {
            output.e(10, this.networkShow_);
        }
        if ((this.bitField0_ & 1024) == 1024) {
            output.a(11, getPurePicUrlBytes());
        }
        getUnknownFields().writeTo(output);
    }

    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int titleSize;
        if ((this.bitField0_ & 1) == 1) {
            titleSize = 0 + CodedOutputStream.c(1, getTitleBytes());
        } else {
            titleSize = 0;
        }
        if ((this.bitField0_ & 2) == 2) {
            titleSize += CodedOutputStream.c(2, getContentBytes());
        }
        if ((this.bitField0_ & 4) == 4) {
            titleSize += CodedOutputStream.c(3, getIconUrlBytes());
        }
        if ((this.bitField0_ & 8) == 8) {
            titleSize += CodedOutputStream.c(4, getCoverUrlBytes());
        }
        if ((this.bitField0_ & 16) == 16) {
            titleSize += CodedOutputStream.n(5, this.notifyType_.getNumber());
        }
        if ((this.bitField0_ & 32) == 32) {
            titleSize += CodedOutputStream.n(6, this.skipType_.getNumber());
        }
        if ((this.bitField0_ & 64) == 64) {
            titleSize += CodedOutputStream.c(7, this.skipContent_);
        }
        if ((this.bitField0_ & 128) == 128) {
            titleSize += CodedOutputStream.c(8, this.showTime_);
        }
        if ((this.bitField0_ & 256) == 256) {
            titleSize += CodedOutputStream.g(9, this.delayTime_);
        }
        if ((this.bitField0_ & 512) == 512) {
            titleSize += CodedOutputStream.k(10, this.networkShow_);
        }
        if ((this.bitField0_ & 1024) == 1024) {
            titleSize += CodedOutputStream.c(11, getPurePicUrlBytes());
        }
        size = titleSize + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public final fk<MqttPublishPayload$NotificationInfo> getParserForType() {
        return PARSER;
    }

    public static MqttPublishPayload$NotificationInfo parseFrom(l data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPublishPayload$NotificationInfo parseFrom(l data, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPublishPayload$NotificationInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPublishPayload$NotificationInfo parseFrom(byte[] data, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPublishPayload$NotificationInfo parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPublishPayload$NotificationInfo parseFrom(InputStream input, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPublishPayload$NotificationInfo parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static MqttPublishPayload$NotificationInfo parseDelimitedFrom(InputStream input, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static MqttPublishPayload$NotificationInfo parseFrom(q input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPublishPayload$NotificationInfo parseFrom(q input, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPublishPayload$NotificationInfo$Builder newBuilder() {
        return MqttPublishPayload$NotificationInfo$Builder.create();
    }

    public final MqttPublishPayload$NotificationInfo$Builder newBuilderForType() {
        return newBuilder();
    }

    public static MqttPublishPayload$NotificationInfo$Builder newBuilder(MqttPublishPayload$NotificationInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public final MqttPublishPayload$NotificationInfo$Builder toBuilder() {
        return newBuilder(this);
    }

    protected final MqttPublishPayload$NotificationInfo$Builder newBuilderForType(do_ parent) {
        return new MqttPublishPayload$NotificationInfo$Builder(parent);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
