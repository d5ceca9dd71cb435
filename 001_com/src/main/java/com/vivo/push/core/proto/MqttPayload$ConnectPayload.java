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
 * Connect message with five fields. Client id, user name and password must all be set for
 * isInitialized to pass; net type and sdk version are optional. Each bit of bitField0_ marks one
 * field as set: 1 client id, 2 user name, 4 password, 8 net type, 16 sdk version.
 */
public final class MqttPayload$ConnectPayload extends GeneratedMessage implements MqttPayload$ConnectPayloadOrBuilder {
    public static final int CLIENT_ID_FIELD_NUMBER = 1;
    public static final int NET_TYPE_FIELD_NUMBER = 4;
    public static final int PASSWORD_FIELD_NUMBER = 3;
    public static final int SDK_VERSION_FIELD_NUMBER = 5;
    public static final int USER_NAME_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    public static final fk<MqttPayload$ConnectPayload> PARSER = new MqttPayload$ConnectPayload$1();
    /**
     * Built without initFields. The static block below fills in the defaults, so on this instance
     * every has* returns false while the getters return empty strings and NET_UNKNOWN.
     */
    private static final MqttPayload$ConnectPayload defaultInstance = new MqttPayload$ConnectPayload(true);
    /**
     * -1 means not yet computed; 0 and 1 are the cached false and true results.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private final gu unknownFields;
    int bitField0_;
    /**
     * Each string field holds either a String or an l. The getters switch between the two forms
     * and store the converted one.
     */
    Object clientId_;
    Object userName_;
    Object password_;
    MqttPayload$NetType netType_;
    Object sdkVersion_;

    private MqttPayload$ConnectPayload(dm<?> builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    private MqttPayload$ConnectPayload(boolean noInit) {
        unknownFields = gu.ks();
    }

    static {
        defaultInstance.initFields();
    }

    @Override
    public final MqttPayload$ConnectPayload getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final gu getUnknownFields() {
        return unknownFields;
    }

    /**
     * Reads tags until tag 0 or until parseUnknownField returns false. A tag is the field number
     * shifted left by 3, or'd with the wire type: 10 = 1<<3|2, 18 and 26 are fields 2 and 3, 32 =
     * 4<<3|0, and 42 = 5<<3|2.
     */
    private MqttPayload$ConnectPayload(q input, dd extensionRegistry) throws InvalidProtocolBufferException {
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
                    case 10:
                        this.bitField0_ |= 1;
                        this.clientId_ = input.aI();
                        break;
                    case 18:
                        this.bitField0_ |= 2;
                        this.userName_ = input.aI();
                        break;
                    case 26:
                        this.bitField0_ |= 4;
                        this.password_ = input.aI();
                        break;
                    case 32:
                        // valueOf returns null for a number with no NetType constant. Such a
                        // number is kept as unknown field 4 instead. hasNetType then stays false
                        // and getNetType returns NET_UNKNOWN, but writeTo still emits the number.
                        int rawValue = input.readEnum();
                        MqttPayload$NetType value = MqttPayload$NetType.valueOf(rawValue);
                        if (value != null) {
                            this.bitField0_ |= 8;
                            this.netType_ = value;
                            break;
                        } else {
                            unknownFields2.v(4, rawValue);
                            break;
                        }
                    case 42:
                        this.bitField0_ |= 16;
                        this.sdkVersion_ = input.aI();
                        break;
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
        return MqttPayload.internal_static_com_vivo_push_core_proto_ConnectPayload_descriptor;
    }

    @Override
    protected final du internalGetFieldAccessorTable() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_ConnectPayload_fieldAccessorTable.a(MqttPayload$ConnectPayload.class, MqttPayload$ConnectPayload$Builder.class);
    }

    public final fk<MqttPayload$ConnectPayload> getParserForType() {
        return PARSER;
    }

    public final boolean hasClientId() {
        return (this.bitField0_ & 1) == 1;
    }

    /**
     * A stored l is converted on each call. The String result replaces it only when bs.ao() holds;
     * otherwise the l stays and every later call converts again.
     */
    public final String getClientId() {
        Object ref = this.clientId_;
        if (ref instanceof String) {
            return (String) ref;
        }
        l bs = (l) ref;
        String s = bs.an();
        if (bs.ao()) {
            this.clientId_ = s;
        }
        return s;
    }

    /**
     * Opposite direction from getClientId: a stored String is converted once and replaced by the l
     * form.
     */
    public final l getClientIdBytes() {
        Object ref = this.clientId_;
        if (!(ref instanceof String)) {
            return (l) ref;
        }
        l b = l.v((String) ref);
        this.clientId_ = b;
        return b;
    }

