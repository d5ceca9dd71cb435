/*
 * Holds a ConnectPayload message with five fields (client id, user name, password, a network type
 * and an SDK version) and converts it to and from the protocol buffer wire format. Bytes enter
 * through PARSER, whose parsePartialFrom runs the stream constructor; that constructor reads tags
 * until the input ends and fills the fields and the bitField0_ presence bits. Builder collects
 * values, and buildPartial copies them and their bits into a new message; build also requires that
 * client id, user name and password are set. getSerializedSize and writeTo emit only fields whose
 * presence bit is set, followed by any unknown fields kept from parsing.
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

public final class MqttPayload$ConnectPayload extends GeneratedMessage implements MqttPayload$ConnectPayloadOrBuilder {
    /**
     * Wire field numbers. Each matches a tag constant in the parse loop, where tag = (field number
     * << 3) | wire type.
     */
    public static final int CLIENT_ID_FIELD_NUMBER = 1;
    public static final int NET_TYPE_FIELD_NUMBER = 4;
    public static final int PASSWORD_FIELD_NUMBER = 3;
    public static final int SDK_VERSION_FIELD_NUMBER = 5;
    public static final int USER_NAME_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    /**
     * Stateless parser shared by every static parseFrom and parseDelimitedFrom and by
     * Builder.mergeFrom(CodedInputStream).
     */
    public static final Parser<MqttPayload$ConnectPayload> PARSER = new AbstractParser<MqttPayload$ConnectPayload>() {
        @Override
        public MqttPayload$ConnectPayload parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new MqttPayload$ConnectPayload(input, extensionRegistry);
        }
    };
    /**
     * Empty instance returned by getDefaultInstanceForType. It is built with the no-init
     * constructor, so its fields stay null until the static block below runs initFields.
     * Builder.mergeFrom compares against it by identity to skip work.
     */
    private static final MqttPayload$ConnectPayload defaultInstance = new MqttPayload$ConnectPayload(true);
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cache for getSerializedSize, -1 until first computed. It is never reset, so fields must not
     * change after the first size call.
     */
    private int memoizedSerializedSize = -1;
    private final UnknownFieldSet unknownFields;
    /**
     * Presence bits: 1 client id, 2 user name, 4 password, 8 net type, 16 SDK version. A getter
     * returns the default when its bit is clear, so only the has methods tell an unset field from
     * one set to its default.
     */
    int bitField0_;
    /**
     * Each string field holds either a String or a ByteString. The getters switch between the two forms
     * and store the converted one.
     */
    Object clientId_;
    Object userName_;
    Object password_;
    MqttPayload$NetType netType_;
    Object sdkVersion_;

    /**
     * Used by Builder.buildPartial, which then assigns the fields itself; only the unknown fields
     * are taken from the builder here.
     */
    private MqttPayload$ConnectPayload(GeneratedMessage.Builder<?> builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    /**
     * Only for defaultInstance; it leaves the fields null, and the static block fills them in.
     */
    private MqttPayload$ConnectPayload(boolean noInit) {
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    static {
        defaultInstance.initFields();
    }

    @Override
    public final MqttPayload$ConnectPayload getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    /**
     * Defaults go in first so that absent fields read as "" or NET_UNKNOWN. Tag 10 = 1<<3|2 is the
     * length-delimited client id, and 18, 26 and 42 are the same for fields 2, 3 and 5. Tag 32 =
     * 4<<3|0 is the varint net type, and tag 0 marks the end of input.
     */
    private MqttPayload$ConnectPayload(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        initFields();
        UnknownFieldSet.Builder unknownFields2 = UnknownFieldSet.newBuilder();
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10:
                        this.bitField0_ |= 1;
                        // The raw ByteString is stored without a UTF-8 check; conversion waits
                        // until getClientId.
                        this.clientId_ = input.readBytes();
                        break;
                    case 18:
                        this.bitField0_ |= 2;
                        this.userName_ = input.readBytes();
                        break;
                    case 26:
                        this.bitField0_ |= 4;
                        this.password_ = input.readBytes();
                        break;
                    case 32:
                        // readEnum yields any int. A number NetType does not define, say 7, makes
                        // valueOf return null. The raw number is then kept as unknown varint field
                        // 4, the presence bit stays clear and netType_ stays NET_UNKNOWN. writeTo
                        // later emits that number again from the unknown-field set, after the
                        // known fields.
                        int rawValue = input.readEnum();
                        MqttPayload$NetType value = MqttPayload$NetType.valueOf(rawValue);
                        if (value != null) {
                            this.bitField0_ |= 8;
                            this.netType_ = value;
                            break;
                        } else {
                            unknownFields2.mergeVarintField(4, rawValue);
                            break;
                        }
                    case 42:
                        this.bitField0_ |= 16;
                        this.sdkVersion_ = input.readBytes();
                        break;
                    default:
                        // Tags for other field numbers are stored in unknownFields2 and parsing
                        // goes on; a false return, as for an end-group tag, stops the loop.
                        if (parseUnknownField(input, unknownFields2, extensionRegistry, tag)) {
                            break;
                        } else {
                            done = true;
                            break;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e2) {
            // The partial message goes with the exception, so a caller such as
            // Builder.mergeFrom(CodedInputStream) can recover the fields read before the failure.
            throw e2.setUnfinishedMessage(this);
        } catch (IOException e3) {
            // Other I/O failures are wrapped so that the constructor throws only
            // InvalidProtocolBufferException, which also carries the partial message.
            throw new InvalidProtocolBufferException(e3.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so the final unknownFields field is assigned on
            // every path and a partial message holds the unknowns read so far.
            this.unknownFields = unknownFields2.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptor getDescriptor() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_ConnectPayload_descriptor;
    }

    @Override
    protected final FieldAccessorTable internalGetFieldAccessorTable() {
        // Reflection table; ensureFieldAccessorsInitialized binds its accessors to this class and
        // Builder the first time it is needed.
        return MqttPayload.internal_static_com_vivo_push_core_proto_ConnectPayload_fieldAccessorTable.ensureFieldAccessorsInitialized(MqttPayload$ConnectPayload.class, MqttPayload$ConnectPayload.Builder.class);
    }

    public final Parser<MqttPayload$ConnectPayload> getParserForType() {
        return PARSER;
    }

    public final boolean hasClientId() {
        return (this.bitField0_ & 1) == 1;
    }

    /**
     * A stored ByteString is converted on each call. The String result replaces it only when bs.isValidUtf8() holds;
     * otherwise the ByteString stays and every later call converts again.
     */
    public final String getClientId() {
        Object ref = this.clientId_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.clientId_ = s;
        }
        return s;
    }

    /**
     * Opposite direction from getClientId: a stored String is converted once and replaced by the ByteString
     * form.
     */
    public final ByteString getClientIdBytes() {
        Object ref = this.clientId_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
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
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.userName_ = s;
        }
        return s;
    }

    public final ByteString getUserNameBytes() {
        Object ref = this.userName_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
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
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.password_ = s;
        }
        return s;
    }

    public final ByteString getPasswordBytes() {
        Object ref = this.password_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.password_ = b;
        return b;
    }

    public final boolean hasNetType() {
        // Also false when the wire carried an undefined net type number, because that value went
        // to the unknown fields instead.
        return (this.bitField0_ & 8) == 8;
    }

    /**
     * Returns NET_UNKNOWN when the field is unset, the same value as an explicit NET_UNKNOWN;
     * hasNetType tells the two apart.
     */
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
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.sdkVersion_ = s;
        }
        return s;
    }

    public final ByteString getSdkVersionBytes() {
        Object ref = this.sdkVersion_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.sdkVersion_ = b;
        return b;
    }

    /**
     * Defaults shared by the parse constructor and the default instance; Builder starts from the
     * same values.
     */
    private void initFields() {
        this.clientId_ = "";
        this.userName_ = "";
        this.password_ = "";
        this.netType_ = MqttPayload$NetType.NET_UNKNOWN;
        this.sdkVersion_ = "";
    }

    /**
     * Only client id, user name and password are required; net type and SDK version may be
     * missing. The answer is stored in memoizedIsInitialized after the first call. Example: a
     * message with client id and user name but no password returns false and stores 0.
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
        // in ByteString form, so the writes below do not convert again.
        getSerializedSize();
        // Fields go out in field-number order, 1 to 5, each only when its bit is set; an unset
        // field writes nothing even though it holds a default.
        if ((this.bitField0_ & 1) == 1) {
            output.writeBytes(1, getClientIdBytes());
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeBytes(2, getUserNameBytes());
        }
        if ((this.bitField0_ & 4) == 4) {
            output.writeBytes(3, getPasswordBytes());
        }
        if ((this.bitField0_ & 8) == 8) {
            output.writeEnum(4, this.netType_.getNumber());
        }
        if ((this.bitField0_ & 16) == 16) {
            output.writeBytes(5, getSdkVersionBytes());
        }
        // Unknown fields, including undefined net type numbers kept from parsing, come after the
        // known ones.
        getUnknownFields().writeTo(output);
    }

    /**
     * Adds up the encoded size of each present field plus the unknown fields, then caches the
     * total. Example: client id "abc" alone costs computeBytesSize(1, 3 bytes) = 1 tag byte + 1
     * length byte + 3 = 5. NET_WIFI adds computeEnumSize(4, 1) = 1 tag byte + 1 value byte = 2,
     * giving 7.
     */
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) == 1) {
            // size2 is still 0 here, so this is the first term.
            size2 = 0 + CodedOutputStream.computeBytesSize(1, getClientIdBytes());
        }
        if ((this.bitField0_ & 2) == 2) {
            size2 += CodedOutputStream.computeBytesSize(2, getUserNameBytes());
        }
        if ((this.bitField0_ & 4) == 4) {
            size2 += CodedOutputStream.computeBytesSize(3, getPasswordBytes());
        }
        if ((this.bitField0_ & 8) == 8) {
            size2 += CodedOutputStream.computeEnumSize(4, this.netType_.getNumber());
        }
        if ((this.bitField0_ & 16) == 16) {
            size2 += CodedOutputStream.computeBytesSize(5, getSdkVersionBytes());
        }
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    @Override
    protected final Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Each parseFrom fails with InvalidProtocolBufferException when client id, user name or
     * password is missing, because AbstractParser checks isInitialized after parsePartialFrom.
     */
    public static MqttPayload$ConnectPayload parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$ConnectPayload parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$ConnectPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$ConnectPayload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$ConnectPayload parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPayload$ConnectPayload parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes as one message, so several
     * messages can follow each other on one stream. It returns null if the stream is already at
     * its end.
     */
    public static MqttPayload$ConnectPayload parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static MqttPayload$ConnectPayload parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static MqttPayload$ConnectPayload parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPayload$ConnectPayload parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPayload$ConnectPayload.Builder newBuilder() {
        return MqttPayload$ConnectPayload.Builder.create();
    }

    public final MqttPayload$ConnectPayload.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Copies only the fields whose bits are set in prototype, plus its unknown fields.
     */
    public static MqttPayload$ConnectPayload.Builder newBuilder(MqttPayload$ConnectPayload prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public final MqttPayload$ConnectPayload.Builder toBuilder() {
        return newBuilder(this);
    }

    protected final MqttPayload$ConnectPayload.Builder newBuilderForType(BuilderParent parent) {
        return new MqttPayload$ConnectPayload.Builder(parent);
    }

    /**
     * Builder of ConnectPayload messages, in the protobuf 2.x generated-code form: it holds the field
     * values and their presence bits until buildPartial copies them into a new message.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> {
        /**
         * Same bit layout as the message's bitField0_, copied unchanged by buildPartial.
         */
        private int bitField0_;
        /**
         * As in the message, each string field holds a String or a ByteString; buildPartial passes
         * the object on without converting it.
         */
        private Object clientId_ = "";
        private Object userName_ = "";
        private Object password_ = "";
        private MqttPayload$NetType netType_ = MqttPayload$NetType.NET_UNKNOWN;
        private Object sdkVersion_ = "";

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
            return MqttPayload.internal_static_com_vivo_push_core_proto_ConnectPayload_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MqttPayload$ConnectPayload.class, Builder.class);
        }

        /**
         * Resets every field to the initFields defaults and clears every presence bit, so build
         * fails until the required fields are set again.
         */
        @Override
        public Builder clear() {
            super.clear();
            clientId_ = "";
            userName_ = "";
            password_ = "";
            netType_ = MqttPayload$NetType.NET_UNKNOWN;
            sdkVersion_ = "";
            bitField0_ = 0;
            return this;
        }

        @Override
        public MqttPayload$ConnectPayload getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Throws an UninitializedMessageException when client id, user name or password is unset;
         * buildPartial skips that check.
         */
        @Override
        public MqttPayload$ConnectPayload build() {
            MqttPayload$ConnectPayload result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MqttPayload$ConnectPayload buildPartial() {
            // The field objects are passed by reference. String, ByteString and enum values are
            // immutable, so later changes to the builder do not reach result.
            MqttPayload$ConnectPayload result = new MqttPayload$ConnectPayload(this);
            result.clientId_ = clientId_;
            result.userName_ = userName_;
            result.password_ = password_;
            result.netType_ = netType_;
            result.sdkVersion_ = sdkVersion_;
            result.bitField0_ = bitField0_;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A ConnectPayload takes the direct field-by-field path; any other message goes
            // through the reflective merge in the superclass.
            if (other instanceof MqttPayload$ConnectPayload) {
                return mergeFrom((MqttPayload$ConnectPayload) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(MqttPayload$ConnectPayload other) {
            // Merging the empty default would change nothing, so it returns at once.
            if (other == defaultInstance) {
                return this;
            }
            // Only fields present in other overwrite this builder; fields other lacks keep their
            // current values. Example: a builder with user name "a" merged with a message holding
            // only client id "x" ends up with both.
            if ((other.bitField0_ & 0x00000001) == 0x00000001) {
                bitField0_ |= 0x00000001;
                clientId_ = other.clientId_;
            }
            if ((other.bitField0_ & 0x00000002) == 0x00000002) {
                bitField0_ |= 0x00000002;
                userName_ = other.userName_;
            }
            if ((other.bitField0_ & 0x00000004) == 0x00000004) {
                bitField0_ |= 0x00000004;
                password_ = other.password_;
            }
            if ((other.bitField0_ & 0x00000008) == 0x00000008) {
                bitField0_ |= 0x00000008;
                netType_ = other.netType_;
            }
            if ((other.bitField0_ & 0x00000010) == 0x00000010) {
                bitField0_ |= 0x00000010;
                sdkVersion_ = other.sdkVersion_;
            }
            // Unknown fields are merged into the existing ones, not replaced.
            mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        /**
         * Same rule as the message's isInitialized, but computed from the builder's bits on every
         * call with no caching.
         */
        @Override
        public final boolean isInitialized() {
            if ((bitField0_ & 0x00000001) != 0x00000001) {
                return false;
            }
            if ((bitField0_ & 0x00000002) != 0x00000002) {
                return false;
            }
            if ((bitField0_ & 0x00000004) != 0x00000004) {
                return false;
            }
            return true;
        }

        /**
         * Parses into a separate message and then merges it. On a parse error, the partly read
         * message is taken from the exception and merged in the finally block before the error
         * propagates, so the builder keeps everything read up to the failure.
         */
        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            MqttPayload$ConnectPayload parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (MqttPayload$ConnectPayload) e.getUnfinishedMessage();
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
