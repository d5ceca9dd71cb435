/*
 * Maps a wire number to its NetType through NetType.valueOf(int), so numbers outside 0 to 4 give
 * null.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.Internal.EnumLiteMap;

final class MqttPayload$NetType$1 implements EnumLiteMap<MqttPayload$NetType> {
    MqttPayload$NetType$1() {
    }

    public final MqttPayload$NetType findValueByNumber(int number) {
        return MqttPayload$NetType.valueOf(number);
    }
}
