/*
 * Checks that an AndroidMediaPlayerImpl opened on a URL and released straight away, with no
 * surface ever set, still reports onReleased to its listener. Robolectric's ShadowMediaPlayer is
 * first given media info for the URL. The test then polls, idling the main looper between short
 * sleeps, until the callback sets a flag or about two seconds pass.
 */
package com.vivo.playersdk.player.impl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.base.IPlayerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The player engine built on the platform media player, driven through its own handler thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidMediaPlayerImplTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void releasesAfterOpeningWithNoSurfaceAttached() throws Exception {
        String url = "https://example.com/tips/voice.mp3";
        // ShadowMediaPlayer needs registered info for a data source before it can prepare it;
        // 60000 is the duration in milliseconds and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AndroidMediaPlayerImpl player = new AndroidMediaPlayerImpl(app, Constants.PlayerType.MEDIA_PLAYER);
        // An AtomicBoolean, so a write from whichever thread delivers the callback is seen by the
        // polling loop.
        AtomicBoolean released = new AtomicBoolean();
        // Only onReleased matters here; every other callback is left empty.
        player.addPlayListener(new IPlayerListener() {
            @Override
            public void onBufferingSpeedUpdate(long speed) {
            }

            @Override
            public void onBufferingUpdate(int percent) {
            }

            @Override
            public void onCmd(Constants.PlayCMD cmd) {
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, Object> extras) {
            }

            @Override
            public void onReleased() {
                released.set(true);
            }

            @Override
            public void onStateChanged(Constants.PlayerState state) {
            }

            @Override
            public void onTrackChanged(int index) {
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
            }
        });

        player.openPlay(new PlayerParams(url));
        // Release follows openPlay at once, without attaching a surface, which is the case under
        // test.
        player.release();
        // Up to 200 rounds of 10 ms, so about 2 s, each draining queued main-looper work so
        // callbacks posted there can run; the loop stops early once the flag is set.
        for (int i = 0; i < 200 && !released.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(released.get());
    }
}
