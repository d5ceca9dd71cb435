/*
 * Read-only view of a subscribe payload's repeated topic list, shared by the message and its
 * builder: indexed topics, their count, and topic views that may be builders.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface MqttPayload$SubscribePayloadOrBuilder extends MessageOrBuilder {
    List<MqttPayload$SubscribeTopic> getTopicsList();

    MqttPayload$SubscribeTopic getTopics(int index);

    int getTopicsCount();

    List<? extends MqttPayload$SubscribeTopicOrBuilder> getTopicsOrBuilderList();

    MqttPayload$SubscribeTopicOrBuilder getTopicsOrBuilder(
            int index);
}
