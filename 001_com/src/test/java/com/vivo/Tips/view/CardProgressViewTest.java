package com.vivo.Tips.view;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ring on the OS card page that shows which card is up and, while a card video plays, how
 * far it has got.
 */
@RunWith(RobolectricTestRunner.class)
public class CardProgressViewTest {

    private static final int MSG_REFRESH = 2019;

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void eachViewKeepsItsOwnVideoRefreshes() {
        CardProgressView playing = new CardProgressView(app, null);
        CardProgressView other = new CardProgressView(app, null);
        assertSame(playing, playing.mHandler.mViewRef.get());

        playing.mHandler.sendEmptyMessageDelayed(MSG_REFRESH, 1000);
        other.stopVideoUpdates();
        assertTrue(playing.mHandler.hasMessages(MSG_REFRESH));
    }
}
