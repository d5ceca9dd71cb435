package com.vivo.push.core.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * A pushed notification as read from the wire.
 */
public class NotificationInfoTest {

    @Test
    public void clearedUrlsAreNoLongerWrittenAndTheSizeFollows() throws Exception {
        // Field 1 title "t", field 2 content "b", field 4 cover URL "c", field 11 picture URL "p".
        byte[] wire = {0x0a, 1, 't', 0x12, 1, 'b', 0x22, 1, 'c', 0x5a, 1, 'p'};
        MqttPublishPayload$NotificationInfo info = MqttPublishPayload$NotificationInfo.parseFrom(wire);
        info.getSerializedSize();

        info.clearCoverUrl();
        info.clearPurePicUrl();
        assertFalse(info.hasCoverUrl());
        assertFalse(info.hasPurePicUrl());
        assertArrayEquals(new byte[]{0x0a, 1, 't', 0x12, 1, 'b'}, info.toByteArray());
    }
}
