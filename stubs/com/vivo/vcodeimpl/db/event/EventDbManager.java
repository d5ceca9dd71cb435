/** Stand-in for the maker's tracking SDK: counts a module's stored events (single and trace stores). */
package com.vivo.vcodeimpl.db.event;

import com.vivo.vcodeimpl.db.sqlite.single.SqliteSingleDao;
import com.vivo.vcodeimpl.db.sqlite.trace.SqliteTraceDao;

public class EventDbManager {

    private static final EventDbManager INSTANCE = new EventDbManager();

    private EventDbManager() {
    }

    public static EventDbManager getInstance() {
        return INSTANCE;
    }

    public long getCount(String moduleId) {
        try {
            return (long) SqliteSingleDao.getInstance().getModuleCount(moduleId)
                    + SqliteTraceDao.getInstance().getModuleCount(moduleId);
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
