/** Stand-in for the maker's tracking SDK's encrypted store of trace events: unavailable here. */
package com.vivo.vcodeimpl.db.sqlcipher.trace;

import com.vivo.vcodeimpl.db.sqlcipher.UnavailableDao;
import com.vivo.vcodeimpl.db.trace.TraceRecord;

public class SqlcipherTraceDao extends UnavailableDao<TraceRecord> {

    private static final SqlcipherTraceDao INSTANCE = new SqlcipherTraceDao();

    private SqlcipherTraceDao() {
    }

    public static SqlcipherTraceDao getInstance() {
        return INSTANCE;
    }
}
