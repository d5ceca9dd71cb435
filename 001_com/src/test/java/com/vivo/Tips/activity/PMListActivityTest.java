/*
 * Starts PMListActivity with only a title extra and no stored consent, waits for two subject rows
 * from the server the StandIn rule installs, then taps one and checks the article intent it
 * starts.
 */
package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The list opened from the home screen's category 2 shows the stand-in's subjects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PMListActivityTest {

    /**
     * The argument false starts the server but stores no privacy consent.
     */
    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(false);

    @Test
    public void listsSubjectsAndOpensOne() throws Exception {
        // As HomeFragment builds it for category 2.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PMListActivity.class);
        intent.putExtra("title", "Product managers");
        PMListActivity activity = Screens.start(PMListActivity.class, intent).get();

        // waitForText polls for up to 20 seconds. Once the first row shows, the second is looked
        // up at once without waiting.
        assertNotNull(Screens.waitForText(activity, "Five steps to sharper photos"));
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "Two apps at once"));

        Screens.tapRow(activity, "Two apps at once");
        Intent next = Screens.nextStarted(activity);
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row opens subject 204, and the detail intent carries cfrom set to
        // pm_face_to_face.
        assertEquals(204, next.getIntExtra("content_id", -1));
        assertEquals("pm_face_to_face", next.getStringExtra("cfrom"));
    }
}
