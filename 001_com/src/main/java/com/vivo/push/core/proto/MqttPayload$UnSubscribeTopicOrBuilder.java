package com.vivo.push.core.proto;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

/**
 * Read-only view shared by the message and its builder; each string field can be read as a decoded
 * String or as raw bytes.
 */
public  interface MqttPayload$UnSubscribeTopicOrBuilder extends MessageOrBuilder {

  // required string topicName = 1;
  /**
  * <code>required string topicName = 1;</code>
  */
  boolean hasTopicName();
  /**
  * <code>required string topicName = 1;</code>
  */
  String getTopicName();
  /**
  * <code>required string topicName = 1;</code>
  */
  ByteString
      getTopicNameBytes();

  // optional string appKey = 2;
  /**
  * <code>optional string appKey = 2;</code>
  */
  boolean hasAppKey();
  /**
  * <code>optional string appKey = 2;</code>
  */
  String getAppKey();
  /**
  * <code>optional string appKey = 2;</code>
  */
  ByteString
      getAppKeyBytes();
}
