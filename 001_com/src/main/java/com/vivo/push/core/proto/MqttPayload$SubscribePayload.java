/*
 * Carries a subscribe request as a protobuf message whose only field is a repeated list of
 * SubscribeTopic messages (field 1). PARSER runs the stream constructor, which parses each
 * length-delimited topic with SubscribeTopic.PARSER, keeps any other field as unknown and freezes
 * the list. The message counts as initialized only when every topic is, and Builder.build enforces
 * this. Serialization writes each topic with its tag and length prefix, using the size cached in
 * memoizedSerializedSize, and Builder shares or copies topic lists as it merges.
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

public final class MqttPayload$SubscribePayload extends GeneratedMessage 
	implements MqttPayload$SubscribePayloadOrBuilder 
{
	
	/**
	 * Called by buildPartial; only the unknown fields come from the builder, and the topic list is
	 * assigned after this returns.
	 */
	private MqttPayload$SubscribePayload(GeneratedMessage.Builder<?> builder) {
	   super(builder);
	   this.memoizedIsInitialized = -1;
	   this.memoizedSerializedSize = -1;
	   this.unknownFields = builder.getUnknownFields();
	}
	/**
	 * Creates only the default instance, whose topics_ stays null until the static block calls
	 * initFields.
	 */
	private MqttPayload$SubscribePayload(boolean noInit) {
		 this.memoizedIsInitialized = -1;
		 this.memoizedSerializedSize = -1;
		 this.unknownFields = UnknownFieldSet.getDefaultInstance();
	}
	private static final long serialVersionUID = 0L;

    
    private static final MqttPayload$SubscribePayload defaultInstance;
    public static MqttPayload$SubscribePayload getDefaultInstance() {
      return defaultInstance;
    }
    
    public MqttPayload$SubscribePayload getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final UnknownFieldSet unknownFields;
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    
    /**
     * Reads tags until tag 0 (end of input), or until parseUnknownField returns false for an
     * end-group tag.
     */
    private MqttPayload$SubscribePayload(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
     try {
      initFields();
      // Bit 0 records that topics_ is a private ArrayList, created on the first topic. Later
      // topics append to it, and only a list that was created gets frozen.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 is field 1 with the length-delimited wire type; readMessage reads the length
            // prefix and parses exactly that many bytes as one SubscribeTopic.
            case 10: {
              if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                topics_ = new ArrayList<MqttPayload$SubscribeTopic>();
                mutable_bitField0_ |= 0x00000001;
              }
              topics_.add(input.readMessage(MqttPayload$SubscribeTopic.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Keeps the partly parsed message on the exception, so Builder.mergeFrom(CodedInputStream)
        // can merge the topics already read.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Any other I/O failure becomes an InvalidProtocolBufferException with the same message
        // and with the partial message attached.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on failure too, so the attached unfinished message still has an unmodifiable list
        // and built unknown fields.
        if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
          topics_ = Collections.unmodifiableList(topics_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
     } catch (Throwable thrown) {
       // Lets the checked parse exception leave a constructor that has no throws clause;
       // PARSER.parsePartialFrom declares it for its callers.
       throw rethrow(thrown);
     }
    }
    
    public static final Descriptor
        getDescriptor() {
      return MqttPayload.internal_static_com_vivo_push_core_proto_SubscribePayload_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MqttPayload.internal_static_com_vivo_push_core_proto_SubscribePayload_fieldAccessorTable
          .ensureFieldAccessorsInitialized(MqttPayload$SubscribePayload.class, MqttPayload$SubscribePayload.Builder.class);
    }
    
    /**
     * Entry point for every static parseFrom and parseDelimitedFrom overload; the library's
     * full-parse variants also fail when isInitialized returns false.
     */
    public static final Parser<MqttPayload$SubscribePayload> PARSER =
        new AbstractParser<MqttPayload$SubscribePayload>() {
        @Override
        public MqttPayload$SubscribePayload parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new MqttPayload$SubscribePayload(input, extensionRegistry);
        }
    };
    
    public Parser<MqttPayload$SubscribePayload> getParserForType() {
      return PARSER;
    }
	
    // repeated .com.vivo.push.core.proto.SubscribeTopic topics = 1;
    public static final int TOPICS_FIELD_NUMBER = 1;
    /**
     * Holds the empty immutable list by default. Afterwards it holds an unmodifiable list from
     * parsing, buildPartial or a merged message, so the getters never hand out a list that callers
     * can change.
     */
    List<MqttPayload$SubscribeTopic> topics_;
    public List<MqttPayload$SubscribeTopic> getTopicsList() {
      return topics_;
    }
    /**
     * Returns the same list object as getTopicsList, viewed through the OrBuilder interface.
     */
    public List<? extends MqttPayload$SubscribeTopicOrBuilder> 
        getTopicsOrBuilderList() {
      return topics_;
    }
    public int getTopicsCount() {
      return topics_.size();
    }
    public MqttPayload$SubscribeTopic getTopics(int index) {
      return topics_.get(index);
    }
    public MqttPayload$SubscribeTopicOrBuilder getTopicsOrBuilder(
        int index) {
      return topics_.get(index);
    }
    
    private void initFields() {
      topics_ = Collections.emptyList();
    }
    
    private byte memoizedIsInitialized = -1;
    /**
     * Caches the result of the first check: 1 when every topic is initialized, and 0 as soon as
     * one is not. An empty list counts as initialized.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
    
      for (int i = 0; i < getTopicsCount(); i++) {
        if (!getTopics(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(CodedOutputStream output)  throws IOException {
      // Fills memoizedSerializedSize before writing; the returned value is not used here.
      getSerializedSize();
      for (int i = 0; i < topics_.size(); i++) {
        // Writes each topic in list order as tag 10, its length and its bytes, and then writes any
        // unknown fields.
        output.writeMessage(1, topics_.get(i));
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      for (int i = 0; i < topics_.size(); i++) {
        // computeMessageSize counts the tag, the length varint and the topic's own size; for
        // example, a 5-byte topic costs 1 + 1 + 5 = 7 bytes.
        size += CodedOutputStream
          .computeMessageSize(1, topics_.get(i));
      }
      size += getUnknownFields().getSerializedSize();
      // The size can be cached because the list and the unknown fields never change after
      // construction.
      memoizedSerializedSize = size;
      return size;
    }
    
    @java.lang.Override
    protected Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static MqttPayload$SubscribePayload parseFrom(ByteString data) 
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static MqttPayload$SubscribePayload parseFrom(
        ByteString data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MqttPayload$SubscribePayload parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static MqttPayload$SubscribePayload parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MqttPayload$SubscribePayload parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static MqttPayload$SubscribePayload parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static MqttPayload$SubscribePayload parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static MqttPayload$SubscribePayload parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static MqttPayload$SubscribePayload parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static MqttPayload$SubscribePayload parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    /**
     * newBuilder(prototype) and toBuilder start from an empty builder and merge the given message
     * into it.
     */
    public static MqttPayload$SubscribePayload.Builder newBuilder() { return MqttPayload$SubscribePayload.Builder.create(); }
    public MqttPayload$SubscribePayload.Builder newBuilderForType() { return newBuilder(); }
    public static MqttPayload$SubscribePayload.Builder newBuilder(MqttPayload$SubscribePayload prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public MqttPayload$SubscribePayload.Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Creates a builder attached to a parent builder, which onChanged notifies when this builder
     * changes.
     */
    @java.lang.Override
    protected MqttPayload$SubscribePayload.Builder newBuilderForType(
        BuilderParent parent) {
      MqttPayload$SubscribePayload.Builder builder = new MqttPayload$SubscribePayload.Builder(parent);
      return builder;
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
    
    static {
      // The default instance gets an empty topic list here; Builder.mergeFrom(SubscribePayload)
      // skips merging when it receives this exact object.
      defaultInstance = new MqttPayload$SubscribePayload(true);
      defaultInstance.initFields();
    }

    /**
     * Builder of SubscribePayload messages, in the protobuf 2.x generated-code form: it holds the field
     * values and their presence bits until buildPartial copies them into a new message.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> {
        /**
         * Bit 0 set means topics_ is an ArrayList this builder owns and may append to. Bit 0 clear
         * means the list may be shared with a message, so it is copied before being changed.
         */
        private int bitField0_;
        private List<MqttPayload$SubscribeTopic> topics_ = Collections.emptyList();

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
            return MqttPayload.internal_static_com_vivo_push_core_proto_SubscribePayload_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MqttPayload$SubscribePayload.class, Builder.class);
        }

        @Override
        public Builder clear() {
            // Drops all topics and ownership, returning to the empty list.
            super.clear();
            topics_ = Collections.emptyList();
            bitField0_ = 0;
            return this;
        }

        @Override
        public MqttPayload$SubscribePayload getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public MqttPayload$SubscribePayload build() {
            MqttPayload$SubscribePayload result = buildPartial();
            // Throws when any topic in the built message is not initialized, as judged by the
            // message's isInitialized.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MqttPayload$SubscribePayload buildPartial() {
            MqttPayload$SubscribePayload result = new MqttPayload$SubscribePayload(this);
            // Freezes an owned list and clears bit 0, so the message and the builder share one
            // unmodifiable list; a later merge copies it before appending.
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
            // Uses the typed path for this message; any other message type goes through the
            // library's descriptor-based merge.
            if (other instanceof MqttPayload$SubscribePayload) {
                return mergeFrom((MqttPayload$SubscribePayload) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(MqttPayload$SubscribePayload other) {
            // The default instance has no topics and no unknown fields, so there is nothing to
            // merge.
            if (other == defaultInstance) {
                return this;
            }
            if (!other.topics_.isEmpty()) {
                // An empty builder adopts the other message's list without copying. For example,
                // merging [A] and then [B] first shares [A], then copies it into a new ArrayList,
                // sets bit 0 and appends B, giving [A, B].
                if (topics_.isEmpty()) {
                    topics_ = other.topics_;
                    bitField0_ &= ~0x00000001;
                } else {
                    if ((bitField0_ & 0x00000001) != 0x00000001) {
                        topics_ = new ArrayList<MqttPayload$SubscribeTopic>(topics_);
                        bitField0_ |= 0x00000001;
                    }
                    topics_.addAll(other.topics_);
                }
                // Tells a parent builder, if there is one, that this builder has changed.
                onChanged();
            }
            mergeUnknownFields(other.getUnknownFields());
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Checks every topic in the builder's current list without caching, so the result
            // reflects later merges.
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
            // Parses a whole message first and then merges it. If parsing fails, the part read so
            // far is merged in the finally block before the exception is rethrown.
            MqttPayload$SubscribePayload parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (MqttPayload$SubscribePayload) e.getUnfinishedMessage();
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
