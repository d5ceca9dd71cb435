/*
 * Read access to the five ConnectPayload fields, implemented by ConnectPayload: a has method for
 * presence and a getter for each, plus a ByteString getter for the four string fields.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

public interface MqttPayload$ConnectPayloadOrBuilder extends MessageOrBuilder {
    String getClientId();

    ByteString getClientIdBytes();

    MqttPayload$NetType getNetType();

    String getPassword();

    ByteString getPasswordBytes();

    String getSdkVersion();

    ByteString getSdkVersionBytes();

    String getUserName();

    ByteString getUserNameBytes();

    boolean hasClientId();

    boolean hasNetType();

    boolean hasPassword();

    boolean hasSdkVersion();

    boolean hasUserName();
}
