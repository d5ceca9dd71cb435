package com.vivo.push.core.proto;

import com.google.protobuf.fg;
import com.google.protobuf.l;

public interface MqttPublishPayload$CustomInfoOrBuilder extends fg {
    int getCode();

    l getContent();

    boolean hasCode();

    boolean hasContent();
}
