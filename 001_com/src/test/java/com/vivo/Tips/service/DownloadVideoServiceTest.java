/*
 * Starts the main activity on a fixed phone screen with Wi-Fi connected and opens the OS tab. Its
 * cards must start the video download service. The test then runs that service with the captured
 * intent and waits until every non-null URL it carries is downloaded.
 */
package com.vivo.Tips.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.activity.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import app.video.VideoDownloader;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DownloadVideoServiceTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void osCardVideosAreSaved() throws Exception {
        // On Wi-Fi the OS tab's cards start the video preload themselves.
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tips_os_tab).performClick();
        // Waits for a card title to appear, so the tab's content has loaded before the test looks
        // for a started service.
        assertNotNull(Screens.waitForText(main, "Eye comfort"));
        // A one-element array lets the lambda keep the intent it finds, because a lambda cannot
        // assign a local variable.
        Intent[] intent = new Intent[1];
        assertTrue(Screens.waitFor(() -> (intent[0] = shadowOf(app).getNextStartedService()) != null, 20000));
        // The first service started after the tab opens must be the download service.
        assertEquals(DownloadVideoService.class.getName(), intent[0].getComponent().getClassName());
        // Robolectric does not run started services by itself, so the test creates the service
        // with the captured intent and delivers a start command with start id 1.
        Robolectric.buildService(DownloadVideoService.class, intent[0]).create().startCommand(0, 1);

        // Cards without a video are listed as null.
        List<String> videos = intent[0].getStringArrayListExtra("urls").stream().filter(Objects::nonNull).collect(Collectors.toList());
        // The non-empty check stops allMatch from passing trivially when no card had a video.
        assertTrue(!videos.isEmpty() && Screens.waitFor(() -> videos.stream().allMatch(VideoDownloader.getInstance()::isDownloaded), 20000));
    }
}
