/** Stand-in for the maker's tracking SDK: the SQLite store of trace events. */
package com.vivo.vcodeimpl.db.sqlite.trace;

import com.vivo.vcodeimpl.db.sqlite.SqliteRecordDao;
import com.vivo.vcodeimpl.db.trace.TraceRecord;

public class SqliteTraceDao extends SqliteRecordDao<TraceRecord> {

    private static final SqliteTraceDao INSTANCE = new SqliteTraceDao();

    private SqliteTraceDao() {
        super("trace_event");
    }

    public static SqliteTraceDao getInstance() {
        return INSTANCE;
    }

    @Override
    protected TraceRecord newRecord() {
        return new TraceRecord();
    }
}
