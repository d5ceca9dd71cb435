/*
 * Process-wide SQLite helper for a single thread_info table. Each row holds a thread id, a URL, a
 * file name and three integer columns named origin, last and finished.
 */
package video.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class VideoDownloadDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "card_video_download.db";
    private static final int DATABASE_VERSION = 1;

    private static volatile VideoDownloadDbHelper instance;

    private VideoDownloadDbHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Created lazily from the application context, so the helper does not keep an Activity alive.
     * The first caller's context is the one used.
     */
    public static VideoDownloadDbHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new VideoDownloadDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        final String sql = "create table thread_info"
            + "(_id integer primary key autoincrement, thread_id integer, url text, file_name text, origin integer, last integer, finished integer)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                          final int newVersion) {
        // Upgrading drops the table and its rows before recreating the same schema, so raising
        // DATABASE_VERSION discards stored data.
        db.execSQL("drop table if exists thread_info");
        final String sql = "create table thread_info"
            + "(_id integer primary key autoincrement, thread_id integer, url text, file_name text, origin integer, last integer, finished integer)";
        db.execSQL(sql);
    }
}
