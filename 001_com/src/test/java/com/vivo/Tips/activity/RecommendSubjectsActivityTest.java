/*
 * Makes two checks on recommended subjects. The first starts RecommendSubjectsActivity, polls for
 * a shown cover whose content description holds the subject's text, clicks it and checks that
 * WebDetailActivity starts with subject_id 201. The second skips the screen: it seeds a read row
 * for subject 9001 through TipsProvider, passes a page holding 9001 then 9002 to
 * RecommendSubjectUtils.updateSecondSubjectsInDb, and checks that 9002 stays unread with exactly
 * one row. described is the content-description search the first test uses.
 */
package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.data.entry.SubjectInfoEntry;
import com.vivo.Tips.provider.TipsContract;
import com.vivo.Tips.provider.TipsProvider;
import com.vivo.Tips.utils.RecommendSubjectUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The recommended subjects list shows the stand-in subjects as covers; a tap opens the subject. */
@RunWith(RobolectricTestRunner.class)
public class RecommendSubjectsActivityTest {

    /**
     * The argument true stores consent before each test once the server is up.
     */
    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void listShowsSubjectsAndOpensOne() throws Exception {
        // As LoadHeaderAdapter.openSubjectList opens it.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RecommendSubjectsActivity.class);
        Activity activity = Screens.start(RecommendSubjectsActivity.class, intent).get();
        // A one-element array lets the lambda hand back the view it found, since a lambda can only
        // capture effectively final locals.
        View[] cover = new View[1];
        // Each subject shows as a cover picture, described (spoken) by the subject's contentDesc.
        assertTrue(Screens.waitFor(() -> (cover[0] = described(activity.getWindow().getDecorView(),
                "Simple habits that make every picture clearer.")) != null, 20000));

        // The click is followed by idle, so the posted start is recorded before the next started
        // intent is read.
        cover[0].performClick();
        Screens.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201, next.getIntExtra("subject_id", -1));
    }

    @Test
    public void laterPageKeepsANewSubjectUnreadAfterAReadOne() {
        // Registers TipsProvider under the com.vivo.Tips authority, so the resolver calls below
        // reach it in this test.
        Robolectric.setupContentProvider(TipsProvider.class, "com.vivo.Tips");
        ContentValues read = new ContentValues();
        read.put("_id", -1);
        read.put("id", 9001);
        read.put("is_read", 1);
        ApplicationProvider.getApplicationContext().getContentResolver()
                .insert(TipsContract.RecommendSubjectUri.uri, read);
        SubjectInfoEntry seen = new SubjectInfoEntry();
        seen.setId(9001);
        SubjectInfoEntry fresh = new SubjectInfoEntry();
        fresh.setId(9002);
        List<SubjectInfoEntry> page = new ArrayList<>();
        page.add(seen);
        page.add(fresh);

        // Receives the already-read 9001 first and the new 9002 after it, the order the test name
        // describes.
        RecommendSubjectUtils.getInstance().updateSecondSubjectsInDb(page);

        // The new subject is unread and stored as its own row.
        assertEquals(0, fresh.getIsRead());
        try (Cursor c = ApplicationProvider.getApplicationContext().getContentResolver().query(
                TipsContract.RecommendSubjectUri.uri, new String[]{"id"}, "id=?", new String[]{"9002"}, null)) {
            // A count of exactly 1 rules out both a missing and a duplicated row for 9002.
            assertEquals(1, c.getCount());
        }
    }

    /** The shown view whose content description holds the text, or its nearest clickable ancestor. */
    static View described(View v, String text) {
        // An unshown view ends the search for its whole subtree, because its children cannot be
        // shown either.
        if (!v.isShown()) {
            return null;
        }
        CharSequence d = v.getContentDescription();
        if (d != null && d.toString().contains(text)) {
            // Climbs until a view has a click listener or its parent is not a View. With no
            // clickable ancestor, the topmost view is returned.
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        // Searches depth first in child order, and the first match wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = described(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
