/*
 * Maps a wire number to its PubAckType for the protobuf runtime by calling valueOf(int), so an
 * unknown number gives null.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.Internal.EnumLiteMap;

final class MqttPayload$PubAckType$1 implements EnumLiteMap<MqttPayload$PubAckType> {
    @Override // com.google.protobuf.Internal.EnumLiteMap
    public final MqttPayload$PubAckType findValueByNumber(int number) {
        return MqttPayload$PubAckType.valueOf(number);
    }
}
