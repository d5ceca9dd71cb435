/*
 * Serves the shareApp table through a ContentProvider built on BaseContentProvider. onCreate runs
 * the base setup, then keeps the base class's helper as a ShareAppDatabase. Queries and deletes
 * open databases from that helper, while updates and inserts use the base class's database field.
 * Each operation accepts only the table URI (matcher code 0). A successful insert fills a negative
 * _id from the table's maximum id and notifies observers of TipsContract.ShareAppUri.uri.
 */
package com.vivo.Tips.provider.shareapp;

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

import java.util.Objects;

import share.db.ShareAppDatabase;

public class ShareAppProvider extends BaseContentProvider {
    /**
     * Same address as TipsContract.ShareAppUri.uri; it serves only the match in notifyChange.
     */
    private static Uri allUri = Uri.parse("content://com.vivo.Tips.shareApp/shareApp");
    private static final UriMatcher uriMatcher;
    private ShareAppDatabase dbHelper;

    @Override
    public boolean onCreate() {
        super.onCreate();
        // The cast requires the base class's helper to be the ShareAppDatabase that createDbHelper
        // returns; any other type throws ClassCastException here.
        this.dbHelper = (ShareAppDatabase) getDbHelper();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        // shareApp/# matches code 1 and is rejected, so callers choose a single row through the
        // selection.
        if (uriMatcher.match(uri) != 0) {
            throw new IllegalArgumentException("Parameter is wrong");
        }
        // Arguments reach SQLite unchanged, with no grouping or having clause.
        return readableDatabase.query("shareApp", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    protected SQLiteOpenHelper createDbHelper(Context context) {
        // The helper must be a ShareAppDatabase to satisfy the cast in onCreate.
        return ShareAppDatabase.getInstance(context);
    }

    @Override
    protected int deleteRows(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        if (uriMatcher.match(uri) != 0) {
            throw new IllegalArgumentException("Parameter is wrong");
        }
        // Returns the number of rows SQLite removed; a null selection empties the table.
        return writableDatabase.delete("shareApp", selection, selectionArgs);
    }

    @Override
    protected int updateRows(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) != 0) {
            throw new IllegalArgumentException("Parameter is wrong");
        }
        // Updates use the base class's database field rather than dbHelper.
        return this.database.update("shareApp", values, selection, selectionArgs);
    }

    @Override
    protected Uri insertRow(Uri uri, ContentValues values) {
        // The copy keeps the caller's ContentValues unchanged when _id is rewritten.
        ContentValues rowValues = new ContentValues(values);
        if (uriMatcher.match(uri) != 0) {
            throw new IllegalArgumentException("Parameter is wrong");
        }
        // A negative id is replaced by the next free id of the table
        if (rowValues.containsKey("_id") && rowValues.getAsLong("_id").longValue() < 0) {
            // For example, when the largest _id is 120, an incoming _id of -1 is stored as 121.
            rowValues.put("_id", Long.valueOf(TipsDbHelper.getMaxIdOfTable(this.database, "shareApp") + 1));
        }
        long insert = this.database.insert("shareApp", null, rowValues);
        // SQLiteDatabase.insert returns -1 on failure; then the method returns null without
        // notifying observers.
        if (insert < 0) {
            return null;
        }
        notifyChange();
        return ContentUris.withAppendedId(uri, insert);
    }

    @Override // com.vivo.Tips.provider.BaseContentProvider
    protected void notifyChange() {
        // allUri is registered as code 0 in the static block, so the match succeeds and every
        // observer of the share-app URI is told of the change.
        if (uriMatcher.match(allUri) == 0) {
            Context context = getContext();
            // Fails fast with NullPointerException when the provider has no context yet, rather
            // than at the resolver call.
            Objects.requireNonNull(context);
            context.getContentResolver().notifyChange(TipsContract.ShareAppUri.uri, null);
        }
    }

    static {
        // With -1 as the no-match code, unknown URIs are rejected by the code-0 checks just as
        // id-suffixed ones are.
        UriMatcher matcher = new UriMatcher(-1);
        uriMatcher = matcher;
        matcher.addURI("com.vivo.Tips.shareApp", "shareApp", 0);
        matcher.addURI("com.vivo.Tips.shareApp", "shareApp/#", 1);
    }
}
