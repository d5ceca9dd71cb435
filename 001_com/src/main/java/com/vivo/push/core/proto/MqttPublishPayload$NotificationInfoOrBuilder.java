/*
 * Read-only accessor contract that NotificationInfo implements: a presence check and a getter for
 * each of the eleven fields. The five text fields (content, coverUrl, iconUrl, purePicUrl, title)
 * can also be read as raw UTF-8 bytes through their Bytes variants.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

public interface MqttPublishPayload$NotificationInfoOrBuilder extends MessageOrBuilder {
    String getContent();

    ByteString getContentBytes();

    String getCoverUrl();

    ByteString getCoverUrlBytes();

    long getDelayTime();

    String getIconUrl();

    ByteString getIconUrlBytes();

    int getNetworkShow();

    MqttPublishPayload$NotificationInfo$NotifyType getNotifyType();

    String getPurePicUrl();

    ByteString getPurePicUrlBytes();

    boolean getShowTime();

    ByteString getSkipContent();

    MqttPublishPayload$NotificationInfo$SkipType getSkipType();

    String getTitle();

    ByteString getTitleBytes();

    boolean hasContent();

    boolean hasCoverUrl();

    boolean hasDelayTime();

    boolean hasIconUrl();

    boolean hasNetworkShow();

    boolean hasNotifyType();

    boolean hasPurePicUrl();

    boolean hasShowTime();

    boolean hasSkipContent();

    boolean hasSkipType();

    boolean hasTitle();
}
