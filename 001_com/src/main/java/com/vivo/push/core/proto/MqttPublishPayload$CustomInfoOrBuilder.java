/*
 * Read-only accessor contract that CustomInfo implements: presence checks and values for code and
 * content.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

public interface MqttPublishPayload$CustomInfoOrBuilder extends MessageOrBuilder {
    int getCode();

    ByteString getContent();

    boolean hasCode();

    boolean hasContent();
}
