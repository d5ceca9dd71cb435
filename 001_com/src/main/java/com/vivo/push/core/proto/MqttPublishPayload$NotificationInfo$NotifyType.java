package com.vivo.push.core.proto;

import com.google.protobuf.co;
import com.google.protobuf.cp;
import com.google.protobuf.eo;
import com.google.protobuf.fl;

public enum MqttPublishPayload$NotificationInfo$NotifyType implements fl {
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
    private static eo<MqttPublishPayload$NotificationInfo$NotifyType> internalValueMap;
    private static final MqttPublishPayload$NotificationInfo$NotifyType[] VALUES;
    private final int index;
    private final int value;

    public static eo<MqttPublishPayload$NotificationInfo$NotifyType> internalGetValueMap() {
        return internalValueMap;
    }

    public final int getNumber() {
        return this.value;
    }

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

    public final cp getValueDescriptor() {
        return (cp) getDescriptor().getValues().get(this.index);
    }

    public final co getDescriptorForType() {
        return getDescriptor();
    }

    public static final co getDescriptor() {
        return (co) MqttPublishPayload$NotificationInfo.getDescriptor().hK().get(0);
    }

    public static MqttPublishPayload$NotificationInfo$NotifyType valueOf(cp desc) {
        if (desc.hQ() == getDescriptor()) {
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private MqttPublishPayload$NotificationInfo$NotifyType(int index, int value) {
        this.index = index;
        this.value = value;
    }

    static {
        internalValueMap = new eo<MqttPublishPayload$NotificationInfo$NotifyType>() {
            public final MqttPublishPayload$NotificationInfo$NotifyType findValueByNumber(int number) {
                return MqttPublishPayload$NotificationInfo$NotifyType.valueOf(number);
            }
        };
        VALUES = values();
    }
}
