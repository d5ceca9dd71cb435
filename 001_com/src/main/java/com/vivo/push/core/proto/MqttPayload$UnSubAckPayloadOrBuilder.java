/*
 * Read access to the repeated return-code field, by index, by count or as the whole list.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface MqttPayload$UnSubAckPayloadOrBuilder extends MessageOrBuilder {
    MqttPayload$SubReturnCode getReturnCode(int i);

    int getReturnCodeCount();

    List<MqttPayload$SubReturnCode> getReturnCodeList();
}
