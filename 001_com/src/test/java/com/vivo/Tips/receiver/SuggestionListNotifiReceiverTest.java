/*
 * Feeds the transfer broadcast to the suggestion receiver under different ROM versions. On ROM 14
 * no notification is posted. On ROM 15 one notification names the device's market name and opens
 * the suggestion list, and a repeat posts nothing. With isStart set, the receiver only marks the
 * freeze step done, which the test polls for. The ROM version and device name are cached on the
 * application, so the test clears those static fields whenever it changes the properties.
 */
package com.vivo.Tips.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.AlarmUtils;
import com.vivo.Tips.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class SuggestionListNotifiReceiverTest {
    private static void romVersion(String version) {
        // The device reports its ROM version; the app's cached copy is read afresh.
        ShadowSystemProperties.override("persist.stub.rom_version", version);
        // Clears the cached version, so the next read picks up the overridden property.
        TipsApplication.romVersion = null;
    }

    @After
    public void tearDown() {
        ShadowSystemProperties.reset();
        TipsApplication.romVersion = null;
    }

    @Test
    public void transferBroadcastPostsTheSuggestionNamingTheDeviceOnceOnRom15AndStartOnlyMarksTheFreezeDone() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        Intent intent = new Intent("com.vivo.easyshare.TIPS_NOTIFICATION").putExtra("brand", "example").putExtra("isStart", false);

        // Below ROM 15, the receiver posts nothing for this broadcast.
        romVersion("14.0");
        new SuggestionListNotifiReceiver().onReceive(context, intent);
        assertEquals(0, notifications.size());

        romVersion("15.0");
        ShadowSystemProperties.override("ro.vivo.market.name", "Example Phone 9");
        // Clears the cached device name, so the title picks up the market name set above.
        TipsApplication.deviceInfoName = null;
        new SuggestionListNotifiReceiver().onReceive(context, intent);
        // 10003 is the id the receiver posts the suggestion under.
        Notification notification = notifications.getNotification(10003);
        assertEquals("Suggestions for apps on your Example Phone 9", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(com.vivo.Tips.R.string.compatibility_suggestion_short_desc),
                notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("com.vivo.mvvm.suggestionlist.activity.SuggestionListActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Posting also sets the flag that marks the suggestion list as entered.
        assertTrue(SharedPrefUtils.getInstance().isEnterSuggestionList());

        manager.cancelAll();
        // With the flag set, a repeat broadcast posts nothing even after the first notification is
        // cleared.
        new SuggestionListNotifiReceiver().onReceive(context, intent);
        assertEquals(0, notifications.size());

        new SuggestionListNotifiReceiver().onReceive(context, intent.putExtra("isStart", true));
        AlarmUtils alarms = AlarmUtils.getInstance(context);
        // The freeze step finishes on another thread, so the test polls up to 1000 times at 20 ms
        // each, about 20 seconds in all.
        for (int i = 0; i < 1000 && !alarms.isBriviRoCompleted(); i++) {
            Thread.sleep(20);
        }
        assertTrue(alarms.isBriviRoCompleted());
    }
}
