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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable message holding a repeated list of subscribe topics.
 */
public final class MqttPayload$SubscribePayload extends GeneratedMessage 
	implements MqttPayload$SubscribePayloadOrBuilder 
{
	
	private MqttPayload$SubscribePayload(dm<?> builder) {
	   super(builder);
	   this.memoizedIsInitialized = -1;
	   this.memoizedSerializedSize = -1;
	   this.unknownFields = builder.getUnknownFields();
	}
	/**
	 * Used only for the default instance; skips parsing and keeps an empty unknown-field set.
	 */
	private MqttPayload$SubscribePayload(boolean noInit) {
		 this.memoizedIsInitialized = -1;
		 this.memoizedSerializedSize = -1;
		 this.unknownFields = gu.ks();
	}
	private static final long serialVersionUID = 0L;

    
    private static final MqttPayload$SubscribePayload defaultInstance;
    public static MqttPayload$SubscribePayload getDefaultInstance() {
      return defaultInstance;
    }
    
    public MqttPayload$SubscribePayload getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final gu unknownFields;
    public final gu getUnknownFields() {
      return this.unknownFields;
    }
    
    /**
     * Parses topics from a coded stream; unmatched tags are kept as unknown fields.
     */
    private MqttPayload$SubscribePayload(q input, dd extensionRegistry) {
     try {
      initFields();
      int mutable_bitField0_ = 0;
      gw unknownFields =
          gu.kr();
      try {
        boolean done = false;
        while (!done) {
          // Tag 0 marks end of input; the unknown-field handler returning false also ends the
          // loop, such as on an end-group tag.
          int tag = input.ay();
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
            // Tag 10 is field 1 as a length-delimited nested message; each occurrence appends one
            // topic.
            case 10: {
              // The list is made on first topic because the initial empty list is shared and
              // immutable.
              if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                topics_ = new ArrayList<MqttPayload$SubscribeTopic>();
                mutable_bitField0_ |= 0x00000001;
              }
              topics_.add(input.a(MqttPayload$SubscribeTopic.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Carries the partial message so callers can see topics read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Always freezes the list, even after a parse failure.
        if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
          topics_ = Collections.unmodifiableList(topics_);
        }
        this.unknownFields = unknownFields.kz();
        makeExtensionsImmutable();
      }
     } catch (Throwable thrown) {
       // Lets checked exceptions out of a constructor that declares none.
       throw rethrow(thrown);
     }
    }
    
    public static final cl
        getDescriptor() {
      return MqttPayload.internal_static_com_vivo_push_core_proto_SubscribePayload_descriptor;
    }
    
    protected du
        internalGetFieldAccessorTable() {
      return MqttPayload.internal_static_com_vivo_push_core_proto_SubscribePayload_fieldAccessorTable
          .a(MqttPayload$SubscribePayload.class, MqttPayload$SubscribePayload$Builder.class);
    }
    
    public static final fk<MqttPayload$SubscribePayload> PARSER =
        new MqttPayload$SubscribePayload$1();
    
    public fk<MqttPayload$SubscribePayload> getParserForType() {
      return PARSER;
    }
	
    // repeated .com.vivo.push.core.proto.SubscribeTopic topics = 1;
    public static final int TOPICS_FIELD_NUMBER = 1;
    List<MqttPayload$SubscribeTopic> topics_;
    public List<MqttPayload$SubscribeTopic> getTopicsList() {
      return topics_;
    }
    /**
     * Returns the same list as getTopicsList, typed for read-only use by callers.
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
     * False if any topic is uninitialised; the result is cached in memoizedIsInitialized as 0 or
     * 1.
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
    
    /**
     * Size is computed first so nested topic lengths are cached before they are written.
     */
    public void writeTo(CodedOutputStream output)  throws IOException {
      getSerializedSize();
      for (int i = 0; i < topics_.size(); i++) {
        // Each topic goes out as tag plus length prefix plus its own bytes.
        output.c(1, topics_.get(i));
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Cached after the first call, valid only because the message is immutable. Each topic adds
     * its tag, length prefix and body size.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      for (int i = 0; i < topics_.size(); i++) {
        size += CodedOutputStream
          .g(1, topics_.get(i));
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    @java.lang.Override
    protected Object writeReplace() {
      return super.writeReplace();
    }
    
    public static MqttPayload$SubscribePayload parseFrom(l data) 
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static MqttPayload$SubscribePayload parseFrom(
        l data, dd extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MqttPayload$SubscribePayload parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static MqttPayload$SubscribePayload parseFrom(
        byte[] data,
        dd extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MqttPayload$SubscribePayload parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static MqttPayload$SubscribePayload parseFrom(
        InputStream input,
        dd extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix, then exactly that many bytes as one message.
     */
    public static MqttPayload$SubscribePayload parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static MqttPayload$SubscribePayload parseDelimitedFrom(
        InputStream input,
        dd extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static MqttPayload$SubscribePayload parseFrom(
        q input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static MqttPayload$SubscribePayload parseFrom(
        q input,
        dd extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static MqttPayload$SubscribePayload$Builder newBuilder() { return MqttPayload$SubscribePayload$Builder.create(); }
    public MqttPayload$SubscribePayload$Builder newBuilderForType() { return newBuilder(); }
    /**
     * Fresh builder seeded with the prototype's topics; the prototype itself is not changed.
     */
    public static MqttPayload$SubscribePayload$Builder newBuilder(MqttPayload$SubscribePayload prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public MqttPayload$SubscribePayload$Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected MqttPayload$SubscribePayload$Builder newBuilderForType(
        do_ parent) {
      MqttPayload$SubscribePayload$Builder builder = new MqttPayload$SubscribePayload$Builder(parent);
      return builder;
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast is erased, so the original Throwable escapes unchanged.
      throw (T) thrown;
    }
    
    static {
      // initFields must run here, since the no-init constructor leaves topics_ null.
      defaultInstance = new MqttPayload$SubscribePayload(true);
      defaultInstance.initFields();
    }


}
