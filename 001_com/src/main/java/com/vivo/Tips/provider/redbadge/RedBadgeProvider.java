/*
 * Serves the redBadge table through a ContentProvider built on BaseContentProvider. onCreate runs
 * the base setup and then keeps the base class's helper as a RedBadgeDbHelper. Queries and deletes
 * open databases from that helper, while updates and inserts use the base class's database field.
 * Every operation accepts only the table URI (matcher code 0). A successful insert first fills a
 * negative _id from the table's current maximum and then notifies observers of the red-badge URI.
 */
package com.vivo.Tips.provider.redbadge;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.vivo.Tips.provider.BaseContentProvider;
import com.vivo.Tips.provider.TipsContract;
import com.vivo.Tips.provider.TipsDbHelper;

import redbadgedb.RedBadgeDbHelper;

public class RedBadgeProvider extends BaseContentProvider {
    /**
     * Same address as TipsContract.RedBadgeUri.uri; used only for the match in notifyChange.
     */
    private static Uri allUri = Uri.parse("content://com.vivo.Tips.redBadge/redBadge");
    private static final UriMatcher uriMatcher;
    private RedBadgeDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        super.onCreate();
        // The cast requires the base class's helper to be the RedBadgeDbHelper that createDbHelper
        // returns; any other type throws ClassCastException here.
        this.dbHelper = (RedBadgeDbHelper) getDbHelper();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        // An id-suffixed URI such as redBadge/5 matches code 1 and is rejected as well, so
        // single-row addressing must go through the selection.
        if (uriMatcher.match(uri) != 0) {
            throw new IllegalArgumentException("Parameter is wrong");
        }
        // Selection, arguments and sort order pass straight to SQLite, with no grouping or having
        // clause.
        return readableDatabase.query("redBadge", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    protected SQLiteOpenHelper createDbHelper(Context context) {
        // The returned helper must be a RedBadgeDbHelper to satisfy the cast in onCreate.
        return RedBadgeDbHelper.getInstance(context);
    }

    @Override
    protected int deleteRows(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        if (uriMatcher.match(uri) != 0) {
            throw new IllegalArgumentException("Parameter is wrong");
        }
        // Returns the number of rows SQLite removed; a null selection deletes every row.
        return writableDatabase.delete("redBadge", selection, selectionArgs);
    }

    @Override
    protected int updateRows(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) != 0) {
            throw new IllegalArgumentException("Parameter is wrong");
        }
        // Writes go through the base class's database field, not through dbHelper.
        return this.database.update("redBadge", values, selection, selectionArgs);
    }

    @Override
    protected Uri insertRow(Uri uri, ContentValues values) {
        // The copy lets _id be replaced without altering the caller's ContentValues.
        ContentValues rowValues = new ContentValues(values);
        if (uriMatcher.match(uri) != 0) {
            throw new IllegalArgumentException("Parameter is wrong");
        }
        // A negative id is replaced by the next free id of the table
        if (rowValues.containsKey("_id") && rowValues.getAsLong("_id").longValue() < 0) {
            // For example, if the largest _id is 41, an _id of -1 becomes 42; a non-negative _id
            // is kept as given.
            rowValues.put("_id", Long.valueOf(TipsDbHelper.getMaxIdOfTable(this.database, "redBadge") + 1));
        }
        long insert = this.database.insert("redBadge", null, rowValues);
        // SQLiteDatabase.insert returns -1 on failure; in that case no notification is sent and
        // the caller gets null.
        if (insert < 0) {
            return null;
        }
        notifyChange();
        return ContentUris.withAppendedId(uri, insert);
    }

    @Override // com.vivo.Tips.provider.BaseContentProvider
    protected void notifyChange() {
        // allUri is registered under code 0 in the static block, so this match succeeds and the
        // change is broadcast to all observers of the red-badge URI.
        if (uriMatcher.match(allUri) == 0) {
            getContext().getContentResolver().notifyChange(TipsContract.RedBadgeUri.uri, null);
        }
    }

    static {
        // With -1 as the no-match code, unregistered URIs fail the code-0 checks just as code 1
        // does.
        UriMatcher matcher = new UriMatcher(-1);
        uriMatcher = matcher;
        matcher.addURI("com.vivo.Tips.redBadge", "redBadge", 0);
        matcher.addURI("com.vivo.Tips.redBadge", "redBadge/#", 1);
    }
}
