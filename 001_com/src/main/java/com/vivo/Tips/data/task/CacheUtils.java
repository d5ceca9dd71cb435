package com.vivo.Tips.data.task;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lists fetched once per process and kept under a key (the search panel's hot words): the first
 * load asks the server ({@link DataRequest}), later loads read the kept reply until
 * {@link #clearCache} drops it.
 */
public final class CacheUtils {
    /**
     * Holds the reply text, not the parsed list, so each hit parses a fresh list the caller may
     * change.
     */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    private CacheUtils() {
    }

    /** The list under key, from the kept reply or else from url; null when the request failed. */
    public static <T> List<T> loadList(String url, String key, Map<String, String> params, Class<T> cls) {
        String json = CACHE.get(key);
        if (json != null) {
            // A kept reply that no longer reads as a 200 list falls through to a new request.
            List<T> cached = DataRequest.parseList(json, key, cls);
            if (cached != null) {
                return cached;
            }
        }
        List<T> list = DataRequest.requestList(params, key, url, cls);
        // Read right after the request, so this is the reply just posted; only a successful list
        // is kept.
        String reply = DataRequest.getResponseJson(key);
        if (list != null && reply != null) {
            CACHE.put(key, reply);
        }
        return list;
    }

    public static void clearCache(String key) {
        if (key != null) {
            CACHE.remove(key);
        }
    }
}
