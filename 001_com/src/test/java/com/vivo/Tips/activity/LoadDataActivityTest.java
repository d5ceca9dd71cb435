package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;
import com.vivo.mvvm.tips.activity.TipsDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The smart notification's tap opens this screen with the page the user was on; it asks the
 * stand-in for the tip of that page and opens it, or shows the error view when there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadDataActivityTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void notificationOpensTipOfThePage() throws Exception {
        LoadDataActivity activity = Screens.start(LoadDataActivity.class,
                notificationIntent("com.android.camera.CameraActivity")).get();
        // The lookup finishes after the screen starts. The screen closes once it has started the
        // tip, so the wait is on isFinishing.
        assertTrue(Screens.waitFor(activity::isFinishing, 20000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The newest camera tip of the stand-in (2) in its category (101).
        assertEquals(TipsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("cur_tip_id", -1));
        assertEquals("101", ((Map<?, ?>) next.getSerializableExtra("request_unique_params_map")).get("sceneId"));

        // A page no tip belongs to: the error view stays on screen.
        LoadDataActivity none = Screens.start(LoadDataActivity.class, notificationIntent("com.example.other.Page")).get();
        View error = none.findViewById(R.id.exception_view);
        // When no tip exists for the page, the screen stays open with the error view showing and
        // starts nothing.
        assertTrue(Screens.waitFor(error::isShown, 20000));
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    /** The intent SmartNotificationUtils puts into the notification. */
    private static Intent notificationIntent(String className) {
        Intent intent = new Intent();
        intent.setClassName(ApplicationProvider.getApplicationContext().getPackageName(), LoadDataActivity.class.getName());
        // Tests and callers must keep this cfrom value exactly as spelled.
        intent.putExtra("cfrom", "smart_notifiction");
        intent.putExtra("className", className);
        // pkgName is the class name up to its last dot, e.g. com.android.camera.CameraActivity
        // gives com.android.camera. A name with no dot makes substring throw.
        intent.putExtra("pkgName", className.substring(0, className.lastIndexOf('.')));
        intent.putExtra("notify_title", "Try this");
        intent.putExtra("notify_content", "A tip for this page");
        return intent;
    }
}
