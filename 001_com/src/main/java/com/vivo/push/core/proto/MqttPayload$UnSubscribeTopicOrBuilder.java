package com.vivo.push.core.proto;

import com.google.protobuf.fg;
import com.google.protobuf.l;

/**
 * Read-only view shared by the message and its builder; each string field can be read as a decoded
 * String or as raw bytes.
 */
public  interface MqttPayload$UnSubscribeTopicOrBuilder extends fg {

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
  l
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
  l
      getAppKeyBytes();
}
