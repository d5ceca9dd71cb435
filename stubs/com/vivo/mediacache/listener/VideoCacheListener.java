/*
 * Stand-in for the maker's media cache SDK: an IVideoCacheListener that ignores every event it does not override.
 */
package com.vivo.mediacache.listener;

import java.util.HashMap;

public abstract class VideoCacheListener implements IVideoCacheListener {
    @Override
    public void onCacheStart(String url, long totalLength) {
    }

    @Override
    public void onCacheProgress(String url, float percent, long cacheSize, String finalUrl, String proxyUrl) {
    }

    @Override
    public void onCacheSpeed(String url, float speed) {
    }

    @Override
    public void onCacheError(String url, Throwable throwable) {
    }

    @Override
    public void onCacheFinished(String url, long totalLength) {
    }

    @Override
    public void onCacheProxyReady(String url, String proxyUrl, long totalLength) {
    }

    @Override
    public void onCacheProxyForbidden(String url) {
    }

    @Override
    public void onLimitCacheFinished(String url) {
    }

    @Override
    public void onUrlRedirect(String url, String finalUrl, int redirectCount) {
    }

    @Override
    public void onNetworkTimeline(int eventId, HashMap<String, Object> params) {
    }
}
