/*
 * Supplies one process-wide SQLiteOpenHelper for technology.db, whose single table holds one wide
 * row per article. The row covers the content, the counters, the share fields, the video fields,
 * the hiboard fields, the product fields and the jump fields. The schema version is 1000; whenever
 * the stored version differs in either direction, the table is dropped and rebuilt empty. A new
 * column therefore costs all stored rows rather than needing a migration.
 */
package com.vivo.Tips.provider.vivotechnology;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Single helper for the vivo_technology table behind VivoTechnologyProvider: one row per
 * technology article, with the columns BlackTechListActivity stores and reads for an article.
 */
public final class VivoTechnologyDatabaseHelper extends SQLiteOpenHelper {

    private static volatile VivoTechnologyDatabaseHelper instance;

    /**
     * Private, so callers must go through getInstance and share its single helper.
     */
    private VivoTechnologyDatabaseHelper(Context context) {
        // Any version change drops the table and creates it again, so stored rows are lost.
        super(context, "technology.db", null, 1000);
    }

    private void createTable(SQLiteDatabase db) {
        // subject_id is the primary key, so an article id can appear only once; _id is a plain
        // INTEGER with no autoincrement. Every column has a default, 0 for INTEGER and '' for
        // TEXT, so a row inserted with only a few values reads back without nulls.
        // cover_Pic_Address is typed INTEGER even though the other pic columns are TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "vivo_technology"
                + " ("
                + "_id" + " INTEGER,"
                + "subject_id" + " INTEGER PRIMARY KEY,"
                + "title" + " TEXT DEFAULT '',"
                + "cover_Pic_Address" + " INTEGER DEFAULT 0,"
                + "cover_pic_url" + " TEXT DEFAULT '',"
                + "pic_url" + " TEXT DEFAULT '',"
                + "author_id" + " INTEGER DEFAULT 0,"
                + "author_name" + " TEXT DEFAULT '',"
                + "profile_photo" + " TEXT DEFAULT '',"
                + "artificial_label" + " TEXT DEFAULT '',"
                + "content_html" + " TEXT DEFAULT '',"
                + "content_url" + " TEXT DEFAULT '',"
                + "pageview_count" + " INTEGER DEFAULT 0,"
                + "praise_count" + " INTEGER DEFAULT 0,"
                + "has_praise" + " INTEGER DEFAULT 0,"
                + "net_modify_time" + " INTEGER DEFAULT 0,"
                + "firstReviewTime" + " INTEGER DEFAULT 0,"
                + "version" + " INTEGER DEFAULT 0,"
                + "share_dec" + " TEXT DEFAULT '',"
                + "share_link" + " TEXT DEFAULT '',"
                + "share_icon_url" + " TEXT DEFAULT '',"
                + "has_video" + " INTEGER DEFAULT 0,"
                + "video_url" + " TEXT DEFAULT '',"
                + "video_time" + " INTEGER DEFAULT 0,"
                + "video_type" + " INTEGER DEFAULT 0,"
                + "show_in_hiboard" + " INTEGER DEFAULT 0,"
                + "hiboard_title" + " TEXT DEFAULT '',"
                + "hiboard_content" + " TEXT DEFAULT '',"
                + "has_product_entrance" + " INTEGER DEFAULT 0,"
                + "product_name" + " TEXT DEFAULT '',"
                + "product_link" + " TEXT DEFAULT '',"
                + "source_type" + " INTEGER DEFAULT 0,"
                + "jump_app" + " INTEGER DEFAULT 0,"
                + "intent_action" + " TEXT DEFAULT '',"
                + "intent_category" + " TEXT DEFAULT '',"
                + "intent_extra" + " TEXT DEFAULT '',"
                + "jump_package" + " TEXT DEFAULT '',"
                + "jump_page" + " TEXT DEFAULT '',"
                + "jump_app_icon" + " TEXT DEFAULT '',"
                + "jump_app_name" + " TEXT DEFAULT ''"
                + ");");
    }

    private void dropTable(SQLiteDatabase db) {
        // IF EXISTS lets the upgrade path run on a database where the table was never created.
        db.execSQL("DROP TABLE IF EXISTS " + "vivo_technology");
    }

    /**
     * Keeps the application context, so the cached helper holds no activity.
     */
    public synchronized static VivoTechnologyDatabaseHelper getInstance(Context context) {
        // Because the method is synchronized, the check and the construction happen under one
        // lock, and the volatile field publishes the finished helper to other threads.
        if (instance == null) {
            instance = new VivoTechnologyDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is new, since the framework skips onCreate for an
        // existing file at version 1000.
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db);
        // The drop comes before the create, because the IF NOT EXISTS clause would otherwise keep
        // the old column set.
        createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db);
        // Handles a stored version above 1000 the same way as an upgrade, instead of leaving it to
        // the framework default.
        createTable(db);
    }
}
