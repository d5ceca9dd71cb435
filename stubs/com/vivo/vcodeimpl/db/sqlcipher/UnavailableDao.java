/**
 * Stand-in for the maker's tracking SDK's encrypted (SQLCipher) stores. No SQLCipher library is part
 * of this app, so such a store can't be opened; the stores only choose it when SQLCipher is there.
 */
package com.vivo.vcodeimpl.db.sqlcipher;

import com.vivo.vcodeimpl.db.base.Dao;

import java.util.List;

public abstract class UnavailableDao<T> implements Dao<T> {

    private static UnsupportedOperationException unavailable() {
        return new UnsupportedOperationException("SQLCipher is not part of this app");
    }

    @Override
    public void init(String key) {
        throw unavailable();
    }

    @Override
    public void close() {
    }

    @Override
    public void onUploadFail(String module) {
        throw unavailable();
    }

    @Override
    public List<T> query(String module) {
        throw unavailable();
    }

    @Override
    public void delete(T record) {
        throw unavailable();
    }

    @Override
    public void delete(String module, List<T> records) {
        throw unavailable();
    }

    @Override
    public void insert(T record) {
        throw unavailable();
    }

    @Override
    public void update(T record) {
        throw unavailable();
    }

    @Override
    public int getModuleCount(String module) {
        throw unavailable();
    }

    @Override
    public void maybeDelayUploadData(String module) {
        throw unavailable();
    }
}
