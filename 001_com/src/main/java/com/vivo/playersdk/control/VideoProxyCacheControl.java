/*
 * Runs a proxy cache task per source URL through the VideoProxyCacheManager singleton. It forwards
 * the task's callbacks to a player held only through a weak reference, so callbacks that arrive
 * after the player is collected are dropped. Two concurrent maps keyed by URL suppress repeat
 * cache-finished and proxy-ready callbacks for a URL already marked, until clearState empties
 * them; stopCache calls it before stopping the task. seekToPosition converts a playback time into
 * a byte offset for the cache task.
 */
package com.vivo.playersdk.control;

import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.mediacache.listener.VideoCacheListener;
import com.vivo.mediabase.LogEx;
import com.vivo.playersdk.player.base.BasePlayerImpl;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoProxyCacheControl {
    private static final String TAG = "VideoProxyCacheControl";
    /**
     * URL to true once its completion has been forwarded; marks remain until clearState.
     */
    private Map<String, Boolean> cacheFinishedMap = new ConcurrentHashMap<>();
    /**
     * Source URL to true once its proxy start has been forwarded; removed on a cache error or a
     * forbidden proxy.
     */
    private Map<String, Boolean> proxyReadyMap = new ConcurrentHashMap<>();
    private WeakReference<BasePlayerImpl> playerRef;

    /**
     * Clears the marks for every URL, not only the one being stopped.
     */
    public void clearState() {
        proxyReadyMap.clear();
        cacheFinishedMap.clear();
    }

    private VideoCacheListener cacheListener = new VideoCacheListener() {
        @Override
        public void onCacheProgress(String url, float progress, long length, String contentType, String contentEncoding) {
            if (playerRef != null && playerRef.get() != null) {
                playerRef.get().reportCacheProgress(progress, length, url, contentType, contentEncoding);
            }
        }

        @Override
        public void onCacheStart(String url, long totalSize) {
        }

        @Override
        public void onCacheSpeed(String url, float speed) {
            if (playerRef != null && playerRef.get() != null) {
                playerRef.get().reportCacheSpeed(url, speed);
            }
        }

        @Override
        public void onCacheError(String url, Throwable exception) {
            if (playerRef == null || playerRef.get() == null) {
                return;
            }
            LogEx.w(TAG, "onCacheError failed, exception = " + exception);
            playerRef.get().reportCacheError(url, exception.getMessage());
            // Dropping the ready mark lets a later proxy-ready callback for this URL be forwarded
            // again.
            proxyReadyMap.remove(url);
        }

        @Override
        public void onCacheFinished(String url, long totalSize) {
            boolean cachedFinished = false;
            if (cacheFinishedMap.containsKey(url)) {
                cachedFinished = cacheFinishedMap.get(url);
            }

            if (playerRef == null || playerRef.get() == null || cachedFinished) {
                return;
            }
            playerRef.get().reportCacheComplete(url, totalSize);
            // The mark is set only after a successful forward, so a completion that arrives while
            // the player is gone is not marked and can be forwarded later.
            cacheFinishedMap.put(url, true);
        }

        @Override
        public void onCacheProxyReady(String sourceUrl, String proxyUrl, long totalSize) {
            boolean proxyReady = false;
            if (proxyReadyMap.containsKey(sourceUrl)) {
                proxyReady = proxyReadyMap.get(sourceUrl);
            }

            if (playerRef == null || playerRef.get() == null || proxyReady) {
                return;
            }
            playerRef.get().reportProxyStarted(sourceUrl, proxyUrl, totalSize);
            proxyReadyMap.put(sourceUrl, true);
        }

        @Override
        public void onCacheProxyForbidden(String url) {
            if (playerRef == null || playerRef.get() == null) {
                return;
            }
            // Forwarded as a proxy start with no proxy URL and zero size, and the ready mark is
            // removed.
            playerRef.get().reportProxyStarted(url, "", 0);

            proxyReadyMap.remove(url);
        }

        @Override
        public void onLimitCacheFinished(String url) {
            if (playerRef == null || playerRef.get() == null) {
                return;
            }
            // The end of a limited cache run is forwarded as reportProxyCacheStart.
            playerRef.get().reportProxyCacheStart(url);
        }

        @Override
        public void onNetworkTimeline(int eventId, HashMap<String, Object> params) {
            if (playerRef == null || playerRef.get() == null) {
                return;
            }
            playerRef.get().postProxyCacheInfo(eventId, params);
        }

        @Override
        public void onUrlRedirect(String mediaKey, String newLocation, int responseCode) {
            if (playerRef == null || playerRef.get() == null) {
                return;
            }
            playerRef.get().reportUrlRedirect(mediaKey, newLocation, responseCode);
        }
    };

    public void pauseCache(String sourceUrl) {
        VideoProxyCacheManager.getInstance().pauseCacheTask(sourceUrl);
    }

    public void stopCache(String sourceUrl) {
        clearState();
        VideoProxyCacheManager.getInstance().stopCacheTask(sourceUrl);
    }

    public void startCache(String sourceUrl, HashMap<String, Object> headers) {
        // Each task receives a new, empty record map.
        HashMap<String, String> recordParams = new HashMap<>();
        VideoProxyCacheManager.getInstance().startCacheTask(sourceUrl, headers, recordParams, cacheListener);
    }

    public void seekToPosition(String sourceUrl, String videoPosition, long msec) {
        if (playerRef == null || playerRef.get() == null) {
            return;
        }
        long duration = playerRef.get().getDuration();
        // A positive duration is needed for the position ratio; otherwise no seek is sent.
        if (duration <= 0) {
            return;
        }
        // The cache key comes from both the source URL and videoPosition, and the total length is
        // looked up by that key.
        String mediaKey = VideoProxyCacheManager.getInstance().getFileMd5(sourceUrl, videoPosition);
        long totalLength = VideoProxyCacheManager.getInstance().getTotalLengthByMd5(mediaKey);
        // When the total length is unknown (-1, 0 or Long.MAX_VALUE), the cache task seeks to
        // offset 0.
        if (totalLength == -1 || totalLength == 0 || totalLength == Long.MAX_VALUE) {
            LogEx.i(TAG, "seekToPosition total length cannot be fetched, totalLength=" + totalLength);
            VideoProxyCacheManager.getInstance().seekToCacheTask(sourceUrl, 0);
            return;
        }
        // map the playback position onto a byte offset proportional to the total length
        long offsetPos = (long) ((msec * 1.0f) / duration * totalLength);
        // Example: msec 25000 of a 100000 ms duration with totalLength 8000000 gives offset
        // 2000000.
        VideoProxyCacheManager.getInstance().seekToCacheTask(sourceUrl, offsetPos);
    }

    public void resumeCache(String sourceUrl) {
        VideoProxyCacheManager.getInstance().resumeCacheTask(sourceUrl);
    }

    public VideoProxyCacheControl(BasePlayerImpl mediaPlayer) {
        // Only a weak reference is kept, so this control does not keep the player alive.
        playerRef = new WeakReference<>(mediaPlayer);
    }
}
