/*
 * Protobuf enum for MessageInfo field 7, with wire numbers 0 to 4. valueOf(int) maps a wire number
 * to a constant and returns null for any other number; MessageInfo's parser turns that null into
 * an unknown varint field 7. Its descriptor is the second enum type of the MessageInfo descriptor
 * (index 1), so reordering the enums in that descriptor would bind these constants to the wrong
 * values.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum MqttPublishPayload$MessageInfo$TargetType implements ProtocolMessageEnum {
    DEFAULT(0, 0),
    SYSTEMVERSION(1, 1),
    OPENID(2, 2),
    ALIAS(3, 3),
    TAG(4, 4);
    
    public static final int ALIAS_VALUE = 3;
    public static final int DEFAULT_VALUE = 0;
    public static final int OPENID_VALUE = 2;
    public static final int SYSTEMVERSION_VALUE = 1;
    public static final int TAG_VALUE = 4;
    private static EnumLiteMap<MqttPublishPayload$MessageInfo$TargetType> internalValueMap;
    private static final MqttPublishPayload$MessageInfo$TargetType[] VALUES;
    /**
     * Position of this constant in the descriptor's value list, used by getValueDescriptor; here
     * it equals the wire number.
     */
    private final int index;
    private final int value;

    public static EnumLiteMap<MqttPublishPayload$MessageInfo$TargetType> internalGetValueMap() {
        return internalValueMap;
    }

    public final int getNumber() {
        return this.value;
    }

    /**
     * Returns null rather than throwing for numbers outside 0 to 4, for example 5.
     */
    public static MqttPublishPayload$MessageInfo$TargetType valueOf(int value) {
        switch (value) {
            case 0:
                return DEFAULT;
            case 1:
                return SYSTEMVERSION;
            case 2:
                return OPENID;
            case 3:
                return ALIAS;
            case 4:
                return TAG;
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
        return (EnumDescriptor) MqttPublishPayload$MessageInfo.getDescriptor().getEnumTypes().get(1);
    }

    /**
     * Indexes VALUES by the descriptor's position, so only descriptors of this enum type are
     * accepted; others throw IllegalArgumentException.
     */
    public static MqttPublishPayload$MessageInfo$TargetType valueOf(EnumValueDescriptor desc) {
        if (desc.getType() == getDescriptor()) {
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private MqttPublishPayload$MessageInfo$TargetType(int index, int value) {
        this.index = index;
        this.value = value;
    }

    static {
        // Lookup the library uses to turn wire numbers into constants; it delegates to
        // valueOf(int), so unknown numbers yield null.
        internalValueMap = new EnumLiteMap<MqttPublishPayload$MessageInfo$TargetType>() {
            public final MqttPublishPayload$MessageInfo$TargetType findValueByNumber(int number) {
                return MqttPublishPayload$MessageInfo$TargetType.valueOf(number);
            }
        };
        VALUES = values();
    }
}
