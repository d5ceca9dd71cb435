/*
 * Reads, checks and removes entries in the Volley cache of the shared request queue, using keys
 * shaped like those CacheStringRequest stores under. Each lookup first passes canUseCache, which
 * rejects an empty URL, an empty key, or a queue with no cache. It then builds the full key with
 * buildCacheKey. The readers differ in how they treat expired entries: getCache hides them only
 * while the network is up, getCacheIgnoreExpiry returns them anyway, and isCacheExpired reports
 * them.
 */
package app.net;

import android.text.TextUtils;

import com.android.volley.Cache;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.SecurityUtils;

import app.launch.NetworkRequestHelper;

public abstract class CustomRequestHelper {
    /**
     * SHA-256 of the app info, filled on first use by buildCacheKey or getAppInfoKey; while it is
     * empty it is recomputed on each call.
     */
    private static String cacheSuffix = "";

    /**
     * Drops every entry in the queue's cache, not only those keyed here; a queue with no cache is
     * left alone.
     */
    public static void clearCache() {
        Cache cache = NetworkRequestHelper.getInstance().getRequestQueue().getCache();
        if (cache == null) {
            return;
        }

        cache.clear();
    }

    public static String buildCacheKey(String postUrl, String cacheKey) {
        if (TextUtils.isEmpty(cacheSuffix)) {
            cacheSuffix = SecurityUtils.sha256(AppInfoUtils.getAppInfo(TipsApplication.getInstance()));
        }

        // Example: URL u and key banner_4.0 give u/banner_4.0/<rom version>/<hash>.
        return postUrl + "/" + cacheKey + "/" + ViewUtils.getRomVersion() + "/" + cacheSuffix;
    }

    public static String getAppInfoKey() {
        if (TextUtils.isEmpty(cacheSuffix)) {
            cacheSuffix = SecurityUtils.sha256(AppInfoUtils.getAppInfo(TipsApplication.getInstance()));
        }

        return cacheSuffix;
    }

    public static String getCache(String postUrl, String cacheKey) {
        if (!canUseCache(postUrl, cacheKey)) {
            LogUtils2.logVerboseAlt("CustomRequestHelper", "getCache null: postUrl = " + postUrl + " cacheKey = " + cacheKey);
            return null;
        } else {
            Cache.Entry entry = NetworkRequestHelper.getInstance().getRequestQueue().getCache().get(buildCacheKey(postUrl, cacheKey));
            if (entry == null) {
                LogUtils2.logVerboseAlt("CustomRequestHelper", "getEntry null: postUrl = " + postUrl + " cacheKey = " + cacheKey);
                return null;
            } else if (entry.isExpired() && NetUtils.getInstance().isNetworkAvailable()) {
                LogUtils2.logVerboseAlt("CustomRequestHelper", "cache isExpired and net is available");
                return null;
            } else {
                byte[] data = entry.data;
                // Bytes are decoded with the platform default charset.
                return new String(data);
            }
        }
    }

    public static String getCacheIgnoreExpiry(String postUrl, String cacheKey) {
        if (!canUseCache(postUrl, cacheKey)) {
            LogUtils2.logVerboseAlt("CustomRequestHelper", "getCache null: postUrl = " + postUrl + " cacheKey = " + cacheKey);
            return null;
        } else {
            Cache.Entry entry = NetworkRequestHelper.getInstance().getRequestQueue().getCache().get(buildCacheKey(postUrl, cacheKey));
            if (entry == null) {
                LogUtils2.logVerboseAlt("CustomRequestHelper", "getEntry null: postUrl = " + postUrl + " cacheKey = " + cacheKey);
                return null;
            } else {
                byte[] data = entry.data;
                return new String(data);
            }
        }
    }

    /**
     * Also returns true when the cache cannot be used or holds no entry, so callers treat missing
     * data as expired.
     */
    public static boolean isCacheExpired(String postUrl, String cacheKey) {
        if (!canUseCache(postUrl, cacheKey)) {
            LogUtils2.logVerboseAlt("CustomRequestHelper", "getCache null: postUrl = " + postUrl + " cacheKey = " + cacheKey);
            return true;
        } else {
            Cache.Entry entry = NetworkRequestHelper.getInstance().getRequestQueue().getCache().get(buildCacheKey(postUrl, cacheKey));
            if (entry == null) {
                LogUtils2.logVerboseAlt("CustomRequestHelper", "getEntry null: postUrl = " + postUrl + " cacheKey = " + cacheKey);
                return true;
            } else {
                return entry.isExpired();
            }
        }
    }

    public static boolean canUseCache(String postUrl, String cacheKey) {
        if (TextUtils.isEmpty(postUrl)) {
            return false;
        } else if (TextUtils.isEmpty(cacheKey)) {
            return false;
        } else {
            return NetworkRequestHelper.getInstance().getRequestQueue().getCache() != null;
        }
    }

    public static boolean hasCache(String postUrl, String cacheKey) {
        if (TextUtils.isEmpty(postUrl)) {
            return false;
        } else if (TextUtils.isEmpty(cacheKey)) {
            return false;
        } else {
            // Goes through getCache, so an expired entry counts as absent while the network is up.
            String cache = getCache(postUrl, cacheKey);
            return !TextUtils.isEmpty(cache);
        }
    }

    public static void removeCache(String postUrl, String cacheKey) {
        if (TextUtils.isEmpty(postUrl)) {
            return;
        }

        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }

        Cache cache = NetworkRequestHelper.getInstance().getRequestQueue().getCache();
        if (cache == null) {
            return;
        }

        String key = buildCacheKey(postUrl, cacheKey);
        LogUtils2.logVerboseAlt("CustomRequestHelper", "removeCache = " + key);
        cache.remove(key);
    }
}
