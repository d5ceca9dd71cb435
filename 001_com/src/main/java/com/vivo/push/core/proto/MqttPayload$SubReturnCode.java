/*
 * Defines the protobuf enum for each subscription result in a SubAck, with failure as 0 and
 * success as 1. Wire numbers become constants through valueOf(int), and descriptors become
 * constants through valueOf(EnumValueDescriptor). getValueDescriptor maps a constant back by its
 * position in the descriptor taken from MqttPayload.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum MqttPayload$SubReturnCode implements ProtocolMessageEnum{ 
	SUB_FAILURE(0, 0),
    SUB_SUCCESS(1, 1);
    public static final int SUB_FAILURE_VALUE = 0;
    public static final int SUB_SUCCESS_VALUE = 1;
    /**
     * Position in the descriptor's value list, read by getValueDescriptor; for both constants it
     * equals the wire number.
     */
    private final int index;
    private final int value;
    
    public static EnumLiteMap<MqttPayload$SubReturnCode> internalGetValueMap() {
        return internalValueMap;
    }
    private static EnumLiteMap<MqttPayload$SubReturnCode> internalValueMap = new MqttPayload$SubReturnCode$1();


    public static final EnumDescriptor getDescriptor() {
        // This enum is the entry at index 1 among the enum types of the MqttPayload file
        // descriptor, so the index must match the declaration order there.
        return (EnumDescriptor) MqttPayload.getDescriptor().getEnumTypes().get(1);
    }
    
    /**
     * Cached copy of values(), which would otherwise clone the array on every call.
     */
    private static final MqttPayload$SubReturnCode[] VALUES = values();
    
    public static MqttPayload$SubReturnCode valueOf(EnumValueDescriptor valueDescriptor) {
        // Rejects a descriptor from another enum type, whose index could otherwise pick the wrong
        // constant.
        if (valueDescriptor.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        return VALUES[valueDescriptor.getIndex()];
    }

    private MqttPayload$SubReturnCode(int index, int value) {
        this.index = index;
        this.value = value;
    }
    
    /**
     * Returns null for any number other than 0 and 1; the SubAck parser stores such numbers as
     * unknown fields.
     */
    public static MqttPayload$SubReturnCode valueOf(int number) {
        switch (number) {
        case 0: {
            return SUB_FAILURE; 
        }
        case 1: {
            return SUB_SUCCESS; 
        }
        default: return null;
        }   
    }
    
    public final int getNumber() { return value; }
        
    public final EnumValueDescriptor getValueDescriptor() {
        return (EnumValueDescriptor) getDescriptor().getValues().get(index);
    }

    public final EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }
}
