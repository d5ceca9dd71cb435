package com.vivo.push.core.proto;

import com.google.protobuf.fg;
import com.google.protobuf.l;

public interface MqttPublishPayload$NotificationInfoOrBuilder extends fg {
    String getContent();

    l getContentBytes();

    String getCoverUrl();

    l getCoverUrlBytes();

    long getDelayTime();

    String getIconUrl();

    l getIconUrlBytes();

    int getNetworkShow();

    MqttPublishPayload$NotificationInfo$NotifyType getNotifyType();

    String getPurePicUrl();

    l getPurePicUrlBytes();

    boolean getShowTime();

    l getSkipContent();

    MqttPublishPayload$NotificationInfo$SkipType getSkipType();

    String getTitle();

    l getTitleBytes();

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
