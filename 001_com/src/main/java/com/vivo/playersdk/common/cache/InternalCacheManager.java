/*
 * Holds the process-wide cache settings in static fields and a lazily built SimpleCache behind a
 * singleton. initialize clamps the size, maps the evictor type and sets the directory;
 * getSimpleCache reads those settings once, when it first builds the cache, so they must be in
 * place before that first call. The URI-based methods build a key with CacheUtil.generateKey,
 * resolve it against stored keys with CacheUtil.findMatchedKeyFromCache and then ask the cache for
 * cached ranges or a stored playback position.
 */
package com.vivo.playersdk.common.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.cache.CacheEvictor;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.vivo.mediabase.LogEx;

import java.io.File;
import java.util.NavigableSet;

public class InternalCacheManager {

    /**
     * Built once by getSimpleCache and kept for the life of the singleton.
     */
    private SimpleCache cache;

    // 默认的缓存检测大小
    private static long defaultCheckLength = 64;

    // 默认的m3u8索引文件检测大小
    private static long m3u8CheckLength = 8;

    /**
     * 默认缓存大小
     */
    private static long defaultCacheSize = 100 * 1024 * 1024;
    /**
     * 最小缓存大小
     */
    private static long minCacheSize = 20 * 1024 * 1024;
    /**
     * 最大缓存大小
     */
    private static long maxCacheSize = 1024 * 1024 * 1024;


    /**
     * 默认的回收驱逐策略
     */
    private static int evictorTypeDefault = 0;
    /**
     * Least-Recently-Used 缓存空间管理器
     */
    private static int evictorTypeLruc = 1;
    /**
     * Least-Recently-Used 缓存段管理器
     */
    private static int evictorTypeLrus = 2;


    /**
     * 缓存大小
     */
    private static long cacheSize = defaultCacheSize;
    /**
     * 缓存策略
     */
    private static int evictorType = evictorTypeLrus;
    /**
     * 缓存路径
     */
    private static File cacheDir;

    /**
     * Monitor guarding creation of the singleton.
     */
    private static byte [] lock = new byte[0];
    private static InternalCacheManager instance;

    public static String getCacheKey(Uri uri) {
        if (uri == null) {
            return null;
        }
        return CacheUtil.generateKey(uri);
    }

    public static boolean isInitialized() {
        // True once getInstance has run, whether or not initialize was called.
        return instance != null;
    }

