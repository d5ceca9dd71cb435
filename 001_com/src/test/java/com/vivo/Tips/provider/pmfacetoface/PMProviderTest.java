/*
 * Runs one row of the PM counts table through the provider. The test inserts by pm_id, updates the
 * praise columns through the id URI, reads the counts back, and deletes by selection. The id
 * segment of the URI names a pm_id, not a row id.
 */
package com.vivo.Tips.provider.pmfacetoface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PMProviderTest {
    @Test
    public void keepsCountsPerPmIdAndUpdatesThroughTheIdUri() {
        Robolectric.setupContentProvider(PMProvider.class, "com.vivo.Tips.pmdb");
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        Uri uri = PMProvider.CONTENT_URI;

        ContentValues values = new ContentValues();
        values.put("pm_id", 42);
        values.put("pageview_count", 3);
        // The returned URI carries the new row id, 1 for the first row, not the pm_id 42.
        assertEquals(Uri.withAppendedPath(uri, "1"), resolver.insert(uri, values));

        // The id URI names the pm_id.
        ContentValues praise = new ContentValues();
        praise.put("praise_count", 1);
        praise.put("had_praise", 1);
        // Only the praise columns are written, so pageview_count keeps its 3, as the query below
        // checks.
        assertEquals(1, resolver.update(Uri.withAppendedPath(uri, "42"), praise, null, null));
        try (Cursor cursor = resolver.query(uri, new String[]{"pageview_count", "praise_count"}, "pm_id=?", new String[]{"42"}, null)) {
            cursor.moveToFirst();
            assertEquals(3, cursor.getInt(0));
            assertEquals(1, cursor.getInt(1));
        }
        // Queries on the id-form URI yield null, so reads must go through the table URI with a
        // selection.
        assertNull(resolver.query(Uri.withAppendedPath(uri, "42"), null, null, null, null));

        // The delete count is not checked here; the empty query after it confirms the row is gone.
        resolver.delete(uri, "pm_id=?", new String[]{"42"});
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
