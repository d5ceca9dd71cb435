/*
 * Starts SubjectCategoryActivity with the category extras its initFromIntent reads, with no cfrom.
 * It checks the header title at once, then waits for the first subject of category 101. A second
 * subject of that category must show and a subject of another category must not.
 */
package com.vivo.Tips.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The category page shows its header and lists the category's latest subjects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SubjectCategoryActivityTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(false);

    @Test
    public void showsHeaderAndSubjectsOfTheCategory() throws Exception {
        // No screen of the app opens it; the extras are the ones its initFromIntent reads.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SubjectCategoryActivity.class);
        // Same category id as SubjectCatActivityTest, so the same two subjects are expected.
        intent.putExtra("category_id", 101);
        intent.putExtra("from_category", true);
        intent.putExtra("category_title", "Camera");
        intent.putExtra("category_summary", "Taking better pictures and videos");
        intent.putExtra("category_cover", "https://tips.example/res/img/category_101.png");
        SubjectCategoryActivity activity = Screens.start(SubjectCategoryActivity.class, intent).get();

        // The title is looked up with no wait, because it comes from the intent extras; the
        // subjects arrive later and are waited for.
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "Camera"));
        assertNotNull(Screens.waitForText(activity, "Five steps to sharper photos"));
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "Night photos without a tripod"));
        // A subject of another category must not be listed.
        assertNull(Screens.findText(activity.getWindow().getDecorView(), "A full day on one charge"));
    }
}