    public static InternalCacheManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new InternalCacheManager();
            }
        }
        return instance;
    }

    public static boolean isM3u8Uri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String path = uri.getPath();
        return path != null && path.toLowerCase().endsWith(".m3u8");
    }

    private InternalCacheManager() {}

    public void clearCache(Context context) {
        LogEx.i("CacheManagerInternal", "clear cache ");
        SimpleCache simpleCache = getSimpleCache(context);
        simpleCache.clear();
    }

    /**
     * 如果已经初始化过，则直接返回
     */
    public static void initialize(long cacheSizeBytes, int evictor) {
        initialize(cacheSizeBytes, evictor, null);
    }

    public static void initialize(long cacheSizeBytes, int evictor, String cacheDirString) {
        // Any earlier getInstance call, e.g. through clearCache, also makes this return at once,
        // leaving the defaults of 100 MiB and evictor type 2.
        if (isInitialized()) {
            return;
        }
        InternalCacheManager.getInstance();
        // Types above 2 fall back to 0; negative values are kept and reach the
        // LeastRecentlyUsedCacheEvictor branch in getSimpleCache.
        evictorType = evictor > evictorTypeLrus ? evictorTypeDefault : evictor;
        // Clamped to 20 MiB..1 GiB, e.g. 10 MiB becomes 20 MiB and 2 GiB becomes 1 GiB.
        if (cacheSizeBytes < minCacheSize) {
            cacheSizeBytes = minCacheSize;
        } else if (cacheSizeBytes > maxCacheSize) {
            cacheSizeBytes = maxCacheSize;
        }
        cacheSize = cacheSizeBytes;
        // Without a directory, getSimpleCache uses media_cache under the external cache directory.
        if (TextUtils.isEmpty(cacheDirString)) {
            return;
        }
        cacheDir = new File(cacheDirString);
        if (!cacheDir.exists()) {
            // mkdir creates only the last path element; if the directory still does not exist,
            // getSimpleCache falls back to the default one.
            cacheDir.mkdir();
        }
    }

    public void setPlaybackPosition(Context context, Uri uri, long positionUs) {
        if (uri == null) {
            return;
        }

        SimpleCache cache = getSimpleCache(context);
        String key = getCacheKey(uri);
        // Only a key already present in the cache is used; otherwise nothing is stored.
        key = CacheUtil.findMatchedKeyFromCache(cache, key);
        if (key == null) {
            return;
        }

        try {
            // Failures are logged and ignored.
            cache.setPlaybackPosition(key, positionUs);
        } catch (Exception e) {
            LogEx.e("CacheManagerInternal", "set playback position failed.", e);
        }
    }

    public synchronized SimpleCache getSimpleCache(Context context) {
        if (cache == null) {
            CacheEvictor evictor;
            // Type 2 uses LruSpanEvictor; every other value uses LeastRecentlyUsedCacheEvictor.
            if (evictorType == evictorTypeLrus) {
                evictor = new LruSpanEvictor(cacheSize);
            } else if (evictorType == evictorTypeDefault) {
                evictor = new LeastRecentlyUsedCacheEvictor(cacheSize);
            } else if (evictorType == evictorTypeLruc) {
                evictor = new LeastRecentlyUsedCacheEvictor(cacheSize);
            } else {
                evictor = new LeastRecentlyUsedCacheEvictor(cacheSize); // 默认下使用此种类型
            }
            // Also covers a configured directory that could not be created.
            if (cacheDir == null || !cacheDir.exists()) {
                cacheDir = new File(context.getExternalCacheDir(), "media_cache");
            }
            cache = new SimpleCache(cacheDir, evictor);
        }
        return cache;
    }

    public float getCachedPercent(Context context, String url) {
        if (url == null) {
            return 0.0f;
        }

        SimpleCache cache = getSimpleCache(context);
        // The url is used as the cache key directly with no key matching, so it must equal the
        // stored key exactly. An unknown or zero length gives 0.
        long contentLength = cache.getContentLength(url);
        if (contentLength <= 0) {
            return 0.0f;
        }
        NavigableSet<CacheSpan> cachedSpans;
        if ((cachedSpans = cache.getCachedSpans(url)) == null) {
            return 0.0f;
        }
        long totalCachedBytes = 0;
        for (CacheSpan span : cachedSpans) {
            totalCachedBytes += span.length;
        }
        // Example: spans of 300 and 200 bytes with content length 2000 give 500 * 100 / 2000 =
        // 25.0.
        float value = (float) (totalCachedBytes * 100) / contentLength;
        return value;
    }

    // 检测uri开头checkLen字节是否已缓存，m3u8索引文件使用单独的检测大小
    public boolean isUrlCached(Context context, Uri uri, long checkLen) {
        if (uri == null) {
            return false;
        }
        // A negative length means 64 bytes; a .m3u8 path always checks 8 bytes, whatever the
        // caller passed.
        checkLen = checkLen < 0 ? defaultCheckLength : checkLen;
        checkLen = isM3u8Uri(uri) ? m3u8CheckLength : checkLen;
        SimpleCache cache = getSimpleCache(context);
        String key = getCacheKey(uri);
        key = CacheUtil.findMatchedKeyFromCache(cache, key);
        if (key == null) {
            return false;
        }
        // Checks only the first checkLen bytes, starting at position 0.
        return cache.isCached(key, 0, checkLen);
    }

    public long getPlaybackPosition(Context context, Uri uri) {
        if (uri == null) {
            return 0;
        }
        SimpleCache cache = getSimpleCache(context);
        String key = getCacheKey(uri);
        key = CacheUtil.findMatchedKeyFromCache(cache, key);
        if (key == null) {
            return 0;
        }
        // Read under the matched key; 0 for a null uri or no matching key.
        return cache.getPlaybackPosition(key);
    }
}
