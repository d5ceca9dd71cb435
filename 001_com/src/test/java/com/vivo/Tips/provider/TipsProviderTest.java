/*
 * Drives the tips content provider through the app's content resolver under Robolectric. One test
 * hand-builds a version-31 tips.db and checks that an insert carrying top_num succeeds after the
 * provider opens it. The other runs insert, update, search and delete, and checks that unknown and
 * id-form URIs are refused. The upgrade test clears the helper's static instance by reflection
 * before and after, so the provider opens the hand-built file and later tests do not reuse that
 * helper.
 */
package com.vivo.Tips.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TipsProviderTest {
    private static final Uri TIPS = Uri.parse("content://com.vivo.Tips/tips");

    /**
     * Builds one tips row. The _id of -1 makes the provider pick the next _id, so callers never
     * need to know the table's ids.
     */
    private static ContentValues tip(int tipsId, String title) {
        ContentValues values = new ContentValues();
        values.put("_id", -1);
        values.put("tips_id", tipsId);
        values.put("title", title);
        values.put("content", "text");
        return values;
    }

    @Test
    public void upgradeFromVersion31GivesTipsTheCurrentColumns() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A tips.db left by version 31, opened by a helper made for this run.
        Field helper = TipsDbHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // Drops any cached helper, so the provider builds a new one against the file made below.
        helper.set(null, null);
        context.deleteDatabase("tips.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("tips.db"), null);
        old.execSQL("CREATE TABLE tips (_id INTEGER,tips_id INTEGER PRIMARY KEY,title TEXT DEFAULT '',content TEXT DEFAULT '');");
        old.setVersion(31);
        old.close();
        Robolectric.setupContentProvider(TipsProvider.class, "com.vivo.Tips");

        ContentValues pinned = tip(7, "Wifi calling");
        // The version-31 table has no top_num column, so this insert can only succeed if opening
        // the file added it.
        pinned.put("top_num", 2);
        try {
            assertEquals(Uri.withAppendedPath(TIPS, "7"),
                    context.getContentResolver().insert(TIPS, pinned));
        } finally {
            helper.set(null, null);
        }
    }

    @Test
    public void tipsRoundTripSearchAndUnknownUris() {
        Robolectric.setupContentProvider(TipsProvider.class, "com.vivo.Tips");
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();

        // The returned URI ends in tips_id 7, not in the generated _id.
        assertEquals(Uri.withAppendedPath(TIPS, "7"), resolver.insert(TIPS, tip(7, "Wifi calling")));
        resolver.insert(TIPS, tip(8, "Dark mode"));
        // A negative _id is replaced by the table's largest _id plus one.
        try (Cursor cursor = resolver.query(TIPS, new String[]{"_id"}, "tips_id=?", new String[]{"8"}, null)) {
            cursor.moveToFirst();
            assertEquals(2, cursor.getLong(0));
        }
        ContentValues rename = new ContentValues();
        rename.put("title", "Night mode");
        // Tip 7 got _id 1 and tip 8 got _id 2, so segment 2 picks out exactly one row.
        assertEquals(1, resolver.update(Uri.withAppendedPath(TIPS, "2"), rename, null, null));

        // The search term comes from selectionArgs. "wifi" matches the title "Wifi calling"
        // despite the case, and the row is reported as content_id 7 with type 1.
        try (Cursor found = resolver.query(Uri.parse("content://com.vivo.Tips/search"), null, null, new String[]{"wifi"}, null)) {
            assertEquals(1, found.getCount());
            found.moveToFirst();
            assertEquals(7, found.getInt(found.getColumnIndexOrThrow("content_id")));
            assertEquals(1, found.getInt(found.getColumnIndexOrThrow("type")));
        }

        // A delete with no selection removes both rows and reports 2.
        assertEquals(2, resolver.delete(TIPS, null, null));
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.parse("content://com.vivo.Tips/banner/5"), null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(Uri.withAppendedPath(TIPS, "5"), tip(9, "x")));
    }
}
