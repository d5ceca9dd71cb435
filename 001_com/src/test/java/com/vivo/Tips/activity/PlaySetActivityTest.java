/*
 * Tests PlaySetActivity's switch round trip and holds two helpers that other screen tests reuse:
 * forgetStore, which repoints the app's static singletons at the current test's Application, and
 * switchOf, a depth-first search for the first shown CompoundButton. The test taps the switch
 * through its label, closes the screen, waits for the stored flag to turn false and checks that a
 * reopened screen shows it off.
 */
package com.vivo.Tips.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.TipsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The play setting, opened from the settings screen's "Playback" row: its switch is stored and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PlaySetActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * TipsApplication keeps the first Application of the JVM as its instance, SharedPrefUtils the
     * store of that one and TipsUtils the context it starts screens from; each Robolectric test has
     * a new Application (a new process, as it were), so all are pointed at this test's one.
     */
    @Before
    public void bindStoreToThisApplication() throws Exception {
        forgetStore();
    }

    /**
     * Called from other tests' setup too. It must run before anything reads SharedPrefUtils or
     * TipsUtils, so that the nulled instances are built again against the rebound Application.
     */
    static void forgetStore() throws Exception {
        Field app = TipsApplication.class.getDeclaredField("instance");
        app.setAccessible(true);
        // This field is set rather than nulled: it takes this test's Application directly.
        app.set(null, ApplicationProvider.getApplicationContext());
        Field store = SharedPrefUtils.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        Field utils = TipsUtils.class.getDeclaredField("instance");
        utils.setAccessible(true);
        utils.set(null, null);
    }

    /**
     * Searches depth first in child index order and returns the first shown CompoundButton, or
     * null when there is none. With two switches on screen, the one met earlier wins.
     */
    static CompoundButton switchOf(View v) {
        if (v instanceof CompoundButton && v.isShown()) {
            return (CompoundButton) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CompoundButton found = switchOf(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void switchIsStoredAndShownAgain() throws Exception {
        ActivityController<PlaySetActivity> c = Screens.start(PlaySetActivity.class, new Intent(app, PlaySetActivity.class));
        Activity screen = c.get();
        assertTrue(Screens.shows(screen, app.getString(R.string.play_setting_title)));
        CompoundButton box = switchOf(screen.getWindow().getDecorView());
        assertNotNull(Screens.texts(screen).toString(), box);
        assertTrue("on by default", box.isChecked());

        // The tap goes to the label's view or its nearest clickable ancestor. The box turning off
        // shows that the row passes the click on to the switch.
        assertTrue(Screens.tap(screen.getWindow().getDecorView(), "Play videos automatically"));
        assertFalse(box.isChecked());
        // The flag is polled after destroy, as the write may land only once the screen has gone.
        c.pause().stop().destroy();
        assertTrue("stored when the screen leaves",
                Screens.waitFor(() -> !SharedPrefUtils.getInstance().isPlaySet(), 20000));

        Activity again = Screens.start(PlaySetActivity.class, new Intent(app, PlaySetActivity.class)).get();
        // A null result here would throw NullPointerException rather than fail the assert.
        assertFalse(switchOf(again.getWindow().getDecorView()).isChecked());
    }
}
