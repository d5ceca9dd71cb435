/*
 * Checks that the local data provider answers queries on its table URI, returns null for the id
 * form, and refuses inserts.
 */
package com.vivo.Tips.provider.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
public class LocalDataProviderTest {
    @Test
    public void answersTableQueriesAndRefusesWrites() {
        Robolectric.setupContentProvider(LocalDataProvider.class, "com.vivo.Tips.local");
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        Uri tips = Uri.parse("content://com.vivo.Tips.local/local_tips");

        // No bundled copy here, so the tables are created empty.
        try (Cursor cursor = resolver.query(tips, new String[]{"tips_id", "title"}, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        // The id-form URI yields a null cursor rather than an exception.
        assertNull(resolver.query(Uri.withAppendedPath(tips, "3"), null, null, null, null));
        // Writes are refused with UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(tips, new ContentValues()));
    }
}
