package com.vivo.Tips.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Base of the providers that sit on one SQLiteOpenHelper. The helper is created once in onCreate
 * through createDbHelper. Every insert, delete and update runs in a transaction on the helper's
 * writable database, which subclasses reach through the database field while their insertRow,
 * deleteRows or updateRows runs. A delete or update that changed rows is followed by notifyChange;
 * inserts notify from insertRow themselves.
 */
public abstract class BaseContentProvider extends ContentProvider {
    /**
     * Null until onCreate runs, so no insert, delete or update may run before it.
     */
    private SQLiteOpenHelper dbHelper;

    /**
     * The writable database of the helper, set before each write operation.
     */
    protected SQLiteDatabase database;

    protected abstract SQLiteOpenHelper createDbHelper(Context context);

    protected abstract Uri insertRow(Uri uri, ContentValues values);

    protected abstract int deleteRows(Uri uri, String selection, String[] selectionArgs);

    protected abstract int updateRows(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    /**
     * Runs after the transaction has ended, and only when a delete or update changed at least one
     * row.
     */
    protected abstract void notifyChange();

    @Override
    public boolean onCreate() {
        dbHelper = createDbHelper(getContext());
        return true;
    }

    protected SQLiteOpenHelper getDbHelper() {
        return dbHelper;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Each write call reassigns the shared field. The helper keeps one open database, so
        // overlapping calls see the same object.
        database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            Uri result = insertRow(uri, values);
            // Reached only when insertRow returns. An exception leaves the transaction unmarked,
            // so endTransaction rolls it back.
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            count = deleteRows(uri, selection, selectionArgs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Notifies only after the commit, so observers that query again see the new rows. A count
        // of zero sends nothing.
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            count = updateRows(uri, values, selection, selectionArgs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // As in delete: no notification when no row matched the selection.
        if (count > 0) {
            notifyChange();
        }
        return count;
    }
}
