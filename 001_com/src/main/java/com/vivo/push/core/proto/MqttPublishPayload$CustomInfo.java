/*
 * Protobuf message with an int32 code (field 1) and a bytes content (field 2), where only code is
 * required for the message to count as complete. Bytes come in through PARSER, whose
 * parsePartialFrom runs the stream constructor; the static parseFrom overloads add the
 * required-field check on top. A Builder collects values, and buildPartial copies them straight
 * into the package-private fields of a new message. bitField0_ records which fields were present,
 * and has, writeTo, getSerializedSize and mergeFrom all read those bits rather than comparing
 * values with their defaults.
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

public final class MqttPublishPayload$CustomInfo extends GeneratedMessage implements MqttPublishPayload$CustomInfoOrBuilder {
    public static final int CODE_FIELD_NUMBER = 1;
    public static final int CONTENT_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    /**
     * Single shared parser. parsePartialFrom builds a message through the stream constructor and
     * does not check that code is present; the library's parseFrom wrappers check it afterwards
     * and throw InvalidProtocolBufferException when it is missing.
     */
    public static final Parser<MqttPublishPayload$CustomInfo> PARSER = new AbstractParser<MqttPublishPayload$CustomInfo>() {
        @Override
        public MqttPublishPayload$CustomInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new MqttPublishPayload$CustomInfo(input, extensionRegistry);
        }
    };
    /**
     * Shared empty message built through the noInit constructor. Its fields stay null until the
     * static block below runs initFields, so that block must come after this declaration.
     * getDefaultInstance returns it, and Builder.mergeFrom compares against it by identity.
     */
    private static final MqttPublishPayload$CustomInfo defaultInstance = new MqttPublishPayload$CustomInfo(true);
    /**
     * Cached result of isInitialized: -1 means not yet computed, 0 means code is missing, 1 means
     * complete.
     */
    private byte memoizedIsInitialized;
    /**
     * Cached byte count from getSerializedSize; -1 means it has not been computed yet.
     */
    private int memoizedSerializedSize;
    /**
     * Fields read from the wire whose tag this class does not handle. writeTo appends them after
     * the known fields, so they survive a parse followed by a re-serialize.
     */
    private final UnknownFieldSet unknownFields;
    /**
     * Presence bits: 1 marks code as set and 2 marks content. It and the two value fields are
     * package-private so that Builder.buildPartial can write them directly into a new message.
     */
    int bitField0_;
    int code_;
    ByteString content_;

    /**
     * Used only for defaultInstance. It assigns the empty unknown-field set but leaves code_ and
     * content_ unset, which is why initFields has to be called separately.
     */
    private MqttPublishPayload$CustomInfo(boolean noInit) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Called from Builder.buildPartial, which copies the field values and presence bits in after
     * this constructor returns; only the unknown fields are taken here.
     */
    private MqttPublishPayload$CustomInfo(GeneratedMessage.Builder<?> builder) {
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

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads one message from the stream. Defaults come first from initFields; then each tag either
     * fills a known field and sets its bit, or is stored as an unknown field. If a field number
     * occurs twice, the later value replaces the earlier one.
     */
    private MqttPublishPayload$CustomInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        try {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A tag packs the field number and wire type as number << 3 | type. readTag
                    // returns 0 at the end of input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 8 is field 1 with wire type 0 (varint): the int32 code.
                        case 8:
                            this.bitField0_ |= 1;
                            this.code_ = input.readInt32();
                            break;
                        // 18 is 2 << 3 | 2: field 2 as a length-delimited value, the bytes
                        // content.
                        case 18:
                            this.bitField0_ |= 2;
                            this.content_ = input.readBytes();
                            break;
                        default:
                            // Unrecognized tags are kept in unknownFields. parseUnknownField
                            // returns false for an end-group tag, which also ends this message.
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                                break;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message travels with the exception, so Builder.mergeFrom can
                // still merge what was read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                // Other I/O failures are rewrapped as InvalidProtocolBufferException with the same
                // message text and the partial message attached.
                throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so even an unfinished message carries the
                // unknown fields collected so far.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        } catch (Throwable undeclared$) {
            // Passes any throwable on unchanged, which lets the checked protobuf exception leave a
            // constructor that declares none.
            throw rethrow$(undeclared$);
        }
    }

    public static final Descriptor getDescriptor() {
        return MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_descriptor;
    }

    /**
     * Binds the shared reflective accessor table, built in MqttPublishPayload from the field
     * names, to this class and its Builder the first time it is asked for.
     */
    protected final FieldAccessorTable internalGetFieldAccessorTable() {
        return MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(MqttPublishPayload$CustomInfo.class, MqttPublishPayload$CustomInfo.Builder.class);
    }

    /**
     * Presence comes from bit 1, not from the value. A code of 0 read from the wire reports true;
     * a default 0 reports false.
     */
    public final boolean hasCode() {
        return (this.bitField0_ & 1) == 1;
    }

    public final int getCode() {
        return this.code_;
    }

    public final boolean hasContent() {
        return (this.bitField0_ & 2) == 2;
    }

    public final ByteString getContent() {
        return this.content_;
    }

    /**
     * Defaults the getters return when a field is absent: 0 for code and the empty ByteString for
     * content.
     */
    private void initFields() {
        this.code_ = 0;
        this.content_ = ByteString.EMPTY;
    }

    /**
     * Only code is required, and the answer is cached on the first call. For example, a message
     * parsed from bytes holding only field 2 stores 0 here and returns false from then on.
     */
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

    /**
     * Writes each present field in field-number order, then the unknown fields. Absent fields
     * write nothing, not even their defaults. The getSerializedSize call fills the size cache
     * before writing.
     */
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.writeInt32(1, this.code_);
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeBytes(2, this.content_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Sums the encoded size of each present field plus the unknown fields, then caches it. For
     * example, code 5 takes 2 bytes (tag byte, one varint byte) and a 3-byte content takes 5 (tag,
     * length, data), giving 7. A negative code takes 11, because int32 values below zero are
     * sign-extended to a 10-byte varint.
     */
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int codeSize;
        if ((this.bitField0_ & 1) == 1) {
            codeSize = 0 + CodedOutputStream.computeInt32Size(1, this.code_);
        } else {
            codeSize = 0;
        }
        if ((this.bitField0_ & 2) == 2) {
            codeSize += CodedOutputStream.computeBytesSize(2, this.content_);
        }
        size = codeSize + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Delegates to GeneratedMessage so that Java serialization of this message goes through the
     * library's replacement form.
     */
    protected final Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    public final Parser<MqttPublishPayload$CustomInfo> getParserForType() {
        return PARSER;
    }

    /**
     * Each static parseFrom delegates to PARSER. Unlike parsePartialFrom, these throw
     * InvalidProtocolBufferException when code is absent.
     */
    public static MqttPublishPayload$CustomInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPublishPayload$CustomInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPublishPayload$CustomInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPublishPayload$CustomInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPublishPayload$CustomInfo parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPublishPayload$CustomInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix, then exactly that many bytes as one message, so several
     * messages can share one stream. The library returns null if the stream is already at its end.
     */
    public static MqttPublishPayload$CustomInfo parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static MqttPublishPayload$CustomInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static MqttPublishPayload$CustomInfo parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPublishPayload$CustomInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPublishPayload$CustomInfo.Builder newBuilder() {
        return MqttPublishPayload$CustomInfo.Builder.create();
    }

    public final MqttPublishPayload$CustomInfo.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts a builder holding every field that is set in prototype, plus its unknown fields.
     */
    public static MqttPublishPayload$CustomInfo.Builder newBuilder(MqttPublishPayload$CustomInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public final MqttPublishPayload$CustomInfo.Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Used by the library when this message sits inside a parent builder; the parent is handed on
     * so that changes can be reported to it.
     */
    protected final MqttPublishPayload$CustomInfo.Builder newBuilderForType(BuilderParent parent) {
        return new MqttPublishPayload$CustomInfo.Builder(parent);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builder of CustomInfo messages, in the protobuf 2.x generated-code form: it holds the field
     * values and their presence bits until buildPartial copies them into a new message.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> {
        /**
         * Same bit layout as the message's bitField0_ (1 for code, 2 for content); buildPartial
         * copies it across unchanged.
         */
        private int bitField0_;
        private int code_ = 0;
        private ByteString content_ = ByteString.EMPTY;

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
            return MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MqttPublishPayload$CustomInfo.class, Builder.class);
        }

        /**
         * Resets both values to the defaults of initFields and drops both presence bits;
         * super.clear empties the unknown fields.
         */
        @Override
        public Builder clear() {
            super.clear();
            code_ = 0;
            content_ = ByteString.EMPTY;
            bitField0_ = 0;
            return this;
        }

        @Override
        public MqttPublishPayload$CustomInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Same as buildPartial, but throws the library's UninitializedMessageException when code
         * has not been set.
         */
        @Override
        public MqttPublishPayload$CustomInfo build() {
            MqttPublishPayload$CustomInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Copies the values and presence bits into a new message without checking required fields,
         * so the result may report isInitialized false.
         */
        @Override
        public MqttPublishPayload$CustomInfo buildPartial() {
            MqttPublishPayload$CustomInfo result = new MqttPublishPayload$CustomInfo(this);
            result.code_ = code_;
            result.content_ = content_;
            result.bitField0_ = bitField0_;
            onBuilt();
            return result;
        }

        /**
         * Takes the typed path for CustomInfo; any other message type is merged field by field
         * through the superclass's reflective code.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof MqttPublishPayload$CustomInfo) {
                return mergeFrom((MqttPublishPayload$CustomInfo) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Copies only the fields whose bit is set in other, overwriting this builder's values, and
         * merges unknown fields. Merging a message that has only content set keeps this builder's
         * code. The default instance has no bits set, so it is skipped at once.
         */
        public Builder mergeFrom(MqttPublishPayload$CustomInfo other) {
            if (other == defaultInstance) {
                return this;
            }
            if ((other.bitField0_ & 0x00000001) == 0x00000001) {
                bitField0_ |= 0x00000001;
                code_ = other.code_;
            }
            if ((other.bitField0_ & 0x00000002) == 0x00000002) {
                bitField0_ |= 0x00000002;
                content_ = other.content_;
            }
            mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        /**
         * Mirrors the message's rule: only the code bit must be set.
         */
        @Override
        public final boolean isInitialized() {
            if ((bitField0_ & 0x00000001) != 0x00000001) {
                return false;
            }
            return true;
        }

        /**
         * Parses into a new message and merges it. If parsing fails, the finally block still
         * merges the partial message taken from the exception before the exception propagates, so
         * fields read before the error are kept.
         */
        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            MqttPublishPayload$CustomInfo parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (MqttPublishPayload$CustomInfo) e.getUnfinishedMessage();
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
