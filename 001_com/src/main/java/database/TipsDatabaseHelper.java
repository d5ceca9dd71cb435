package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Single helper for the tipsState table, which keeps one read/new state row per tip id. The
 * columns are the ones TipStateHelper writes and reads through TipsStateProvider.
 */
public final class TipsDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Only read and written inside the synchronized getInstance.
     */
    private static volatile TipsDatabaseHelper instance;

    private TipsDatabaseHelper(Context context) {
        // Any version change drops the table and creates it again, so stored states are lost.
        super(context, "tipsstate.db", null, 1000);
    }

    private void createTable(SQLiteDatabase db) {
        // tips_id is the primary key, so there is one row per tip. _id is a plain column and is
        // not unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "tipsState"
                + " ("
                + "_id" + " INTEGER,"
                + "tips_id" + " INTEGER PRIMARY KEY,"
                + "scene_id" + " INTEGER DEFAULT 0,"
                + "skill_id" + " INTEGER DEFAULT -1,"
                + "title" + " TEXT DEFAULT '',"
                + "content" + " TEXT DEFAULT '',"
                + "contentPicUri" + " TEXT DEFAULT '',"
                + "has_read" + " INTEGER DEFAULT 0,"
                + "is_new" + " INTEGER DEFAULT 0"
                + ");");
    }

    private void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + "tipsState");
    }

    /**
     * Keeps the application context, so the cached helper holds no activity.
     */
    public synchronized static TipsDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; contexts passed later are ignored.
            instance = new TipsDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is rebuilt empty, so every tip's read and new state starts over.
        dropTable(db);
        createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db);
        createTable(db);
    }
}
