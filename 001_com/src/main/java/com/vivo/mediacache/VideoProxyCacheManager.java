/*
 * Coordinates a local caching proxy for videos: startCacheTask maps a url to a file md5, takes
 * cache info from memory, from disk or from a server probe, and then creates, resumes or reuses a
 * cache task for that url. Task and probe callbacks become numbered messages on a dedicated
 * handler thread. That thread writes the info back into the shared maps and forwards each state to
 * an optional per-url listener and to a global listener, which posts codes with a parameter map to
 * the UI thread. OkHttp timing events travel through the same handler as codes 200 to 211.
 * initConfig has to run before the calls that read the shared config, and the nested builder
 * produces that config.
 */
package com.vivo.mediacache;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.mediabase.LogEx;
import com.vivo.mediabase.WorkerThreadHandler;
import com.vivo.mediabase.report.ReportConstants;
import com.vivo.mediabase.report.ReportManager;
import com.vivo.mediabase.utils.JsonParserUtils;
import com.vivo.mediacache.exception.CustomException;
import com.vivo.mediacache.listener.IProxyCacheListener;
import com.vivo.mediacache.listener.IVideoCacheListener;
import com.vivo.mediacache.listener.IVideoCacheTaskListener;
import com.vivo.mediacache.listener.IVideoInfoCallback;
import com.vivo.mediacache.listener.VideoCacheListener;
import com.vivo.mediacache.model.VideoCacheInfo;
import com.vivo.mediacache.okhttp.HttpListener;
import com.vivo.mediacache.okhttp.IHttpListener;
import com.vivo.mediacache.okhttp.NetworkConfig;
import com.vivo.mediacache.okhttp.NetworkEventInfo;
import com.vivo.mediacache.okhttp.OkHttpManager;
import com.vivo.mediacache.task.BaseVideoCacheTask;
import com.vivo.mediacache.task.OkHttpVideoCacheTask;
import com.vivo.mediacache.task.VideoCacheTask;
import com.vivo.mediacache.utils.StorageUtils;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;
import com.vivo.network.okhttp3.vivo.utils.NetworkUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONObject;

/**
 * Process-wide singleton. Its state lives in concurrent maps, some keyed by the original url and
 * some by the file md5, so callers on the UI thread, the handler thread and worker threads can
 * touch them. Methods that start, stop or seek tasks are synchronized on the instance.
 */
public class VideoProxyCacheManager {

    private static final String TAG = "VideoProxyCacheManager";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile VideoProxyCacheManager sInstance = null;

    /**
     * Receives every numeric code through notifyProxyCacheInfo on the UI thread; while it is null,
     * global notifications are built nowhere or dropped.
     */
    private IProxyCacheListener mGlobalProxyCacheListener; // 全局回调，代理服务器回调
    /**
     * One listener per url; registering again for the same url replaces the previous listener.
     */
    private Map<String, IVideoCacheListener> mCacheListenerMap = new ConcurrentHashMap<>();
    /**
     * Urls the caller currently wants cached. Each start path returns early for a url missing
     * here, so a stopCacheTask that lands between a probe and its callback keeps the task from
     * starting.
     */
    private Set<String> mUrlSet = new ConcurrentSkipListSet<>();
    /**
     * Keyed by file md5 rather than url, so two urls that hash to the same key share one info
     * object.
     */
    private Map<String, VideoCacheInfo> mCacheInfoMap = new ConcurrentHashMap<>();
    /**
     * Keyed by the original url; at most one task per url.
     */
    private Map<String, VideoCacheTask> mCacheTaskMap = new ConcurrentHashMap<>();
    /**
     * Memo of url to file md5, filled only by getFileMd5; cleanVideoCacheDir does not clear it.
     */
    private Map<String, String> mFileMd5Map = new ConcurrentHashMap<>();
    /**
     * Url to content id, attached to callbacks and download reports when present.
     */
    private Map<String, String> mContentIdMap = new ConcurrentHashMap<>();
    /**
     * Url to file md5 for requests in flight; isRequestingMd5 searches its values.
     */
    private Map<String, String> mRequestUrlMap = new ConcurrentHashMap<String, String>();
    private Map<String, Long> mLastRequestTimeMap = new ConcurrentHashMap<String, Long>();
    private VideoCacheConfig mCacheConfig;
    /**
     * Serializes all state dispatch onto the "Video_cache_state_thread" looper, so listener calls
     * made from it never run on a network thread.
     */
    private VideoCacheStateHandler mCacheStateHandler;
    /**
     * Each OkHttp phase becomes a NetworkEventInfo posted to the handler: 200 request start,
     * 201/202 DNS start/end, 203/204 connect start/end, 205 connect failed, 206/207 header
     * start/end, 208/209 body start/end, 210 failed, 211 network data.
     */
    private IHttpListener mHttpListener = new HttpListener() {
        @Override
        public void onConnectEnd(String url, long timeGap) {
            LogEx.i(TAG, "onConnectEnd timeGap = " + timeGap);
            NetworkEventInfo networkEventInfo = new NetworkEventInfo(url, timeGap);
            // The code is stored on the event as well as on the message because handleMessage
            // forwards networkEventInfo.what, not msg.what, to the listeners.
            networkEventInfo.what = 204;
            mCacheStateHandler.obtainMessage(204, networkEventInfo).sendToTarget();
        }

        @Override
        public void onConnectFailed(String url, long timeGap, Exception e) {
            LogEx.i(TAG, "onConnectFailed timeGap = " + timeGap);
            NetworkEventInfo networkEventInfo = new NetworkEventInfo(url, timeGap);
            networkEventInfo.what = 205;
            mCacheStateHandler.obtainMessage(205, networkEventInfo).sendToTarget();
        }

        @Override
        public void onConnectStart(String url, long timeGap) {
            LogEx.i(TAG, "onConnectStart timeGap = " + timeGap);
            NetworkEventInfo networkEventInfo = new NetworkEventInfo(url, timeGap);
            networkEventInfo.what = 203;
            mCacheStateHandler.obtainMessage(203, networkEventInfo).sendToTarget();
        }

        @Override
        public void onDnsEnd(String url, long timeGap) {
            LogEx.i(TAG, "onDnsEnd timeGap = " + timeGap);
            NetworkEventInfo networkEventInfo = new NetworkEventInfo(url, timeGap);
            networkEventInfo.what = 202;
            mCacheStateHandler.obtainMessage(202, networkEventInfo).sendToTarget();
        }

        @Override
        public void onDnsStart(String url, long timeGap) {
            LogEx.i(TAG, "onDnsStart timeGap = " + timeGap);
            NetworkEventInfo networkEventInfo = new NetworkEventInfo(url, timeGap);
            networkEventInfo.what = 201;
            mCacheStateHandler.obtainMessage(201, networkEventInfo).sendToTarget();
        }

        @Override
        public void onFailed(String url, long timeGap, Exception e) {
            LogEx.i(TAG, "onFailed timeGap = " + timeGap);
            NetworkEventInfo networkEventInfo = new NetworkEventInfo(url, timeGap);
            networkEventInfo.what = 210;
            mCacheStateHandler.obtainMessage(210, networkEventInfo).sendToTarget();
        }

        @Override
        public void onNetworkDataReceived(String url, JSONObject jsonObject) {
            // Network data carries a JSON object instead of a time gap; handleMessage turns it
            // into a report as well as a notification.
            NetworkEventInfo networkEventInfo = new NetworkEventInfo(url, jsonObject);
            networkEventInfo.what = 211;
            mCacheStateHandler.obtainMessage(211, networkEventInfo).sendToTarget();
        }

        @Override
        public void onRequestStart(String url, String range) {
            // Request start has no timing of its own, so the gap is 0 and the range header value
            // travels in the event for handleMessage to split.
            NetworkEventInfo networkEventInfo = new NetworkEventInfo(url, 0L);
            networkEventInfo.range = range;
            networkEventInfo.what = 200;
            mCacheStateHandler.obtainMessage(200, networkEventInfo).sendToTarget();
        }

        @Override
        public void onResponseBodyEnd(String url, long timeGap) {
            LogEx.i(TAG, "onResponseBodyEnd timeGap = " + timeGap);
            NetworkEventInfo networkEventInfo = new NetworkEventInfo(url, timeGap);
            networkEventInfo.what = 209;
            mCacheStateHandler.obtainMessage(209, networkEventInfo).sendToTarget();
        }

        @Override
        public void onResponseBodyStart(String url, long timeGap) {
            LogEx.i(TAG, "onResponseBodyStart timeGap = " + timeGap);
            NetworkEventInfo networkEventInfo = new NetworkEventInfo(url, timeGap);
            networkEventInfo.what = 208;
            mCacheStateHandler.obtainMessage(208, networkEventInfo).sendToTarget();
        }

        @Override
        public void onResponseHeaderEnd(String url, long timeGap) {
            LogEx.i(TAG, "onResponseHeaderEnd timeGap = " + timeGap);
            NetworkEventInfo networkEventInfo = new NetworkEventInfo(url, timeGap);
            networkEventInfo.what = 207;
            mCacheStateHandler.obtainMessage(207, networkEventInfo).sendToTarget();
        }

        @Override
        public void onResponseHeaderStart(String url, long timeGap) {
            LogEx.i(TAG, "onResponseHeaderStart timeGap = " + timeGap);
            NetworkEventInfo networkEventInfo = new NetworkEventInfo(url, timeGap);
            networkEventInfo.what = 206;
            mCacheStateHandler.obtainMessage(206, networkEventInfo).sendToTarget();
        }
    };

