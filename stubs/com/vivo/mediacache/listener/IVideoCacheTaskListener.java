/*
 * Stand-in for the maker's media cache SDK: hears of one caching task.
 */
package com.vivo.mediacache.listener;

import com.vivo.mediacache.exception.CustomException;

public interface IVideoCacheTaskListener {
    void onLocalProxyReady(String proxyUrl, long totalLength);

    void onLimitCacheFinished();

    void onTaskFailed(CustomException cause);

    void onTaskFinished(long cacheLength);

    void onTaskPaused();

    void onTaskProgress(float percent, long cacheLength, long totalLength);

    void onTaskSpeedChanged(float speed);
}
