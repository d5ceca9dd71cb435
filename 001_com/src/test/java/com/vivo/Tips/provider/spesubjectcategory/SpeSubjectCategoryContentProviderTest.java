/*
 * Stores, renames and deletes one special-subject category through the table URI. It checks that
 * the id-form URI is accepted but acts on nothing.
 */
package com.vivo.Tips.provider.spesubjectcategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
public class SpeSubjectCategoryContentProviderTest {
    private static final Uri URI = Uri.parse("content://com.vivo.Tips.speSubjectCategory/special_subject_category");

    @Test
    public void storesUpdatesAndDeletesCategoriesOnTheTableUriOnly() {
        Robolectric.setupContentProvider(SpeSubjectCategoryContentProvider.class, "com.vivo.Tips.speSubjectCategory");
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();

        ContentValues values = new ContentValues();
        values.put("category_id", 5);
        values.put("category_title", "Camera");
        // The returned URI ends in category_id 5.
        assertEquals(Uri.withAppendedPath(URI, "5"), resolver.insert(URI, values));

        values.put("category_title", "Photos");
        // The same values are reused, so category_id 5 is written again along with the new title.
        assertEquals(1, resolver.update(URI, values, "category_id=?", new String[]{"5"}));
        try (Cursor cursor = resolver.query(URI, new String[]{"category_title"}, null, null, null)) {
            // A count of one shows that the update changed the row rather than adding a second
            // one.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Photos", cursor.getString(0));
        }
        // The id form is registered but no operation acts on it.
        Uri idUri = Uri.withAppendedPath(URI, "5");
        assertNull(resolver.query(idUri, null, null, null, null));
        // Deleting through the id form removes nothing and reports 0, so the category is still
        // there for the delete that follows.
        assertEquals(0, resolver.delete(idUri, null, null));

        assertEquals(1, resolver.delete(URI, "category_id=?", new String[]{"5"}));
        Cursor empty = resolver.query(URI, null, null, null, null);
        // Once the table is empty, a query still returns a cursor, not null.
        assertNotNull(empty);
        assertEquals(0, empty.getCount());
        empty.close();
    }
}
