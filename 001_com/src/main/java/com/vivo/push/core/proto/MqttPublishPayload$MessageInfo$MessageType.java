/*
 * Protobuf enum for MessageInfo field 1, with wire numbers 0 to 3. valueOf(int) maps a wire number
 * to a constant and returns null for any other number; MessageInfo's parser relies on that null to
 * keep such numbers as unknown fields. Its descriptor is the first enum type of the MessageInfo
 * descriptor, so the reflective methods need MqttPublishPayload's static setup to have run.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum MqttPublishPayload$MessageInfo$MessageType implements ProtocolMessageEnum {
    UNDEFINED(0, 0),
    NOTIFICATION(1, 1),
    PENETRATE(2, 2),
    INNERPENETRATE(3, 3);
    
    public static final int INNERPENETRATE_VALUE = 3;
    public static final int NOTIFICATION_VALUE = 1;
    public static final int PENETRATE_VALUE = 2;
    public static final int UNDEFINED_VALUE = 0;
    private static EnumLiteMap<MqttPublishPayload$MessageInfo$MessageType> internalValueMap;
    private static final MqttPublishPayload$MessageInfo$MessageType[] VALUES;
    /**
     * Position of this constant in the descriptor's value list, used by getValueDescriptor; here
     * it equals the wire number.
     */
    private final int index;
    private final int value;

    public static EnumLiteMap<MqttPublishPayload$MessageInfo$MessageType> internalGetValueMap() {
        return internalValueMap;
    }

    public final int getNumber() {
        return this.value;
    }

    /**
     * Returns null rather than throwing for numbers outside 0 to 3, for example 7.
     */
    public static MqttPublishPayload$MessageInfo$MessageType valueOf(int value) {
        switch (value) {
            case 0:
                return UNDEFINED;
            case 1:
                return NOTIFICATION;
            case 2:
                return PENETRATE;
            case 3:
                return INNERPENETRATE;
            default:
                return null;
        }
    }

    public final EnumValueDescriptor getValueDescriptor() {
        return (EnumValueDescriptor) getDescriptor().getValues().get(this.index);
    }

    public final EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final EnumDescriptor getDescriptor() {
        return (EnumDescriptor) MqttPublishPayload$MessageInfo.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Indexes VALUES by the descriptor's position, so it only accepts descriptors of this enum
     * type; a descriptor of any other type throws IllegalArgumentException.
     */
    public static MqttPublishPayload$MessageInfo$MessageType valueOf(EnumValueDescriptor desc) {
        if (desc.getType() == getDescriptor()) {
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private MqttPublishPayload$MessageInfo$MessageType(int index, int value) {
        this.index = index;
        this.value = value;
    }

    static {
        // Lookup the library uses to turn wire numbers into constants. It delegates to
        // valueOf(int), so it also yields null for unknown numbers.
        internalValueMap = new EnumLiteMap<MqttPublishPayload$MessageInfo$MessageType>() {
            public final MqttPublishPayload$MessageInfo$MessageType findValueByNumber(int number) {
                return MqttPublishPayload$MessageInfo$MessageType.valueOf(number);
            }
        };
        // Filled after the constants exist; valueOf(EnumValueDescriptor) reads it.
        VALUES = values();
    }
}
