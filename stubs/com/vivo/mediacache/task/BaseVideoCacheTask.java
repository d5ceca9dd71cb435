/*
 * Stand-in for the maker's media cache SDK: the caching task that downloads a video with
 * HttpURLConnection (the cache's path when OkHttp is off). It writes the bytes into
 * <save dir>/<md5>.video at their offsets, keeps the cached ranges in the VideoCacheInfo's segment
 * list, and reports progress, speed, proxy readiness and completion to its listener. A connection
 * already opened by the video probe is used for the first range from offset 0.
 */
package com.vivo.mediacache.task;

import com.vivo.mediacache.CacheSpaceManager;
import com.vivo.mediacache.VideoCacheConfig;
import com.vivo.mediacache.exception.CustomException;
import com.vivo.mediacache.listener.IVideoCacheTaskListener;
import com.vivo.mediacache.model.VideoCacheInfo;
import com.vivo.mediacache.utils.ResponseTransition;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class BaseVideoCacheTask extends VideoCacheTask {

    private HttpURLConnection mConnection;
    private long mTotalLength;
    private final TreeMap<Long, Long> mRanges = new TreeMap<>();
    private volatile Thread mDownloadThread;

    public BaseVideoCacheTask(VideoCacheConfig config, VideoCacheInfo cacheInfo, HashMap<String, String> headers,
            HttpURLConnection connection) {
        super(config, cacheInfo, headers);
        mConnection = connection;
        mTotalLength = cacheInfo.getTotalLength();
        for (Map.Entry<Long, Long> entry : cacheInfo.getSegmentList().entrySet()) {
            mRanges.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void startCacheTask(IVideoCacheTaskListener listener) {
        mVideoCacheTaskListener = listener;
        mProxyReady = false;
        notifyProxyReadyIfNeeded();
        seekToCacheTask(0);
    }

    @Override
    public synchronized void startCacheTask(final long offset) {
        if (mCacheInfo.isCompleted()) {
            notifyProxyReadyIfNeeded();
            finish();
            return;
        }
        final long start = firstUncached(offset);
        if (mTotalLength > 0 && start >= mTotalLength) {
            return;
        }
        mVideoTaskSuspend = false;
        startTimerTask();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(start);
            }
        }, "BaseVideoCacheTask");
        mDownloadThread = thread;
        thread.start();
    }

    @Override
    public synchronized void pauseCacheTask() {
        mDownloadThread = null;
        mVideoTaskSuspend = true;
        cancelTimer();
        saveInfo();
        if (mVideoCacheTaskListener != null) {
            mVideoCacheTaskListener.onTaskPaused();
        }
    }

    @Override
    public void seekToCacheTask(long offset) {
        pauseCacheTask();
        startCacheTask(offset);
    }

    @Override
    public synchronized long getAvailablePosition(long offset) {
        Map.Entry<Long, Long> range = mRanges.floorEntry(offset);
        if (range != null && range.getValue() >= offset) {
            return range.getValue();
        }
        return 0;
    }

    @Override
    public synchronized String getVideoRange() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Long, Long> range : mRanges.entrySet()) {
            sb.append("VideoRange[start=").append(range.getKey()).append(", end=").append(range.getValue()).append("]-");
        }
        return sb.toString();
    }

    private void download(long start) {
        Thread self = Thread.currentThread();
        HttpURLConnection connection = null;
        InputStream in = null;
        RandomAccessFile file = null;
        try {
            if (start == 0 && mConnection != null) {
                connection = mConnection;
            } else {
                HashMap<String, String> headers = mHeaders != null ? new HashMap<>(mHeaders) : new HashMap<String, String>();
                headers.put("Range", "bytes=" + start + "-");
                connection = ResponseTransition.getConnection(mCacheConfig, mFinalUrl, headers);
            }
            mConnection = null;
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                fail(new CustomException(2008, "Response code " + code));
                return;
            }
            if (code == HttpURLConnection.HTTP_OK && start > 0) {
                fail(new CustomException(2009, "Server ignores ranges"));
                return;
            }
            long length = connection.getContentLengthLong();
            if (length > 0 && mTotalLength <= 0) {
                mTotalLength = start + length;
                mCacheInfo.setTotalLength(mTotalLength);
            }
            in = connection.getInputStream();
            file = new RandomAccessFile(new File(mSaveDir, mSaveName + ".video"), "rw");
            file.seek(start);
            byte[] buffer = new byte[BUFFER_SIZE];
            long position = start;
            int read;
            while (mDownloadThread == self && (read = in.read(buffer)) != -1) {
                file.write(buffer, 0, read);
                position += read;
                onProgress(start, position - 1);
            }
            if (mDownloadThread == self) {
                synchronized (this) {
                    saveInfo();
                    if (isCompleted()) {
                        mCacheInfo.setCompleted(true);
                        notifyProxyReadyIfNeeded();
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            if (mDownloadThread == self) {
                fail(new CustomException(2012, "Cache download failed, exception = " + e));
            }
        } finally {
            try {
                VideoProxyCacheUtils.close(in);
                VideoProxyCacheUtils.close(file);
            } catch (Exception ignored) {
                // Nothing more to save.
            }
            ResponseTransition.closeConnection(connection);
        }
    }

    private synchronized void onProgress(long rangeStart, long cachedEnd) {
        Long end = mRanges.get(rangeStart);
        if (end == null || end < cachedEnd) {
            mRanges.put(rangeStart, cachedEnd);
            merge();
        }
        long cached = 0;
        for (Map.Entry<Long, Long> range : mRanges.entrySet()) {
            cached += range.getValue() - range.getKey() + 1;
        }
        mCurrentLength = cached;
        mCacheInfo.setCacheLength(cached);
        long oldLimitCached = cached - (cachedEnd - rangeStart + 1);
        if (oldLimitCached < mCacheConfig.getLimitBufferSize() && cached >= mCacheConfig.getLimitBufferSize()) {
            mVideoCacheTaskListener.onLimitCacheFinished();
        }
        if (mTotalLength > 0) {
            float percent = 100f * cached / mTotalLength;
            if (!VideoProxyCacheUtils.isFloatEqual(percent, mPercent)) {
                mPercent = percent;
                mVideoCacheTaskListener.onTaskProgress(percent, cached, mTotalLength);
            }
        }
        notifyProxyReadyIfNeeded();
    }

    private void merge() {
        TreeMap<Long, Long> merged = new TreeMap<>();
        long start = -1;
        long end = -1;
        for (Map.Entry<Long, Long> range : mRanges.entrySet()) {
            if (start < 0) {
                start = range.getKey();
                end = range.getValue();
            } else if (range.getKey() <= end + 1) {
                end = Math.max(end, range.getValue());
            } else {
                merged.put(start, end);
                start = range.getKey();
                end = range.getValue();
            }
        }
        if (start >= 0) {
            merged.put(start, end);
        }
        mRanges.clear();
        mRanges.putAll(merged);
    }

    private synchronized long firstUncached(long offset) {
        Map.Entry<Long, Long> range = mRanges.floorEntry(offset);
        if (range != null && range.getValue() >= offset) {
            return range.getValue() + 1;
        }
        return offset;
    }

    private boolean isCompleted() {
        return mTotalLength > 0 && mRanges.size() == 1 && mRanges.firstKey() == 0
                && mRanges.firstEntry().getValue() >= mTotalLength - 1;
    }

    private void notifyProxyReadyIfNeeded() {
        if (mProxyReady || mVideoCacheTaskListener == null) {
            return;
        }
        int moovLoc = mCacheInfo.getMoovLoc();
        if (mCacheConfig.useBlockingProxy()
                || (moovLoc == 1 && mCacheInfo.getCacheLength() > 2048L)
                || (moovLoc == 2 && mCacheInfo.isCompleted())) {
            String url = String.format(Locale.US, "http://%s:%d/%s/%s", "127.0.0.1",
                    VideoProxyCacheUtils.getLocalPort(), mSaveName, mSaveName + ".video");
            mVideoCacheTaskListener.onLocalProxyReady(url, mTotalLength);
            mProxyReady = true;
        }
    }

    private void saveInfo() {
        mCacheInfo.getSegmentList().clear();
        mCacheInfo.getSegmentList().putAll(mRanges);
        VideoProxyCacheUtils.writeProxyCacheInfo(mCacheInfo, mSaveDir);
    }

    private void finish() {
        cancelTimer();
        mVideoTaskSuspend = true;
        CacheSpaceManager.getInstance().trimCache(mSaveDir, mCacheConfig.getCacheSize());
        if (mVideoCacheTaskListener != null) {
            mVideoCacheTaskListener.onTaskFinished(mTotalLength);
        }
    }

    private void fail(CustomException e) {
        cancelTimer();
        mVideoTaskSuspend = true;
        synchronized (this) {
            saveInfo();
        }
        CacheSpaceManager.getInstance().trimCache(mSaveDir, mCacheConfig.getCacheSize());
        if (mVideoCacheTaskListener != null) {
            mVideoCacheTaskListener.onTaskFailed(e);
        }
    }
}
