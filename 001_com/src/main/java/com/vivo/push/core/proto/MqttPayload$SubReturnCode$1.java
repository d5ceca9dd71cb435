/*
 * Maps a wire number to its SubReturnCode for the protobuf runtime by calling valueOf(int), so an
 * unknown number gives null.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.Internal.EnumLiteMap;

final class MqttPayload$SubReturnCode$1 implements EnumLiteMap<MqttPayload$SubReturnCode> {
    @Override // com.google.protobuf.Internal.EnumLiteMap
    public final MqttPayload$SubReturnCode findValueByNumber(int number) {
        return MqttPayload$SubReturnCode.valueOf(number);
    }
}
