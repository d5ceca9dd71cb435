/*
 * Stand-in for the ExoPlayer library (no version is served): cache key helpers.
 */
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

public final class CacheUtil {
    private CacheUtil() {
    }

    public static String generateKey(Uri uri) {
        return uri.toString();
    }

    /**
     * The key under which the cache holds the resource: the key itself when present, else a stored
     * key naming the same resource without the query part, else the key unchanged.
     */
    public static String findMatchedKeyFromCache(Cache cache, String key) {
        if (cache == null || key == null) {
            return key;
        }
        java.util.Set<String> keys = cache.getKeys();
        if (keys.contains(key)) {
            return key;
        }
        String base = stripQuery(key);
        for (String stored : keys) {
            if (stripQuery(stored).equals(base)) {
                return stored;
            }
        }
        return key;
    }

    private static String stripQuery(String key) {
        int index = key.indexOf('?');
        return index < 0 ? key : key.substring(0, index);
    }
}
