/*
 * Seeds the app's local database by copying a prebuilt file from the assets rather than by running
 * SQL, then opens it at schema version 1. prepareDatabase has to run before the first
 * getReadableDatabase or getWritableDatabase call. Once SQLiteOpenHelper has created the file
 * itself, the existence check turns the copy into a no-op. If a copied file still reports
 * user_version 0, the framework calls onCreate on it, and the IF NOT EXISTS clauses add only the
 * tables the copy lacks while leaving its rows alone.
 */
package com.vivo.Tips.provider.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.Tips.utils.LogUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper for the read-only local data behind LocalDataProvider: local_category, local_tips,
 * local_subject and local_banner, with the columns of the category, tips, special_subject and
 * banner tables. The rows come with the app: prepareDatabase copies the bundled "local.db" asset
 * in place before the first open. Without that asset the tables are created empty.
 */
public class LocalDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "LocalDatabaseHelper";
    /**
     * One name serves as both the asset path and the database file name, so the copy lands exactly
     * where the helper opens.
     */
    private static final String DB_NAME = "local.db";

    public LocalDatabaseHelper(Context context) {
        // Version 1 with the default cursor factory; a file at user_version 0, whether copied or
        // new, is routed to onCreate on first open.
        super(context, DB_NAME, null, 1);
    }

    /**
     * Copies the bundled database to the app's database folder when no copy is there yet.
     */
    public void prepareDatabase(Context context) {
        File dbFile = context.getDatabasePath(DB_NAME);
        // Any existing file, whether copied or created empty earlier, is kept as is, so a newer
        // bundled asset only reaches devices that have no file yet.
        if (dbFile.exists()) {
            return;
        }
        File parent = dbFile.getParentFile();
        // The result of mkdirs is not checked; if the folder cannot be made, the FileOutputStream
        // below throws FileNotFoundException, an IOException, and the catch handles it.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(DB_NAME);
            out = new FileOutputStream(dbFile);
            // The copy runs in 8 KB chunks and stops at the first read that returns no bytes; -1
            // marks the end of the asset.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            LogUtils2.logError(TAG, "prepareDatabase: " + e.getMessage());
            // Removing the partial file keeps a truncated copy from passing the existence check
            // later; the next open then creates the four tables empty.
            dbFile.delete();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // A failure to close is only logged, because the copy has already succeeded or
                // failed by this point.
                LogUtils2.logError(TAG, "prepareDatabase close: " + e.getMessage());
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // In each table the entity id (category_id, tips_id, subject_id, banner_id) is the primary
        // key, while _id is a plain INTEGER. Columns left unset read back as 0 or '' rather than
        // null.
        db.execSQL("CREATE TABLE IF NOT EXISTS local_category (_id INTEGER,category_id INTEGER PRIMARY KEY,title TEXT DEFAULT '',summary TEXT DEFAULT '',icon_url TEXT DEFAULT '',background_icon_url TEXT DEFAULT '',count_tips INTEGER DEFAULT 1,net_modify_time INTEGER DEFAULT 0,create_time INTEGER DEFAULT 0,version INTEGER DEFAULT 0,order_index INTEGER DEFAULT 0);");
        db.execSQL("CREATE TABLE IF NOT EXISTS local_tips (_id INTEGER,tips_id INTEGER PRIMARY KEY,category_id INTEGER DEFAULT 0,title TEXT DEFAULT '',content TEXT DEFAULT '',pic_url TEXT DEFAULT '',cover_pic_url TEXT DEFAULT '',icon_url TEXT DEFAULT '',show INTEGER DEFAULT 1,new INTEGER DEFAULT 0,first_review_time INTEGER DEFAULT 0,net_modify_time INTEGER DEFAULT 0,version INTEGER DEFAULT 0,video_cover_url TEXT DEFAULT '',order_index INTEGER DEFAULT 0,jump_app INTEGER DEFAULT 0,intent_action TEXT DEFAULT '',intent_extra TEXT DEFAULT '',intent_category TEXT DEFAULT '',jump_page TEXT DEFAULT '',jump_package TEXT DEFAULT '',app_name TEXT DEFAULT '',app_package TEXT DEFAULT '',author_id INTEGER DEFAULT 0,author_name TEXT DEFAULT '',profile_photo TEXT DEFAULT '');");
        db.execSQL("CREATE TABLE IF NOT EXISTS local_subject (_id INTEGER,category_id INTEGER DEFAULT 0,subject_id INTEGER PRIMARY KEY,title TEXT DEFAULT '',content_html TEXT DEFAULT '',content_word TEXT DEFAULT '',cover_pic_url TEXT DEFAULT '',icon_url TEXT DEFAULT '',author_id INTEGER DEFAULT 0,author_name TEXT DEFAULT '',profile_photo TEXT DEFAULT '',content_url TEXT DEFAULT '',pic_url TEXT DEFAULT '',net_modify_time INTEGER DEFAULT 0,first_review_time INTEGER DEFAULT 0,version INTEGER DEFAULT 0,order_index INTEGER DEFAULT 0,has_video INTEGER DEFAULT 0,video_url TEXT DEFAULT '',video_time INTEGER DEFAULT 0);");
        db.execSQL("CREATE TABLE IF NOT EXISTS local_banner (_id INTEGER,banner_id INTEGER PRIMARY KEY,banner_url TEXT DEFAULT '',link_type TEXT DEFAULT '',title TEXT DEFAULT '',category_id INTEGER DEFAULT 0,link_id INTEGER DEFAULT 0,net_modify_time INTEGER DEFAULT 0);");
    }

    /**
     * With the version fixed at 1, the framework never calls this; it would only run if the
     * constructor's version were raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The local data is replaced only with a new bundled copy, never migrated.
    }
}
