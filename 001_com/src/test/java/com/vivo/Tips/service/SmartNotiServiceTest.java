/*
 * Binds the smart notification service in process and calls its AIDL interface directly. The
 * feature must report as enabled, and a local notification request must post a notification whose
 * text is the given content.
 */
package com.vivo.Tips.service;

import static org.junit.Assert.assertEquals;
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

import notification.ISmartNotification;

@RunWith(RobolectricTestRunner.class)
public class SmartNotiServiceTest {
    @Test
    public void boundClientShowsALocalNotification() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // onBind hands back the local binder, so it casts straight to the interface with no remote
        // proxy.
        ISmartNotification smart = (ISmartNotification) (
                Robolectric.buildService(SmartNotiService.class).create().get().onBind(new Intent("smart")));

        assertTrue(smart.isSmartNotificationEnabled());
        // The notification is read right after this call, so it must already be posted when the
        // call returns true.
        assertTrue(smart.showLocalNotification("Night shots", "Hold still", "com.example.gallery.Main", "com.example.gallery", 1));
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Hold still", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
