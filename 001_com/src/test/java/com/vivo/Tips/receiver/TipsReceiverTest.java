/*
 * Exercises the main receiver through broadcasts. The freeze action schedules an alarm that later
 * posts a notification naming the device. The clear-package-data action deletes downloaded files
 * and ends the process. Each test sends a broadcast and drains the main looper before asserting,
 * and the first also fires the pending alarm by hand because Robolectric does not deliver alarms
 * itself.
 */
package com.vivo.Tips.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.TipsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TipsReceiverTest {
    /**
     * Sends a bare action and idles the main looper so the receiver has run before the caller
     * asserts.
     */
    private static void send(Context context, String action) {
        context.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freezeNotificationIsScheduledOnceSetupIsDoneAndNamesTheDevice() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowSystemProperties.override("ro.vivo.market.name", "Example Phone 9");
        // The device name is read from the overridden system property; clearing the name cached on
        // the application forces a fresh read.
        TipsApplication.deviceInfoName = null;
        // Marks setup as done, which this test expects before the receiver schedules anything.
        Settings.Global.putInt(context.getContentResolver(), "device_provisioned", 1);
        send(context, "com.vivo.Tips.ACTION_FREEZE_NOTIFICATION");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Scheduling alone is checked here; nothing fires until the test sends the alarm's
        // operation.
        assertNotNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        // The alarm comes and setup reports done again: the notification names the device.
        shadowOf(alarmManager).peekNextScheduledAlarm().operation.send();
        Settings.Global.putInt(context.getContentResolver(), "device_provisioned", 1);
        // Sending the alarm's PendingIntent only queues the broadcast; idling the main looper runs
        // the receiver that posts the notification.
        shadowOf(Looper.getMainLooper()).idle();
        Notification freeze = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10001);
        assertEquals("See what your Example Phone 9 can do", freeze.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void clearPackageDataRemovesDownloadsAndEndsTheHiddenProcess() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The empty file sits at the path TipsUtils gives this URL's download, so it counts as a
        // saved video.
        File video = new File(TipsUtils.getInstance(context).getFilePath("https://tips.example/v1.mp4"));
        assertTrue(video.createNewFile());
        // With an empty process list, the receiver goes on to end the current process, which
        // ShadowProcess records instead of dying.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());

        send(context, "android.intent.action.CLEAR_PACKAGE_DATA.com.vivo.Tips");
        assertFalse(video.exists());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
