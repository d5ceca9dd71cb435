/** Stand-in for the maker's tracking SDK: the SQLite store of single events. */
package com.vivo.vcodeimpl.db.sqlite.single;

import com.vivo.vcodeimpl.db.single.SingleRecord;
import com.vivo.vcodeimpl.db.sqlite.SqliteRecordDao;

public class SqliteSingleDao extends SqliteRecordDao<SingleRecord> {

    private static final SqliteSingleDao INSTANCE = new SqliteSingleDao();

    private SqliteSingleDao() {
        super("single_event");
    }

    public static SqliteSingleDao getInstance() {
        return INSTANCE;
    }

    @Override
    protected SingleRecord newRecord() {
        return new SingleRecord();
    }
}
