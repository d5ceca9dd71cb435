/*
 * Runs one shared round trip on both notification setting screens. It starts the screen, finds its
 * switch and checks that the switch is on and matches SharedPrefUtils.isPlaySet. It then taps the
 * switch off, tears the screen down, waits until the stored flag reads false, and reopens the
 * screen to check the switch shows off. The store is rebound before each test, so both tests begin
 * from the flag reading true.
 */
package com.vivo.Tips.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import androidx.test.core.app.ApplicationProvider;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The two notification/play setting screens (no screen of the app opens them; the manifest lists
 * them, so they open by an explicit intent): the switch a user taps is stored when the screen
 * leaves and shown again when it reopens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class NotificationSetActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void bindStoreToThisApplication() throws Exception {
        // Reuses PlaySetActivityTest's rebinding, so TipsApplication, SharedPrefUtils and
        // TipsUtils point at this test's Application.
        PlaySetActivityTest.forgetStore();
    }

    private <T extends Activity> void tapStoreReopen(Class<T> type, String title) throws Exception {
        ActivityController<T> c = Screens.start(type, new Intent(app, type));
        Activity screen = c.get();
        assertTrue(Screens.texts(screen).toString(), Screens.shows(screen, title));
        assertTrue(Screens.shows(screen, app.getString(R.string.play_video_label)));
        // The switch is either the first shown CompoundButton or, failing that, the view with id
        // switch_btn. The reopen path tries the two in the opposite order.
        View toggle = PlaySetActivityTest.switchOf(screen.getWindow().getDecorView());
        if (toggle == null) {
            toggle = screen.findViewById(R.id.switch_btn);
        }
        assertNotNull(toggle);
        // Before any tap, the stored flag and the switch both read true.
        assertTrue(SharedPrefUtils.getInstance().isPlaySet());
        assertTrue(checked(toggle));

        toggle.performClick();
        assertFalse(checked(toggle));
        // Pause, stop and destroy walk the screen out the way leaving it does. The write is then
        // polled for up to 20 seconds rather than read at once.
        c.pause().stop().destroy();
        assertTrue("stored when the screen leaves",
                Screens.waitFor(() -> !SharedPrefUtils.getInstance().isPlaySet(), 20000));

        Activity again = Screens.start(type, new Intent(app, type)).get();
        View shown = again.findViewById(R.id.switch_btn);
        if (shown == null) {
            shown = PlaySetActivityTest.switchOf(again.getWindow().getDecorView());
        }
        assertFalse(checked(shown));
    }

    private static boolean checked(View v) {
        // A VLoadingMoveBoolButton answers through its own isChecked. Any other view is cast to
        // Checkable, which throws ClassCastException when it is neither.
        return v instanceof VLoadingMoveBoolButton ? ((VLoadingMoveBoolButton) v).isChecked() : ((Checkable) v).isChecked();
    }

    @Test
    public void notificationSetStoresItsSwitch() throws Exception {
        tapStoreReopen(NotificationSetActivity.class, app.getString(R.string.notification_set_title));
    }

    @Test
    public void olderNotificationSetStoresItsSwitch() throws Exception {
        // Runs the same round trip on the older screen, matched by the act_title_play_setting
        // title.
        tapStoreReopen(NotificationSetSevenBeforeActivity.class, app.getString(R.string.act_title_play_setting));
    }
}
