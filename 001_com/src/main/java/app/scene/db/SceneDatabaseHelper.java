/*
 * Lazily creates one shared SQLiteOpenHelper for "scene.db", which holds a single "scene" table
 * keyed by scene_id. getInstance builds the helper from the application context on the first call.
 * onCreate builds the table, while onUpgrade and onDowngrade both drop and rebuild it, so any
 * version change in either direction discards every stored row.
 */
package app.scene.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SceneDatabaseHelper extends SQLiteOpenHelper {

    private static volatile SceneDatabaseHelper instance;

    private SceneDatabaseHelper(Context context) {
        // Changing the version passed here makes the framework call onUpgrade or onDowngrade on
        // the next open, and both of them wipe the table.
        super(context, "scene.db", null, 1001);
    }

    private void createTable(SQLiteDatabase db) {
        // _id is a plain INTEGER while scene_id is the primary key, so a second plain insert with
        // the same scene_id fails. Text columns default to empty strings and counts default to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS  "
                + "scene"
                + " ("
                + "_id" + " INTEGER,"
                + "tip_ids" + " TEXT DEFAULT '',"
                + "name" + " TEXT DEFAULT '',"
                + "tip_titles" + " TEXT DEFAULT '',"
                + "new_tips_ids" + " TEXT DEFAULT '',"
                + "scene_id" + " INTEGER PRIMARY KEY,"
                + "count" + " INTEGER DEFAULT 0,"
                + "new_count" + " INTEGER DEFAULT 0"
                + ");");
    }

    private void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + "scene");
    }

    /**
     * synchronized makes concurrent first calls share one instance instead of each building its
     * own.
     */
    public synchronized static SceneDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the long-lived singleton from retaining
            // whichever Activity or Service called first.
            instance = new SceneDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first lets createTable's IF NOT EXISTS actually build the new schema rather
        // than skip it.
        dropTable(db);
        createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db);
        createTable(db);
    }

}
