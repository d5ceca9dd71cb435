/*
 * Starts SubjectCatActivity with the extras a category card passes: category 101, a string cfrom,
 * title, summary and cover. It waits for the first subject and checks that a second subject and
 * the summary are shown, while a subject of another category is not. It then taps a subject. The
 * next started intent must target ArticleDetailActivity with content id 201, and its cfrom must be
 * "subject_category" instead of the incoming "category_card".
 */
package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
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

/** A subject category (opened from the category card) lists the category's subjects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SubjectCatActivityTest {

    /**
     * The rule wraps the test and supplies the subjects matched to category 101.
     */
    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(false);

    @Test
    public void showsSubjectsOfTheCategoryAndOpensOne() throws Exception {
        // As MainSubjectCategoryFragment.openCategory builds it for a category other than 1 and 2.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SubjectCatActivity.class);
        // The subjects shown are the ones for this id; "A full day on one charge" belongs to
        // another category and must stay absent.
        intent.putExtra("category_id", 101);
        intent.putExtra("from_category", true);
        intent.putExtra("cfrom", "category_card");
        intent.putExtra("category_title", "Camera");
        intent.putExtra("category_summary", "Taking better pictures and videos");
        intent.putExtra("category_cover", "https://tips.example/res/img/category_101.png");
        SubjectCatActivity activity = Screens.start(SubjectCatActivity.class, intent).get();

        // Only the first lookup waits, because the list has loaded once it returns; the later
        // checks use findText directly.
        assertNotNull(Screens.waitForText(activity, "Five steps to sharper photos"));
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "Night photos without a tripod"));
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "Taking better pictures and videos"));
        // A subject of another category is not listed.
        assertNull(Screens.findText(activity.getWindow().getDecorView(), "A full day on one charge"));

        Screens.tap(activity, "Five steps to sharper photos");
        Intent next = Screens.nextStarted(activity);
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // 201 is the content id of "Five steps to sharper photos" in the rule's data.
        assertEquals(201, next.getIntExtra("content_id", -1));
        assertEquals("subject_category", next.getStringExtra("cfrom"));
    }
}
