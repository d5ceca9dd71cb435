/*
 * Checks that TipsVideoView, asked to start before its surface exists, plays once the surface is
 * created and the player is prepared. The media player shadow is given a 5000 ms clip for the URI,
 * and each registered surface callback is fired by hand. The main looper is then drained so that
 * queued prepare work completes.
 */
package com.vivo.Tips.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The tips video view: a video asked to play opens once its surface exists and plays once the
 * player has prepared it.
 */
@RunWith(RobolectricTestRunner.class)
public class TipsVideoViewTest {

    @Test
    public void videoAskedToPlayStartsOnceItsSurfaceExistsAndItIsPrepared() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Uri uri = Uri.parse("https://example.test/tip.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri, null),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        TipsVideoView view = new TipsVideoView(app, null);
        view.setVideoURI(uri);
        view.start();

        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        // Draining the main looper runs the work queued on the main thread, including the player's
        // prepared callback, before the assertions read the state.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(view.isPlaying());
        assertEquals(5000, view.getDuration());
    }
}
