/*
 * Serves four read-only tables from a local SQLite database through a content provider. query
 * turns the matched URI code into a table name and returns a cursor from the readable database.
 * delete, insert, update and getType all throw UnsupportedOperationException. onCreate builds and
 * prepares the database helper that every query then uses.
 */
package com.vivo.Tips.provider.local;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class LocalDataProvider extends ContentProvider {
    private LocalDatabaseHelper dbHelper;
    
    /**
     * Static and shared by every instance. Even codes 0, 2, 4 and 6 are the bare table paths, and
     * each odd code is the same path followed by a numeric id segment.
     */
    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.vivo.Tips.local", "local_category", 0);
        uriMatcher.addURI("com.vivo.Tips.local", "local_category/#", 1);
        uriMatcher.addURI("com.vivo.Tips.local", "local_tips", 2);
        uriMatcher.addURI("com.vivo.Tips.local", "local_tips/#", 3);
        uriMatcher.addURI("com.vivo.Tips.local", "local_subject", 4);
        uriMatcher.addURI("com.vivo.Tips.local", "local_subject/#", 5);
        uriMatcher.addURI("com.vivo.Tips.local", "local_banner", 6);
        uriMatcher.addURI("com.vivo.Tips.local", "local_banner/#", 7);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean onCreate() {
       dbHelper = new LocalDatabaseHelper(getContext());
       // Runs with the same context right after the helper is built, so the database is prepared
       // before any query opens it.
       dbHelper.prepareDatabase(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
    		String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // 查询数据
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Only the even codes have a case, so the id paths and unmatched URIs (NO_MATCH is -1)
        // leave cursor null. For example, local_tips gives code 2 and a query on the local_tips
        // table, with rows filtered only by selection.
        switch (uriMatcher.match(uri)) {
            case 0:
                cursor = db.query("local_category", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 2:
                cursor = db.query("local_tips", projection, selection, selectionArgs, null, null, sortOrder);
            	break;
            case 4:
            	cursor = db.query("local_subject", projection, selection, selectionArgs, null, null, sortOrder);
            	break;
            case 6:
            	cursor = db.query("local_banner", projection, selection, selectionArgs, null, null, sortOrder);
            	break;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
    		         String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
