package com.vivo.Tips.utils;

import android.util.LruCache;

/**
 * Keeps the last article detail replies in memory by content id, so reopening an article during
 * the same run needs no request.
 */
public final class DetailCacheUtils {
    private static final int MAX_ENTRIES = 20;
    private static volatile DetailCacheUtils instance;
    /**
     * The default entry size is 1, so the 21st article evicts the one used least recently.
     */
    private final LruCache<Integer, String> cache = new LruCache<>(MAX_ENTRIES);

    private DetailCacheUtils() {
    }

    public static DetailCacheUtils getInstance() {
        if (instance == null) {
            synchronized (DetailCacheUtils.class) {
                if (instance == null) {
                    instance = new DetailCacheUtils();
                }
            }
        }
        return instance;
    }

    public String get(int contentId) {
        return cache.get(contentId);
    }

    public void put(String data, int contentId) {
        // LruCache rejects null values with an exception, so a null reply is simply not cached.
        if (data != null) {
            cache.put(contentId, data);
        }
    }
}
