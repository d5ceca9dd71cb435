package com.vivo.push.core.proto;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

/**
 * Each of the five fields has a has* presence check plus String and ByteString getters. Only the topic name
 * is required.
 */
public interface MqttPayload$SubscribeTopicOrBuilder extends MessageOrBuilder {
    boolean hasTopicName();

    String getTopicName();

    ByteString
    getTopicNameBytes();

    boolean hasAppKey();

    String getAppKey();

    ByteString
    getAppKeyBytes();

    boolean hasAppVersion();

    String getAppVersion();

    ByteString
    getAppVersionBytes();

    boolean hasSdkVersion();

    String getSdkVersion();

    ByteString
    getSdkVersionBytes();

    boolean hasAppPkgname();

    String getAppPkgname();

    ByteString
    getAppPkgnameBytes();
}
