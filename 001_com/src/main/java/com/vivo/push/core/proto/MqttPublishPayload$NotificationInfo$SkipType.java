/*
 * Protobuf enum for NotificationInfo field 6, with wire numbers 0 to 3. valueOf(int) gives the
 * constant for a wire number, or null for any other, which the parser turns into an unknown field
 * 6. Its descriptor is the second enum type (index 1) of the NotificationInfo descriptor, so the
 * enum order in that descriptor must stay as it is.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum MqttPublishPayload$NotificationInfo$SkipType implements ProtocolMessageEnum {
    UNKNOWN(0, 0),
    OPENAPP(1, 1),
    OPENURL(2, 2),
    CUSTOM(3, 3);
    
    public static final int CUSTOM_VALUE = 3;
    public static final int OPENAPP_VALUE = 1;
    public static final int OPENURL_VALUE = 2;
    public static final int UNKNOWN_VALUE = 0;
    private static EnumLiteMap<MqttPublishPayload$NotificationInfo$SkipType> internalValueMap;
    private static final MqttPublishPayload$NotificationInfo$SkipType[] VALUES;
    /**
     * Position of this constant in the descriptor's value list, used by getValueDescriptor; here
     * it equals the wire number.
     */
    private final int index;
    private final int value;

    public static EnumLiteMap<MqttPublishPayload$NotificationInfo$SkipType> internalGetValueMap() {
        return internalValueMap;
    }

    public final int getNumber() {
        return this.value;
    }

    /**
     * Returns null rather than throwing for numbers outside 0 to 3, for example 4.
     */
    public static MqttPublishPayload$NotificationInfo$SkipType valueOf(int value) {
        switch (value) {
            case 0:
                return UNKNOWN;
            case 1:
                return OPENAPP;
            case 2:
                return OPENURL;
            case 3:
                return CUSTOM;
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
        return (EnumDescriptor) MqttPublishPayload$NotificationInfo.getDescriptor().getEnumTypes().get(1);
    }

    /**
     * Indexes VALUES by the descriptor's position; a descriptor of any other enum type throws
     * IllegalArgumentException.
     */
    public static MqttPublishPayload$NotificationInfo$SkipType valueOf(EnumValueDescriptor desc) {
        if (desc.getType() == getDescriptor()) {
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private MqttPublishPayload$NotificationInfo$SkipType(int index, int value) {
        this.index = index;
        this.value = value;
    }

    static {
        // Lookup the library uses to map wire numbers to constants; unknown numbers give null
        // through valueOf(int).
        internalValueMap = new EnumLiteMap<MqttPublishPayload$NotificationInfo$SkipType>() {
            public final MqttPublishPayload$NotificationInfo$SkipType findValueByNumber(int number) {
                return MqttPublishPayload$NotificationInfo$SkipType.valueOf(number);
            }
        };
        VALUES = values();
    }
}
