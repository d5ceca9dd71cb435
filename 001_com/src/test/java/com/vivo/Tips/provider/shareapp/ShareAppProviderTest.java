/*
 * Stores one share target through the table URI, turns its is_open flag off by package, reads it
 * back and deletes it by package. It then checks that a delete on the id-form URI is refused.
 */
package com.vivo.Tips.provider.shareapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
public class ShareAppProviderTest {
    private static final Uri URI = Uri.parse("content://com.vivo.Tips.shareApp/shareApp");

    @Test
    public void storesShareTargetsAndRefusesIdUris() {
        Robolectric.setupContentProvider(ShareAppProvider.class, "com.vivo.Tips.shareApp");
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();

        ContentValues values = new ContentValues();
        values.put("share_app", "Chat");
        values.put("share_package", "com.example.chat");
        values.put("app_key", "k1");
        // Only a non-null result is checked; the shape of the returned URI is left open.
        assertNotNull(resolver.insert(URI, values));
        ContentValues off = new ContentValues();
        off.put("is_open", 0);
        // The row is found by share_package, and the update changes only is_open.
        assertEquals(1, resolver.update(URI, off, "share_package=?", new String[]{"com.example.chat"}));
        try (Cursor cursor = resolver.query(URI, new String[]{"app_key", "is_open"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("k1", cursor.getString(0));
            assertEquals(0, cursor.getInt(1));
        }
        // A delete by package removes the single row and reports 1.
        assertEquals(1, resolver.delete(URI, "share_package=?", new String[]{"com.example.chat"}));
        // The id form throws IllegalArgumentException even for a delete.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.delete(Uri.withAppendedPath(URI, "1"), null, null));
    }
}
