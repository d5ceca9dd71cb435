package com.vivo.Tips.data.task;

import java.util.Map;

import app.net.SearchKeyFetcher;

/**
 * Search requests of the search panels, through the search endpoint ({@link SearchKeyFetcher}).
 * Remembers whether the last request failed (no usable reply), so a panel can tell a failed
 * load-more from the end of the results.
 */
public final class RequestClient {
    private static volatile boolean requestFailed;

    private RequestClient() {
    }

    /** Searches with params; the reply's data as an object of cls, or null when it failed. */
    public static <T> T requestData(Map params, Class<T> cls) {
        Object data = SearchKeyFetcher.searchKey(params, cls);
        requestFailed = data == null;
        return cls.isInstance(data) ? cls.cast(data) : null;
    }

    /** Whether the last search request failed. */
    public static boolean isRequestFailed() {
        return requestFailed;
    }
}
