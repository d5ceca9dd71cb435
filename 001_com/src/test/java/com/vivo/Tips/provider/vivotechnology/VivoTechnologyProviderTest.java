/*
 * Stores one technology article keyed by subject_id, updates its praise count, reads it back and
 * deletes it. It shows that the id-form URI behaves as the whole table.
 */
package com.vivo.Tips.provider.vivotechnology;

import static org.junit.Assert.assertEquals;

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
public class VivoTechnologyProviderTest {
    private static final Uri URI = Uri.parse("content://com.vivo.Tips.Techdb/vivo_technology");

    @Test
    public void storesArticlesByIdAndTreatsIdUriAsTheTable() {
        Robolectric.setupContentProvider(VivoTechnologyProvider.class, "com.vivo.Tips.Techdb");
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();

        ContentValues values = new ContentValues();
        values.put("subject_id", 21);
        values.put("title", "Fast charging");
        // The returned URI ends in the subject_id 21.
        assertEquals(Uri.withAppendedPath(URI, "21"), resolver.insert(URI, values));
        ContentValues praise = new ContentValues();
        praise.put("praise_count", 5);
        assertEquals(1, resolver.update(URI, praise, "subject_id=?", new String[]{"21"}));
        // The id form maps to the same code as the table.
        try (Cursor cursor = resolver.query(Uri.withAppendedPath(URI, "99"), new String[]{"title", "praise_count"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Fast charging", cursor.getString(0));
            assertEquals(5, cursor.getInt(1));
        }
        // The delete count is not checked; the empty query after it confirms the row is gone.
        resolver.delete(URI, "subject_id=?", new String[]{"21"});
        try (Cursor cursor = resolver.query(URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
