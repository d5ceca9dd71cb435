/*
 * Lists the network types a ConnectPayload can carry, each with its wire number, and links each
 * constant to its descriptor in the MqttPayload file descriptor. valueOf(int) turns a parsed
 * number into a constant or null, and valueOf(EnumValueDescriptor) does the same for a reflection
 * descriptor.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum MqttPayload$NetType implements ProtocolMessageEnum {
    /**
     * The first argument is the position in the descriptor's value list and the second is the wire
     * number. They are equal here, but getValueDescriptor uses the first and getNumber the second.
     */
    NET_UNKNOWN(0, 0),
    NET_WIFI(1, 1),
    NET_2G(2, 2),
    NET_3G(3, 3),
    NET_4G(4, 4);
    
    public static final int NET_2G_VALUE = 2;
    public static final int NET_3G_VALUE = 3;
    public static final int NET_4G_VALUE = 4;
    public static final int NET_UNKNOWN_VALUE = 0;
    public static final int NET_WIFI_VALUE = 1;
    private static EnumLiteMap<MqttPayload$NetType> internalValueMap = new MqttPayload$NetType$1();
    private static final MqttPayload$NetType[] VALUES;
    private final int index;
    private final int value;

    private MqttPayload$NetType(int index2, int value2) {
        this.index = index2;
        this.value = value2;
    }

    static {
        // values() returns a new array on each call, so one copy is kept for
        // valueOf(EnumValueDescriptor).
        VALUES = values();
    }

    public final int getNumber() {
        return this.value;
    }

    public static MqttPayload$NetType valueOf(int value2) {
        switch (value2) {
            case 0:
                return NET_UNKNOWN;
            case 1:
                return NET_WIFI;
            case 2:
                return NET_2G;
            case 3:
                return NET_3G;
            case 4:
                return NET_4G;
            default:
                // Null, not an exception, is the signal the parse constructors use to move an
                // unknown number into the unknown fields.
                return null;
        }
    }

    public static EnumLiteMap<MqttPayload$NetType> internalGetValueMap() {
        return internalValueMap;
    }

    public final EnumValueDescriptor getValueDescriptor() {
        return (EnumValueDescriptor) getDescriptor().getValues().get(this.index);
    }

    public final EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final EnumDescriptor getDescriptor() {
        return (EnumDescriptor) MqttPayload.getDescriptor().getEnumTypes().get(0);
    }

    public static MqttPayload$NetType valueOf(EnumValueDescriptor desc) {
        // Descriptors are compared by identity, so one from another enum type is rejected even
        // when its index is in range.
        if (desc.getType() == getDescriptor()) {
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }
}
