/*
 * Gives content-provider access to a single table through a helper obtained from getInstance.
 * query, insert, update and delete go straight to the database, and getType returns null. Both
 * registered paths map to code 0, so a URI with an id segment behaves exactly like the bare table
 * URI.
 */
package com.vivo.Tips.provider.vivotechnology;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Vivo科技内容提供者
 */
public final class VivoTechnologyProvider extends ContentProvider {
    private VivoTechnologyDatabaseHelper dbHelper;

    private static final Uri contentUri = Uri.parse("content://com.vivo.Tips.Techdb/vivo_technology");

    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.vivo.Tips.Techdb", "vivo_technology", 0);
        // Same code as the bare path: the id segment is matched but never read, so selection alone
        // picks the rows.
        uriMatcher.addURI("com.vivo.Tips.Techdb", "vivo_technology" + "/#", 0);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (uriMatcher.match(uri)) {
            case 0:
                dbHelper.getWritableDatabase().delete("vivo_technology", selection, selectionArgs);
                break;
            default:
                break;
        }
        // The row count from delete is not kept, so 0 is returned in every case.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri uriReturn = null;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        long newComicId = database.insert("vivo_technology", null,
                values);
        // insert returns -1 on failure and never consults the matcher, so any URI inserts into
        // this table. Row id 7 becomes contentUri with /7 appended.
        if (newComicId > 0) {
            uriReturn = ContentUris.withAppendedId(contentUri, newComicId);
        }
        return uriReturn;
    }

    @Override
    public boolean onCreate() {
        dbHelper = VivoTechnologyDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // Unmatched URIs fall through and return a null cursor.
        switch (uriMatcher.match(uri)) {
            case 0:
                cursor = dbHelper.getReadableDatabase().query("vivo_technology", projection, selection, selectionArgs, null, null, sortOrder);
                break;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updateRows = 0;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Unmatched URIs skip the update and return 0.
        switch (uriMatcher.match(uri)) {
            case 0:
                updateRows = database.update("vivo_technology", values, selection, selectionArgs);
                break;
        }
        return updateRows;
    }
}
