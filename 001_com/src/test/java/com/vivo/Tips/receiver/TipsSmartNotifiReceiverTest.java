/*
 * Calls the smart notification receiver twice with the same intent. The first call must post a
 * notification with the intent's title, and the second must add nothing. The work finishes off the
 * test thread, so the test polls the notification manager's shadow instead of draining a looper.
 */
package com.vivo.Tips.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class TipsSmartNotifiReceiverTest {
    @Test
    public void smartNotificationWithTextIsPostedOncePerPage() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent("com.vivo.tips.framework.SMART_NOTIFICATION_V2")
                .putExtra("from", "com.example.camera").putExtra("identify", "com.example.camera.Main")
                .putExtra("title", "Night shots").putExtra("content", "Hold still");
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        new TipsSmartNotifiReceiver().onReceive(context, intent);
        // Polls up to 1000 times at 20 ms, about 20 s, and stops as soon as a notification
        // appears.
        for (int i = 0; i < 1000 && notifications.size() == 0; i++) {
            Thread.sleep(20);
        }
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Night shots", notification.extras.getString(Notification.EXTRA_TITLE));

        new TipsSmartNotifiReceiver().onReceive(context, intent);
        // A fixed pause gives the repeated request time to post if it were going to; the count
        // must still be one because this page already has its notification.
        Thread.sleep(200);
        assertEquals(1, notifications.size());
    }
}