    /**
     * The thread is started before getLooper is called; HandlerThread.getLooper waits until the
     * looper is prepared, so the handler is always bound to a live looper.
     */
    private VideoProxyCacheManager() {
        HandlerThread handlerThread = new HandlerThread("Video_cache_state_thread");
        handlerThread.start();
        mCacheStateHandler = new VideoCacheStateHandler(handlerThread.getLooper());
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two first callers from each building an instance.
     */
    public static VideoProxyCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoProxyCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoProxyCacheManager();
                }
            }
        }
        return sInstance;
    }

    // 外部接口回调
    private VideoCacheListener mGlobalVideoCacheListener = new VideoCacheListener() {
        // Bridges the per-task callbacks to the global listener by mapping them to codes: 0
        // redirect, 2 proxy ready, 3 progress, 4 proxy forbidden, 5 speed, 6 limit cache finished,
        // 7 error, 8 finished. Each map always has "url" and adds "content_id" only when one was
        // recorded.
        @Override
        public void onCacheError(final String url, final Throwable throwable) {
            // Errors arrive straight from a task thread through onTaskFailed, not through the
            // handler, so the hop to the UI thread happens here.
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGlobalProxyCacheListener != null) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("url", url);
                        String contentId = mContentIdMap.get(url);
                        if (!TextUtils.isEmpty(contentId)) {
                            map.put("content_id", contentId);
                        }
                        // The message of the throwable may be null; the map then holds a null
                        // value under "cache_err_msg".
                        map.put("cache_err_msg", throwable.getMessage());
                        notifyProxyCacheInfo(7, map);
                    }
                }
            });
        }

        @Override
        public void onCacheFinished(final String url, final long totalLength) {
            // runOnUiThread here and the second post inside notifyProxyCacheInfo mean the listener
            // runs on a later UI-thread pass than this runnable.
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGlobalProxyCacheListener != null) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("url", url);
                        String contentId = mContentIdMap.get(url);
                        if (!TextUtils.isEmpty(contentId)) {
                            map.put("content_id", contentId);
                        }
                        map.put("total_length", totalLength);
                        notifyProxyCacheInfo(8, map);
                    }
                }
            });
        }

        @Override
        public void onCacheProgress(final String url, final float percent, final long cacheSize, final String finalUrl, final String proxyUrl) {
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGlobalProxyCacheListener != null) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        // Percent and size come from the shared info object that onTaskProgress
                        // updated just before it posted code 3.
                        map.put("cache_percent", percent);
                        map.put("cache_size", cacheSize);
                        map.put("url", url);
                        String contentId = mContentIdMap.get(url);
                        if (!TextUtils.isEmpty(contentId)) {
                            map.put("content_id", contentId);
                        }
                        map.put("final_url", finalUrl);
                        map.put("proxy_url", proxyUrl);
                        notifyProxyCacheInfo(3, map);
                    }
                }
            });
        }

        @Override
        public void onCacheProxyForbidden(final String url) {
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGlobalProxyCacheListener != null) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("url", url);
                        String contentId = mContentIdMap.get(url);
                        if (!TextUtils.isEmpty(contentId)) {
                            map.put("content_id", contentId);
                        }
                        notifyProxyCacheInfo(4, map);
                    }
                }
            });
        }

        @Override
        public void onCacheProxyReady(final String url, final String proxyUrl, final long totalLength) {
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGlobalProxyCacheListener != null) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("url", url);
                        String contentId = mContentIdMap.get(url);
                        if (!TextUtils.isEmpty(contentId)) {
                            map.put("content_id", contentId);
                        }
                        map.put("proxy_url", proxyUrl);
                        map.put("total_length", totalLength);
                        notifyProxyCacheInfo(2, map);
                    }
                }
            });
        }

        // Unlike the other callbacks there is no runOnUiThread here; it runs on the handler
        // thread, and notifyProxyCacheInfo alone moves delivery to the UI thread.
        @Override
        public void onCacheSpeed(final String url, final float speed) {
            if (mGlobalProxyCacheListener != null) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("url", url);
                String contentId = mContentIdMap.get(url);
                if (!TextUtils.isEmpty(contentId)) {
                    map.put("content_id", contentId);
                }
                map.put("cache_speed", speed);
                notifyProxyCacheInfo(5, map);
            }
        }

        @Override
        public void onLimitCacheFinished(final String url) {
            if (mGlobalProxyCacheListener != null) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("url", url);
                String contentId = mContentIdMap.get(url);
                if (!TextUtils.isEmpty(contentId)) {
                    map.put("content_id", contentId);
                }
                notifyProxyCacheInfo(6, map);
            }
        }

        @Override
        public void onUrlRedirect(final String url, final String finalUrl, final int redirectLimit) {
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGlobalProxyCacheListener != null) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("url", url);
                        String contentId = mContentIdMap.get(url);
                        if (!TextUtils.isEmpty(contentId)) {
                            map.put("content_id", contentId);
                        }
                        map.put("final_url", finalUrl);
                        // The value passed in as redirectLimit is the info's redirect count, as
                        // dispatchVideoCacheState supplies it.
                        map.put("redirect_count", redirectLimit);
                        notifyProxyCacheInfo(0, map);
                    }
                }
            });
        }
    };

    /**
     * Records that a request for this url and md5 is in progress; an empty url or md5 is ignored
     * and a repeat call overwrites the md5.
     */
    public void addRequestingUrlInfo(String url, String md5) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) {
            return;
        }
        mRequestUrlMap.put(url, md5);
    }

    /**
     * Deletion is asynchronous twice over: message 100 reaches the handler thread, which then
     * submits the directory cleanup to a worker thread.
     */
    public void deleteAllCacheFiles() {
        mCacheStateHandler.obtainMessage(100)
                .sendToTarget();
    }

    /**
     * Loads the info saved in the md5-named entry under the cache root only when none is in
     * memory, so an in-memory object is never replaced. mCacheConfig must already be set.
     */
    public void ensureCacheInfoIfPossible(String md5) {
        if (mCacheInfoMap.containsKey(md5)) {
            return;
        }
        VideoCacheInfo videoCacheInfo = VideoProxyCacheUtils.readProxyCacheInfo(
                new File(mCacheConfig.getCacheRoot(), md5));
        if (videoCacheInfo != null) {
            mCacheInfoMap.put(md5, videoCacheInfo);
        }
    }

    /**
     * Tells how far data for the given position is available. A completed file returns its total
     * length, and a live task for the info's url decides by itself. Otherwise the saved segment
     * map is used: if it maps start 0 to end 4096, the result is 4096, and with no segment
     * starting at 0 it is 0.
     */
    public long getAvailablePosition(String md5, long position) {
        VideoCacheInfo videoCacheInfo = getVideoCacheInfoByMd5(md5);
        if (videoCacheInfo == null) {
            return 0;
        }
        if (videoCacheInfo.isCompleted()) {
            return videoCacheInfo.getTotalLength();
        }
        VideoCacheTask videoCacheTask = mCacheTaskMap.get(videoCacheInfo.getUrl());
        if (videoCacheTask != null) {
            return videoCacheTask.getAvailablePosition(position);
        }
        Map<Long, Long> segmentList = videoCacheInfo.getSegmentList();
        if (segmentList != null && segmentList.containsKey(0L)) {
            return segmentList.get(0L);
        }
        return 0;
    }

    /**
     * Runs off the handler thread. StorageUtils gets the configured expired time, and any
     * exception is logged and swallowed so a failed cleanup never stops later messages.
     */
    private void cleanExpiredCache() {
        if (mCacheConfig == null) {
            return;
        }
        final File rootDir = mCacheConfig.getCacheRoot();
        if (rootDir == null || !rootDir.exists()) {
            return;
        }
        WorkerThreadHandler.submitRunnableTask(new Runnable() {
            @Override
            public void run() {
                try {
                    StorageUtils.cleanExpiredCache(rootDir, mCacheConfig.getExpiredTime());
                } catch (Exception e) {
                    LogEx.w(TAG, "cleanExpiredCache failed, exception = " + e);
                }
            }
        });
    }

    /**
     * The info, task and listener maps are cleared only after the directory cleanup returns
     * without throwing; on failure they keep their entries. mUrlSet, mFileMd5Map and mContentIdMap
     * are left as they are.
     */
    private void cleanVideoCacheDir() {
        if (mCacheConfig == null) {
            return;
        }
        final File rootDir = mCacheConfig.getCacheRoot();
        if (rootDir == null || !rootDir.exists()) {
            return;
        }
        WorkerThreadHandler.submitRunnableTask(new Runnable() {
            @Override
            public void run() {
                try {
                    StorageUtils.cleanVideoCacheDir(rootDir);
                    mCacheInfoMap.clear();
                    mCacheTaskMap.clear();
                    mCacheListenerMap.clear();
                } catch (Exception e) {
                    LogEx.w(TAG, "cleanVideoCacheDir failed, exception = " + e);
                }
            }
        });
    }

    /**
     * The first call for a url fixes its md5: the second parameter (startCacheTask passes the
     * cache key) is hashed, or the url itself when that parameter is empty. Later calls for the
     * same url return the memo whatever key they pass, so a changed key has no effect until the
     * memo is cleared.
     */
    public String getFileMd5(String url, String contentId) {
        if (mFileMd5Map.get(url) != null) {
            return mFileMd5Map.get(url);
        }
        String key = contentId;
        if (TextUtils.isEmpty(contentId)) {
            key = url;
        }
        String fileMd5 = VideoProxyCacheUtils.computeMD5(key);
        mFileMd5Map.put(url, fileMd5);
        return fileMd5;
    }

    /**
     * Expects updateLastRequestTime to have been called for this url first; the value is unboxed
     * directly.
     */
    public long getLastRequestTime(String url) {
        return mLastRequestTimeMap.get(url).longValue();
    }

    /**
     * Uses the builder's buffer size once a config exists and the fixed fallback before
     * initConfig.
     */
    public long getLimitBufferSize() {
        if (mCacheConfig != null) {
            return mCacheConfig.getLimitBufferSize();
        }
        return 819200L;
    }

    public String getProxyUrl(String fileMd5) {
        return String.format(Locale.US, "http://%s:%d/%s/%s",
                "127.0.0.1",
                VideoProxyCacheUtils.getLocalPort(),
                fileMd5,
                fileMd5 + ".video");
    }

    /**
     * Builds debug strings in a fixed order: the cached length and completion of this url's info,
     * then "playing = " with this url's task range, then the ranges of every other task.
     */
    public List<String> getTaskInfo(String url) {
        List<String> list = new ArrayList<String>();
        String fileMd5 = mFileMd5Map.get(url);
        if (!TextUtils.isEmpty(fileMd5)) {
            VideoCacheInfo videoCacheInfo = mCacheInfoMap.get(fileMd5);
            if (videoCacheInfo != null) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("[");
                buffer.append("cacheLength = " + videoCacheInfo.getCacheLength());
                buffer.append(",isComplete = " + videoCacheInfo.isCompleted());
                buffer.append("]");
                list.add(buffer.toString());
            }
        }

        VideoCacheTask videoCacheTask = mCacheTaskMap.get(url);
        if (videoCacheTask != null) {
            list.add("playing = " + videoCacheTask.getVideoRange());
        }

        for (Map.Entry<String, VideoCacheTask> entry : mCacheTaskMap.entrySet()) {
            VideoCacheTask task = entry.getValue();
            // Skips this url's own task so its range is not listed a second time after the
            // "playing" entry.
            if (task != null && !url.equals(entry.getKey())) {
                list.add(task.getVideoRange());
            }
        }

        return list;
    }

    /**
     * Falls back to the saved info on disk when nothing is in memory, which requires mCacheConfig.
     * Returns -1 when neither source has info.
     */
    public long getTotalLengthByMd5(String fileMd5) {
        VideoCacheInfo videoCacheInfo = getVideoCacheInfoByMd5(fileMd5);
        if (videoCacheInfo == null) {
            videoCacheInfo = VideoProxyCacheUtils.readProxyCacheInfo(
                    new File(mCacheConfig.getCacheRoot(), fileMd5));
        }
        if (videoCacheInfo != null) {
            return videoCacheInfo.getTotalLength();
        }
        return -1L;
    }

    private VideoCacheInfo getVideoCacheInfoByMd5(String fileMd5) {
        if (TextUtils.isEmpty(fileMd5)) {
            return null;
        }
        return mCacheInfoMap.get(fileMd5);
    }

    /**
     * Assumes initConfig has run; there is no null check on the config here.
     */
    public String getVideoCacheRootPath() {
        return mCacheConfig.getCacheRoot().getAbsolutePath();
    }

    /**
     * Hashes the url itself, not any cache key given to startCacheTask. It prefers the in-memory
     * cached length and otherwise reads the saved info, returning 0 for a missing config, root,
     * url or info.
     */
    public long getVideoCacheSize(String url) {
        if (mCacheConfig == null) {
            return 0L;
        }
        File rootDir = mCacheConfig.getCacheRoot();
        if (rootDir == null || !rootDir.exists()) {
            return 0L;
        }

        if (TextUtils.isEmpty(url)) {
            return 0L;
        }

        VideoCacheInfo info;
        String fileMd5 = VideoProxyCacheUtils.computeMD5(url);
        VideoCacheInfo videoCacheInfo = mCacheInfoMap.get(fileMd5);
        if (videoCacheInfo != null) {
            return videoCacheInfo.getCacheLength();
        }

        info = VideoProxyCacheUtils.readProxyCacheInfo(
                new File(mCacheConfig.getCacheRoot(), fileMd5));
        if (info == null) {
            return 0L;
        }

        return info.getCacheLength();
    }

    /**
     * Sums whatever StorageUtils counts under the cache root, not just the files of known tasks.
     */
    public long getVideoCacheSize() {
        if (mCacheConfig == null) {
            return 0L;
        }
        File rootDir = mCacheConfig.getCacheRoot();
        if (rootDir == null || !rootDir.exists()) {
            return 0;
        }
        return StorageUtils.countTotalSize(rootDir);
    }

    /**
     * The first config wins and every later call is ignored, so runtime changes go through the
     * setters below instead.
     */
    public void initConfig(VideoCacheConfig cacheConfig) {
        if (mCacheConfig != null) {
            return;
        }
        mCacheConfig = cacheConfig;
        // File.mkdir creates only the last directory level, so the parent of the cache root must
        // already exist.
        if (!mCacheConfig.getCacheRoot().exists()) {
            mCacheConfig.getCacheRoot().mkdir();
        }
        // The proxy server is built from the same config and is not kept in a field here.
        new LocalProxyCacheServer(cacheConfig);
        // Timeouts, HTTP/2, proxy and DNS retry settings come from the config; passing
        // mHttpListener is what routes OkHttp timing events into codes 200 to 211.
        NetworkConfig networkConfig = new NetworkConfig(cacheConfig.getReadTimeOut(),
                cacheConfig.getConnTimeOut(), false, cacheConfig.supportHttp2(), cacheConfig.supportProxy(),
                cacheConfig.supportDnsResolveFailedRetry(), cacheConfig.httpdnsAccountId());
        OkHttpManager.getInstance().initConfig(networkConfig, mHttpListener);
    }

    /**
     * Always reads the saved info from disk, ignoring the in-memory map, and hashes the raw url as
     * getVideoCacheSize does.
     */
    public boolean isCacheCompleted(String url) {
        if (mCacheConfig == null) {
            return false;
        }
        File rootDir = mCacheConfig.getCacheRoot();
        if (rootDir == null || !rootDir.exists()) {
            return false;
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        VideoCacheInfo videoCacheInfo;
        String fileMd5 = VideoProxyCacheUtils.computeMD5(url);

        videoCacheInfo = VideoProxyCacheUtils.readProxyCacheInfo(
                new File(rootDir, fileMd5));
        if (videoCacheInfo == null) {
            return false;
        }

        return videoCacheInfo.isCompleted();
    }

    /**
     * Linear scan over the values of the in-flight map, since the map is keyed by url and the md5
     * is the value.
     */
    public boolean isRequestingMd5(String fileMd5) {
        return mRequestUrlMap.containsValue(fileMd5);
    }

    /**
     * Same lookup as isCacheCompleted, but reports whether the proxy was ready when the info was
     * last saved.
     */
    public boolean isVideoReady(String url) {
        if (mCacheConfig == null) {
            return false;
        }
        File rootDir = mCacheConfig.getCacheRoot();
        if (rootDir == null || !rootDir.exists()) {
            return false;
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        VideoCacheInfo videoCacheInfo;
        String fileMd5 = VideoProxyCacheUtils.computeMD5(url);

        videoCacheInfo = VideoProxyCacheUtils.readProxyCacheInfo(
                new File(rootDir, fileMd5));
        if (videoCacheInfo == null) {
            return false;
        }

        return videoCacheInfo.isProxyReady();
    }

    /**
     * Single route to the global listener; the lookup happens on the UI thread, so a listener set
     * or cleared before the post runs takes effect.
     */
    public void notifyProxyCacheInfo(final int what, final Map<String, Object> params) {
        WorkerThreadHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mGlobalProxyCacheListener != null) {
                    mGlobalProxyCacheListener.onProxyCacheInfo(what, params);
                }
            }
        });
    }

    /**
     * Wakes every thread waiting on the per-md5 lock from CacheLockManager, so readers blocked for
     * more data re-check once progress or the buffer limit is reported.
     */
    private void notifyVideoDownloading(Object object) {
        synchronized (object) {
            object.notifyAll();
        }
    }

    /**
     * Only called with a non-null listener from startCacheTask; it replaces an earlier listener
     * for the same url.
     */
    private void addVideoCacheListener(String url, IVideoCacheListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        mCacheListenerMap.put(url, listener);
    }

    /**
     * Pauses without removing the task, so resumeCacheTask or a new startCacheTask can pick it up
     * again.
     */
    public synchronized void pauseCacheTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        VideoCacheTask videoCacheTask = mCacheTaskMap.get(url);
        if (videoCacheTask != null) {
            videoCacheTask.pauseCacheTask();
        }
    }

    /**
     * Does nothing until a config exists or when OkHttp is off. The client is looked up by the
     * base url that NetworkUtils derives from both urls before warming the connection.
     */
    public void preconnect(String proxyUrl, String originalUrl) {
        if (mCacheConfig == null || !mCacheConfig.useOkHttp()) {
            return;
        }
        String baseUrl = NetworkUtils.computeUrlString(originalUrl, proxyUrl);
        OkHttpManager.getInstance().createOkHttpClient(baseUrl).preconnect(originalUrl, proxyUrl);
    }

    private void removeVideoCacheListener(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        mCacheListenerMap.remove(url);
    }

    /**
     * Drops the in-flight record for the url; empty urls and unknown urls are ignored.
     */
    public void removeRequestingtUrlInfo(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mRequestUrlMap.get(url) != null) {
            mLastRequestTimeMap.remove(mRequestUrlMap.get(url));
            mRequestUrlMap.remove(url);
        }
    }

    /**
     * This and the setters below write into the shared config, so initConfig must have run;
     * running tasks see the new value only where they read the config again.
     */
    public void setExpiredTime(long expiredTime) {
        mCacheConfig.setExpiredTime(expiredTime);
    }

    public void setFlowControl(boolean flowControl) {
        mCacheConfig.setFlowControl(flowControl);
    }

    public void setGlobalProxyCacheListener(IProxyCacheListener listener) {
        mGlobalProxyCacheListener = listener;
    }

    public void setLimitBufferSize(long limitBufferSize) {
        mCacheConfig.setLimitBufferSize(limitBufferSize);
    }

    public void setSupportRedirect(boolean supportRedirect) {
        mCacheConfig.setSupportRedirect(supportRedirect);
    }

    /**
     * Posted to the UI thread so the seek is serialized with other main-thread work; unknown md5s
     * and infos without a url are ignored.
     */
    public void seekToByServer(final String fileMd5, final long position) {
        WorkerThreadHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoCacheInfo videoCacheInfo = getVideoCacheInfoByMd5(fileMd5);
                if (videoCacheInfo == null) {
                    return;
                }

                if (TextUtils.isEmpty(videoCacheInfo.getUrl())) {
                    return;
                }
                seekToCacheTask(videoCacheInfo.getUrl(), position);
            }
        });
    }

    /**
     * Missing tasks are ignored; the task itself decides how the position changes its download.
     */
    public synchronized void seekToCacheTask(String url, long position) {
        VideoCacheTask videoCacheTask = mCacheTaskMap.get(url);
        if (videoCacheTask != null) {
            videoCacheTask.seekToCacheTask(position);
        }
    }

    /**
     * Requires that the url was started earlier, since its md5 comes only from the memo. Only a
     * suspended task whose info is still in memory is restarted, so resuming a running task does
     * nothing.
     */
    public synchronized void resumeCacheTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fileMd5 = mFileMd5Map.get(url);
        if (TextUtils.isEmpty(fileMd5)) {
            return;
        }

        VideoCacheTask videoCacheTask = mCacheTaskMap.get(url);
        VideoCacheInfo videoCacheInfo = mCacheInfoMap.get(fileMd5);
        if (videoCacheTask != null) {
            if (videoCacheTask.isVideoTaskSuspend() && videoCacheInfo != null) {
                startVideoCacheTask(videoCacheInfo, videoCacheTask);
            }
        }
    }

    /**
     * Each shorter overload fills in defaults: the default extra params, an empty header map and
     * no listener.
     */
    public synchronized void startCacheTask(String url) {
        startCacheTask(url, VideoProxyCacheUtils.DEFAULT_EXTRA_PARAMS);
    }

    public synchronized void startCacheTask(String url, HashMap<String, Object> params) {
        startCacheTask(url, params, new HashMap<String, String>());
    }

    public synchronized void startCacheTask(String url, HashMap<String, Object> params, HashMap<String, String> header) {
        startCacheTask(url, params, header, null);
    }

    /**
     * Main entry point. Urls that are empty, not http(s), or already pointing at the local proxy
     * are rejected before any state changes.
     */
    public synchronized void startCacheTask(String url, HashMap<String, Object> params, HashMap<String, String> header, IVideoCacheListener videoCacheListener) {
        if (!isValidUrl(url)) {
            return;
        }

        // Added first because every later start path checks this set and bails out for urls
        // missing from it.
        mUrlSet.add(url);

        // With auto clean enabled, each start posts message 101, which triggers an expired-cache
        // sweep on a worker thread.
        if (mCacheConfig != null && mCacheConfig.isAutoClean()) {
            mCacheStateHandler.obtainMessage(101)
                    .sendToTarget();
        }

        if (videoCacheListener != null) {
            addVideoCacheListener(url, videoCacheListener);
        }

        // The content id is only used to label callbacks and reports; the cache key decides the
        // file md5 through getFileMd5.
        String contentId = VideoProxyCacheUtils.getContentId(params);
        int moovLoc = VideoProxyCacheUtils.getMoovLoc(params);
        boolean isPreload = VideoProxyCacheUtils.getIsPreload(params);
        String key = VideoProxyCacheUtils.getCacheKey(params);

        // 缓存contentId
        if (!TextUtils.isEmpty(contentId)) {
            mContentIdMap.put(url, contentId);
        }

        parseCacheInfo(url, key, moovLoc, isPreload, header);
    }

    /**
     * Chooses among three sources for the url's info. In-memory info is reused and the task is
     * started or resumed. Info saved on disk is reloaded and handed to readCacheInfo. Anything
     * else is probed from the server through requestVideoInfo.
     */
    private synchronized void parseCacheInfo(String url, String key, int moovLoc, boolean isPreload, HashMap<String, String> mapHead) {
        String fileMd5 = getFileMd5(url, key);
        VideoCacheInfo info = mCacheInfoMap.get(fileMd5);
        if (info != null) {
            // The same md5 can be reached from a different url, so the info is re-pointed at the
            // url of the current request.
            info.setUrl(url);

            // The preload flag can only be cleared here: preload info asked for by a normal start
            // becomes non-preload, while non-preload info stays non-preload even for a preload
            // request.
            if (info.isPreload()) {
                info.setIsPreload(isPreload);
            }

            if (info.isProxySupport()) {
                // The proxy url is rebuilt from the current local port, because a saved info may
                // hold a url with an earlier port; it is only replaced when the text differs.
                String proxyUrl = String.format(Locale.US, "http://%s:%d/%s/%s",
                        "127.0.0.1",
                        VideoProxyCacheUtils.getLocalPort(),
                        info.getFileMd5(),
                        info.getFileMd5() + ".video");

                if (!proxyUrl.equals(info.getProxyUrl())) {
                    info.setProxyUrl(proxyUrl);
                }

                // Proxy ready (2) is posted before finished (8) or any task start, so listeners
                // learn the proxy url first.
                mCacheStateHandler.obtainMessage(2, info)
                        .sendToTarget();
                if (info.isCompleted()) {
                    mCacheStateHandler.obtainMessage(8, info)
                            .sendToTarget();
                } else {
                    // A missing or null task is created by the header-taking overload; an existing
                    // one is restarted only if suspended, leaving a running task untouched.
                    if (!mCacheTaskMap.containsKey(url) || mCacheTaskMap.get(url) == null) {
                        startVideoCacheTask(info, mapHead);
                    } else {
                        VideoCacheTask videoCacheTask = mCacheTaskMap.get(url);
                        if (videoCacheTask.isVideoTaskSuspend()) {
                            startVideoCacheTask(info, videoCacheTask);
                        }
                    }
                }
            } else {
                // Info already marked as not proxy-capable goes straight to code 4 and no task is
                // started.
                mCacheStateHandler.obtainMessage(4, info)
                        .sendToTarget();
            }
        } else {
            VideoCacheInfo cacheInfo;
            // Without a config there is no cache root to read, so the server is always probed.
            if (mCacheConfig == null) {
                cacheInfo = new VideoCacheInfo(url);
                cacheInfo.setFileMd5(fileMd5);
                cacheInfo.setMoovLoc(moovLoc);
                cacheInfo.setIsPreload(isPreload);
                requestVideoInfo(cacheInfo, mapHead);
            } else {
                cacheInfo = VideoProxyCacheUtils.readProxyCacheInfo(
                        new File(mCacheConfig.getCacheRoot(), fileMd5));
                if (cacheInfo != null) {
                    cacheInfo.setUrl(url);
                    cacheInfo.setFileMd5(fileMd5);
                    cacheInfo.setMoovLoc(moovLoc);
                    // Equivalent to "not preload, or cached less than the buffer limit". With a
                    // limit of 1000 bytes, a preload request whose saved info has 1200 cached does
                    // nothing further, while 800 cached goes on to readCacheInfo.
                    if (!isPreload || (isPreload && cacheInfo.getCacheLength() < mCacheConfig.getLimitBufferSize())) {
                        cacheInfo.setIsPreload(isPreload);
                        readCacheInfo(cacheInfo, mapHead);
                    }
                } else {
                    cacheInfo = new VideoCacheInfo(url);
                    cacheInfo.setFileMd5(fileMd5);
                    cacheInfo.setMoovLoc(moovLoc);
                    cacheInfo.setIsPreload(isPreload);
                    requestVideoInfo(cacheInfo, mapHead);
                }
            }
            // Stored in every branch, even when the preload skip above started nothing, so later
            // calls find this info in memory.
            mCacheInfoMap.put(fileMd5, cacheInfo);
        }
    }

    /**
     * Used after a probe that still holds an open HttpURLConnection, which is passed to the new
     * task. Code 1 (cache start) is posted before the task exists.
     */
    private synchronized void startFirstVideoCacheTask(final VideoCacheInfo info, final HashMap<String, String> mapHeader, HttpURLConnection connection) {
        if (!mUrlSet.contains(info.getUrl())) {
            return;
        }
        mCacheStateHandler.obtainMessage(1, info)
                .sendToTarget();

        VideoCacheTask videoCacheTask;

        if (!mCacheTaskMap.containsKey(info.getUrl())) {
            videoCacheTask = new BaseVideoCacheTask(mCacheConfig, info, mapHeader, connection);
            mCacheTaskMap.put(info.getUrl(), videoCacheTask);
        } else {
            videoCacheTask = mCacheTaskMap.get(info.getFileMd5());
        }

        if (videoCacheTask != null && videoCacheTask.isVideoTaskSuspend()) {
            startVideoCacheTask(info, videoCacheTask);
        }
    }

    /**
     * Replaces an existing task when the preload mode of the task no longer matches the info, such
     * as a preload task and a normal start; the new task uses OkHttp or HttpURLConnection as
     * configured.
     */
    private synchronized void startVideoCacheTask(final VideoCacheInfo info, final HashMap<String, String> mapHeader) {
        if (!mUrlSet.contains(info.getUrl())) {
            return;
        }
        mCacheStateHandler.obtainMessage(1, info)
                .sendToTarget();

        VideoCacheTask videoCacheTask = mCacheTaskMap.get(info.getUrl());

        VideoCacheTask task;
        if (videoCacheTask == null || videoCacheTask.isPreloadTask() != info.isPreload()) {
            if (mCacheConfig.useOkHttp()) {
                task = new OkHttpVideoCacheTask(mCacheConfig, info, mapHeader);
            } else {
                task = new BaseVideoCacheTask(mCacheConfig, info, mapHeader, null);
            }
            mCacheTaskMap.put(info.getUrl(), task);
            videoCacheTask = mCacheTaskMap.get(info.getUrl());
        }
        // A newly built or reused task only receives its listener and starts if it reports itself
        // suspended.
        if (videoCacheTask != null && videoCacheTask.isVideoTaskSuspend()) {
            startVideoCacheTask(info, videoCacheTask);
        }
    }

    /**
     * Wires the task's callbacks into the shared info object and the handler. Every callback
     * mutates info first and then posts it, so handler messages read the latest values.
     */
    private synchronized void startVideoCacheTask(final VideoCacheInfo info, VideoCacheTask task) {
        if (task == null) {
            return;
        }

        if (!mUrlSet.contains(info.getUrl())) {
            mCacheTaskMap.remove(task);
            return;
        }

        // One lock object per file md5, shared through CacheLockManager with code that waits for
        // data.
        final Object lockObject = CacheLockManager.getInstance().getLock(info.getFileMd5());

        task.startCacheTask(new IVideoCacheTaskListener() {
            @Override
            public void onLocalProxyReady(String proxyUrl, long totalLength) {
                info.setProxyUrl(proxyUrl);
                info.setProxyReady(true);
                // Only a length other than 0, -1 and Long.MAX_VALUE overwrites the stored total,
                // so a prior known length is kept when the task reports one of these.
                if (totalLength != 0L
                        && totalLength != -1L
                        && totalLength != Long.MAX_VALUE) {
                    info.setTotalLength(totalLength);
                }
                mCacheStateHandler.obtainMessage(2, info)
                        .sendToTarget();
            }

            @Override
            public void onLimitCacheFinished() {
                // Waiters are woken before code 6 is posted, so reading can resume without waiting
                // for the handler thread.
                notifyVideoDownloading(lockObject);
                // 提前回调预加载完成
                mCacheStateHandler.obtainMessage(6, info)
                        .sendToTarget();
            }

            @Override
            public void onTaskFailed(CustomException cause) {
                // Errors skip the handler, so the per-url listener does not receive them; only the
                // global listener turns them into code 7.
                if (mGlobalVideoCacheListener != null) {
                    mGlobalVideoCacheListener.onCacheError(info.getUrl(), cause);
                }
            }

            @Override
            public void onTaskFinished(long cacheLength) {
                // Marks the info complete before posting 8, so parseCacheInfo sends finished
                // instead of restarting if the url is started again.
                info.setPercent(100.0f);
                info.setCompleted(true);
                mCacheStateHandler.obtainMessage(8, info)
                        .sendToTarget();
            }

            @Override
            public void onTaskPaused() {

            }

            @Override
            public void onTaskProgress(float percent, long cacheLength, long totalLength) {
                // Waiters are woken on every progress report, so blocked readers re-check
                // available data as soon as new bytes are counted.
                notifyVideoDownloading(lockObject);
                info.setPercent(percent);
                info.setCacheLength(cacheLength);
                if (totalLength != 0L
                        && totalLength != -1L
                        && totalLength != Long.MAX_VALUE) {
                    info.setTotalLength(totalLength);
                }
                mCacheStateHandler.obtainMessage(3, info)
                        .sendToTarget();
            }

            @Override
            public void onTaskSpeedChanged(float speed) {
                // Only the speed is stored; code 5 reaches the global listener from the handler
                // thread without a UI hop of its own.
                info.setSpeed(speed);
                mCacheStateHandler.obtainMessage(5, info)
                        .sendToTarget();
            }
        });
    }

    /**
     * Order matters: the url leaves mUrlSet before the task is paused, so a probe callback
     * arriving concurrently sees the url gone and does not start a new task.
     */
    public synchronized void stopCacheTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        removeVideoCacheListener(url);
        mUrlSet.remove(url);
        String fileMd5 = mFileMd5Map.get(url);
        if (!TextUtils.isEmpty(fileMd5)) {
            mCacheInfoMap.remove(fileMd5);
        }
        VideoCacheTask videoCacheTask = mCacheTaskMap.get(url);
        if (videoCacheTask != null) {
            videoCacheTask.pauseCacheTask();
        }
        // The paused task is dropped, so the next startCacheTask for this url builds a new one.
        mCacheTaskMap.remove(url);
    }

    /**
     * Overwrites the time for the url on each call.
     */
    public void updateLastRequestTime(String url, long currentTime) {
        mLastRequestTimeMap.put(url, currentTime);
    }

    /**
     * Only info whose saved video type is 3 gets a task; any other type is reported as proxy
     * forbidden (code 4).
     */
    private void readCacheInfo(VideoCacheInfo videoCacheInfo, HashMap<String, String> mapHead) {
        if (videoCacheInfo.getVideoType() == 3) {
            startVideoCacheTask(videoCacheInfo, mapHead);
        } else {
            mCacheStateHandler.obtainMessage(4, videoCacheInfo)
                    .sendToTarget();
        }
    }

    /**
     * Asks VideoInfoParserManager to probe the server. The callback chosen decides the next step:
     * connection-based success reuses the connection, OkHttp success builds a task normally, and
     * failure or a forbidden response mark the info unsupported.
     */
    private void requestVideoInfo(final VideoCacheInfo info, final HashMap<String, String> mapHead) {
        VideoInfoParserManager.getInstance().requestVideoInfo(mCacheConfig, info, mapHead, new IVideoInfoCallback() {
            @Override
            public void onBaseVideoInfoSuccess(VideoCacheInfo info, HttpURLConnection connection) {
                // Info is marked proxy-capable and stored before the task starts, so a repeated
                // startCacheTask finds it in memory and reuses it.
                info.setProxySupport(true);
                mCacheInfoMap.put(info.getFileMd5(), info);
                startFirstVideoCacheTask(info, mapHead, connection);
            }

            @Override
            public void onBaseVideoInfoFailed(CustomException e) {
                // With OkHttp, the per-url control kept by OkHttpManager is released since no task
                // will use it.
                if (mCacheConfig.useOkHttp()) {
                    OkHttpManager.getInstance().removeOkHttpControl(info.getUrl());
                }
                info.setProxySupport(false);
                mCacheStateHandler.obtainMessage(4, info)
                        .sendToTarget();
            }

            @Override
            public void onBaseVideoInfoSuccessByOkHttp(VideoCacheInfo info) {
                info.setProxySupport(true);
                mCacheInfoMap.put(info.getFileMd5(), info);
                startVideoCacheTask(info, mapHead);
            }

            @Override
            public void onFinalUrlCallback(VideoCacheInfo info) {
                // Redirects are only reported as code 0; the probe continues and ends in one of
                // the other callbacks.
                mCacheStateHandler.obtainMessage(0, info)
                        .sendToTarget();
            }

            @Override
            public void onVideoProxyCacheForbidden(VideoCacheInfo info) {
                if (mCacheConfig.useOkHttp()) {
                    OkHttpManager.getInstance().removeOkHttpControl(info.getUrl());
                }
                info.setProxySupport(false);
                mCacheStateHandler.obtainMessage(4, info)
                        .sendToTarget();
            }
        });
    }

    private boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.startsWith("http") && !url.startsWith("http://127.0.0.1");
    }

    /**
     * Runs on the state thread. Codes 200 to 211 are network events, 100 and 101 are cleanup
     * requests, and every other code is a cache state carrying a VideoCacheInfo.
     */
    private class VideoCacheStateHandler extends Handler {

        public VideoCacheStateHandler(Looper looper) {
            super(looper);
        }

        /**
         * Delivers one state to the per-url listener first and then to the global bridge, which
         * only acts on codes 0 and 2 to 6 and 8.
         */
        private void dispatchVideoCacheState(final int what, final Object obj) {
            VideoCacheInfo info = (VideoCacheInfo) obj;
            // Each state message writes its info back into the map, so the map holds the last
            // object any message carried for that md5.
            mCacheInfoMap.put(info.getFileMd5(), info);

            IVideoCacheListener listener = null;
            // The listener is looked up by the info's current url, which parseCacheInfo may have
            // changed to the latest requesting url.
            if (mCacheListenerMap.containsKey(info.getUrl())) {
                listener = mCacheListenerMap.get(info.getUrl());
            }

            switch (what) {
                case 0:
                    if (listener != null) {
                        listener.onUrlRedirect(info.getUrl(), info.getFinalUrl(),
                                info.getRedirectCount());
                    }
                    if (mGlobalVideoCacheListener != null) {
                        mGlobalVideoCacheListener.onUrlRedirect(info.getUrl(), info.getFinalUrl(),
                                info.getRedirectCount());
                    }
                    break;
                case 1:
                    if (listener != null) {
                        listener.onCacheStart(info.getUrl(), info.getTotalLength());
                    }
                    if (mGlobalVideoCacheListener != null) {
                        mGlobalVideoCacheListener.onCacheStart(info.getUrl(), info.getTotalLength());
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onCacheProxyReady(info.getUrl(), info.getProxyUrl(),
                                info.getTotalLength());
                    }
                    if (mGlobalVideoCacheListener != null) {
                        mGlobalVideoCacheListener.onCacheProxyReady(info.getUrl(),
                                info.getProxyUrl(), info.getTotalLength());
                    }
                    break;
                case 3:
                    if (listener != null) {
                        listener.onCacheProgress(info.getUrl(), info.getPercent(),
                                info.getCacheLength(), info.getFinalUrl(), info.getProxyUrl());
                    }
                    if (mGlobalVideoCacheListener != null) {
                        mGlobalVideoCacheListener.onCacheProgress(info.getUrl(), info.getPercent(), info.getCacheLength(), info.getFinalUrl(), info.getProxyUrl());
                    }
                    break;
                case 4:
                    if (listener != null) {
                        listener.onCacheProxyForbidden(info.getUrl());
                    }
                    if (mGlobalVideoCacheListener != null) {
                        mGlobalVideoCacheListener.onCacheProxyForbidden(info.getUrl());
                    }
                    break;
                case 8:
                    if (listener != null) {
                        listener.onCacheFinished(info.getUrl(), info.getTotalLength());
                    }
                    if (mGlobalVideoCacheListener != null) {
                        mGlobalVideoCacheListener.onCacheFinished(info.getUrl(), info.getTotalLength());
                    }
                    break;
                case 5:
                    if (listener != null) {
                        listener.onCacheSpeed(info.getUrl(), info.getSpeed());
                    }

                    if (mGlobalVideoCacheListener != null) {
                        mGlobalVideoCacheListener.onCacheSpeed(info.getUrl(), info.getSpeed());
                    }
                    break;
                case 6:
                    if (listener != null) {
                        listener.onLimitCacheFinished(info.getUrl());
                    }

                    if (mGlobalVideoCacheListener != null) {
                        mGlobalVideoCacheListener.onLimitCacheFinished(info.getUrl());
                    }
                default:
                    break;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Network codes go to both listeners only when one of them exists, which saves
            // building the map otherwise.
            super.handleMessage(msg);

            // network timeline events: request start (200) .. failed (210)
            if (msg.what >= 200 &&
                    msg.what <= 210) {
                NetworkEventInfo networkEventInfo = (NetworkEventInfo) msg.obj;
                IVideoCacheListener listener = null;
                if (mCacheListenerMap.containsKey(networkEventInfo.url)) {
                    listener = mCacheListenerMap.get(networkEventInfo.url);
                }
                if (listener != null || mGlobalProxyCacheListener != null) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    String range = networkEventInfo.range;
                    if (!TextUtils.isEmpty(range)) {
                        // Assumes the value starts with "bytes=". "bytes=100-200" yields
                        // range_start 100 and range_end 200, while "bytes=100-" splits to just
                        // "100" because trailing empty strings are dropped, so only range_start is
                        // set.
                        String serverRange = range.substring("bytes=".length());
                        String[] params = serverRange.split("-");
                        if (params.length == 1) {
                            map.put("range_start", Long.parseLong(params[0]));
                        } else if (params.length == 2) {
                            map.put("range_start", Long.parseLong(params[0]));
                            map.put("range_end", Long.parseLong(params[1]));
                        }
                    }
                    // Url and time gap are always present; request-start events carry a gap of 0.
                    map.put("url", networkEventInfo.url);
                    map.put("time_gap", networkEventInfo.timeGap);
                    if (listener != null) {
                        listener.onNetworkTimeline(networkEventInfo.what, map);
                    }
                    if (mGlobalProxyCacheListener != null) {
                        notifyProxyCacheInfo(networkEventInfo.what, map);
                    }
                }
            } else if (msg.what == 211) {
                NetworkEventInfo networkEventInfo = (NetworkEventInfo) msg.obj;
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The raw JSON goes to the global listener; the per-url listener does not receive
                // code 211.
                map.put("network_data", networkEventInfo.networkData);
                if (mGlobalProxyCacheListener != null) {
                    notifyProxyCacheInfo(networkEventInfo.what, map);
                }
                // The same data becomes a flat string map plus the content id, which is null when
                // none was recorded for the url, and is queued as a delayed download report.
                Map<String, String> paramsMap = JsonParserUtils.toMap(networkEventInfo.networkData);
                paramsMap.put(ReportConstants.REPORT_CONTENT_ID, mContentIdMap.get(networkEventInfo.url));
                ReportManager.ReportInfo reportStartInfo =
                        new ReportManager.ReportInfo(ReportConstants.REPORT_NAME_DOWNLOAD_INFO, paramsMap);
                ReportManager.getInstance().onSingleDelayEvent(reportStartInfo);
            } else if (msg.what == 100) {
                // Both cleanups hop again to a worker thread, so this thread never blocks on file
                // deletion.
                cleanVideoCacheDir();
            } else if (msg.what == 101) {
                cleanExpiredCache();
            } else {
                // Any other code is assumed to carry a VideoCacheInfo and is dispatched as a cache
                // state.
                dispatchVideoCacheState(msg.what, msg.obj);
            }
        }
    }

    /**
     * Collects config values with defaults and creates a VideoCacheConfig; every setter returns
     * the builder so calls can be chained.
     */
    public static class Build {
        private Context mContext;
        private File mCacheRoot;
        private boolean mFlowControl = false;
        private boolean mAutoClean = false;
        private boolean mSupportRedirect = false;
        /**
         * Defaults apply unless a setter overrides them; they are passed unchanged to
         * VideoCacheConfig.
         */
        private long mCacheSize = 2147483648L;
        private int mReadTimeOut = 60000;
        private int mConnTimeOut = 60000;
        private int mSocketTimeOut = 60000;
        private long mExpiredTime = 86400000L;
        private long mLimitBufferSize = 2097152L;
        private int mPort = 5555;
        private boolean mUseOkHttp = true;
        private boolean mIgnoreHeader = false;
        private boolean mMp4Enable = false;
        private boolean mUseBlockingProxy = false;
        private boolean mSupportHttp2 = true;
        private boolean mSupportProxy = true;
        private boolean mSupportDnsResolveFailedRetry = false;
        private String mHttpdnsAccountId = "";

        /**
         * Only the context is required up front; the cache root stays null until setCacheRoot is
         * called.
         */
        public Build(Context context) {
            mContext = context;
        }

        /**
         * Argument order has to match the VideoCacheConfig constructor exactly, since many
         * neighboring parameters share a type and a swap would still compile.
         */
        public VideoCacheConfig buildConfig() {
            return new VideoCacheConfig(mContext, mCacheRoot, mCacheSize,
                    mFlowControl, mAutoClean, mSupportRedirect, mReadTimeOut, mConnTimeOut, mSocketTimeOut,
                    mExpiredTime, mLimitBufferSize, mPort, mUseOkHttp, mIgnoreHeader,
                    mMp4Enable, mUseBlockingProxy, mSupportHttp2, mSupportProxy,
                    mSupportDnsResolveFailedRetry, mHttpdnsAccountId);
        }

        public Build setAutoClean(boolean autoClean) {
            mAutoClean = autoClean;
            return this;
        }

        public Build setCacheRoot(File cacheRoot) {
            mCacheRoot = cacheRoot;
            return this;
        }

        public Build setCacheSize(long cacheSize) {
            mCacheSize = cacheSize;
            return this;
        }

        public Build setExpiredTime(long expiredTime) {
            mExpiredTime = expiredTime;
            return this;
        }

        public Build setFlowControl(boolean flowControl) {
            mFlowControl = flowControl;
            return this;
        }

        public Build setHttpdnsAccountId(String accountId) {
            mHttpdnsAccountId = accountId;
            return this;
        }

        public Build setIgnoreHeader(boolean ignoreHeader) {
            mIgnoreHeader = ignoreHeader;
            return this;
        }

        public Build setLimitBufferSize(long limitBufferSize) {
            mLimitBufferSize = limitBufferSize;
            return this;
        }

        public Build setMp4Enable(boolean mp4Enable) {
            mMp4Enable = mp4Enable;
            return this;
        }

        public Build setPort(int port) {
            mPort = port;
            return this;
        }

        public Build setSupportDnsResolveFailedRetry(boolean supportDnsResolveFailedRetry) {
            mSupportDnsResolveFailedRetry = supportDnsResolveFailedRetry;
            return this;
        }

        public Build setSupportHttp2(boolean supportHttp2) {
            mSupportHttp2 = supportHttp2;
            return this;
        }

        public Build setSupportProxy(boolean supportProxy) {
            mSupportProxy = supportProxy;
            return this;
        }

        public Build setSupportRedirect(boolean supportRedirect) {
            mSupportRedirect = supportRedirect;
            return this;
        }

        /**
         * Sets all three timeouts at once; initConfig hands only the read and connect timeouts to
         * NetworkConfig.
         */
        public Build setTimeOut(int readTimeOut, int connTimeOut, int socketTimeOut) {
            mReadTimeOut = readTimeOut;
            mConnTimeOut = connTimeOut;
            mSocketTimeOut = socketTimeOut;
            return this;
        }

        public Build setUseBlockingProxy(boolean useBlockingProxy) {
            mUseBlockingProxy = useBlockingProxy;
            return this;
        }

        /**
         * Decides both the task class startVideoCacheTask creates and whether preconnect and
         * OkHttp control cleanup run.
         */
        public Build setUseOkHttp(boolean useOkHttp) {
            mUseOkHttp = useOkHttp;
            return this;
        }
    }
}
