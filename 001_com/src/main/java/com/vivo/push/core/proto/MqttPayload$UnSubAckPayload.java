/*
 * Holds an immutable list of subscription return codes, carried as repeated enum field 1, and
 * converts it to and from the protobuf wire format. Bytes come in through the static parseFrom
 * methods or a Builder's mergeFrom, and both go through PARSER into the stream constructor. That
 * constructor accepts the field both unpacked (tag 8) and packed (tag 10), and keeps any enum
 * number it does not recognise among the unknown fields. A Builder gathers codes by merging
 * messages and shares list instances with them until it must append, and buildPartial hands its
 * list to a new message. Serialization computes and caches the size, then writeTo emits each code
 * with its own tag, followed by the unknown fields.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Instances do not change after construction, which is why the serialized size and the
 * initialization result can be cached in plain fields.
 */
public final class MqttPayload$UnSubAckPayload extends GeneratedMessage implements MqttPayload$UnSubAckPayloadOrBuilder {
    /**
     * Wire field number of the return codes: (1 << 3) | 0 gives tag 8 for single varints, and (1
     * << 3) | 2 gives tag 10 for the packed form, the two tags the stream constructor accepts.
     */
    public static final int RETURN_CODE_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Every parse entry point ends here; parsePartialFrom builds the message straight from the
     * stream and leaves the initialization check to AbstractParser's parseFrom variants.
     */
    public static final Parser<MqttPayload$UnSubAckPayload> PARSER = new AbstractParser<MqttPayload$UnSubAckPayload>() {
        @Override
        public MqttPayload$UnSubAckPayload parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new MqttPayload$UnSubAckPayload(input, extensionRegistry);
        }
    };
    /**
     * Shared empty message, made with the constructor that skips field setup; the static block
     * below gives it its empty list.
     */
    private static final MqttPayload$UnSubAckPayload defaultInstance = new MqttPayload$UnSubAckPayload(true);
    /**
     * -1 until getSerializedSize first runs, then the cached byte count.
     */
    private int memoizedSerializedSize;
    private final UnknownFieldSet unknownFields;
    /**
     * Once construction finishes this is either Collections.emptyList or an unmodifiable list, so
     * callers of getReturnCodeList cannot change the message through it.
     */
    List<MqttPayload$SubReturnCode> returnCode_;
    /**
     * Cache for isInitialized: -1 not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized;

    static {
        // Needed because the no-init constructor leaves returnCode_ null; without this,
        // getReturnCodeCount on the default instance would throw NullPointerException.
        defaultInstance.initFields();
    }

    /**
     * Takes the unknown fields from the builder but not returnCode_, which buildPartial assigns
     * right after this constructor returns.
     */
    private MqttPayload$UnSubAckPayload(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Reads tags until the end of input (tag 0) or until parseUnknownField reports an end-group
     * tag; any other tag is stored as an unknown field.
     */
    private MqttPayload$UnSubAckPayload(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        initFields();
        boolean done = false;
        // Bit 0 records that returnCode_ now holds an ArrayList made here: the first code
        // allocates it, so a message with no codes keeps the shared empty list, and the finally
        // block knows to freeze it.
        int mutableBits = 0;
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        try {
            while (!done) {
                int tag = input.readTag();
                if (tag == 0) {
                    done = true;
                } else if (tag == 8) {
                    int readEnum = input.readEnum();
                    MqttPayload$SubReturnCode returnCode = MqttPayload$SubReturnCode.valueOf(readEnum);
                    // valueOf yields null for a number with no matching constant; such a value is
                    // kept as an unknown varint on field 1 rather than dropped, so writeTo emits
                    // it again.
                    if (returnCode == null) {
                        unknownFieldsBuilder.mergeVarintField(1, readEnum);
                    } else {
                        if ((mutableBits & 1) != 1) {
                            this.returnCode_ = new ArrayList<>();
                            mutableBits |= 1;
                        }
                        this.returnCode_.add(returnCode);
                    }
                } else if (tag == 10) {
                    // packed repeated enum
                    int length = input.readRawVarint32();
                    // The packed form is a byte length followed by back-to-back varints; the limit
                    // confines the inner loop to those bytes, so a length of 3 holding three
                    // one-byte varints gives three entries.
                    int oldLimit = input.pushLimit(length);
                    while (input.getBytesUntilLimit() > 0) {
                        int readEnum = input.readEnum();
                        MqttPayload$SubReturnCode returnCode = MqttPayload$SubReturnCode.valueOf(readEnum);
                        if (returnCode == null) {
                            unknownFieldsBuilder.mergeVarintField(1, readEnum);
                        } else {
                            if ((mutableBits & 1) != 1) {
                                this.returnCode_ = new ArrayList<>();
                                mutableBits |= 1;
                            }
                            this.returnCode_.add(returnCode);
                        }
                    }
                    // Restores the outer limit so reading resumes at the next tag after the packed
                    // block.
                    input.popLimit(oldLimit);
                } else if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message travels on the exception so that Builder.mergeFrom can
            // still merge the codes read before the error.
            throw rethrow$(e.setUnfinishedMessage(this));
        } catch (IOException e) {
            // Other I/O failures are turned into the same exception type, so callers need only one
            // catch clause.
            throw rethrow$(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        } finally {
            // Runs on success and on failure alike, so even an unfinished message attached to an
            // exception holds an unmodifiable list and a built unknown-field set.
            if ((mutableBits & 1) == 1) {
                this.returnCode_ = Collections.unmodifiableList(this.returnCode_);
            }
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Used only for defaultInstance; it leaves returnCode_ null until the static block runs
     * initFields.
     */
    private MqttPayload$UnSubAckPayload(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static MqttPayload$UnSubAckPayload getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_UnSubAckPayload_descriptor;
    }

    /**
     * Each static parse method delegates to PARSER, whose parseFrom also rejects uninitialized
     * results; for this message that check always passes.
     */
    public static MqttPayload$UnSubAckPayload parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$UnSubAckPayload parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$UnSubAckPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$UnSubAckPayload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$UnSubAckPayload parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(inputStream);
    }

    public static MqttPayload$UnSubAckPayload parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(inputStream, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, so several messages can follow one another on one
     * stream.
     */
    public static MqttPayload$UnSubAckPayload parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(inputStream);
    }

    public static MqttPayload$UnSubAckPayload parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(inputStream, extensionRegistry);
    }

    public static MqttPayload$UnSubAckPayload parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPayload$UnSubAckPayload parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPayload$UnSubAckPayload.Builder newBuilder() {
        return MqttPayload$UnSubAckPayload.Builder.create();
    }

    /**
     * Copies the prototype's codes and unknown fields into a fresh builder by way of mergeFrom.
     */
    public static MqttPayload$UnSubAckPayload.Builder newBuilder(MqttPayload$UnSubAckPayload prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public final MqttPayload$UnSubAckPayload getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    protected final FieldAccessorTable internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its
        // Builder on first use.
        return MqttPayload.internal_static_com_vivo_push_core_proto_UnSubAckPayload_fieldAccessorTable.ensureFieldAccessorsInitialized(MqttPayload$UnSubAckPayload.class, MqttPayload$UnSubAckPayload.Builder.class);
    }

    @Override
    public final Parser<MqttPayload$UnSubAckPayload> getParserForType() {
        return PARSER;
    }

    @Override
    public final List<MqttPayload$SubReturnCode> getReturnCodeList() {
        // Returns the internal list itself, which is unmodifiable or the shared empty list.
        return this.returnCode_;
    }

    @Override
    public final int getReturnCodeCount() {
        return this.returnCode_.size();
    }

    @Override
    public final MqttPayload$SubReturnCode getReturnCode(int i) {
        // Throws IndexOutOfBoundsException for i outside 0 to getReturnCodeCount() - 1, as
        // List.get does.
        return this.returnCode_.get(i);
    }

    private void initFields() {
        this.returnCode_ = Collections.emptyList();
    }

    @Override
    public final boolean isInitialized() {
        // The message has no required fields, so the first call stores 1 and returns true, and
        // every later call returns the cached true.
        byte b = this.memoizedIsInitialized;
        if (b == -1) {
            this.memoizedIsInitialized = 1;
            return true;
        } else if (b != 1) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Called for its side effect of caching the size; the loop then writes each code unpacked
        // with its own tag, even if the codes arrived packed.
        getSerializedSize();
        for (int i = 0; i < this.returnCode_.size(); i++) {
            codedOutputStream.writeEnum(1, this.returnCode_.get(i).getNumber());
        }
        // Unknown values, including unrecognised return codes, go after all known codes, so the
        // order of a mixed list is not kept across a round trip.
        getUnknownFields().writeTo(codedOutputStream);
    }

    @Override
    public final int getSerializedSize() {
        // The cache is never reset because the message cannot change after construction.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.returnCode_.size(); i3++) {
            i2 += CodedOutputStream.computeEnumSizeNoTag(this.returnCode_.get(i3).getNumber());
        }
        // Each code costs one tag byte (tag 8 fits in one byte) plus its varint; for example,
        // three codes with numbers below 128 give 3 + 3 = 6 bytes before the unknown fields.
        int size = i2 + 0 + (this.returnCode_.size() * 1) + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public final MqttPayload$UnSubAckPayload.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public final MqttPayload$UnSubAckPayload.Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected final MqttPayload$UnSubAckPayload.Builder newBuilderForType(BuilderParent parent) {
        // Creates a builder tied to a parent builder, which it notifies of changes through
        // onChanged.
        return new MqttPayload$UnSubAckPayload.Builder(parent);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builder of UnSubAckPayload messages, in the protobuf 2.x generated-code form: it holds the field
     * values and their presence bits until buildPartial copies them into a new message.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> {
        /**
         * Bit 0 set means returnCode_ is an ArrayList this builder created and may change; clear
         * means the list may be shared with a message and must be copied before any change.
         */
        private int bitField0_;
        private List<MqttPayload$SubReturnCode> returnCode_ = Collections.emptyList();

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
            return MqttPayload.internal_static_com_vivo_push_core_proto_UnSubAckPayload_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MqttPayload$UnSubAckPayload.class, Builder.class);
        }

        @Override
        public Builder clear() {
            super.clear();
            // Goes back to the shared empty list with the bit cleared, so no list that a built
            // message might hold is altered in place.
            returnCode_ = Collections.emptyList();
            bitField0_ = 0;
            return this;
        }

        @Override
        public MqttPayload$UnSubAckPayload getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public MqttPayload$UnSubAckPayload build() {
            MqttPayload$UnSubAckPayload result = buildPartial();
            // isInitialized always returns true for this type, so build returns the same result as
            // buildPartial.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MqttPayload$UnSubAckPayload buildPartial() {
            MqttPayload$UnSubAckPayload result = new MqttPayload$UnSubAckPayload(this);
            // Freezes an owned list and gives up ownership, so the message and builder share one
            // unmodifiable list; a later merge into this builder copies it first instead of
            // changing the built message.
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                returnCode_ = Collections.unmodifiableList(returnCode_);
                bitField0_ &= ~0x00000001;
            }
            result.returnCode_ = returnCode_;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Same-type messages take the list-aware path below; any other Message goes to the
            // superclass's descriptor-driven merge.
            if (other instanceof MqttPayload$UnSubAckPayload) {
                return mergeFrom((MqttPayload$UnSubAckPayload) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(MqttPayload$UnSubAckPayload other) {
            // Merging the default instance changes nothing, so it returns at once.
            if (other == defaultInstance) {
                return this;
            }
            if (!other.returnCode_.isEmpty()) {
                // An empty builder adopts other's unmodifiable list without copying and clears the
                // bit; otherwise it copies into an owned ArrayList once and appends, so builder
                // [A] merged with [B, C] becomes an owned [A, B, C].
                if (returnCode_.isEmpty()) {
                    returnCode_ = other.returnCode_;
                    bitField0_ &= ~0x00000001;
                } else {
                    if ((bitField0_ & 0x00000001) != 0x00000001) {
                        returnCode_ = new ArrayList<MqttPayload$SubReturnCode>(returnCode_);
                        bitField0_ |= 0x00000001;
                    }
                    returnCode_.addAll(other.returnCode_);
                }
                onChanged();
            }
            // Unknown fields are merged even when other has no codes.
            mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            MqttPayload$UnSubAckPayload parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (MqttPayload$UnSubAckPayload) e.getUnfinishedMessage();
                throw e;
            } finally {
                // On a parse error the finally block still merges whatever was read before the
                // error, and only then does the exception propagate, so the builder keeps the
                // partial content.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
    }
}
