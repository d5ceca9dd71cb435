/*
 * Read-only accessor contract that MessageInfo implements: one presence check and one getter for
 * each of the nine fields. The four text fields (appVersion, sdkVersion, signature, targetContent)
 * can also be read as raw UTF-8 bytes through their Bytes variants.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

public interface MqttPublishPayload$MessageInfoOrBuilder extends MessageOrBuilder {
    int getAppId();

    String getAppVersion();

    ByteString getAppVersionBytes();

    MqttPublishPayload$MessageInfo$MessageType getMessageType();

    ByteString getPushMessage();

    String getSdkVersion();

    ByteString getSdkVersionBytes();

    String getSignature();

    ByteString getSignatureBytes();

    String getTargetContent();

    ByteString getTargetContentBytes();

    MqttPublishPayload$MessageInfo$TargetType getTargetType();

    long getTimeOut();

    boolean hasAppId();

    boolean hasAppVersion();

    boolean hasMessageType();

    boolean hasPushMessage();

    boolean hasSdkVersion();

    boolean hasSignature();

    boolean hasTargetContent();

    boolean hasTargetType();

    boolean hasTimeOut();
}
