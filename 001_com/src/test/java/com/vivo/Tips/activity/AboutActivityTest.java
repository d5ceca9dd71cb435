/*
 * Starts the about screen directly, checks its texts, then follows each of its links and reads the
 * intent the app asked to start from Robolectric's record of started activities. The next() helper
 * takes one intent off that record at a time, so each check sees only what the tap just before it
 * started. The store reset runs before each test, ahead of any activity start.
 */
package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ViewUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The about screen, opened from the settings screen's "About" row: app name, version and
 * copyright, the personal-information row, and the two policy links (the privacy one waits for the
 * agreement).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AboutActivityTest {

    /**
     * Used both to build the start intent and to read the started-activity record in next().
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void bindStoreToThisApplication() throws Exception {
        PlaySetActivityTest.forgetStore();
    }

    private Intent next() {
        // Robolectric removes the intent it returns and gives null when nothing was started, which
        // the statement check below relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsAppInfoAndOpensItsLinks() {
        Activity about = Screens.start(AboutActivity.class, new Intent(app, AboutActivity.class)).get();
        // Fills the app_version format with the runtime version name, so the expected text follows
        // the resource.
        String version = String.format(app.getString(R.string.app_version), ViewUtils.getAppVersionName());
        for (String text : new String[]{app.getString(R.string.title_about_us), app.getString(R.string.app_name),
                version, app.getString(R.string.str_copyright), "Personal information"}) {
            assertTrue(text + " in " + Screens.texts(about), Screens.shows(about, text));
        }

        assertTrue(Screens.tap(about.getWindow().getDecorView(), "Personal information"));
        assertEquals(PersonalInfoListActivity.class.getName(), next().getComponent().getClassName());

        TextView policy = about.findViewById(R.id.vigour_agreement_policy);
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        // By the checks below, the second span opens the privacy terms and the first the
        // statement.
        assertEquals(2, links.length);
        links[1].onClick(policy);
        Intent terms = next();
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("pricacy_terms", terms.getStringExtra("terms_from"));

        links[0].onClick(policy);
        // Null proves the tap started nothing yet; the agreement dialog comes up instead.
        assertNull("the statement waits for the agreement", next());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(Screens.tap(dialog.getWindow().getDecorView(), app.getString(R.string.agree_made_a_choice)));
        // The agreement is stored by the dialog's tap, and only then is the statement screen
        // started.
        assertTrue(SharedPrefUtils.getInstance().isPrivacyAgreed());
        assertEquals(StatementActivity.class.getName(), next().getComponent().getClassName());
    }
}
