package com.vivo.push.core.proto;

import com.google.protobuf.eo;

/**
 * Maps a wire number to its constant for enum parsing; unknown numbers yield null.
 */
final class MqttPayload$PubAckType$1 implements eo<MqttPayload$PubAckType> {
    @Override // com.google.protobuf.eo
    public final MqttPayload$PubAckType findValueByNumber(int number) {
        return MqttPayload$PubAckType.valueOf(number);
    }
}
