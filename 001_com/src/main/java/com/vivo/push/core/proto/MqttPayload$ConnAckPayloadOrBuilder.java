package com.vivo.push.core.proto;

import com.google.protobuf.fg;
import com.google.protobuf.l;

public interface MqttPayload$ConnAckPayloadOrBuilder extends fg {
    long getKeepAliveTime();

    String getSignature();

    l getSignatureBytes();

    boolean hasKeepAliveTime();

    boolean hasSignature();
}
