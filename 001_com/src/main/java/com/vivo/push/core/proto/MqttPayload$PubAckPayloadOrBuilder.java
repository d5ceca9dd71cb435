/*
 * Read access to the one PubAckPayload field: its ack type and whether it is present.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.MessageOrBuilder;

public interface MqttPayload$PubAckPayloadOrBuilder extends MessageOrBuilder {
    MqttPayload$PubAckType getAckType();

    boolean hasAckType();
}
