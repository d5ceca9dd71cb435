package com.vivo.push.core.proto;

import com.google.protobuf.co;
import com.google.protobuf.cp;
import com.google.protobuf.eo;
import com.google.protobuf.fl;

public enum MqttPublishPayload$NotificationInfo$SkipType implements fl {
    UNKNOWN(0, 0),
    OPENAPP(1, 1),
    OPENURL(2, 2),
    CUSTOM(3, 3);
    
    public static final int CUSTOM_VALUE = 3;
    public static final int OPENAPP_VALUE = 1;
    public static final int OPENURL_VALUE = 2;
    public static final int UNKNOWN_VALUE = 0;
    private static eo<MqttPublishPayload$NotificationInfo$SkipType> internalValueMap;
    private static final MqttPublishPayload$NotificationInfo$SkipType[] VALUES;
    private final int index;
    private final int value;

    public static eo<MqttPublishPayload$NotificationInfo$SkipType> internalGetValueMap() {
        return internalValueMap;
    }

    public final int getNumber() {
        return this.value;
    }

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

    public final cp getValueDescriptor() {
        return (cp) getDescriptor().getValues().get(this.index);
    }

    public final co getDescriptorForType() {
        return getDescriptor();
    }

    public static final co getDescriptor() {
        return (co) MqttPublishPayload$NotificationInfo.getDescriptor().hK().get(1);
    }

    public static MqttPublishPayload$NotificationInfo$SkipType valueOf(cp desc) {
        if (desc.hQ() == getDescriptor()) {
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private MqttPublishPayload$NotificationInfo$SkipType(int index, int value) {
        this.index = index;
        this.value = value;
    }

    static {
        internalValueMap = new eo<MqttPublishPayload$NotificationInfo$SkipType>() {
            public final MqttPublishPayload$NotificationInfo$SkipType findValueByNumber(int number) {
                return MqttPublishPayload$NotificationInfo$SkipType.valueOf(number);
            }
        };
        VALUES = values();
    }
}
