/*
 * Starts TipsHelpGuideActivity with a notification's extras and takes the privacy dialog it shows.
 * The test clicks agree, then waits until a start is recorded. It checks that the started screen
 * is the tips detail activity, named by string, and that it receives the app package as "show_pkg"
 * together with the help-guide flag.
 */
package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The help guide an app's notification opens: after privacy is agreed it opens the tip asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TipsHelpGuideActivityTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(false);

    @Test
    public void agreeThenOpensTheTipOfTheApp() throws Exception {
        // As NotificationUtils.showHelpGuideNotification builds it.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TipsHelpGuideActivity.class);
        intent.putExtra("jumpId", 1);
        intent.putExtra("appPkg", "com.android.camera");
        intent.putExtra("needFilter", false);
        intent.putExtra("appVersion", 1);
        TipsHelpGuideActivity activity = Screens.start(TipsHelpGuideActivity.class, intent).get();

        // getLatestDialog returns the most recently shown dialog, which here is the prompt the
        // activity showed while starting.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull("privacy prompt", prompt);
        String agree = activity.getString(R.string.agree_made_a_choice);
        View button = Screens.findText(prompt.getWindow().getDecorView(), agree);
        // Climbs from the matched text to the nearest view that holds the click listener, the same
        // way the tap helpers do.
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        button.performClick();

        // peekNextStartedActivity does not remove the intent, so nextStarted below can still take
        // it.
        assertTrue(Screens.waitFor(() -> org.robolectric.Shadows.shadowOf(activity)
                .peekNextStartedActivity() != null, 20000));
        Intent next = Screens.nextStarted(activity);
        // The target is compared as a class name string.
        assertEquals("com.vivo.mvvm.tips.activity.TipsDetailActivity", next.getComponent().getClassName());
        // The appPkg extra is passed on as show_pkg.
        assertEquals("com.android.camera", next.getStringExtra("show_pkg"));
        assertTrue(next.getBooleanExtra("isHelpGuideSdk", false));
    }
}
