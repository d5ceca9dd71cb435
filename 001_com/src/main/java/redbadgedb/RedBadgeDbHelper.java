package redbadgedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Single helper for the redBadge table behind RedBadgeProvider: one row per tip with the state of
 * its "new" mark, as RedBadgeEntry holds it (has_read is 0 until the tip is opened, a disabled
 * mark is never shown).
 */
public final class RedBadgeDbHelper extends SQLiteOpenHelper {

    /**
     * volatile together with the synchronized getInstance, so every thread sees the one helper.
     */
    private static volatile RedBadgeDbHelper instance;

    private RedBadgeDbHelper(Context context) {
        // Any version change drops the table and creates it again, so stored rows are lost.
        super(context, "redbadge.db", null, 1000);
    }

    private void createTable(SQLiteDatabase db) {
        // tips_id is the primary key, so there is one row per tip. _id is a plain column and is
        // not filled in automatically.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "redBadge"
                + " ("
                + "_id" + " INTEGER,"
                + "tips_id" + " INTEGER PRIMARY KEY,"
                + "has_read" + " INTEGER DEFAULT 0,"
                + "disabled" + " INTEGER DEFAULT 0"
                + ");");
    }

    private void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + "redBadge");
    }

    /**
     * Keeps the application context, so the cached helper holds no activity.
     */
    public synchronized static RedBadgeDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RedBadgeDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade and downgrade both rebuild an empty table. The downgrade override replaces the
        // default behaviour of SQLiteOpenHelper, which throws on a downgrade.
        dropTable(db);
        createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db);
        createTable(db);
    }
}
