package com.vivo.Tips.provider.pmfacetoface;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Single helper for the pm_facetoface table behind PMProvider. Rows are keyed by pm_id and carry
 * the read and praise counts that PostReadUtils and PostLikeUtils write back.
 */
public final class PMDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Volatile, and written only inside the synchronized getInstance.
     */
    private static volatile PMDatabaseHelper instance;

    private PMDatabaseHelper(Context context) {
        // Any version change drops the table and creates it again, so stored rows are lost.
        super(context, "pmfacetoface.db", null, 1000);
    }

    private void createTable(SQLiteDatabase db) {
        // pm_id is UNIQUE, so a second insert with the same pm_id is rejected. Existing counts
        // change through update. A new column reaches existing tables only through a version
        // change, which wipes the counts.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "pm_facetoface"
                + " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "pm_id" + " INTEGER UNIQUE,"
                + "pageview_count" + " INTEGER DEFAULT 0,"
                + "praise_count" + " INTEGER DEFAULT 0,"
                + "had_praise" + " INTEGER DEFAULT 0"
                + ");");
    }

    private void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + "pm_facetoface");
    }

    /**
     * Keeps the application context, so the cached helper holds no activity.
     */
    public synchronized static PMDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PMDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db);
        createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override a lower version would make SQLiteOpenHelper throw. Here it
        // rebuilds the table empty instead.
        dropTable(db);
        createTable(db);
    }
}
