/*
 * Serves the special_subject_category table of the database behind SubjectCategoryDbHelper as a
 * content provider. onCreate fetches the helper, and each later call opens a readable or writable
 * database from it. Query, update and delete act only when the URI is the bare table path; any
 * other URI yields a null cursor or a count of 0. Insert does not check the URI and answers with a
 * row URI built from the new row id.
 */
package com.vivo.Tips.provider.spesubjectcategory;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class SpeSubjectCategoryContentProvider extends ContentProvider
{
    public static final String AUTHORITY = "com.vivo.Tips.speSubjectCategory";
    /**
     * url
     */
    private static final Uri URI = Uri.parse("content://" + AUTHORITY + "/"
        + "special_subject_category");
    private static final int CODE_CATEGORY = 0;
    private static final int CODE_CATEGORY_ID = 1;
    private static final UriMatcher URI_MATCHER;
    
    private static final String TAG = "SpeSubjectCategoryContentProvider";
    
    static
    {
        // Unknown paths match NO_MATCH, which falls to the default branches; a path with a numeric
        // last segment matches CODE_CATEGORY_ID, which none of the switches below handles.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "special_subject_category", CODE_CATEGORY);
        URI_MATCHER.addURI(AUTHORITY, "special_subject_category/#", CODE_CATEGORY_ID);
    }
    
    private SubjectCategoryDbHelper dbHelper;
    
    @Override
    public int delete(Uri uri, String arg1, String[] arg2)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        // Selection and its args pass straight to SQLite, so a null selection deletes every row of
        // the table.
        switch (URI_MATCHER.match(uri)) {
            case CODE_CATEGORY: {
                count = db.delete("special_subject_category", arg1, arg2);
                break;
            }
            
            default:
                break;
        }
        return count;
    }
    
    @Override
    public String getType(Uri uri)
    {
        return null;
    }
    
    @Override
    public Uri insert(Uri uri, ContentValues value)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insert("special_subject_category", null, value);
        Uri insertUri = null;
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert returns null rather than
        // a URI.
        if (id > 0) {
            insertUri = ContentUris.withAppendedId(URI, id);
        }
        return insertUri;
    }
    
    @Override
    public boolean onCreate()
    {
        dbHelper = SubjectCategoryDbHelper.getInstance(getContext());
        return true;
    }
    
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder)
    {
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        switch (URI_MATCHER.match(uri)) {
            case CODE_CATEGORY: {
                cursor = db.query("special_subject_category", projection, selection,
                    selectionArgs, null, null,sortOrder);
                break;
            }
            
            default:
                break;
        }
        
        return cursor;
    }
    
    @Override
    public int update(Uri uri, ContentValues value, String selection,
            String[] selectionArgs)
    {
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (URI_MATCHER.match(uri)) {
            case CODE_CATEGORY: {
                count = db.update("special_subject_category", value, selection, selectionArgs);
                break;
            }
            
            default:
                break;
        }
        return count;
    }
}
