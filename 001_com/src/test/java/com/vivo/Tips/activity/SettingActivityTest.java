/*
 * Checks the settings screen under Robolectric at a fixed phone-size configuration. Before each
 * test, PlaySetActivityTest.forgetStore is called. open() then starts a fresh SettingActivity.
 * nextStarted reads the next start intent recorded on the application's shadow and reduces it to a
 * class name. The first test taps three rows in turn, reading nextStarted after each tap. The
 * second checks that the feedback row opens nothing until the privacy dialog's agree button is
 * tapped.
 */
package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen, opened as the main screen's settings button opens it: its rows, the screens
 * they open, and the rows that wait for the privacy agreement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void bindStoreToThisApplication() throws Exception {
        // Runs before every test, so each test begins from the state this helper resets rather
        // than from what an earlier test left.
        PlaySetActivityTest.forgetStore();
    }

    private Activity open() {
        return Screens.start(SettingActivity.class, new Intent(app, SettingActivity.class)).get();
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null both when nothing was started and when the intent has no component, so the
        // assertNull below covers both cases.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        Activity settings = open();
        // The failure message is the list of shown texts, so a failing run shows what was actually
        // on screen.
        assertTrue(Screens.texts(settings).toString(), Screens.shows(settings, app.getString(R.string.settings_title)));
        assertTrue(Screens.shows(settings, String.format(app.getString(R.string.current_version), "")));

        // Each tap is followed at once by nextStarted, which consumes that intent. Reordering
        // these lines would pair a row with the wrong screen.
        assertTrue(Screens.tap(settings.getWindow().getDecorView(), "Playback"));
        assertEquals(PlaySetActivity.class.getName(), nextStarted());
        assertTrue(Screens.tap(settings.getWindow().getDecorView(), "About"));
        assertEquals(AboutActivity.class.getName(), nextStarted());
        assertTrue(Screens.tap(settings.getWindow().getDecorView(), "User agreement"));
        assertEquals(TermsActivity.class.getName(), nextStarted());
    }

    @Test
    public void feedbackWaitsForThePrivacyAgreement() {
        Activity settings = open();
        assertTrue(Screens.tap(settings.getWindow().getDecorView(), "Complaints and feedback"));
        assertNull("nothing opens before the agreement", nextStarted());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The flag is still false while the dialog is up; storing it is left to the agree button.
        assertFalse(SharedPrefUtils.getInstance().isPrivacyAgreed());

        // Tapping agree must both store the flag and then start FAQActivity, the screen the
        // feedback row leads to.
        assertTrue(Screens.tap(dialog.getWindow().getDecorView(), app.getString(R.string.agree_made_a_choice)));
        assertTrue(SharedPrefUtils.getInstance().isPrivacyAgreed());
        assertEquals(FAQActivity.class.getName(), nextStarted());
    }
}
