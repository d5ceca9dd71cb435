/*
 * Singleton front for single-record storage: init picks either the SQLCipher or the plain SQLite
 * single-record DAO, based on isSqlcipher() from BaseDao, and every other method forwards to that
 * choice. init must run first, because the delegate stays null until then and any forwarding call
 * would throw NullPointerException.
 */
package com.vivo.vcodeimpl.db.single;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.base.BaseDao;
import com.vivo.vcodeimpl.db.base.Dao;
import com.vivo.vcodeimpl.db.sqlite.single.SqliteSingleDao;
import com.vivo.vcodeimpl.db.sqlcipher.single.SqlcipherSingleDao;

import java.util.List;

@Keep
public class SingleDao extends BaseDao implements Dao<SingleRecord> {

    private static final String TAG = RuleUtil.genTag(SingleDao.class);
    /**
     * Set only in init; the forwarding methods read it without a null check.
     */
    private Dao<SingleRecord> mSingleDao;

    private SingleDao() {
    }

    /**
     * The nested holder class builds the instance on the first getInstance call, and class
     * initialization makes that happen once even across threads.
     */
    private static class Holder {
        private static final SingleDao INSTANCE = new SingleDao();
    }

    public static SingleDao getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void init(String key) {
        LogUtil.d(TAG,"start init single db");
        if (isSqlcipher()) {
            LogUtil.d(TAG,"start init single sqlcipher db!");
            // Casting through the raw Dao type lets the assignment compile as an unchecked
            // conversion.
            mSingleDao = (Dao<SingleRecord>) (Dao) SqlcipherSingleDao.getInstance();
        } else {
            LogUtil.d(TAG,"start init single db sqlite db!");
            mSingleDao = SqliteSingleDao.getInstance();
        }
        // Calling init again picks the backend again and initializes it with the new key.
        mSingleDao.init(key);
    }

    @Override
    public void close() {
        mSingleDao.close();
    }

    @Override
    public void onUploadFail(String key) {
        mSingleDao.onUploadFail(key);
    }

    @Override
    public List<SingleRecord> query(@NonNull String key) {
        return mSingleDao.query(key);
    }

    @Override
    public void delete(@NonNull SingleRecord record) {
        mSingleDao.delete(record);
    }

    @Override
    public void delete(@NonNull String key, @NonNull List<SingleRecord> records) {
        mSingleDao.delete(key, records);
    }

    @Override
    public void insert(@NonNull SingleRecord record) {
        mSingleDao.insert(record);
    }

    @Override
    public void update(@NonNull SingleRecord record) {
        mSingleDao.update(record);
    }

    @Override
    public int getModuleCount(String module) {
        return mSingleDao.getModuleCount(module);
    }

    @Override
    public void maybeDelayUploadData(@NonNull String module) {
        mSingleDao.maybeDelayUploadData(module);
    }

}
