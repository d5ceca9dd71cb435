/**
 * Stand-in for the maker's tracking SDK: a record store in one SQLite table of the app's database
 * "vcode_events.db". Uploads that fail move a module's records back by an hour.
 */
package com.vivo.vcodeimpl.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.db.base.Dao;
import com.vivo.vcodeimpl.db.base.EventRecord;

import java.util.ArrayList;
import java.util.List;

public abstract class SqliteRecordDao<T extends EventRecord> implements Dao<T> {

    private static final String DB_NAME = "vcode_events.db";
    private static final int DB_VERSION = 1;
    /** How long a module's records wait after a failed upload. */
    public static final long FAIL_DELAY = 60L * 60L * 1000L;

    private static final String[] TABLES = {"single_event", "trace_event"};

    private static SQLiteOpenHelper sHelper;

    private final String table;

    protected SqliteRecordDao(String table) {
        this.table = table;
    }

    protected abstract T newRecord();

    private static synchronized SQLiteOpenHelper helper() {
        if (sHelper == null) {
            TrackerConfigImpl config = TrackerConfigImpl.getInstance();
            Context context = config == null ? null : config.getContext();
            if (context == null) {
                throw new IllegalStateException("tracker has no context");
            }
            sHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String t : TABLES) {
                        db.execSQL("CREATE TABLE IF NOT EXISTS " + t + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                                + " module TEXT NOT NULL, event_id TEXT, event_time INTEGER, params TEXT,"
                                + " fail_count INTEGER DEFAULT 0, not_before INTEGER DEFAULT 0)");
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper;
    }

    @Override
    public void init(String key) {
        helper().getWritableDatabase();
    }

    @Override
    public void close() {
        synchronized (SqliteRecordDao.class) {
            if (sHelper != null) {
                sHelper.close();
                sHelper = null;
            }
        }
    }

    private ContentValues values(T record) {
        ContentValues cv = new ContentValues();
        cv.put("module", record.getModuleId() == null ? "" : record.getModuleId());
        cv.put("event_id", record.getEventId());
        cv.put("event_time", record.getEventTime());
        cv.put("params", record.getParams());
        cv.put("fail_count", record.getFailCount());
        cv.put("not_before", record.getNotBefore());
        return cv;
    }

    @Override
    public void insert(T record) {
        if (record != null) {
            record.setId(helper().getWritableDatabase().insert(table, null, values(record)));
        }
    }

    @Override
    public void update(T record) {
        if (record != null && record.getId() >= 0) {
            helper().getWritableDatabase().update(table, values(record), "_id = ?",
                    new String[]{String.valueOf(record.getId())});
        }
    }

    @Override
    public void delete(T record) {
        if (record != null && record.getId() >= 0) {
            helper().getWritableDatabase().delete(table, "_id = ?", new String[]{String.valueOf(record.getId())});
        }
    }

    @Override
    public void delete(String module, List<T> records) {
        if (records == null) {
            return;
        }
        SQLiteDatabase db = helper().getWritableDatabase();
        db.beginTransaction();
        try {
            for (T record : records) {
                if (record != null && record.getId() >= 0) {
                    db.delete(table, "_id = ? AND module = ?", new String[]{String.valueOf(record.getId()),
                            module == null ? "" : module});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The module's records that may be uploaded now, oldest first. */
    @Override
    public List<T> query(String module) {
        List<T> out = new ArrayList<>();
        try (Cursor c = helper().getReadableDatabase().query(table, null, "module = ? AND not_before <= ?",
                new String[]{module == null ? "" : module, String.valueOf(System.currentTimeMillis())},
                null, null, "event_time ASC")) {
            while (c.moveToNext()) {
                T record = newRecord();
                record.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                record.setModuleId(c.getString(c.getColumnIndexOrThrow("module")));
                record.setEventId(c.getString(c.getColumnIndexOrThrow("event_id")));
                record.setEventTime(c.getLong(c.getColumnIndexOrThrow("event_time")));
                record.setParams(c.getString(c.getColumnIndexOrThrow("params")));
                record.setFailCount(c.getInt(c.getColumnIndexOrThrow("fail_count")));
                record.setNotBefore(c.getLong(c.getColumnIndexOrThrow("not_before")));
                out.add(record);
            }
        }
        return out;
    }

    @Override
    public int getModuleCount(String module) {
        try (Cursor c = helper().getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table + " WHERE module = ?",
                new String[]{module == null ? "" : module})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    @Override
    public void onUploadFail(String module) {
        helper().getWritableDatabase().execSQL("UPDATE " + table + " SET fail_count = fail_count + 1 WHERE module = ?",
                new Object[]{module == null ? "" : module});
        maybeDelayUploadData(module);
    }

    /** Moves the module's records that failed before back by {@link #FAIL_DELAY}. */
    @Override
    public void maybeDelayUploadData(String module) {
        helper().getWritableDatabase().execSQL("UPDATE " + table + " SET not_before = ? WHERE module = ? AND fail_count > 0",
                new Object[]{System.currentTimeMillis() + FAIL_DELAY, module == null ? "" : module});
    }
}
