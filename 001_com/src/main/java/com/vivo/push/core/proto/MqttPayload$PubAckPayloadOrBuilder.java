package com.vivo.push.core.proto;

import com.google.protobuf.fg;

/**
 * Read access implemented by PubAckPayload; getAckType returns PUB_SUCCESS when unset.
 */
public interface MqttPayload$PubAckPayloadOrBuilder extends fg {
    MqttPayload$PubAckType getAckType();

    boolean hasAckType();
}
