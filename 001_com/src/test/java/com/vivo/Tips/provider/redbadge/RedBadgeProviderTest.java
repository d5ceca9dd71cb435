/*
 * Round-trips two red-badge rows on the table URI: insert, update of has_read by tips_id,
 * read-back and delete. It then checks that the id-form URI is refused for both query and insert.
 */
package com.vivo.Tips.provider.redbadge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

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
public class RedBadgeProviderTest {
    private static final Uri URI = Uri.parse("content://com.vivo.Tips.redBadge/redBadge");

    /**
     * Builds a row keyed by tips_id. The _id of -1 makes the provider assign the next _id.
     */
    private static ContentValues row(int key) {
        ContentValues values = new ContentValues();
        values.put("_id", -1);
        values.put("tips_id", key);
        return values;
    }

    @Test
    public void roundTripOnTheTableUriAndRefusesOthers() {
        Robolectric.setupContentProvider(RedBadgeProvider.class, "com.vivo.Tips.redBadge");
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();

        // The returned URI ends in the tips_id 11, not in the assigned _id.
        assertEquals(Uri.withAppendedPath(URI, "11"), resolver.insert(URI, row(11)));
        resolver.insert(URI, row(12));
        ContentValues change = new ContentValues();
        change.put("has_read", 1);
        // The update goes through the table URI with a selection, and only row 12 matches.
        assertEquals(1, resolver.update(URI, change, "tips_id=?", new String[]{"12"}));
        // A negative _id becomes the table's largest _id plus one.
        try (Cursor cursor = resolver.query(URI, new String[]{"_id", "has_read"}, "tips_id=?", new String[]{"12"}, null)) {
            cursor.moveToFirst();
            assertEquals(2, cursor.getLong(0));
            assertEquals(1, cursor.getInt(1));
        }
        // A delete with no selection clears both rows and reports 2.
        assertEquals(2, resolver.delete(URI, null, null));

        Uri idUri = Uri.withAppendedPath(URI, "11");
        // The id form throws IllegalArgumentException for reads and inserts alike, so only the
        // table URI is usable.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(idUri, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(idUri, row(13)));
    }
}
