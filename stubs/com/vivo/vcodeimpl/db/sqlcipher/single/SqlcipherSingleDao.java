/** Stand-in for the maker's tracking SDK's encrypted store of single events: unavailable here. */
package com.vivo.vcodeimpl.db.sqlcipher.single;

import com.vivo.vcodeimpl.db.single.SingleRecord;
import com.vivo.vcodeimpl.db.sqlcipher.UnavailableDao;

public class SqlcipherSingleDao extends UnavailableDao<SingleRecord> {

    private static final SqlcipherSingleDao INSTANCE = new SqlcipherSingleDao();

    private SqlcipherSingleDao() {
    }

    public static SqlcipherSingleDao getInstance() {
        return INSTANCE;
    }
}
