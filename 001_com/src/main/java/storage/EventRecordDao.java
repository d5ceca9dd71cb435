/*
 * Keeps EventRecord objects in a local SQLite table, one row per record, and hands them back per
 * module. The single instance opens its database lazily on the first call that needs it, using the
 * context from the tracker config, so that config must have a context by then. insert writes the
 * row id back into the record, and update and delete match on that id, so they only touch records
 * that came from insert or queryByModule. The params map is stored as the text of a JSON object.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stores file event records in the table file_event of the database "file_events.db". A record
 * is returned by queryByModule once its delay time has passed since it was stored.
 */
public final class EventRecordDao {
    private static final String TAG = "EventRecordDao";
    private static final String DB_NAME = "file_events.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "file_event";
    private static EventRecordDao instance;

    private SQLiteOpenHelper helper;

    private EventRecordDao() {
    }

    public static synchronized EventRecordDao getInstance() {
        if (instance == null) {
            instance = new EventRecordDao();
        }
        return instance;
    }

    /**
     * Synchronized so two threads cannot each create a helper; the helper caches the open
     * database, so later calls get the same one.
     */
    private synchronized SQLiteDatabase db() {
        if (helper == null) {
            Context context = TrackerConfigImpl.getInstance().getContext();
            helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " rid TEXT, module TEXT NOT NULL, event_id TEXT, event_time INTEGER, file_name TEXT,"
                            + " uri TEXT, retry_count INTEGER DEFAULT 0, params TEXT, delay_time INTEGER DEFAULT 0,"
                            + " create_time INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static ContentValues values(EventRecord record) {
        ContentValues cv = new ContentValues();
        cv.put("rid", record.getRid());
        // The module column is NOT NULL, so a null module is stored as an empty string;
        // deleteByModule and queryByModule map null the same way, so such records can still be
        // found.
        cv.put("module", record.getModuleId() == null ? "" : record.getModuleId());
        cv.put("event_id", record.getEventId());
        cv.put("event_time", record.getEventTime());
        cv.put("file_name", record.getFileName());
        cv.put("uri", record.getUri());
        cv.put("retry_count", record.getRetryCount());
        // A null map stays SQL NULL and reads back as null; an empty map is stored as {} and reads
        // back as an empty map.
        cv.put("params", record.getParams() == null ? null : new JSONObject(record.getParams()).toString());
        cv.put("delay_time", record.getDelayTime());
        cv.put("create_time", record.getCreateTime());
        return cv;
    }

    public void insert(EventRecord record) {
        if (record == null) {
            return;
        }
        // SQLiteDatabase.insert returns -1 when the row could not be written, which leaves the
        // record with a negative id that update and delete skip.
        record.setId(db().insert(TABLE, null, values(record)));
    }

    public void update(EventRecord record) {
        if (record == null || record.getId() < 0) {
            return;
        }
        db().update(TABLE, values(record), "_id = ?", new String[]{String.valueOf(record.getId())});
    }

    public void delete(EventRecord record) {
        if (record == null || record.getId() < 0) {
            return;
        }
        db().delete(TABLE, "_id = ?", new String[]{String.valueOf(record.getId())});
    }

    public void deleteByModule(String moduleId) {
        db().delete(TABLE, "module = ?", new String[]{moduleId == null ? "" : moduleId});
    }

    /**
     * The module's records whose delay has passed, oldest event first.
     */
    public List<EventRecord> queryByModule(String moduleId) {
        List<EventRecord> list = new ArrayList<>();
        // Query arguments are bound as strings, so the current time is cast back to a number
        // before it is compared with the sum. A record created at 1000 with delay 5000 is returned
        // once the clock reaches 6000.
        try (Cursor c = db().query(TABLE, null, "module = ? AND create_time + delay_time <= CAST(? AS INTEGER)",
                new String[]{moduleId == null ? "" : moduleId, String.valueOf(System.currentTimeMillis())},
                null, null, "event_time ASC")) {
            while (c.moveToNext()) {
                // Built with the stored rid, so the record keeps its request id instead of drawing
                // a new one.
                EventRecord record = new EventRecord(c.getString(c.getColumnIndexOrThrow("rid")));
                record.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                record.setModuleId(c.getString(c.getColumnIndexOrThrow("module")));
                record.setEventId(c.getString(c.getColumnIndexOrThrow("event_id")));
                record.setEventTime(c.getLong(c.getColumnIndexOrThrow("event_time")));
                record.setFileName(c.getString(c.getColumnIndexOrThrow("file_name")));
                record.setUri(c.getString(c.getColumnIndexOrThrow("uri")));
                record.setRetryCount(c.getInt(c.getColumnIndexOrThrow("retry_count")));
                record.setParams(readParams(c.getString(c.getColumnIndexOrThrow("params"))));
                record.setDelayTime(c.getInt(c.getColumnIndexOrThrow("delay_time")));
                record.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
                list.add(record);
            }
        }
        return list;
    }

    /**
     * Every value is read with optString, so numbers and other values come back as their text.
     * Text that is not a JSON object is logged and yields an empty map, not null.
     */
    private static Map<String, String> readParams(String json) {
        if (json == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            LogUtil.w(TAG, "params unreadable: " + e.getMessage());
        }
        return params;
    }
}
