package com.vivo.push.core.proto;

import com.google.protobuf.co;
import com.google.protobuf.cp;
import com.google.protobuf.eo;
import com.google.protobuf.fl;

public enum MqttPublishPayload$MessageInfo$TargetType implements fl {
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
    private static eo<MqttPublishPayload$MessageInfo$TargetType> internalValueMap;
    private static final MqttPublishPayload$MessageInfo$TargetType[] VALUES;
    private final int index;
    private final int value;

    public static eo<MqttPublishPayload$MessageInfo$TargetType> internalGetValueMap() {
        return internalValueMap;
    }

    public final int getNumber() {
        return this.value;
    }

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

    public final cp getValueDescriptor() {
        return (cp) getDescriptor().getValues().get(this.index);
    }

    public final co getDescriptorForType() {
        return getDescriptor();
    }

    public static final co getDescriptor() {
        return (co) MqttPublishPayload$MessageInfo.getDescriptor().hK().get(1);
    }

    public static MqttPublishPayload$MessageInfo$TargetType valueOf(cp desc) {
        if (desc.hQ() == getDescriptor()) {
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private MqttPublishPayload$MessageInfo$TargetType(int index, int value) {
        this.index = index;
        this.value = value;
    }

    static {
        internalValueMap = new eo<MqttPublishPayload$MessageInfo$TargetType>() {
            public final MqttPublishPayload$MessageInfo$TargetType findValueByNumber(int number) {
                return MqttPublishPayload$MessageInfo$TargetType.valueOf(number);
            }
        };
        VALUES = values();
    }
}
