/*
 * Holds a PubAckPayload message with one optional enum field, the ack type, and converts it to and
 * from the wire format the same way ConnectPayload does. PARSER runs the stream constructor,
 * Builder gathers the value, and buildPartial copies it with its presence bit into a new message.
 * With no required field, every instance counts as initialized. An unset ack type reads as
 * PUB_SUCCESS but is left out when the message is written.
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

public final class MqttPayload$PubAckPayload extends GeneratedMessage implements MqttPayload$PubAckPayloadOrBuilder {
    /**
     * Combined with the varint wire type, this gives tag 1<<3|0 = 8, the case the parse loop looks
     * for.
     */
    public static final int ACK_TYPE_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Parser shared by the static parse methods and Builder.mergeFrom(CodedInputStream). The
     * initialization check AbstractParser runs after parsing never fails here, since no field is
     * required.
     */
    public static final Parser<MqttPayload$PubAckPayload> PARSER = new AbstractParser<MqttPayload$PubAckPayload>() {
        @Override
        public MqttPayload$PubAckPayload parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new MqttPayload$PubAckPayload(input, extensionRegistry);
        }
    };
    /**
     * Empty instance whose field stays null until the static block runs initFields;
     * Builder.mergeFrom skips it by identity.
     */
    private static final MqttPayload$PubAckPayload defaultInstance = new MqttPayload$PubAckPayload(true);
    /**
     * Cache for isInitialized: -1 means not computed, 1 true. Nothing here ever stores 0, because
     * nothing is required.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cached encoded size, -1 until first computed and never reset afterwards.
     */
    private int memoizedSerializedSize = -1;
    private final UnknownFieldSet unknownFields;
    /**
     * Only bit 1 is used; it is set when the ack type is present.
     */
    int bitField0_;
    MqttPayload$PubAckType ackType_;

    /**
     * Used by buildPartial, which assigns ackType_ and bitField0_ after this returns; the unknown
     * fields come from the builder.
     */
    private MqttPayload$PubAckPayload(GeneratedMessage.Builder<?> builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    /**
     * Only for defaultInstance.
     */
    private MqttPayload$PubAckPayload(boolean noInit) {
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    static {
        defaultInstance.initFields();
    }

    @Override
    public final MqttPayload$PubAckPayload getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    /**
     * Reads until tag 0; the default PUB_SUCCESS stays when the ack type never appears.
     */
    private MqttPayload$PubAckPayload(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                    case 8:
                        // A number PubAckType.valueOf does not know is stored as unknown varint
                        // field 1 and the bit stays clear. writeTo sends it again from the unknown
                        // fields.
                        int rawValue = input.readEnum();
                        MqttPayload$PubAckType value = MqttPayload$PubAckType.valueOf(rawValue);
                        if (value != null) {
                            this.bitField0_ |= 1;
                            this.ackType_ = value;
                            break;
                        } else {
                            unknownFields2.mergeVarintField(1, rawValue);
                            break;
                        }
                    default:
                        // Other tags are kept as unknown fields; a false return ends the loop.
                        if (parseUnknownField(input, unknownFields2, extensionRegistry, tag)) {
                            break;
                        } else {
                            done = true;
                            break;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e2) {
            // The partial message goes with the exception, so Builder.mergeFrom(CodedInputStream)
            // can keep what was read.
            throw e2.setUnfinishedMessage(this);
        } catch (IOException e3) {
            throw new InvalidProtocolBufferException(e3.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on every path, so the final field is set even when parsing fails.
            this.unknownFields = unknownFields2.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptor getDescriptor() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_PubAckPayload_descriptor;
    }

    @Override
    protected final FieldAccessorTable internalGetFieldAccessorTable() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_PubAckPayload_fieldAccessorTable.ensureFieldAccessorsInitialized(MqttPayload$PubAckPayload.class, MqttPayload$PubAckPayload.Builder.class);
    }

    public final Parser<MqttPayload$PubAckPayload> getParserForType() {
        return PARSER;
    }

    /**
     * Also false when the wire carried an undefined ack type number.
     */
    public final boolean hasAckType() {
        return (this.bitField0_ & 1) == 1;
    }

    /**
     * Returns PUB_SUCCESS when unset, the same value as an explicit PUB_SUCCESS; only hasAckType
     * tells them apart.
     */
    public final MqttPayload$PubAckType getAckType() {
        return this.ackType_;
    }

    private void initFields() {
        this.ackType_ = MqttPayload$PubAckType.PUB_SUCCESS;
    }

    /**
     * There is no required field, so the first call stores 1 and every call returns true.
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
        getSerializedSize();
        // An unset ack type writes nothing, so the default PUB_SUCCESS never reaches the wire
        // unless its bit is set.
        if ((this.bitField0_ & 1) == 1) {
            output.writeEnum(1, this.ackType_.getNumber());
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Example: an ack type whose number is below 128 costs computeEnumSize(1, n) = 1 tag byte + 1
     * value byte = 2. With no ack type and no unknown fields, the size is 0.
     */
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) == 1) {
            size2 = 0 + CodedOutputStream.computeEnumSize(1, this.ackType_.getNumber());
        }
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    @Override
    protected final Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    public static MqttPayload$PubAckPayload parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$PubAckPayload parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Accepts any well-formed input, even an empty array, since no field is required. Empty bytes
     * give a message with hasAckType false and the PUB_SUCCESS default.
     */
    public static MqttPayload$PubAckPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$PubAckPayload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$PubAckPayload parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPayload$PubAckPayload parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then one message of that length; it returns null if the
     * stream is already at its end.
     */
    public static MqttPayload$PubAckPayload parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static MqttPayload$PubAckPayload parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static MqttPayload$PubAckPayload parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPayload$PubAckPayload parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPayload$PubAckPayload.Builder newBuilder() {
        return MqttPayload$PubAckPayload.Builder.create();
    }

    public final MqttPayload$PubAckPayload.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Copies the ack type only when it is set in prototype, plus its unknown fields.
     */
    public static MqttPayload$PubAckPayload.Builder newBuilder(MqttPayload$PubAckPayload prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public final MqttPayload$PubAckPayload.Builder toBuilder() {
        return newBuilder(this);
    }

    protected final MqttPayload$PubAckPayload.Builder newBuilderForType(BuilderParent parent) {
        return new MqttPayload$PubAckPayload.Builder(parent);
    }

    /**
     * Builder of PubAckPayload messages, in the protobuf 2.x generated-code form: it holds the field
     * values and their presence bits until buildPartial copies them into a new message.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> {
        private int bitField0_;
        /**
         * Starts at the same PUB_SUCCESS default as initFields, with bit 1 clear.
         */
        private MqttPayload$PubAckType ackType_ = MqttPayload$PubAckType.PUB_SUCCESS;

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
            return MqttPayload.internal_static_com_vivo_push_core_proto_PubAckPayload_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MqttPayload$PubAckPayload.class, Builder.class);
        }

        @Override
        public Builder clear() {
            // Back to the default value with the presence bit cleared.
            super.clear();
            ackType_ = MqttPayload$PubAckType.PUB_SUCCESS;
            bitField0_ = 0;
            return this;
        }

        @Override
        public MqttPayload$PubAckPayload getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public MqttPayload$PubAckPayload build() {
            // The check never throws here, since isInitialized is always true, so build and
            // buildPartial give the same result.
            MqttPayload$PubAckPayload result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MqttPayload$PubAckPayload buildPartial() {
            // Copies the value and the bit; later builder changes do not reach result.
            MqttPayload$PubAckPayload result = new MqttPayload$PubAckPayload(this);
            result.ackType_ = ackType_;
            result.bitField0_ = bitField0_;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A PubAckPayload merges directly; other messages go through reflection in the
            // superclass.
            if (other instanceof MqttPayload$PubAckPayload) {
                return mergeFrom((MqttPayload$PubAckPayload) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(MqttPayload$PubAckPayload other) {
            // Merging the empty default would change nothing, so it returns at once.
            if (other == defaultInstance) {
                return this;
            }
            // Overwrites the builder's ack type only when other has it set.
            if ((other.bitField0_ & 0x00000001) == 0x00000001) {
                bitField0_ |= 0x00000001;
                ackType_ = other.ackType_;
            }
            mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a builder is always ready to build.
            return true;
        }

        /**
         * On a parse error, the partial message from the exception is merged before the error
         * propagates, so the builder keeps whatever was read before the bad bytes.
         */
        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            MqttPayload$PubAckPayload parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (MqttPayload$PubAckPayload) e.getUnfinishedMessage();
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
