/*
 * Serves the scene table through a ContentProvider built on BaseContentProvider. onCreate runs the
 * base setup, then keeps the base class's helper as a SceneDatabaseHelper. Queries and deletes
 * open databases from that helper; updates and inserts go through the base class's database field.
 * Only the table URI, matcher code 0, is accepted by any operation. A successful insert replaces a
 * negative _id with the next free id and then notifies observers of TipsContract.SceneUri.uri.
 */
package com.vivo.Tips.provider.scene;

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

import app.scene.db.SceneDatabaseHelper;

public class SceneProvider extends BaseContentProvider {
    /**
     * Same address as TipsContract.SceneUri.uri; only consulted in notifyChange.
     */
    private static Uri allUri = Uri.parse("content://com.vivo.Tips.scene/scene");
    private static final UriMatcher uriMatcher;
    private SceneDatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        super.onCreate();
        // The cast requires the base class's helper to be the SceneDatabaseHelper that
        // createDbHelper returns; a different type throws ClassCastException.
        this.dbHelper = (SceneDatabaseHelper) getDbHelper();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        // scene/# matches code 1 and is rejected too, so a single row is chosen through the
        // selection instead.
        if (uriMatcher.match(uri) != 0) {
            throw new IllegalArgumentException("Parameter is wrong");
        }
        // Projection, selection, arguments and sort order go to SQLite unchanged, with no grouping
        // or having clause.
        return readableDatabase.query("scene", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    protected SQLiteOpenHelper createDbHelper(Context context) {
        // Its type must be SceneDatabaseHelper to satisfy the cast in onCreate.
        return SceneDatabaseHelper.getInstance(context);
    }

    @Override
    protected int deleteRows(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        if (uriMatcher.match(uri) != 0) {
            throw new IllegalArgumentException("Parameter is wrong");
        }
        // Returns the count SQLite deleted; a null selection clears the whole table.
        return writableDatabase.delete("scene", selection, selectionArgs);
    }

    @Override
    protected int updateRows(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) != 0) {
            throw new IllegalArgumentException("Parameter is wrong");
        }
        // Updates use the base class's database field rather than dbHelper.
        return this.database.update("scene", values, selection, selectionArgs);
    }

    @Override
    protected Uri insertRow(Uri uri, ContentValues values) {
        // Copying keeps the caller's ContentValues untouched when _id is rewritten.
        ContentValues rowValues = new ContentValues(values);
        if (uriMatcher.match(uri) != 0) {
            throw new IllegalArgumentException("Parameter is wrong");
        }
        // A negative id is replaced by the next free id of the table
        if (rowValues.containsKey("_id") && rowValues.getAsLong("_id").longValue() < 0) {
            // For example, with a largest _id of 9, an incoming _id of -3 is stored as 10.
            rowValues.put("_id", Long.valueOf(TipsDbHelper.getMaxIdOfTable(this.database, "scene") + 1));
        }
        long insert = this.database.insert("scene", null, rowValues);
        // A -1 result from SQLiteDatabase.insert means failure, so the caller gets null and
        // observers are not notified.
        if (insert < 0) {
            return null;
        }
        notifyChange();
        return ContentUris.withAppendedId(uri, insert);
    }

    @Override // com.vivo.Tips.provider.BaseContentProvider
    protected void notifyChange() {
        // allUri is registered as code 0 below, so this check passes and the change is broadcast.
        if (uriMatcher.match(allUri) == 0) {
            Context context = getContext();
            // getContext is null until the provider is attached; this turns that case into an
            // immediate NullPointerException before the resolver is used.
            Objects.requireNonNull(context);
            context.getContentResolver().notifyChange(TipsContract.SceneUri.uri, null);
        }
    }

    static {
        // Unregistered URIs return -1, which the code-0 checks reject like code 1.
        UriMatcher matcher = new UriMatcher(-1);
        uriMatcher = matcher;
        matcher.addURI("com.vivo.Tips.scene", "scene", 0);
        matcher.addURI("com.vivo.Tips.scene", "scene/#", 1);
    }
}
