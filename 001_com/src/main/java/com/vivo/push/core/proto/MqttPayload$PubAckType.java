/*
 * Defines the outcomes a PubAck can report as a protobuf enum, and each constant carries its
 * position in the enum descriptor and its wire number. Wire numbers become constants through
 * valueOf(int), which the companion number map also calls. Descriptors become constants through
 * valueOf(EnumValueDescriptor), and each constant maps back to its descriptor by position. The
 * descriptor comes from the MqttPayload file descriptor, so that class must be loadable before any
 * descriptor method runs.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum MqttPayload$PubAckType implements ProtocolMessageEnum {
    PUB_SUCCESS(0, 0),
    APP_NOT_MATCH(1, 1),
    OPENID_NOT_MATCH(2, 2),
    SYSTEM_VERSION_NOT_MATCH(3, 3),
    ALIAS_NOT_MATCH(4, 4);
    
    public static final int ALIAS_NOT_MATCH_VALUE = 4;
    public static final int APP_NOT_MATCH_VALUE = 1;
    public static final int OPENID_NOT_MATCH_VALUE = 2;
    public static final int PUB_SUCCESS_VALUE = 0;
    public static final int SYSTEM_VERSION_NOT_MATCH_VALUE = 3;
    /**
     * Position of the constant in the descriptor's value list, read by getValueDescriptor; for
     * every constant here it equals value.
     */
    private final int index;
    private final int value;
    
    public static EnumLiteMap<MqttPayload$PubAckType> internalGetValueMap() {
        return internalValueMap;
    }
    private static EnumLiteMap<MqttPayload$PubAckType> internalValueMap = new MqttPayload$PubAckType$1();


    public static final EnumDescriptor getDescriptor() {
        // This enum is the entry at index 2 among the enum types of the MqttPayload file
        // descriptor, so the index must match the declaration order there.
        return (EnumDescriptor) MqttPayload.getDescriptor().getEnumTypes().get(2);
    }
    
    /**
     * Cached copy of values(), because values() returns a fresh clone of the array on every call.
     */
    private static final MqttPayload$PubAckType[] VALUES = values();
    
    public static MqttPayload$PubAckType valueOf(EnumValueDescriptor valueDescriptor) {
        // The identity check rejects a descriptor from another enum type, whose index would
        // otherwise select an unrelated constant.
        if (valueDescriptor.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        return VALUES[valueDescriptor.getIndex()];
    }

    private MqttPayload$PubAckType(int index, int value) {
        this.index = index;
        this.value = value;
    }
    
    /**
     * Returns null for any number outside 0 to 4, so a parser can keep such a number as an unknown
     * field instead of failing.
     */
    public static MqttPayload$PubAckType valueOf(int number) {
        switch (number) {
            case 0: {
                return PUB_SUCCESS; 
            }
            case 1: {
                return APP_NOT_MATCH;
            }
            case 2: {
                return OPENID_NOT_MATCH;
            }
            case 3: {
                return SYSTEM_VERSION_NOT_MATCH;
            }
            case 4: {
                return ALIAS_NOT_MATCH;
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
