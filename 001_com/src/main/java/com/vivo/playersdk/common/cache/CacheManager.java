package com.vivo.playersdk.common.cache;

import android.content.Context;
import android.net.Uri;

/**
 * Static facade over InternalCacheManager; every call goes to the single shared instance.
 */
public class CacheManager {

    /**
     * These fields are mutable and not final, so callers could reassign them; InternalCacheManager
     * compares against its own private values 0, 1 and 2.
     */
    public static int EVICTOR_TYPE_DEFAULT = 0;
    public static int EVICTOR_TYPE_LRUC = 1;
    public static int EVICTOR_TYPE_LRUS = 2;

    /**
     * 初始化缓存管理器
     * @param cacheSize 缓存大小，小于20M时使用20M，大于1G时使用1G
     * @param evictorType 回收策略，播放器SDK内部有效值1~2，其他值则使用默认策略
     */
    public static void initialize(long cacheSize, int evictorType) {
        InternalCacheManager.initialize(cacheSize, evictorType);
    }

    /**
     * 初始化缓存管理器
     * @param cacheSize 缓存大小，小于20M时使用20M，大于1G时使用1G
     * @param evictorType 回收策略，播放器SDK内部有效值1~2，其他值则使用默认策略
     * @param cacheDir 缓存目录，如果目录不可用或错误，则使用系统默认目录
     */
    public static void initialize(long cacheSize, int evictorType, String cacheDir) {
        InternalCacheManager.initialize(cacheSize, evictorType, cacheDir);
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        InternalCacheManager.getInstance().clearCache(context);
    }

    /**
     * 返回指定url的缓存百分比
     * @param url 唯一标识缓存的url
     * @return 缓存百分比
     */
    public static float getCachedPercentByUrl(Context context, String url) {
        return InternalCacheManager.getInstance().getCachedPercent(context, url);
    }

    /**
     * 判断缓存模块是否初始化
     * @return 已初始化：true，未初始化：false
     */
    public static boolean initialized() {
        return InternalCacheManager.isInitialized();
    }

    /**
     * 判断url开头部分的内容是否已缓存
     * @param uri 唯一标识缓存的uri
     * @return true：已缓存， false：未缓存
     */
    public static boolean isUrlContentCached(Context context, Uri uri) {
        // Passing -1 selects the default check length of 64 bytes, or 8 bytes for an .m3u8 path.
        return InternalCacheManager.getInstance().isUrlCached(context, uri, -1);
    }
}
