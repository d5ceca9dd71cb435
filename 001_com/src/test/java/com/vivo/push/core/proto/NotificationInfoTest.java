package com.vivo.push.core.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * A pushed notification as read from the wire.
 */
public class NotificationInfoTest {

    @Test
    public void clearedCoverUrlIsNoLongerWrittenAndTheSizeFollows() throws Exception {
        // Field 1 title "t", field 2 content "b", field 4 cover URL "c".
        byte[] wire = {0x0a, 1, 't', 0x12, 1, 'b', 0x22, 1, 'c'};
        MqttPublishPayload$NotificationInfo info = MqttPublishPayload$NotificationInfo.parseFrom(wire);
        info.getSerializedSize();

        info.clearCoverUrl();
        assertFalse(info.hasCoverUrl());
        assertArrayEquals(new byte[]{0x0a, 1, 't', 0x12, 1, 'b'}, info.toByteArray());
    }
}
