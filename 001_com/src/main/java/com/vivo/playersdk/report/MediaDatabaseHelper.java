/*
 * Stores per-playback loading statistics in one SQLite table, media_playing_info, keyed by
 * first_play_time. addPlayingInfo goes through saveInfo, which looks the key up and then calls
 * either insertPlayingInfo or updatePlayingInfo. deletePlayingInfo and removePlayingInfo remove
 * rows by the same key. Each write runs in its own transaction and, on failure, logs a warning and
 * rolls back instead of throwing. createTable builds the table from onCreate and rebuilds it,
 * empty, from onDowngrade. The playingInfos list is separate in-memory state: getPlayingInfos
 * exposes it and clearPlayingInfos empties it without touching the table.
 */
package com.vivo.playersdk.report;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mediabase.LogEx;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaDatabaseHelper extends SQLiteOpenHelper
{
    private static final String TAG = "MediaDatabaseHelper";
    /**
     * Held apart from the database rows; getPlayingInfos hands out this same list reference, and
     * it may be null, which clearPlayingInfos checks for.
     */
    private CopyOnWriteArrayList<MediaPlayingInfo> playingInfos;

    /**
     * If anything in the try throws, setTransactionSuccessful is skipped, so endTransaction rolls
     * the insert back and only a warning is logged; the caller sees no error.
     */
    private void insertPlayingInfo(long firstplaytime, int autoloadingcount, int autoloadinginterval, int seekloadingcount, int seekloadinginterval, long playingduration){
        SQLiteDatabase database = getWritableDatabase();
        if(database == null){
            return;
        }
        database.beginTransaction();
        try{
            ContentValues contentValues = new ContentValues();
            contentValues.put("first_play_time",firstplaytime);
            contentValues.put("auto_loading_count",autoloadingcount);
            contentValues.put("auto_loading_interval",autoloadinginterval);
            contentValues.put("seek_loading_count",seekloadingcount);
            contentValues.put("seek_loading_interval",seekloadinginterval);
            contentValues.put("playing_duration",playingduration);
            database.insert("media_playing_info",null,contentValues);
            database.setTransactionSuccessful();
        }catch (Exception e){
            LogEx.w(TAG,"addMediaPlayingInfo failed, exception="+e.getMessage());
        }finally {
            database.endTransaction();
        }
    }

    public List<MediaPlayingInfo> getPlayingInfos(){
        return playingInfos;
    }

    /*
    删除并重新创建 media_playing_info 表
    */
    private void createTable(SQLiteDatabase sqLiteDatabase){
        // Dropping first lets onDowngrade reuse this method on a database that already has the
        // table; without the drop, CREATE TABLE would fail there.
        String drop_sql = "DROP TABLE IF EXISTS media_playing_info";
        sqLiteDatabase.execSQL(drop_sql);
        String create_sql = "CREATE TABLE media_playing_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, first_play_time BIGINT, auto_loading_count INTEGET, auto_loading_interval INTEGET, seek_loading_count INTEGET, seek_loading_interval INTEGET, playing_duration BIGINT);";
        sqLiteDatabase.execSQL(create_sql);
    }

    public void addPlayingInfo(MediaPlayingInfo mediaPlayingInfo){
        // Only the six statistics fields are passed on; a null argument throws here before any
        // database work, unlike removePlayingInfo, which checks for null.
        saveInfo(mediaPlayingInfo.mFirstPlayTime,mediaPlayingInfo.mAutoLoadingCount,mediaPlayingInfo.mAutoLoadingInterval,mediaPlayingInfo.mSeekLoadingCount,mediaPlayingInfo.mSeekLoadingInterval,mediaPlayingInfo.mPlayingDuration);
    }


    // 已有相同 first_play_time 的记录则更新，否则插入
    private void saveInfo(long firstplaytime, int autoloadingcount, int autoloadinginterval, int seekloadingcount, int seekloadinginterval, long playingduration){
        SQLiteDatabase database = getReadableDatabase();
        if(database == null){
            return;
        }
        Cursor cursor = null;
        try{
            // With all columns requested, column 0 is _id, the first declared column, and
            // AUTOINCREMENT ids start at 1, so a found row reads as positive. For example, saving
            // twice with first_play_time 1000 inserts row _id 1 the first time and updates it the
            // second time.
            cursor = database.query("media_playing_info",null, "first_play_time = ?",new String[] {""+firstplaytime},null,null,null,"10");

            if(cursor == null || !cursor.moveToFirst() || cursor.getLong(0)<=0){
                insertPlayingInfo(firstplaytime,autoloadingcount,autoloadinginterval,seekloadingcount,seekloadinginterval,playingduration);
                return;
            }
            // updatePlayingInfo rewrites every row whose first_play_time matches, not only the one
            // read here.
            updatePlayingInfo(firstplaytime,autoloadingcount,autoloadinginterval,seekloadingcount,seekloadinginterval,playingduration);
        }catch (Exception e){
            LogEx.w(TAG,"addMediaInfoIntoDatabase failed, exception="+e.getMessage());
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
    }

    public void deletePlayingInfo(long firstplaytime){
        SQLiteDatabase database = getWritableDatabase();
        if(database == null){
            return;
        }
        database.beginTransaction();
        try{
            // Removes every row with this key; if none match, the transaction still commits and
            // nothing changes.
            database.delete("media_playing_info","first_play_time = ? ",new String[]{"" + firstplaytime});
            database.setTransactionSuccessful();
        }catch (Exception e){
            LogEx.w(TAG,"deleteMediaInfoByKey failed, exception="+e.getMessage());
        }finally {
            database.endTransaction();
        }
    }

    public void removePlayingInfo(MediaPlayingInfo mediaPlayingInfo){
        if(mediaPlayingInfo != null){
            deletePlayingInfo(mediaPlayingInfo.mFirstPlayTime);
        }
    }

    /**
     * Only empties the in-memory list; rows already stored in media_playing_info stay.
     */
    public void clearPlayingInfos(){
        if(playingInfos != null){
            playingInfos.clear();
        }
    }

    /**
     * first_play_time is written back unchanged, so the matched row keeps its key; Long.toString
     * here and the string concatenation in saveInfo give the same decimal text for the selection
     * argument.
     */
    private void updatePlayingInfo(long firstplaytime, int autoloadingcount, int autoloadinginterval, int seekloadingcount, int seekloadinginterval, long playingduration){
        SQLiteDatabase database = getWritableDatabase();
        if(database == null){
            return;
        }

        database.beginTransaction();
        try{
            ContentValues contentValues = new ContentValues();
            contentValues.put("first_play_time",firstplaytime);
            contentValues.put("auto_loading_count",autoloadingcount);
            contentValues.put("auto_loading_interval",autoloadinginterval);
            contentValues.put("seek_loading_count",seekloadingcount);
            contentValues.put("seek_loading_interval",seekloadinginterval);
            contentValues.put("playing_duration",playingduration);
            database.update("media_playing_info",contentValues, "first_play_time = ?",new String[] {Long.toString(firstplaytime)});
            database.setTransactionSuccessful();
        }catch (Exception e){
            LogEx.w(TAG,"updateMediaPlayingInfo failed, exception="+e.getMessage());
        }finally {
            database.endTransaction();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTable(sqLiteDatabase);
    }

    /**
     * Left empty, so a higher version keeps the existing table and its rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion){
        createTable(sqLiteDatabase);
    }

    /**
     * Protected, so only subclasses or code in this package can create a helper.
     */
    protected MediaDatabaseHelper(){
        // The null context and name with version 1 and no open params are passed straight to
        // SQLiteOpenHelper.
        super(null,null,1,null);
    }
}
