package com.vivo.push.core.proto;

import com.google.protobuf.fg;
import com.google.protobuf.l;

/**
 * Each of the five fields has a has* presence check plus String and l getters. Only the topic name
 * is required.
 */
public interface MqttPayload$SubscribeTopicOrBuilder extends fg {
    boolean hasTopicName();

    String getTopicName();

    l
    getTopicNameBytes();

    boolean hasAppKey();

    String getAppKey();

    l
    getAppKeyBytes();

    boolean hasAppVersion();

    String getAppVersion();

    l
    getAppVersionBytes();

    boolean hasSdkVersion();

    String getSdkVersion();

    l
    getSdkVersionBytes();

    boolean hasAppPkgname();

    String getAppPkgname();

    l
    getAppPkgnameBytes();
}
