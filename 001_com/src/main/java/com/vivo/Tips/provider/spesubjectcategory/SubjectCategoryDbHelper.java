/*
 * Gives the whole process one SQLiteOpenHelper for subjectcategory.db and defines its only table.
 * The schema version is 1000, and both onUpgrade and onDowngrade drop the table and create it
 * again. Any change to that number therefore empties the table rather than migrating it.
 */
package com.vivo.Tips.provider.spesubjectcategory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Single helper for the special_subject_category table behind SpeSubjectCategoryContentProvider.
 * One row per category, with the fields of SpeSubjectCategoryInfoItem.
 */
public final class SubjectCategoryDbHelper extends SQLiteOpenHelper {

    private static volatile SubjectCategoryDbHelper instance;

    /**
     * The constructor is private, so getInstance is the only way to get a helper and every caller
     * shares the same one.
     */
    private SubjectCategoryDbHelper(Context context) {
        // Any version change drops the table and creates it again, so stored rows are lost.
        super(context, "subjectcategory.db", null, 1000);
    }

    private void createTable(SQLiteDatabase db) {
        // category_id is the primary key, so a second row for the same category conflicts unless
        // the insert replaces it. Each row carries two subjects (first_ and second_), and unset
        // columns read back as 0 or ''.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "special_subject_category"
                + " ("
                + "_id" + " INTEGER,"
                + "category_id" + " INTEGER PRIMARY KEY,"
                + "category_cover" + " TEXT DEFAULT '',"
                + "category_title" + " TEXT DEFAULT '',"
                + "category_summary" + " TEXT DEFAULT '',"
                + "order_num" + " INTEGER DEFAULT 0,"
                + "version" + " INTEGER DEFAULT 0,"
                + "first_subject_id" + " INTEGER DEFAULT 0,"
                + "first_subject_title" + " TEXT DEFAULT '',"
                + "first_subject_praise_count" + " INTEGER DEFAULT 0,"
                + "second_subject_id" + " INTEGER DEFAULT 0,"
                + "second_subject_title" + " TEXT DEFAULT '',"
                + "second_subject_praise_count" + " INTEGER DEFAULT 0"
                + ");");
    }

    private void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + "special_subject_category");
    }

    /**
     * Keeps the application context, so the cached helper holds no activity.
     */
    public synchronized static SubjectCategoryDbHelper getInstance(Context context) {
        // The synchronized method makes the null check and the creation one step, so two threads
        // cannot build two helpers.
        if (instance == null) {
            instance = new SubjectCategoryDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping comes first because CREATE TABLE IF NOT EXISTS alone would keep the old
        // columns.
        dropTable(db);
        createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db);
        createTable(db);
    }
}
