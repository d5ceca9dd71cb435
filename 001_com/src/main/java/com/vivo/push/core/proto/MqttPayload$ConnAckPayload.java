/*
 * Holds a connection acknowledgement payload: a required unsigned 64-bit keep-alive time (field 1)
 * and a required signature string (field 2), plus any unrecognized fields, in the protobuf 2.x
 * GeneratedMessage form. Bytes come in through PARSER, which calls the stream constructor, or
 * through the nested Builder, whose buildPartial copies its values and presence bits into a new
 * message. Presence is tracked in bitField0_ (bit 1 keep-alive, bit 2 signature), and the has
 * methods, writeTo, getSerializedSize, isInitialized and Builder.mergeFrom all read those bits.
 * The descriptor and reflective accessor table come from static fields of MqttPayload.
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

public final class MqttPayload$ConnAckPayload extends GeneratedMessage implements MqttPayload$ConnAckPayloadOrBuilder {
    public static final int KEEP_ALIVE_TIME_FIELD_NUMBER = 1;
    public static final int SIGNATURE_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    /**
     * Every static parseFrom and Builder.mergeFrom(CodedInputStream) goes through this parser;
     * parsePartialFrom skips the required-field check, which AbstractParser's parseFrom methods
     * apply afterwards.
     */
    public static final Parser<MqttPayload$ConnAckPayload> PARSER = new AbstractParser<MqttPayload$ConnAckPayload>() {
        @Override
        public MqttPayload$ConnAckPayload parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new MqttPayload$ConnAckPayload(input, extensionRegistry);
        }
    };
    /**
     * Shared empty message built without reading a stream; its fields get their defaults in the
     * static block at the end of the class, and its bitField0_ stays 0, so both has methods report
     * false.
     */
    private static final MqttPayload$ConnAckPayload defaultInstance = new MqttPayload$ConnAckPayload(true);
    /**
     * Cached result of isInitialized: -1 not yet computed, 0 a required field is missing, 1
     * complete.
     */
    private byte memoizedIsInitialized;
    /**
     * Cached byte size from getSerializedSize, -1 until first computed.
     */
    private int memoizedSerializedSize;
    private final UnknownFieldSet unknownFields;
    /**
     * Presence bits: 1 means keepAliveTime_ was set, 2 means signature_ was set.
     */
    int bitField0_;
    long keepAliveTime_;
    /**
     * Holds either a String or a ByteString; getSignature and getSignatureBytes swap between the
     * two and cache the converted form.
     */
    Object signature_;

    private MqttPayload$ConnAckPayload(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Reads tag/value pairs until tag 0 or an end-group tag; a field seen twice keeps its last
     * value. Tag 8 is field 1 with varint wire type (1 << 3 | 0) and tag 18 is field 2 with
     * length-delimited type (2 << 3 | 2); any other tag is kept as an unknown field so writeTo
     * emits it again.
     */
    private MqttPayload$ConnAckPayload(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        // Sets defaults first, so fields absent from the input read as 0 and empty string.
        initFields();
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    // tag 0 marks the end of the input
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.bitField0_ |= 1;
                        this.keepAliveTime_ = input.readUInt64();
                        break;
                    case 18:
                        this.bitField0_ |= 2;
                        // Kept as raw bytes; decoding to String waits until getSignature is
                        // called.
                        this.signature_ = input.readBytes();
                        break;
                    default:
                        if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message so callers such as Builder.mergeFrom can still
            // use the fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so an unfinished message carried by an exception
            // still has its unknown fields set.
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Used only for defaultInstance; leaves fields unset until the static block calls initFields.
     */
    private MqttPayload$ConnAckPayload(boolean noInit) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static MqttPayload$ConnAckPayload getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final MqttPayload$ConnAckPayload getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptor getDescriptor() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_descriptor;
    }

    /**
     * Binds the accessor table's field names to this class and its Builder on first use, for
     * reflective access through the descriptor.
     */
    @Override
    protected final FieldAccessorTable internalGetFieldAccessorTable() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_fieldAccessorTable.ensureFieldAccessorsInitialized(MqttPayload$ConnAckPayload.class, MqttPayload$ConnAckPayload.Builder.class);
    }

    @Override
    public final Parser<MqttPayload$ConnAckPayload> getParserForType() {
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

    /**
     * Decodes the bytes as UTF-8 on first call and caches the String only when they are valid
     * UTF-8, so invalid input keeps its original bytes for getSignatureBytes and reserialization.
     */
    @Override
    public final String getSignature() {
        Object obj = this.signature_;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString bytes = (ByteString) obj;
        String str = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            this.signature_ = str;
        }
        return str;
    }

    /**
     * Encodes a cached String to UTF-8 bytes once and stores them, so writeTo and
     * getSerializedSize do not re-encode on each call.
     */
    @Override
    public final ByteString getSignatureBytes() {
        Object obj = this.signature_;
        if (obj instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) obj);
            this.signature_ = bytes;
            return bytes;
        }
        return (ByteString) obj;
    }

    private void initFields() {
        this.keepAliveTime_ = 0L;
        this.signature_ = "";
    }

    @Override
    public final boolean isInitialized() {
        // Both fields are required: missing keep-alive gives false, and so does keep-alive without
        // signature; only with both bits set is the result true. The answer is computed once and
        // memoized.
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
        // Computes and memoizes the size before writing; the returned value itself is not used
        // here.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            codedOutputStream.writeUInt64(1, this.keepAliveTime_);
        }
        if ((this.bitField0_ & 2) == 2) {
            codedOutputStream.writeBytes(2, getSignatureBytes());
        }
        // Unknown fields from parsing are written after the known ones, so fields this class does
        // not recognize survive a parse and write round trip.
        getUnknownFields().writeTo(codedOutputStream);
    }

    @Override
    public final int getSerializedSize() {
        // Adds tag plus encoded value for each present field, then the unknown fields. Example:
        // keep-alive 60 takes 1 tag byte and 1 varint byte (2); signature "abc" takes 1 tag byte,
        // 1 length byte and 3 data bytes (5); total 7 with no unknown fields.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int fieldsSize = 0;
        if ((this.bitField0_ & 1) == 1) {
            fieldsSize = 0 + CodedOutputStream.computeUInt64Size(1, this.keepAliveTime_);
        }
        if ((this.bitField0_ & 2) == 2) {
            fieldsSize += CodedOutputStream.computeBytesSize(2, getSignatureBytes());
        }
        int serializedSize = fieldsSize + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    @Override
    protected final Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Like the other parseFrom overloads, throws InvalidProtocolBufferException when the parsed
     * result lacks either required field.
     */
    public static MqttPayload$ConnAckPayload parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$ConnAckPayload parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$ConnAckPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$ConnAckPayload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$ConnAckPayload parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(inputStream);
    }

    public static MqttPayload$ConnAckPayload parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(inputStream, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes, which lets several messages share one
     * stream.
     */
    public static MqttPayload$ConnAckPayload parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(inputStream);
    }

    public static MqttPayload$ConnAckPayload parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(inputStream, extensionRegistry);
    }

    public static MqttPayload$ConnAckPayload parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPayload$ConnAckPayload parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPayload$ConnAckPayload.Builder newBuilder() {
        return MqttPayload$ConnAckPayload.Builder.create();
    }

    /**
     * Copies only the fields the prototype has set, plus its unknown fields.
     */
    public static MqttPayload$ConnAckPayload.Builder newBuilder(MqttPayload$ConnAckPayload prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public final MqttPayload$ConnAckPayload.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public final MqttPayload$ConnAckPayload.Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Builder tied to a parent builder, used when this message is nested inside another being
     * built.
     */
    @Override
    protected final MqttPayload$ConnAckPayload.Builder newBuilderForType(BuilderParent parent) {
        return new MqttPayload$ConnAckPayload.Builder(parent);
    }

    static {
        // Runs after defaultInstance is created, since static initializers run in source order,
        // giving it keep-alive 0 and an empty signature.
        defaultInstance.initFields();
    }

    /**
     * Builder of ConnAckPayload messages, in the protobuf 2.x generated-code form: it holds the field
     * values and their presence bits until buildPartial copies them into a new message.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> {
        /**
         * Same presence bits as the message: 1 keep-alive, 2 signature; buildPartial copies them
         * unchanged.
         */
        private int bitField0_;
        private long keepAliveTime_ = 0L;
        private Object signature_ = "";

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
            return MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MqttPayload$ConnAckPayload.class, Builder.class);
        }

        @Override
        public Builder clear() {
            // Resets both values and clears both presence bits, so build fails afterwards until
            // both fields are set again.
            super.clear();
            keepAliveTime_ = 0L;
            signature_ = "";
            bitField0_ = 0;
            return this;
        }

        @Override
        public MqttPayload$ConnAckPayload getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public MqttPayload$ConnAckPayload build() {
            // Throws UninitializedMessageException when either required field is missing;
            // buildPartial does no such check.
            MqttPayload$ConnAckPayload result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MqttPayload$ConnAckPayload buildPartial() {
            // Copies current values into a new message; signature_ is shared as the same String or
            // ByteString object, both of which are immutable.
            MqttPayload$ConnAckPayload result = new MqttPayload$ConnAckPayload(this);
            result.keepAliveTime_ = keepAliveTime_;
            result.signature_ = signature_;
            result.bitField0_ = bitField0_;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Takes the typed path for the same message class; any other message goes through the
            // generic descriptor-based merge.
            if (other instanceof MqttPayload$ConnAckPayload) {
                return mergeFrom((MqttPayload$ConnAckPayload) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(MqttPayload$ConnAckPayload other) {
            // The default instance has no fields set, so merging it would change nothing.
            if (other == defaultInstance) {
                return this;
            }
            // Only fields set on the other message overwrite this builder; unset ones leave the
            // current values.
            if ((other.bitField0_ & 0x00000001) == 0x00000001) {
                bitField0_ |= 0x00000001;
                keepAliveTime_ = other.keepAliveTime_;
            }
            if ((other.bitField0_ & 0x00000002) == 0x00000002) {
                bitField0_ |= 0x00000002;
                signature_ = other.signature_;
            }
            mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Unlike the message's check, not memoized, because builder fields can still change.
            if ((bitField0_ & 0x00000001) != 0x00000001) {
                return false;
            }
            if ((bitField0_ & 0x00000002) != 0x00000002) {
                return false;
            }
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // On a parse error the fields read before the failure are still merged in the finally
            // block, then the exception is rethrown.
            MqttPayload$ConnAckPayload parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (MqttPayload$ConnAckPayload) e.getUnfinishedMessage();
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
