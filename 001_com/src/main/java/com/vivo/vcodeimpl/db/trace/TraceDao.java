/*
 * Singleton front for trace-record storage that chooses the SQLCipher or the SQLite trace DAO in
 * init, according to BaseDao's isSqlcipher(), and then passes each query, insert, update, delete
 * and upload-failure call to it. Nothing may be called before init, since the delegate field
 * starts null and no method checks it.
 */
package com.vivo.vcodeimpl.db.trace;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.base.BaseDao;
import com.vivo.vcodeimpl.db.base.Dao;
import com.vivo.vcodeimpl.db.sqlite.trace.SqliteTraceDao;
import com.vivo.vcodeimpl.db.sqlcipher.trace.SqlcipherTraceDao;

import java.util.List;

@Keep
public class TraceDao extends BaseDao implements Dao<TraceRecord> {

    private static final String TAG = RuleUtil.genTag(TraceDao.class);
    /**
     * Assigned in init; read without a null check by all the forwarding methods.
     */
    private Dao<TraceRecord> mTraceDao;

    private TraceDao() {
    }

    /**
     * The instance is created when this holder class first loads on the first getInstance call,
     * and class loading makes that thread-safe.
     */
    private static class Holder {
        private static final TraceDao INSTANCE = new TraceDao();
    }

    public static TraceDao getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void init(String key) {
        LogUtil.d(TAG,"start init trace db");
        if (isSqlcipher()) {
            LogUtil.d(TAG,"start init trace sqlcipher db!");
            // The raw Dao cast makes the assignment compile, with an unchecked conversion.
            mTraceDao = (Dao<TraceRecord>) (Dao) SqlcipherTraceDao.getInstance();
        } else {
            LogUtil.d(TAG,"start init trace sqlite db!");
            mTraceDao = SqliteTraceDao.getInstance();
        }
        // Each init call chooses the backend again and initializes it with this key.
        mTraceDao.init(key);
    }

    @Override
    public void close() {
        mTraceDao.close();
    }

    @Override
    public void onUploadFail(String key) {
        mTraceDao.onUploadFail(key);
    }

    @Override
    public List<TraceRecord> query(@NonNull String key) {
        return mTraceDao.query(key);
    }

    @Override
    public void delete(@NonNull TraceRecord record) {
        mTraceDao.delete(record);
    }

    @Override
    public void delete(@NonNull String key, @NonNull List<TraceRecord> records) {
        mTraceDao.delete(key, records);
    }

    @Override
    public void insert(@NonNull TraceRecord record) {
        mTraceDao.insert(record);
    }

    @Override
    public void update(@NonNull TraceRecord record) {
        mTraceDao.update(record);
    }

    @Override
    public int getModuleCount(String sort) {
        return mTraceDao.getModuleCount(sort);
    }

    @Override
    public void maybeDelayUploadData(@NonNull String module) {
        mTraceDao.maybeDelayUploadData(module);
    }

}
