/*
 * SQLiteOpenHelper singleton for the shareApp table, which holds share_app, share_package as
 * primary key, app_key and is_open with a default of 1. Creation builds the table, and a version
 * change in either direction drops and recreates it, so stored rows are lost on upgrade or
 * downgrade.
 */
package share.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ShareAppDatabase extends SQLiteOpenHelper {
    private static ShareAppDatabase INSTANCE;
    private ShareAppDatabase(Context context) {
        // Schema version 1000; a database file stored under another version goes through onUpgrade
        // or onDowngrade.
        super(context, "shareapp.db", (SQLiteDatabase.CursorFactory) null, 1000);
    }

    private void createTable(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS  ");
        builder.append("shareApp");
        builder.append(" (");
        builder.append("share_app");
        builder.append(" TEXT DEFAULT ");
        builder.append("''");
        builder.append(",");
        builder.append("share_package");
        builder.append(" TEXT DEFAULT ");
        builder.append("''");
        // Text columns default to the empty string; share_package is the primary key, so there is
        // at most one row per non-null package value.
        builder.append(" PRIMARY KEY,");
        builder.append("app_key");
        builder.append(" TEXT DEFAULT ");
        builder.append("''");
        builder.append(",");
        builder.append("is_open");
        builder.append(" INTEGER DEFAULT ");
        builder.append(1);
        builder.append(");");
        String sql = builder.toString();
        database.execSQL(sql);
    }

    private void dropTable(SQLiteDatabase database) {
        String prefix = "DROP TABLE IF EXISTS ";
        String table = "shareApp";
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(table);
        String sql = builder.toString();
        database.execSQL(sql);
    }

    public static synchronized ShareAppDatabase getInstance(Context context) {
        synchronized(ShareAppDatabase.class){
            if (INSTANCE == null) {
                // Holds the application context, so the singleton does not keep the caller's
                // activity or other short-lived context.
                ShareAppDatabase instance = new ShareAppDatabase(context.getApplicationContext());
                INSTANCE = instance;
            }
        }
        return INSTANCE;
    }

    public void onCreate(SQLiteDatabase database) {
        this.createTable(database);
    }

    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        this.dropTable(database);
        this.createTable(database);
    }

    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        this.dropTable(database);
        this.createTable(database);
    }
}
