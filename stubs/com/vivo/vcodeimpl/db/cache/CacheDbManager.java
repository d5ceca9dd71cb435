/** Stand-in for the maker's tracking SDK's store of held-back events. This stand-in holds none back. */
package com.vivo.vcodeimpl.db.cache;

public class CacheDbManager {

    private static final CacheDbManager INSTANCE = new CacheDbManager();

    private CacheDbManager() {
    }

    public static CacheDbManager getInstance() {
        return INSTANCE;
    }

    public long getCount(String moduleId) {
        return 0L;
    }
}