    public final boolean hasUserName() {
        return (this.bitField0_ & 2) == 2;
    }

    public final String getUserName() {
        Object ref = this.userName_;
        if (ref instanceof String) {
            return (String) ref;
        }
        l bs = (l) ref;
        String s = bs.an();
        if (bs.ao()) {
            this.userName_ = s;
        }
        return s;
    }

    public final l getUserNameBytes() {
        Object ref = this.userName_;
        if (!(ref instanceof String)) {
            return (l) ref;
        }
        l b = l.v((String) ref);
        this.userName_ = b;
        return b;
    }

    public final boolean hasPassword() {
        return (this.bitField0_ & 4) == 4;
    }

    public final String getPassword() {
        Object ref = this.password_;
        if (ref instanceof String) {
            return (String) ref;
        }
        l bs = (l) ref;
        String s = bs.an();
        if (bs.ao()) {
            this.password_ = s;
        }
        return s;
    }

    public final l getPasswordBytes() {
        Object ref = this.password_;
        if (!(ref instanceof String)) {
            return (l) ref;
        }
        l b = l.v((String) ref);
        this.password_ = b;
        return b;
    }

    public final boolean hasNetType() {
        return (this.bitField0_ & 8) == 8;
    }

    public final MqttPayload$NetType getNetType() {
        return this.netType_;
    }

    public final boolean hasSdkVersion() {
        return (this.bitField0_ & 16) == 16;
    }

    public final String getSdkVersion() {
        Object ref = this.sdkVersion_;
        if (ref instanceof String) {
            return (String) ref;
        }
        l bs = (l) ref;
        String s = bs.an();
        if (bs.ao()) {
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

    private void initFields() {
        this.clientId_ = "";
        this.userName_ = "";
        this.password_ = "";
        this.netType_ = MqttPayload$NetType.NET_UNKNOWN;
        this.sdkVersion_ = "";
    }

    /**
     * Only client id, user name and password are required. A missing net type or sdk version never
     * makes this return false.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == -1) {
            if (!hasClientId()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasUserName()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasPassword()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        } else if (isInitialized == 1) {
            return true;
        } else {
            return false;
        }
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills memoizedSerializedSize first. Its *Bytes calls also leave every set string field
        // in l form, so the writes below do not convert again.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.a(1, getClientIdBytes());
        }
        if ((this.bitField0_ & 2) == 2) {
            output.a(2, getUserNameBytes());
        }
        if ((this.bitField0_ & 4) == 4) {
            output.a(3, getPasswordBytes());
        }
        if ((this.bitField0_ & 8) == 8) {
            output.h(4, this.netType_.getNumber());
        }
        if ((this.bitField0_ & 16) == 16) {
            output.a(5, getSdkVersionBytes());
        }
        // Unknown fields go last, including net type numbers that valueOf rejected during parsing.
        getUnknownFields().writeTo(output);
    }

    public final int getSerializedSize() {
        // Once a size is stored, it is returned without looking at the fields again.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) == 1) {
            size2 = 0 + CodedOutputStream.c(1, getClientIdBytes());
        }
        if ((this.bitField0_ & 2) == 2) {
            size2 += CodedOutputStream.c(2, getUserNameBytes());
        }
        if ((this.bitField0_ & 4) == 4) {
            size2 += CodedOutputStream.c(3, getPasswordBytes());
        }
        if ((this.bitField0_ & 8) == 8) {
            size2 += CodedOutputStream.n(4, this.netType_.getNumber());
        }
        if ((this.bitField0_ & 16) == 16) {
            size2 += CodedOutputStream.c(5, getSdkVersionBytes());
        }
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static MqttPayload$ConnectPayload parseFrom(l data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$ConnectPayload parseFrom(l data, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$ConnectPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$ConnectPayload parseFrom(byte[] data, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$ConnectPayload parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPayload$ConnectPayload parseFrom(InputStream input, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPayload$ConnectPayload parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static MqttPayload$ConnectPayload parseDelimitedFrom(InputStream input, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static MqttPayload$ConnectPayload parseFrom(q input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPayload$ConnectPayload parseFrom(q input, dd extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPayload$ConnectPayload$Builder newBuilder() {
        return MqttPayload$ConnectPayload$Builder.create();
    }

    public final MqttPayload$ConnectPayload$Builder newBuilderForType() {
        return newBuilder();
    }

    public static MqttPayload$ConnectPayload$Builder newBuilder(MqttPayload$ConnectPayload prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public final MqttPayload$ConnectPayload$Builder toBuilder() {
        return newBuilder(this);
    }

    protected final MqttPayload$ConnectPayload$Builder newBuilderForType(do_ parent) {
        return new MqttPayload$ConnectPayload$Builder(parent);
    }
}
