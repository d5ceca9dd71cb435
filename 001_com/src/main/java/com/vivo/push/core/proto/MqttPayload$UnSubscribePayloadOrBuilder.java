/*
 * Read access to the repeated topic field, as messages or as OrBuilder views, by index, by count
 * or as the whole list.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface MqttPayload$UnSubscribePayloadOrBuilder extends MessageOrBuilder {
    MqttPayload$UnSubscribeTopic getTopics(int i);

    int getTopicsCount();

    List<MqttPayload$UnSubscribeTopic> getTopicsList();

    MqttPayload$UnSubscribeTopicOrBuilder getTopicsOrBuilder(int i);

    List<? extends MqttPayload$UnSubscribeTopicOrBuilder> getTopicsOrBuilderList();
}
