/*
 * Read accessors for the connection acknowledgement payload: keep-alive time, signature as String
 * or UTF-8 bytes, and whether each was set.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

public interface MqttPayload$ConnAckPayloadOrBuilder extends MessageOrBuilder {
    long getKeepAliveTime();

    String getSignature();

    ByteString getSignatureBytes();

    boolean hasKeepAliveTime();

    boolean hasSignature();
}
