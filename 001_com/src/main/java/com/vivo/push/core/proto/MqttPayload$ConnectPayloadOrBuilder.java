package com.vivo.push.core.proto;

import com.google.protobuf.fg;
import com.google.protobuf.l;

/**
 * Read access implemented by ConnectPayload; on a default instance, unset string fields read as
 * empty strings.
 */
public interface MqttPayload$ConnectPayloadOrBuilder extends fg {
    String getClientId();

    l getClientIdBytes();

    MqttPayload$NetType getNetType();

    String getPassword();

    l getPasswordBytes();

    String getSdkVersion();

    l getSdkVersionBytes();

    String getUserName();

    l getUserNameBytes();

    boolean hasClientId();

    boolean hasNetType();

    boolean hasPassword();

    boolean hasSdkVersion();

    boolean hasUserName();
}
