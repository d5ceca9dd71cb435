/*
 * Holds an immutable list of UnSubscribeTopic messages, carried as repeated embedded-message field
 * 1 (tag 10), and converts it to and from the protobuf wire format. Parsing goes from the static
 * parseFrom methods or a Builder's mergeFrom through PARSER into the stream constructor, which
 * reads each topic with UnSubscribeTopic.PARSER. The message counts as initialized only when every
 * topic does, and it caches that answer; Builder.build enforces the check while buildPartial does
 * not. A Builder gathers topics by merging messages and shares list instances until it must
 * append. writeTo calls getSerializedSize first, then writes each topic, followed by the unknown
 * fields.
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
 * Instances do not change after construction, so the topic list, the size and the initialization
 * result can be cached and shared.
 */
public final class MqttPayload$UnSubscribePayload extends GeneratedMessage implements MqttPayload$UnSubscribePayloadOrBuilder {
    /**
     * Field 1 with wire type 2 gives (1 << 3) | 2 = tag 10, the only tag the stream constructor
     * reads as a topic.
     */
    public static final int TOPICS_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * parsePartialFrom returns the message without checking whether its topics are initialized;
     * AbstractParser's parseFrom variants add that check.
     */
    public static final Parser<MqttPayload$UnSubscribePayload> PARSER = new AbstractParser<MqttPayload$UnSubscribePayload>() {
        @Override
        public MqttPayload$UnSubscribePayload parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new MqttPayload$UnSubscribePayload(input, extensionRegistry);
        }
    };
    /**
     * Shared empty message; the static block below fills in its empty topic list, which the
     * no-init constructor leaves null.
     */
    private static final MqttPayload$UnSubscribePayload defaultInstance = new MqttPayload$UnSubscribePayload(true);
    private int memoizedSerializedSize;
    private final UnknownFieldSet unknownFields;
    List<MqttPayload$UnSubscribeTopic> topics_;
    /**
     * Cache for isInitialized: -1 not yet computed, 0 some topic is uninitialized, 1 all topics
     * are initialized.
     */
    private byte memoizedIsInitialized;

    static {
        defaultInstance.initFields();
    }

    /**
     * Copies only the unknown fields; buildPartial sets topics_ right afterwards.
     */
    private MqttPayload$UnSubscribePayload(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Reads tags until the end of input or an end-group tag; any tag other than 10 is stored
     * through parseUnknownField.
     */
    private MqttPayload$UnSubscribePayload(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        initFields();
        boolean done = false;
        // Bit 0 records that topics_ holds an ArrayList made here; it is created when the first
        // topic arrives, so an empty message keeps the shared empty list.
        int mutableBits = 0;
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        try {
            while (!done) {
                int tag = input.readTag();
                if (tag == 0) {
                    done = true;
                } else if (tag == 10) {
                    if ((mutableBits & 1) != 1) {
                        this.topics_ = new ArrayList<>();
                        mutableBits |= 1;
                    }
                    // readMessage reads the length prefix and parses exactly that many bytes as
                    // one nested topic; a failure inside a topic stops the whole parse.
                    this.topics_.add(input.readMessage(MqttPayload$UnSubscribeTopic.PARSER, extensionRegistry));
                } else if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly parsed message so that Builder.mergeFrom can keep the topics
            // read so far.
            throw rethrow$(e.setUnfinishedMessage(this));
        } catch (IOException e) {
            throw rethrow$(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        } finally {
            // Runs on every exit, so even a message carried by an exception has an unmodifiable
            // topic list.
            if ((mutableBits & 1) == 1) {
                this.topics_ = Collections.unmodifiableList(this.topics_);
            }
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Used only for defaultInstance; it leaves topics_ null until the static block runs.
     */
    private MqttPayload$UnSubscribePayload(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static MqttPayload$UnSubscribePayload getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribePayload_descriptor;
    }

    public static MqttPayload$UnSubscribePayload parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$UnSubscribePayload parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$UnSubscribePayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MqttPayload$UnSubscribePayload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MqttPayload$UnSubscribePayload parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(inputStream);
    }

    public static MqttPayload$UnSubscribePayload parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(inputStream, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, so several messages can be read one after another from
     * one stream.
     */
    public static MqttPayload$UnSubscribePayload parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(inputStream);
    }

    public static MqttPayload$UnSubscribePayload parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(inputStream, extensionRegistry);
    }

    public static MqttPayload$UnSubscribePayload parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static MqttPayload$UnSubscribePayload parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MqttPayload$UnSubscribePayload.Builder newBuilder() {
        return MqttPayload$UnSubscribePayload.Builder.create();
    }

    public static MqttPayload$UnSubscribePayload.Builder newBuilder(MqttPayload$UnSubscribePayload prototype) {
        // Copies the prototype's topics and unknown fields into a fresh builder through mergeFrom.
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public final MqttPayload$UnSubscribePayload getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    protected final FieldAccessorTable internalGetFieldAccessorTable() {
        return MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribePayload_fieldAccessorTable.ensureFieldAccessorsInitialized(MqttPayload$UnSubscribePayload.class, MqttPayload$UnSubscribePayload.Builder.class);
    }

    @Override
    public final Parser<MqttPayload$UnSubscribePayload> getParserForType() {
        return PARSER;
    }

    @Override
    public final List<MqttPayload$UnSubscribeTopic> getTopicsList() {
        // Returns the internal list, which is unmodifiable or the shared empty list.
        return this.topics_;
    }

    @Override
    public final List<? extends MqttPayload$UnSubscribeTopicOrBuilder> getTopicsOrBuilderList() {
        // Returns that same list, since each topic message also serves as its own OrBuilder view.
        return this.topics_;
    }

    @Override
    public final int getTopicsCount() {
        return this.topics_.size();
    }

    @Override
    public final MqttPayload$UnSubscribeTopic getTopics(int i) {
        // Throws IndexOutOfBoundsException for i outside 0 to getTopicsCount() - 1, as List.get
        // does.
        return this.topics_.get(i);
    }

    @Override
    public final MqttPayload$UnSubscribeTopicOrBuilder getTopicsOrBuilder(int i) {
        return this.topics_.get(i);
    }

    private void initFields() {
        this.topics_ = Collections.emptyList();
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == -1) {
            // Checks the topics once: the first uninitialized one stores 0, otherwise 1 is stored,
            // and later calls return the cached answer without scanning again. An empty list
            // counts as initialized.
            for (int i = 0; i < getTopicsCount(); i++) {
                if (!getTopics(i).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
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
        // Caches this message's size; each writeMessage then writes tag 10, the topic's size as a
        // length prefix and the topic's bytes.
        getSerializedSize();
        for (int i = 0; i < this.topics_.size(); i++) {
            codedOutputStream.writeMessage(1, this.topics_.get(i));
        }
        // Unknown fields are written after all topics.
        getUnknownFields().writeTo(codedOutputStream);
    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.topics_.size(); i3++) {
            // computeMessageSize counts the tag, the length varint and the body; for example, a
            // topic with a 5-byte body adds 1 + 1 + 5 = 7 bytes.
            i2 += CodedOutputStream.computeMessageSize(1, this.topics_.get(i3));
        }
        int serializedSize = i2 + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    @Override
    protected final Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public final MqttPayload$UnSubscribePayload.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public final MqttPayload$UnSubscribePayload.Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected final MqttPayload$UnSubscribePayload.Builder newBuilderForType(BuilderParent parent) {
        return new MqttPayload$UnSubscribePayload.Builder(parent);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builder of UnSubscribePayload messages, in the protobuf 2.x generated-code form: it holds the field
     * values and their presence bits until buildPartial copies them into a new message.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> {
        /**
         * Bit 0 set means topics_ is an ArrayList this builder made and may change; clear means
         * the list may be shared with a message and is copied before it is appended to.
         */
        private int bitField0_;
        private List<MqttPayload$UnSubscribeTopic> topics_ = Collections.emptyList();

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
            return MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribePayload_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MqttPayload$UnSubscribePayload.class, Builder.class);
        }

        @Override
        public Builder clear() {
            super.clear();
            // Goes back to the shared empty list with the bit cleared, so no list that a built
            // message might hold is changed in place.
            topics_ = Collections.emptyList();
            bitField0_ = 0;
            return this;
        }

        @Override
        public MqttPayload$UnSubscribePayload getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public MqttPayload$UnSubscribePayload build() {
            MqttPayload$UnSubscribePayload result = buildPartial();
            // Unlike buildPartial, rejects a result that contains an uninitialized topic.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MqttPayload$UnSubscribePayload buildPartial() {
            MqttPayload$UnSubscribePayload result = new MqttPayload$UnSubscribePayload(this);
            // Freezes an owned list and gives up ownership, so the built message and this builder
            // share one unmodifiable list and a later merge copies it before appending.
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                topics_ = Collections.unmodifiableList(topics_);
                bitField0_ &= ~0x00000001;
            }
            result.topics_ = topics_;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof MqttPayload$UnSubscribePayload) {
                return mergeFrom((MqttPayload$UnSubscribePayload) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(MqttPayload$UnSubscribePayload other) {
            // Merging the default instance changes nothing, so it returns at once.
            if (other == defaultInstance) {
                return this;
            }
            if (!other.topics_.isEmpty()) {
                // An empty builder adopts other's unmodifiable list as is; otherwise it copies
                // into an owned ArrayList once and then appends, so a builder holding [T1] merged
                // with [T2] ends with an owned [T1, T2].
                if (topics_.isEmpty()) {
                    topics_ = other.topics_;
                    bitField0_ &= ~0x00000001;
                } else {
                    if ((bitField0_ & 0x00000001) != 0x00000001) {
                        topics_ = new ArrayList<MqttPayload$UnSubscribeTopic>(topics_);
                        bitField0_ |= 0x00000001;
                    }
                    topics_.addAll(other.topics_);
                }
                onChanged();
            }
            // Unknown fields are merged even when other has no topics.
            mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Scans every topic on each call; unlike the message, the builder caches no answer.
            for (int i = 0; i < topics_.size(); i++) {
                if (!topics_.get(i).isInitialized()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            MqttPayload$UnSubscribePayload parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (MqttPayload$UnSubscribePayload) e.getUnfinishedMessage();
                throw e;
            } finally {
                // On a parse error the topics read before the failure are still merged, and then
                // the exception propagates.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
    }
}
