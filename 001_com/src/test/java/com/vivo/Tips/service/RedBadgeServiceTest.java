package com.vivo.Tips.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobParameters;
import android.os.Looper;
import android.os.PersistableBundle;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowJobService;

import java.util.Calendar;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.privacy.PrivacyManager;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RedBadgeServiceTest {
    private final TimeZone zone = TimeZone.getDefault();
    private StandInServer server;

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        if (server != null) {
            server.stop();
        }
    }

    /** A device time zone in which the local hour is now the given one. */
    private static TimeZone zoneWhereHourIs(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        return new SimpleTimeZone((int) TimeUnit.HOURS.toMillis((hour - utcHour + 24) % 24), "device");
    }

    @Test
    public void jobOutsideTheMidnightWindowSetsTheLauncherCountToTheUnreadTips() throws Exception {
        server = StandInServer.startEphemeral();
        server.installInProcess();
        // Tip 1 was read earlier, so its mark is off.
        server.getContent().handle("https://tips.example", "/v3/tips/doRead", Map.of("type", "1", "typeId", "1"));
        ActivityController<Activity> agree = Robolectric.buildActivity(Activity.class).setup();
        PrivacyManager.getInstance().agreePrivacy(agree.get());
        agree.destroy();
        SharedPrefUtils.getInstance().setLauncherIconCount(3);
        RedBadgeService service = Robolectric.buildService(RedBadgeService.class).create().get();
        JobParameters job = new JobParameters(null, null, 1, new PersistableBundle(), null, null, 0, false, false, false, null, null, null);

        // The job waits 10 s after launch and skips the half hour either side of midnight.
        while (System.currentTimeMillis() - TipsApplication.getInstance().getLaunchTime() < 10_000) {
            Thread.sleep(100);
        }
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        TimeZone.setDefault(zoneWhereHourIs(utc.get(Calendar.MINUTE) <= 30 ? 0 : 23));
        assertFalse(service.onStartJob(job));

        TimeZone.setDefault(zoneWhereHourIs(3));
        assertTrue(service.onStartJob(job));
        ShadowJobService shadow = shadowOf(service);
        for (int i = 0; i < 1000 && !shadow.getIsJobFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(shadow.getIsJobFinished());
        // The stand-in's 8 tips all have a category; 7 are unread.
        assertEquals(7, SharedPrefUtils.getInstance().getLauncherIconCount());
    }
}
