/*
 * Protobuf enum for NotificationInfo field 5, with wire numbers 0 to 4. valueOf(int) gives the
 * constant for a wire number, or null for any other number; NotificationInfo's parser then keeps
 * that number as unknown field 5. The descriptor is the first enum type of the NotificationInfo
 * descriptor, so the reflective methods need MqttPublishPayload's static setup to have run.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum MqttPublishPayload$NotificationInfo$NotifyType implements ProtocolMessageEnum {
    UNDEFINED(0, 0),
    NOTHING(1, 1),
    BELL(2, 2),
    SHAKE(3, 3),
    BOTH(4, 4);
    
    public static final int BELL_VALUE = 2;
    public static final int BOTH_VALUE = 4;
    public static final int NOTHING_VALUE = 1;
    public static final int SHAKE_VALUE = 3;
    public static final int UNDEFINED_VALUE = 0;
    private static EnumLiteMap<MqttPublishPayload$NotificationInfo$NotifyType> internalValueMap;
    private static final MqttPublishPayload$NotificationInfo$NotifyType[] VALUES;
    /**
     * Position of this constant in the descriptor's value list, used by getValueDescriptor; here
     * it equals the wire number.
     */
    private final int index;
    private final int value;

    public static EnumLiteMap<MqttPublishPayload$NotificationInfo$NotifyType> internalGetValueMap() {
        return internalValueMap;
    }

    public final int getNumber() {
        return this.value;
    }

    /**
     * Returns null rather than throwing for numbers outside 0 to 4, for example 9.
     */
    public static MqttPublishPayload$NotificationInfo$NotifyType valueOf(int value) {
        switch (value) {
            case 0:
                return UNDEFINED;
            case 1:
                return NOTHING;
            case 2:
                return BELL;
            case 3:
                return SHAKE;
            case 4:
                return BOTH;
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
        return (EnumDescriptor) MqttPublishPayload$NotificationInfo.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Indexes VALUES by the descriptor's position, so it accepts only descriptors of this enum
     * type; others throw IllegalArgumentException.
     */
    public static MqttPublishPayload$NotificationInfo$NotifyType valueOf(EnumValueDescriptor desc) {
        if (desc.getType() == getDescriptor()) {
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private MqttPublishPayload$NotificationInfo$NotifyType(int index, int value) {
        this.index = index;
        this.value = value;
    }

    static {
        // Lookup the library uses to map wire numbers to constants; it delegates to valueOf(int),
        // so unknown numbers give null.
        internalValueMap = new EnumLiteMap<MqttPublishPayload$NotificationInfo$NotifyType>() {
            public final MqttPublishPayload$NotificationInfo$NotifyType findValueByNumber(int number) {
                return MqttPublishPayload$NotificationInfo$NotifyType.valueOf(number);
            }
        };
        VALUES = values();
    }
}
