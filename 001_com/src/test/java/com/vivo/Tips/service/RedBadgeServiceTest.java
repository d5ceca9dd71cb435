package com.vivo.Tips.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.Screens;
import com.vivo.Tips.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobService;

import java.util.Calendar;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RedBadgeServiceTest {
    /**
     * Captured when the test object is built, so tearDown can restore the zone the test changes.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Set by the test; tearDown stops it only when it was started.
     */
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
        // The UTC hour is read on each call, so the zone fits the moment it is built.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is the number of whole hours from UTC to the target hour: with UTC at 22 and
        // a target of 3, (3 - 22 + 24) % 24 = 5, so the zone is UTC+5. Adding 24 keeps the value
        // non-negative before the modulo, and minutes are unchanged.
        return new SimpleTimeZone((int) TimeUnit.HOURS.toMillis((hour - utcHour + 24) % 24), "device");
    }

    @Test
    public void launcherStartSchedulesTheJobThatSetsTheLauncherCountToTheUnreadTips() throws Exception {
        // The server runs and is installed before the activity starts, because both the launch and
        // the badge job talk to it.
        server = StandInServer.startEphemeral();
        server.installInProcess();
        // Tip 1 was read earlier, so its mark is off.
        server.getContent().handle("https://tips.example", "/v3/tips/doRead", Map.of("type", "1", "typeId", "1"));
        // A stale count of 3, so the final check shows the job replaced it.
        SharedPrefUtils.getInstance().setLauncherIconCount(3);
        Context context = ApplicationProvider.getApplicationContext();
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);

        // The first start from the launcher schedules the badge job once the user agrees to the prompt.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity.class);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Lets the launch's pending work settle, so the missing job below reflects the unanswered
        // prompt.
        Screens.idle();
        assertNull(scheduler.getPendingJob(1001));
        // assertTrue confirms that the agree button was found in the latest dialog and tapped.
        assertTrue(Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(R.string.agree_made_a_choice)));
        assertNotNull(scheduler.getPendingJob(1001));
        // Every later start schedules it again: a network and 10 s are all it waits for.
        scheduler.cancelAll();
        first.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        Screens.idle();
        JobInfo info = scheduler.getPendingJob(1001);
        assertEquals(RedBadgeService.class.getName(), info.getService().getClassName());
        assertEquals(10_000, info.getMinLatencyMillis());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, info.getNetworkType());
        RedBadgeService service = Robolectric.buildService(RedBadgeService.class).create().get();
        // Built with the scheduled id and extras, as the scheduler would hand them over.
        JobParameters job = new JobParameters(null, null, info.getId(), info.getExtras(), null, null, 0, false, false, false, null, null, null);

        // The job waits 10 s after launch and skips the half hour either side of midnight.
        while (System.currentTimeMillis() - TipsApplication.getInstance().getLaunchTime() < 10_000) {
            // The loop sleeps in 100 ms steps until 10 s have passed since launch.
            Thread.sleep(100);
        }
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Picks a local time inside the half hour around midnight. At minute 30 or less, hour 0
        // gives 00:00 to 00:30; past minute 30, hour 23 gives 23:31 to 23:59. At UTC 14:45, for
        // example, local time becomes 23:45.
        TimeZone.setDefault(zoneWhereHourIs(utc.get(Calendar.MINUTE) <= 30 ? 0 : 23));
        // False means the job did no work and will not call jobFinished.
        assertFalse(service.onStartJob(job));

        TimeZone.setDefault(zoneWhereHourIs(3));
        // True means the work goes on in the background and jobFinished follows later, which the
        // loop below waits for.
        assertTrue(service.onStartJob(job));
        ShadowJobService shadow = shadowOf(service);
        // Up to 1000 rounds of idling the main looper and sleeping 25 ms, about 25 s, ending once
        // the shadow records jobFinished.
        for (int i = 0; i < 1000 && !shadow.getIsJobFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(shadow.getIsJobFinished());
        // The stand-in's 8 tips all have a category; 7 are unread.
        assertEquals(7, SharedPrefUtils.getInstance().getLauncherIconCount());
    }
}
