/*
 * Holds the acknowledgement of a subscribe request as a protobuf message whose only field is a
 * repeated list of SubReturnCode values (field 1). Bytes enter through PARSER, whose
 * parsePartialFrom runs the stream constructor. That constructor reads both the plain and the
 * packed encoding of the field, keeps unrecognised enum numbers as unknown fields and freezes the
 * list. Builder collects values by merging other messages or parsed input, and buildPartial hands
 * its list to a new message. Messages write the list back as one tagged varint per element and
 * cache the byte count in memoizedSerializedSize.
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

public final class MqttPayload$SubAckPayload extends GeneratedMessage implements MqttPayload$SubAckPayloadOrBuilder 
{
	
	/**
	 * Called by buildPartial, which assigns the list after this returns; only the unknown fields
	 * come from the builder here.
	 */
	private MqttPayload$SubAckPayload(GeneratedMessage.Builder<?> builder) {
	      super(builder);
	      this.memoizedIsInitialized = -1;
	      this.memoizedSerializedSize = -1;
	      this.unknownFields = builder.getUnknownFields();
	    }
	    /**
	     * Builds only the default instance: the flag is ignored, and returnCode_ stays null until
	     * the static block calls initFields.
	     */
	    private MqttPayload$SubAckPayload(boolean noInit) { 
	    	this.memoizedIsInitialized = -1;
	   	    this.memoizedSerializedSize = -1;
	   	    this.unknownFields = UnknownFieldSet.getDefaultInstance();
	    }
	    
	    private static final MqttPayload$SubAckPayload defaultInstance;
	    public static MqttPayload$SubAckPayload getDefaultInstance() {
	      return defaultInstance;
	    }
	    
	    public MqttPayload$SubAckPayload getDefaultInstanceForType() {
	      return defaultInstance;
	    }
	    
	    private final UnknownFieldSet unknownFields;
	    public final UnknownFieldSet getUnknownFields() {
	      return this.unknownFields;
	    }
	    
	    /**
	     * Reads tags until tag 0 (end of input), or until parseUnknownField returns false because
	     * it met an end-group tag.
	     */
	    private MqttPayload$SubAckPayload(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
	     try {
	      initFields();
	      // Bit 0 records that returnCode_ has been replaced by a private ArrayList, so the list
	      // is created once, on the first known value, and frozen only if it was created.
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
	            // Tag 8 is field 1 with the varint wire type, carrying one element per tag; for
	            // example, the bytes 08 01 add SUB_SUCCESS.
	            case 8: {
	              int rawValue = input.readEnum();
	              MqttPayload$SubReturnCode value = MqttPayload$SubReturnCode.valueOf(rawValue);
	              // A number with no SubReturnCode constant, such as 7, is kept under field 1 in
	              // the unknown set, so it is written again on reserialisation after the known
	              // values instead of being dropped.
	              if (value == null) {
	                unknownFields.mergeVarintField(1, rawValue);
	              } else {
	                if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
	                  returnCode_ = new ArrayList<MqttPayload$SubReturnCode>();
	                  mutable_bitField0_ |= 0x00000001;
	                }
	                returnCode_.add(value);
	              }
	              break;
	            }
	            // Tag 10 is field 1 with the length-delimited wire type, which is the packed form.
	            // For example, 0A 02 01 00 reads a length of 2, limits the stream to those 2
	            // bytes, then reads SUB_SUCCESS and SUB_FAILURE.
	            case 10: {
	              int oldLimit = input.pushLimit(input.readRawVarint32());
	              while(input.getBytesUntilLimit() > 0) {
	                int rawValue = input.readEnum();
	                MqttPayload$SubReturnCode value = MqttPayload$SubReturnCode.valueOf(rawValue);
	                if (value == null) {
	                  unknownFields.mergeVarintField(1, rawValue);
	                } else {
	                  if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
	                    returnCode_ = new ArrayList<MqttPayload$SubReturnCode>();
	                    mutable_bitField0_ |= 0x00000001;
	                  }
	                  returnCode_.add(value);
	                }
	              }
	              // Restores the outer limit, so reading resumes right after the packed block.
	              input.popLimit(oldLimit);
	              break;
	            }
	          }
	        }
	      } catch (InvalidProtocolBufferException e) {
	        // Attaches the partly filled message, so Builder.mergeFrom(CodedInputStream) can still
	        // merge the values read before the error.
	        throw e.setUnfinishedMessage(this);
	      } catch (IOException e) {
	        // Any other I/O failure is reported as an InvalidProtocolBufferException with the same
	        // message and with the partial message attached.
	        throw new InvalidProtocolBufferException(
	            e.getMessage()).setUnfinishedMessage(this);
	      } finally {
	        // Runs on success and on failure alike, so even an unfinished message has an
	        // unmodifiable list and built unknown fields.
	        if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
	          returnCode_ = Collections.unmodifiableList(returnCode_);
	        }
	        this.unknownFields = unknownFields.build();
	        makeExtensionsImmutable();
	      }
	     } catch (Throwable thrown) {
	       // rethrow lets the checked parse exception leave a constructor that declares none;
	       // PARSER.parsePartialFrom declares it for its callers.
	       throw rethrow(thrown);
	     }
	    }
	    public static final Descriptor
	        getDescriptor() {
	      return MqttPayload.internal_static_com_vivo_push_core_proto_SubAckPayload_descriptor;
	    }
	    
	    protected FieldAccessorTable
	        internalGetFieldAccessorTable() {
	      return MqttPayload.internal_static_com_vivo_push_core_proto_SubAckPayload_fieldAccessorTable
	          .ensureFieldAccessorsInitialized(MqttPayload$SubAckPayload.class, MqttPayload$SubAckPayload.Builder.class);
	    }
	    
	    /**
	     * Entry point for every static parseFrom and parseDelimitedFrom overload; the library's
	     * full-parse variants also check isInitialized, which always passes for this message.
	     */
	    public static final Parser<MqttPayload$SubAckPayload> PARSER =
	        new AbstractParser<MqttPayload$SubAckPayload>() {
	        @Override
	        public MqttPayload$SubAckPayload parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
	                throws InvalidProtocolBufferException {
	            return new MqttPayload$SubAckPayload(input, extensionRegistry);
	        }
	    };
	    
	    public Parser<MqttPayload$SubAckPayload> getParserForType() {
	      return PARSER;
	    }
	    
	    // repeated .com.vivo.push.core.proto.SubReturnCode return_code = 1;
	    public static final int RETURN_CODE_FIELD_NUMBER = 1;
	    /**
	     * Holds the empty immutable list by default; after parsing or building, it holds an
	     * unmodifiable list, so getReturnCodeList never hands out a list that callers can change.
	     */
	    List<MqttPayload$SubReturnCode> returnCode_;
	    public List<MqttPayload$SubReturnCode> getReturnCodeList() {
	      return returnCode_;
	    }
	    public int getReturnCodeCount() {
	      return returnCode_.size();
	    }
	    public MqttPayload$SubReturnCode getReturnCode(int index) {
	      return returnCode_.get(index);
	    }
	    
	    private void initFields() {
	    	returnCode_ = Collections.emptyList();
	    }
	    
	    private byte memoizedIsInitialized = -1;
	    /**
	     * The message has no required fields, so the first call caches 1 and every call returns
	     * true.
	     */
	    public final boolean isInitialized() {
	      byte isInitialized = memoizedIsInitialized;
	      if (isInitialized != -1) return isInitialized == 1;
	      
	      memoizedIsInitialized = 1;
	      return true;
	    }
	    
	    public void writeTo(CodedOutputStream output)
	                        throws IOException {
	      // Fills memoizedSerializedSize before writing; the returned value is not used here.
	      getSerializedSize();
	      for (int i = 0; i < returnCode_.size(); i++) {
	        // Writes each element as its own tag and varint (the unpacked form), even if it was
	        // read in packed form.
	        output.writeEnum(1, returnCode_.get(i).getNumber());
	      }
	      getUnknownFields().writeTo(output);
	    }
	    
	    private int memoizedSerializedSize = -1;
	    public int getSerializedSize() {
	      int size = memoizedSerializedSize;
	      if (size != -1) return size;
	    
	      size = 0;
	      {
	        int dataSize = 0;
	        for (int i = 0; i < returnCode_.size(); i++) {
	          dataSize += CodedOutputStream
	            .computeEnumSizeNoTag(returnCode_.get(i).getNumber());
	        }
	        size += dataSize;
	        // Adds one tag byte (field 1, varint) per element. For example, [SUB_SUCCESS,
	        // SUB_FAILURE] gives a dataSize of 2 plus 2 tag bytes, which is 4 before unknown
	        // fields are counted.
	        size += 1 * returnCode_.size();
	      }
	      size += getUnknownFields().getSerializedSize();
	      // The size can be cached because neither the list nor the unknown fields change after
	      // construction.
	      memoizedSerializedSize = size;
	      return size;
	    }
	    
	    private static final long serialVersionUID = 0L;
	    @java.lang.Override
	    protected Object writeReplace() throws java.io.ObjectStreamException {
	      return super.writeReplace();
	    }
	    
	    public static MqttPayload$SubAckPayload parseFrom(
	        ByteString data)
	        throws InvalidProtocolBufferException {
	      return PARSER.parseFrom(data);
	    }
	    public static MqttPayload$SubAckPayload parseFrom(
	        ByteString data,
	        ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException {
	      return PARSER.parseFrom(data, extensionRegistry);
	    }
	    public static MqttPayload$SubAckPayload parseFrom(byte[] data)
	        throws InvalidProtocolBufferException {
	      return PARSER.parseFrom(data);
	    }
	    public static MqttPayload$SubAckPayload parseFrom(
	        byte[] data,
	        ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException {
	      return PARSER.parseFrom(data, extensionRegistry);
	    }
	    public static MqttPayload$SubAckPayload parseFrom(InputStream input)
	        throws InvalidProtocolBufferException {
	      return PARSER.parseFrom(input);
	    }
	    public static MqttPayload$SubAckPayload parseFrom(
	        InputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException {
	      return PARSER.parseFrom(input, extensionRegistry);
	    }
	    public static MqttPayload$SubAckPayload parseDelimitedFrom(InputStream input)
	        throws InvalidProtocolBufferException {
	      return PARSER.parseDelimitedFrom(input);
	    }
	    public static MqttPayload$SubAckPayload parseDelimitedFrom(
	        InputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException {
	      return PARSER.parseDelimitedFrom(input, extensionRegistry);
	    }
	    public static MqttPayload$SubAckPayload parseFrom(
	        CodedInputStream input)
	        throws InvalidProtocolBufferException {
	      return PARSER.parseFrom(input);
	    }
	    public static MqttPayload$SubAckPayload parseFrom(
	        CodedInputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException {
	      return PARSER.parseFrom(input, extensionRegistry);
	    }
	    
	    /**
	     * newBuilder(prototype) and toBuilder start from an empty builder and merge the given
	     * message into it.
	     */
	    public static MqttPayload$SubAckPayload.Builder newBuilder() { return MqttPayload$SubAckPayload.Builder.create(); }
	    public MqttPayload$SubAckPayload.Builder newBuilderForType() { return newBuilder(); }
	    public static MqttPayload$SubAckPayload.Builder newBuilder(MqttPayload$SubAckPayload prototype) {
	      return newBuilder().mergeFrom(prototype);
	    }
	    public MqttPayload$SubAckPayload.Builder toBuilder() { return newBuilder(this); }
	    
	    /**
	     * Creates a builder attached to a parent builder, which is told of later changes through
	     * onChanged.
	     */
	    @java.lang.Override
	    protected MqttPayload$SubAckPayload.Builder newBuilderForType(
	        BuilderParent parent) {
	      MqttPayload$SubAckPayload.Builder builder = new MqttPayload$SubAckPayload.Builder(parent);
	      return builder;
	    }
	    
	    // Rethrows a checked exception without declaring it.
	    @SuppressWarnings("unchecked")
	    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	      throw (T) thrown;
	    }
	    
	    static {
	      // The default instance gets an empty list here; Builder.mergeFrom compares against this
	      // exact object to skip merging.
	      defaultInstance = new MqttPayload$SubAckPayload(true);
	      defaultInstance.initFields();
	    }

    /**
     * Builder of SubAckPayload messages, in the protobuf 2.x generated-code form: it holds the field
     * values and their presence bits until buildPartial copies them into a new message.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> {
        /**
         * Bit 0 set means returnCode_ is an ArrayList this builder owns and may append to. Bit 0
         * clear means the list may be shared with a message, so it must be copied before any
         * change.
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
            return MqttPayload.internal_static_com_vivo_push_core_proto_SubAckPayload_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MqttPayload$SubAckPayload.class, Builder.class);
        }

        @Override
        public Builder clear() {
            super.clear();
            returnCode_ = Collections.emptyList();
            bitField0_ = 0;
            return this;
        }

        @Override
        public MqttPayload$SubAckPayload getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public MqttPayload$SubAckPayload build() {
            MqttPayload$SubAckPayload result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MqttPayload$SubAckPayload buildPartial() {
            // Freezes an owned list and clears bit 0, so the built message and the builder share
            // one list that neither can change; a later merge copies it before appending.
            MqttPayload$SubAckPayload result = new MqttPayload$SubAckPayload(this);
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
            // Uses the typed merge for this message; any other message type falls back to the
            // library's descriptor-based merge.
            if (other instanceof MqttPayload$SubAckPayload) {
                return mergeFrom((MqttPayload$SubAckPayload) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(MqttPayload$SubAckPayload other) {
            // The default instance has no values and no unknown fields, so merging it changes
            // nothing.
            if (other == defaultInstance) {
                return this;
            }
            if (!other.returnCode_.isEmpty()) {
                // An empty builder adopts the other message's unmodifiable list without copying
                // and marks it as not owned. For example, merging [SUB_SUCCESS] and then
                // [SUB_FAILURE] first shares [SUB_SUCCESS], then copies it into a new ArrayList,
                // sets bit 0 and appends SUB_FAILURE.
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
                // Tells a parent builder, if there is one, that this builder has changed.
                onChanged();
            }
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
            // Parses a whole message and then merges it. If parsing fails, the part already read
            // is still merged in the finally block before the exception propagates.
            MqttPayload$SubAckPayload parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (MqttPayload$SubAckPayload) e.getUnfinishedMessage();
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
