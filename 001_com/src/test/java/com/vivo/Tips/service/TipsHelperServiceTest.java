/*
 * Calls the help guide service through its AIDL interface in process. Starting a guide posts a
 * notification titled with the guide's title. A second start for the same id is refused. Recording
 * an event for that id and package removes the notification.
 */
package com.vivo.Tips.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import app.helpguide.TipsHelpGuideAidl;

@RunWith(RobolectricTestRunner.class)
public class TipsHelperServiceTest {
    @Test
    public void startGuidePostsTheGuideNotificationOnceAndRecordEventClearsIt() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        TipsHelpGuideAidl guide = (TipsHelpGuideAidl) (
                Robolectric.buildService(TipsHelperService.class).create().get().onBind(new Intent("guide")));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        // True means the guide was accepted and its notification was posted before the call
        // returned.
        assertTrue(guide.startGuide(7, "Split screen", "Swipe with three fingers", "com.example", "3", false));
        assertEquals("Split screen", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // The same id 7 is refused even with different text, so a guide already shown is not
        // posted again.
        assertFalse(guide.startGuide(7, "Split screen", "again", "com.example", "3", false));

        guide.recordEvent(7, "com.example");
        // Size zero shows that the recorded event cancelled the only posted notification.
        assertEquals(0, notifications.size());
    }
}
