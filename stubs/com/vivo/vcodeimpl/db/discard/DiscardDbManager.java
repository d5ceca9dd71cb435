/** Stand-in for the maker's tracking SDK's store of dropped events. This stand-in keeps none. */
package com.vivo.vcodeimpl.db.discard;

public class DiscardDbManager {

    private static final DiscardDbManager INSTANCE = new DiscardDbManager();

    private DiscardDbManager() {
    }

    public static DiscardDbManager getInstance() {
        return INSTANCE;
    }

    public long getCount(String moduleId) {
        return 0L;
    }
}
