package com.vivo.push.core.proto;

import com.google.protobuf.fg;
import com.google.protobuf.l;

public interface MqttPublishPayload$MessageInfoOrBuilder extends fg {
    int getAppId();

    String getAppVersion();

    l getAppVersionBytes();

    MqttPublishPayload$MessageInfo$MessageType getMessageType();

    l getPushMessage();

    String getSdkVersion();

    l getSdkVersionBytes();

    String getSignature();

    l getSignatureBytes();

    String getTargetContent();

    l getTargetContentBytes();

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
