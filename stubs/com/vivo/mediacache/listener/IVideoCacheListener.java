/*
 * Stand-in for the maker's media cache SDK: hears of the caching of one video.
 */
package com.vivo.mediacache.listener;

import java.util.HashMap;

public interface IVideoCacheListener {
    void onCacheStart(String url, long totalLength);

    void onCacheProgress(String url, float percent, long cacheSize, String finalUrl, String proxyUrl);

    void onCacheSpeed(String url, float speed);

    void onCacheError(String url, Throwable throwable);

    void onCacheFinished(String url, long totalLength);

    void onCacheProxyReady(String url, String proxyUrl, long totalLength);

    void onCacheProxyForbidden(String url);

    void onLimitCacheFinished(String url);

    void onUrlRedirect(String url, String finalUrl, int redirectCount);

    void onNetworkTimeline(int eventId, HashMap<String, Object> params);
}
