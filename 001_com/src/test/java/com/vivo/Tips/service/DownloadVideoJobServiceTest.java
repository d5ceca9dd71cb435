package com.vivo.Tips.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.PersistableBundle;
import android.os.PowerManager;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.activity.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import app.video.VideoDownloader;

@RunWith(RobolectricTestRunner.class)
public class DownloadVideoJobServiceTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void preloadJobSavesTheCardVideos() throws Exception {
        // The preload alarm finds the device on Wi-Fi, charged and with its screen off.
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Battery capacity, network type and screen state are set before the broadcast because the
        // receiver checks them when deciding whether to schedule.
        shadowOf(context.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        shadowOf(context.getSystemService(PowerManager.class)).setIsInteractive(false);
        context.sendBroadcast(new Intent("com.vivo.Tips.ACTION_PRE_LOAD"));
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // Scheduling is asynchronous, so the test waits up to 20 s for a pending job 1003 instead
        // of checking at once.
        assertTrue(Screens.waitFor(() -> scheduler.getPendingJob(1003) != null, 20000));

        // The system runs the job TipsReceiver scheduled.
        PersistableBundle extras = scheduler.getPendingJob(1003).getExtras();
        // The parameters carry the scheduled job's id and extras; the remaining fields are left
        // null, zero or false.
        Robolectric.buildService(DownloadVideoJobService.class).create().get()
                .onStartJob(new JobParameters(null, null, 1003, extras, null, null, 0, false, false, false, null, null, null));

        String[] urls = extras.getStringArray("urls");
        // At least one URL is required so allMatch cannot pass on an empty array; then all of them
        // get up to 20 s to finish downloading.
        assertTrue(urls.length > 0 && Screens.waitFor(() -> Arrays.stream(urls).allMatch(VideoDownloader.getInstance()::isDownloaded), 20000));
    }
}
