/*
 * Backs a single pm_facetoface table with a content provider that can query, insert, update and
 * delete rows through a database helper obtained from getInstance. URIs match to code 0 for the
 * table or to code 1 for the table plus a numeric id. Only update acts on code 1, and insert does
 * not consult the matcher at all. getType returns null.
 */
package com.vivo.Tips.provider.pmfacetoface;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class PMProvider extends ContentProvider {
    private PMDatabaseHelper dbHelper;

    public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.Tips.pmdb/pm_facetoface");

    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.vivo.Tips.pmdb", "pm_facetoface", 0);
        uriMatcher.addURI("com.vivo.Tips.pmdb", "pm_facetoface/#", 1);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // deleteRows is never reassigned, so 0 is returned whatever number of rows database.delete
        // removes.
        int deleteRows = 0;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 0:
                database.delete("pm_facetoface", selection, selectionArgs);
                break;
            default:
                break;
        }
        return deleteRows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri uriReturn = null;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        long newComicId = database.insert("pm_facetoface", null,
                values);
        // SQLiteDatabase.insert returns -1 on failure, which leaves the result null. A new row id
        // of 5 yields CONTENT_URI with /5 appended.
        if (newComicId > 0) {
            uriReturn = ContentUris.withAppendedId(CONTENT_URI, newComicId);
        }
        return uriReturn;
    }

    @Override
    public boolean onCreate() {
        dbHelper = PMDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
    		String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // 查询数据
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Only the bare table path returns rows; an id path or an unmatched URI gives a null
        // cursor.
        switch (uriMatcher.match(uri)) {
            case 0:
                cursor = db.query("pm_facetoface", projection, selection, selectionArgs, null, null, sortOrder);
                break;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
    		         String[] selectionArgs) {
        int updateRows = 0;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 0:
                updateRows = database.update("pm_facetoface", values, selection, selectionArgs);
                break;
            case 1:
                long id;
                try {
                    // parseId reads the last path segment as a long. If it throws, the break skips
                    // the update and 0 is returned.
                    id = ContentUris.parseId(uri);
                } catch (Exception e) {
                    break;
                }
                // The caller's selection is replaced by a match on pm_id, so pm_facetoface/12
                // updates only rows whose pm_id is 12.
                updateRows = database.update("pm_facetoface", values, "pm_id=?", new String[]{id + ""});
                break;
        }
        return updateRows;
    }

}
