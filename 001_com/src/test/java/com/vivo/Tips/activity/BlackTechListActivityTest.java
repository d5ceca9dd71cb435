package com.vivo.Tips.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.Tips.provider.contract.SubjectContract;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The technology list shows the stand-in articles; a tap on one opens its article screen. */
@RunWith(RobolectricTestRunner.class)
public class BlackTechListActivityTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void listShowsArticlesAndOpensOne() throws Exception {
        // As HomeFragment and MainSubjectCategoryFragment open it for category 1. Articles come
        // most read first.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BlackTechListActivity.class);
        intent.putExtra("title", "Tech");
        Activity activity = Screens.start(BlackTechListActivity.class, intent).get();
        assertNotNull(String.valueOf(Screens.texts(activity)),
                Screens.waitForText(activity, "Five steps to sharper photos"));

        Screens.tapRow(activity, "Five steps to sharper photos");
        Intent next = Screens.nextStarted(activity);
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201, next.getIntExtra("content_id", -1));

        // The stored share link is kept as the reply sends it, so the reply sends it full.
        try (Cursor c = activity.getContentResolver().query(SubjectContract.CONTENT_URI,
                new String[]{"share_link"}, "subject_id=?", new String[]{"201"}, null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(0), c.getString(0).startsWith("https://"));
        }
    }

    /** A list first shown from the stored articles is replaced by the articles the refresh fetches. */
    @Test
    public void storedListIsReplacedByFetchedArticles() throws Exception {
        ContentValues row = new ContentValues();
        row.put("subject_id", 999);
        row.put("title", "Kept from last visit");
        row.put("cover_pic_url", "https://tips.example/cover/999.png");
        ApplicationProvider.getApplicationContext().getContentResolver().insert(SubjectContract.CONTENT_URI, row);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BlackTechListActivity.class);
        intent.putExtra("title", "Tech");
        Activity activity = Screens.start(BlackTechListActivity.class, intent).get();
        assertNotNull(String.valueOf(Screens.texts(activity)),
                Screens.waitForText(activity, "Two apps at once"));
    }
}
