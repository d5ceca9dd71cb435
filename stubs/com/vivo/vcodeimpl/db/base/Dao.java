/** Stand-in for the maker's tracking SDK: a store of event records, by module. */
package com.vivo.vcodeimpl.db.base;

import java.util.List;

public interface Dao<T> {

    void init(String key);

    void close();

    void onUploadFail(String module);

    List<T> query(String module);

    void delete(T record);

    void delete(String module, List<T> records);

    void insert(T record);

    void update(T record);

    int getModuleCount(String module);

    void maybeDelayUploadData(String module);
}
