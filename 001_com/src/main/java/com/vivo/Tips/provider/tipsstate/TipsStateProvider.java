/*
 * Exposes the "tipsState" table of the shared tips database through a content provider under the
 * "com.vivo.Tips.tipsState" authority. Every operation accepts only the bare table URI (match code
 * 0) and throws IllegalArgumentException for anything else, including the registered "tipsState/#"
 * row form. Query and delete go through the helper cached in onCreate, while insert and update
 * write through the base class's database field. After a successful insert, notifyChange tells
 * observers of TipsContract.TipsStateUri.uri.
 */
package com.vivo.Tips.provider.tipsstate;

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

import database.TipsDatabaseHelper;

public class TipsStateProvider extends BaseContentProvider {
    /**
     * Only read by notifyChange, which checks it against the matcher before notifying.
     */
    private static Uri notifyUri = Uri.parse("content://com.vivo.Tips.tipsState/tipsState");
    private static final UriMatcher uriMatcher;

    static {
        // -1 is UriMatcher.NO_MATCH, so unregistered URIs match as -1; code 0 is the whole table
        // and code 1 a single row id.
        UriMatcher uriMatcher2 = new UriMatcher(-1);
        uriMatcher = uriMatcher2;
        uriMatcher2.addURI("com.vivo.Tips.tipsState", "tipsState", 0);
        uriMatcher.addURI("com.vivo.Tips.tipsState", "tipsState/#", 1);
    }

    private TipsDatabaseHelper dbHelper;

    @Override
    protected SQLiteOpenHelper createDbHelper(Context context) {
        return TipsDatabaseHelper.getInstance(context);
    }

    @Override
    public boolean onCreate() {
        super.onCreate();
        // The cast holds because createDbHelper returns a TipsDatabaseHelper, which the base class
        // presumably keeps and hands back here.
        this.dbHelper = (TipsDatabaseHelper) getDbHelper();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        TipsDatabaseHelper tipsDatabaseHelper = this.dbHelper;
        // A null helper and a non-matching URI both end in the same exception below.
        if (tipsDatabaseHelper != null) {
            SQLiteDatabase readableDatabase = tipsDatabaseHelper.getReadableDatabase();
            if (uriMatcher.match(uri) == 0) {
                return readableDatabase.query("tipsState", projection, selection, selectionArgs, null, null, sortOrder);
            }
        }
        throw new IllegalArgumentException("Parameter is wrong");
    }

    @Override
    protected Uri insertRow(Uri uri, ContentValues contentValues) {
        // Working on a copy keeps the caller's ContentValues unchanged when _id is replaced.
        ContentValues contentValues2 = new ContentValues(contentValues);
        if (uriMatcher.match(uri) != 0) {
            throw new IllegalArgumentException("Parameter is wrong");
        }
        // A negative _id asks for the next free id of the table
        if (contentValues2.containsKey("_id") && contentValues2.getAsLong("_id").longValue() < 0) {
            // For example, if the highest existing _id is 41, the row is inserted with _id 42.
            contentValues2.put("_id", Long.valueOf(TipsDbHelper.getMaxIdOfTable(database, "tipsState") + 1));
        }
        long insert = database.insert("tipsState", null, contentValues2);
        // SQLiteDatabase.insert returns -1 on failure; the caller then gets null and no change is
        // announced.
        if (insert < 0) {
            return null;
        }
        notifyChange();
        // The new row id is appended to the request URI, e.g. ".../tipsState" becomes
        // ".../tipsState/42".
        return ContentUris.withAppendedId(uri, insert);
    }

    @Override
    protected int deleteRows(Uri uri, String selection, String[] selectionArgs) {
        TipsDatabaseHelper tipsDatabaseHelper = this.dbHelper;
        if (tipsDatabaseHelper != null) {
            SQLiteDatabase writableDatabase = tipsDatabaseHelper.getWritableDatabase();
            if (uriMatcher.match(uri) == 0) {
                return writableDatabase.delete("tipsState", selection, selectionArgs);
            }
        }
        throw new IllegalArgumentException("Parameter is wrong");
    }

    @Override
    protected int updateRows(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Unlike query and delete, this path uses the base class's database field and has no
        // null-helper check.
        if (uriMatcher.match(uri) == 0) {
            return database.update("tipsState", contentValues, selection, selectionArgs);
        }
        throw new IllegalArgumentException("Parameter is wrong");
    }

    @Override
    protected void notifyChange() {
        // notifyUri ends in the "tipsState" path segment, which the matcher compares against
        // "tipsState"; observers are only told when this test passes.
        if (uriMatcher.match(notifyUri) == 0) {
            // Throws NullPointerException if the provider has no context yet, instead of failing
            // inside the resolver call.
            Objects.requireNonNull(getContext());
            getContext().getContentResolver().notifyChange(TipsContract.TipsStateUri.uri, null);
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }
}
