/*
 * Caches one video over HTTP by downloading one byte range at a time with a RangeDownloadTask, and
 * merging finished ranges into a sorted list of non-overlapping ranges that is copied into the
 * segment map. seekToCacheTask finds the first uncached gap at or after an offset, stops any
 * running download and starts a new one for that gap. Download callbacks are re-posted to the UI
 * thread, and they are dropped unless they belong to the range being cached now. Progress extends
 * mCurrentRangeCached; finishing a range merges it and saves the cache info, and a task that is
 * not a preload then moves on to the next gap.
 */
package com.vivo.mediacache.task;

import com.vivo.mediabase.LogEx;
import com.vivo.mediabase.WorkerThreadHandler;
import com.vivo.mediacache.CacheSpaceManager;
import com.vivo.mediacache.RangeDownloadTask;
import com.vivo.mediacache.VideoCacheConfig;
import com.vivo.mediacache.VideoRange;
import com.vivo.mediacache.exception.CustomException;
import com.vivo.mediacache.listener.IVideoCacheTaskListener;
import com.vivo.mediacache.model.VideoCacheInfo;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Ranges here use inclusive ends: a range ending at 99 is followed directly by one starting at
 * 100.
 */
public class OkHttpVideoCacheTask extends VideoCacheTask {

    private static final String TAG = "OkHttpVideoCacheTask";

    private RangeDownloadTask mDownloadThread;
    //Video length
    private long mTotalLength;
    //Cached list
    private final ArrayList<VideoRange> mVideoRangeList;
    /**
     * Taken from the cache info and keyed by range start, with the inclusive end as value;
     * updateSegmentList rebuilds it from mVideoRangeList after every merge.
     */
    private final LinkedHashMap<Long, Long> mSegmentList;
    /**
     * Read from the cache info; only the values 1 and 2 change when notifyProxyReadyIfNeeded
     * reports the proxy URL.
     */
    private int mMoovLoc;
    //Download Task Range
    private VideoRange mCurrentRangeCaching;
    //Downloaded cached range
    private VideoRange mCurrentRangeCached;

    /**
     * Compares start only, and Collections.sort is stable, so ranges with equal starts keep their
     * order in the list.
     */
    private Comparator<VideoRange> mVideoComparator = new Comparator<VideoRange>() {
        @Override
        public int compare(VideoRange o1, VideoRange o2) {
            if (o1.start > o2.start) {
                return 1;
            } else if (o1.start < o2.start) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Passed to each RangeDownloadTask as its channel for reporting results and progress.
     */
    public interface VideoCacheCallback {
        void onCacheSuccess(final VideoRange range);

        void onCacheFailed(final VideoRange range, CustomException exception);

        void onCacheProgressChanged(final VideoRange range, final long cachedLength); //Callback download

        void onContentLength(final VideoRange range, final long totalLength);

        void onCacheTaskFinished(final VideoRange range); //End of callback download
    }

    /**
     * Each method re-posts its work to the UI thread. All except onContentLength ignore reports
     * whose range is not the same object as mCurrentRangeCaching. Because of this, a download that
     * was paused or replaced by a seek cannot change the state.
     */
    private VideoCacheCallback mVideoCacheCallback = new VideoCacheCallback() {

        @Override
        public void onCacheSuccess(final VideoRange range) { //Callback download successful
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentRangeCaching != range) {
                        return;
                    }
                    mCurrentRangeCaching = null;
                    LogEx.i(TAG, " download success  this = " + OkHttpVideoCacheTask.this);
                        // Moves on only for non-preload tasks whose progress covered the whole
                        // request. For example, request 0..999 cached to 999 calls
                        // notifyNextVideoSegment(999), which seeks to 1000. Otherwise the partial
                        // range is just merged and saved.
                        if (!mCacheInfo.isPreload() && mCurrentRangeCached != null && mCurrentRangeCached.end >= range.end) {
                            LogEx.i(TAG, " may cache start from = " + mCurrentRangeCached.end + " this = " + OkHttpVideoCacheTask.this);
                            notifyNextVideoSegment(range.end);
                        } else {
                            updateCacheInfo();
                        }
                }
            });
        }

        @Override
        public void onCacheFailed(final VideoRange range, final CustomException e) { //Callback download failed
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentRangeCaching != range) {
                        return;
                    }
                    notifyCacheFailed(e);
                    mCurrentRangeCaching = null;
                }
            });
        }

        @Override
        public void onCacheProgressChanged(final VideoRange range, final long currentPosition) {
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentRangeCaching != range) {
                        return;
                    }
                    // The old end is taken before updateCachedRange so the limit check can see the
                    // crossing. For example, with limit 1000, old end 900 and new position 1100,
                    // onLimitCacheFinished fires once.
                    long oldCachedEnd = mCurrentRangeCached != null ? mCurrentRangeCached.end : range.start;
                    updateCachedRange(currentPosition);
                    notifyLimitCacheFinishedIfNeeded(oldCachedEnd, currentPosition);
                    notifyCacheProgress(currentPosition);
                    notifyProxyReadyIfNeeded();
                }
            });
        }

        @Override
        public void onContentLength(final VideoRange range, final long totalLength) {
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // -1 means the length is unknown, so the current total is kept; that total may
                    // be Long.MAX_VALUE from the constructor. This callback does not check which
                    // range it came from.
                    if (totalLength != -1) {
                        mTotalLength = totalLength;
                    }
                }
            });
        }

        @Override
        public void onCacheTaskFinished(final VideoRange range) { //Callback downloaded
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentRangeCaching != range) {
                        return;
                    }
                    LogEx.i(TAG, "VideoRange  = " + range + ",mCurrentRangeCached = " + mCurrentRangeCached + " this = " + OkHttpVideoCacheTask.this);
                    // Stops the speed timer and frees the request slot without merging
                    // mCurrentRangeCached. The merge happens in onCacheSuccess or pauseCacheTask.
                    cancelTimer();
                    mCurrentRangeCaching = null;
                }
            });
        }
    };

    @Override
    public void startCacheTask(final long currentPosition) {
        // A completed cache starts no download; it only reports the proxy ready and the task
        // finished.
        boolean isCompleted = mCacheInfo.isCompleted();
        if (isCompleted) {
            notifyProxyReadyIfNeeded();
            notifyCacheFinished();
            return;
        }
        mCurrentRangeCaching = getVideoRequestRange(currentPosition);
        LogEx.i(TAG, "seekToCacheTask start request video range:" + mCurrentRangeCaching + " this = " + this);
        // An end below the start means there is nothing to fetch. For example, in a preload task
        // with limit 1000 and 0..1500 already cached, offset 0 gives start 1501 and end 1000.
        if (mCurrentRangeCaching.end < mCurrentRangeCaching.start) {
            mCurrentRangeCaching = null;
            return;
        } else {
            // Each new request begins a fresh cached range. When called through seekToCacheTask,
            // the previous range has already been merged by pauseCacheTask.
            mCurrentRangeCached = null;
            mDownloadThread = new RangeDownloadTask(mUrl, mHeaders, mSaveDir, mSaveName, mCacheInfo, mCurrentRangeCaching, mVideoCacheCallback);
            WorkerThreadHandler.submitRunnableTask(mDownloadThread);
        }
    }

    @Override
    public void startCacheTask(IVideoCacheTaskListener listener) {
        mVideoCacheTaskListener = listener;
        // Resets readiness so the proxy URL can be reported again for this listener, then caches
        // from offset 0.
        mProxyReady = false;
        notifyProxyReadyIfNeeded();
        seekToCacheTask(0);
    }

    public OkHttpVideoCacheTask(VideoCacheConfig config, VideoCacheInfo cacheInfo, HashMap<String, String> headers) {
        super(config, cacheInfo, headers);
        this.mMoovLoc = cacheInfo.getMoovLoc();
        this.mTotalLength = cacheInfo.getTotalLength();
        if (mTotalLength == -1 && config.ignoreHeader()) { //Unknown length: treat it as unbounded.
            mTotalLength = Long.MAX_VALUE;
        }

        mVideoRangeList = new ArrayList<>();
        mSegmentList = cacheInfo.getSegmentList();
        // Must run after mVideoRangeList is created, because it fills that list from the map.
        initSegements();
    }

    //The request can be skipped when the running download already covers it.
    private boolean canIgnoreCacheRequest(long currentLength) {
        // A request is skipped only when the running download's range covers the new gap and the
        // download either starts at the same byte or has progress containing that start. For
        // example, a download of 0..total with progress 0..5000 absorbs a seek to 3000.
        if (mDownloadThread == null || !mDownloadThread.running) {
            return false;
        }
        VideoRange videoRange = getVideoRequestRange(currentLength);
        RangeDownloadTask task = mDownloadThread;
        if (videoRange != null && task.running && task.downloadRange.start <= videoRange.start && task.downloadRange.end >= videoRange.end
                && (videoRange.start == task.downloadRange.start || task.progressRange.contains(videoRange.start))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Walks the merged list: a range containing the position pushes start past its end, and the
     * first range starting at or after start caps end just before it. For example, with 0..99 and
     * 200..299 cached, position 50 gives 100..199. With no cap, end is the total length, or the
     * buffer limit for a preload task when the limit is smaller.
     */
    private synchronized VideoRange getVideoRequestRange(long currentPosition) {
        long start = currentPosition;
        long end = Long.MAX_VALUE;
        int listSize = mVideoRangeList.size();
        for (int i = 0; i < listSize; ++i) {
            VideoRange range = mVideoRangeList.get(i);
            if (range == null) {
                continue;
            }
            if (range.start <= start && range.end >= start) {
                start = range.end + 1;
            }
            if (range.start >= start) {
                end = range.start - 1;
                break;
            }
        }
        if (start == Long.MIN_VALUE) {
            start = 0;
        }
        if (end == Long.MAX_VALUE) {
            end = (!mCacheInfo.isPreload() || mCacheConfig.getLimitBufferSize() > mTotalLength) ? mTotalLength : mCacheConfig.getLimitBufferSize();
        }
        return new VideoRange(start, end);
    }

    //Synchronize the list and Map
    private void initSegements() {
        // The list stays in map order until the first merge sorts it; the map keeps the ascending
        // order written by updateSegmentList.
        Iterator<Map.Entry<Long, Long>> iter = mSegmentList.entrySet().iterator();
        LogEx.i(TAG, "initSegments size=" + mSegmentList.size() + " this = " + this);
        while (iter.hasNext()) { // Initialize the cached list.
            Map.Entry<Long, Long> entry = iter.next();
            long key = entry.getKey();
            long val = entry.getValue();
            VideoRange videoRange = new VideoRange(key, val);
            mVideoRangeList.add(videoRange);
        }
    }

    /**
     * Complete only as a single merged range from byte 0 that reaches mTotalLength - 1. For
     * example, a total of 1000 needs 0..999.
     */
    private synchronized boolean isCompleted() {
        if (mVideoRangeList.size() == 1) {
            VideoRange videoRange = mVideoRangeList.get(0);
            return videoRange != null && videoRange.start == 0 && videoRange.end >= mTotalLength - 1;
        } else {
            return false;
        }
    }

    //Merge the list and Map
    private synchronized void mergeVideoRange(VideoRange range) {
        // Null when no progress has arrived since the last request started, so there is nothing to
        // merge.
        if (range == null) {
            return;
        }
        mVideoRangeList.add(range);
        Collections.sort(mVideoRangeList, mVideoComparator); //Sort
        int listSize = mVideoRangeList.size();
        long start = mVideoRangeList.get(0).start;
        long end = mVideoRangeList.get(0).end;
        ArrayList<VideoRange> mergedList = new ArrayList<>();
        for (int i = 1; i < listSize; ++i) {
            VideoRange nextRange = mVideoRangeList.get(i);
            // Ranges that overlap or touch are joined. For example, 0..99 plus 100..199 become
            // 0..199 because 100 is not greater than 99 + 1, while 0..99 and 101..199 stay
            // separate.
            if (nextRange.start > end + 1) { //A gap before the next range closes the current one, otherwise the current one is extended.
                mergedList.add(new VideoRange(start, end));
                start = nextRange.start;
                end = nextRange.end;
            } else {
                if (nextRange.end > end) {
                    end = nextRange.end;
                }
            }
        }
        mergedList.add(new VideoRange(start, end));
        mVideoRangeList.clear();
        mVideoRangeList.addAll(mergedList);
        // Keeps the persisted segment map in step with the merged list.
        updateSegmentList();
    }

    private void notifyCacheFailed(CustomException e) {
        cancelTimer();
        CacheSpaceManager.getInstance().trimCache(mSaveDir, mCacheConfig.getCacheSize());
        mVideoCacheTaskListener.onTaskFailed(e);
    }

    private void notifyCacheFinished() {
        cancelTimer();
        CacheSpaceManager.getInstance().trimCache(mSaveDir, mCacheConfig.getCacheSize());
        mVideoCacheTaskListener.onTaskFinished(mTotalLength);
    }

    private void notifyCacheProgress(long currentPosition) {
        mCurrentLength = currentPosition;
        mCacheInfo.setCacheLength(currentPosition);
        // For example, 250 cached bytes of 1000 gives 25.0.
        float percent = 100 * 1.0f * currentPosition / mTotalLength;
        if (!VideoProxyCacheUtils.isFloatEqual(percent, mPercent)) { //Only call back when the percentage changes.
            mVideoCacheTaskListener.onTaskProgress(percent, currentPosition, mTotalLength);
            mPercent = percent;
        }
    }

    private void notifyLimitCacheFinishedIfNeeded(long oldCachedEnd, long currentPosition) {
        // Fires only on the update that first crosses the buffer limit, not on later progress
        // beyond it.
        if (oldCachedEnd < mCacheConfig.getLimitBufferSize() && currentPosition >= mCacheConfig.getLimitBufferSize()) {
            mVideoCacheTaskListener.onLimitCacheFinished();
        }
    }

    private void notifyNextVideoSegment(long rangeEnd) {
        updateCacheInfo();
        if (!mCacheInfo.isCompleted()) {
            // Pausing first stops the download and merges the cached range, so the seek searches
            // for the next gap in the current list. No request is made past the last byte.
            pauseCacheTask();
            long currentOffset = rangeEnd + 1;
            if (currentOffset <= mTotalLength - 1) {
                LogEx.i(TAG, " seekToCache by notifyNextVideoSegment this = " + this);
                seekToCacheTask(currentOffset);
            }
        } else {
            cancelTimer();
        }
    }

    private void notifyProxyReadyIfNeeded() {
        if (mProxyReady) {
            return;
        }
        // Reported at most once until readiness is reset. It is reported at once in blocking-proxy
        // mode, after more than 2048 cached bytes when mMoovLoc is 1, or only after completion
        // when mMoovLoc is 2. The URL uses the loopback proxy port, and the save name serves as
        // both the folder and the file base.
        if (mCacheConfig.useBlockingProxy()
                || (mMoovLoc == 1 && mCacheInfo.getCacheLength() > 2048L)
                || (mMoovLoc == 2 && mCacheInfo.isCompleted())) {
            String url = String.format(Locale.US, "http://%s:%d/%s/%s", "127.0.0.1", VideoProxyCacheUtils.getLocalPort(), mSaveName, mSaveName + ".video");
            mVideoCacheTaskListener.onLocalProxyReady(url, mTotalLength);
            mProxyReady = true;
        }
    }

    /**
     * Merges the current cached range and recomputes completion. On completion it reports ready
     * and finished; otherwise it trims the cache directory. The cache info is then written on a
     * worker thread.
     */
    private synchronized void updateCacheInfo() {
        mergeVideoRange(mCurrentRangeCached);
        boolean isCompleted = isCompleted();
        mCacheInfo.setCompleted(isCompleted);
        if (isCompleted) {
            notifyProxyReadyIfNeeded();
            notifyCacheFinished();
        } else {
            CacheSpaceManager.getInstance().trimCache(mSaveDir, mCacheConfig.getCacheSize());
        }
        if (mCurrentRangeCached != null) {
            // Records the end of the range just cached as the cache length, not the total of all
            // cached bytes.
            mCacheInfo.setCacheLength(mCurrentRangeCached.end);
        }
        WorkerThreadHandler.submitRunnableTask(new Runnable() {
            @Override
            public void run() {
                VideoProxyCacheUtils.writeProxyCacheInfo(mCacheInfo, mSaveDir);
            }
        });
    }

    private void updateCachedRange(long currentPosition) {   //Update cached range.
        if (mCurrentRangeCaching == null) {
            return;
        }
        if (mCurrentRangeCached == null) {
            // The first report creates the range from the request start, and later reports only
            // move its end.
            mCurrentRangeCached = new VideoRange(mCurrentRangeCaching.start, currentPosition);
        } else {
            mCurrentRangeCached.end = currentPosition;
        }
    }

    //Rebuild the segment map from the cached list.
    private void updateSegmentList() {
        // Clearing before refilling makes the map follow the list's ascending order.
        mSegmentList.clear();
        int listSize = mVideoRangeList.size();
        for (int i = 0; i < listSize; ++i) {
            VideoRange range = mVideoRangeList.get(i);
            if (range == null) {
                continue;
            }
            mSegmentList.put(range.start, range.end);
        }
    }

    @Override
    public synchronized long getAvailablePosition(long offset) {
        LogEx.d("OkHttpVideoCacheTask", "offset = " + offset + " mCurrentRangeCaching = " + mCurrentRangeCaching
                + " mCurrentRangeCached = " + mCurrentRangeCached);
        if (mDownloadThread != null && mDownloadThread.progressRange != null
            && mDownloadThread.progressRange.contains(offset)) {
            VideoRange progressRange = mDownloadThread.progressRange;
            return progressRange != null ? progressRange.end : 0;
        }
        int listSize = mVideoRangeList.size();
        for (int i = 0; i < listSize; ++i) { //Looking for cache ranges
            VideoRange range = mVideoRangeList.get(i);
            if (range != null && range.contains(offset)) {
                return range.end;
            }
        }
        return 0;
    }

    @Override
    public String getVideoRange() {
        int listSize = mVideoRangeList.size();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < listSize; ++i) {
            stringBuffer.append(mVideoRangeList.get(i));
            stringBuffer.append("-");
        }
        if (mCurrentRangeCaching != null) {
            stringBuffer.append(mCurrentRangeCaching.toString().replace("VideoRange", "Caching"));
            stringBuffer.append("-");
        }
        if (mCurrentRangeCached != null) {
            stringBuffer.append(mCurrentRangeCached.toString().replace("VideoRange", "Cached"));
            stringBuffer.append("-");
        }
        return stringBuffer.toString();
    }

    @Override
    public synchronized void pauseCacheTask() {
        if (mDownloadThread != null) {
            mDownloadThread.running = false;
            mDownloadThread = null;
        }
        mCurrentRangeCaching = null;
        updateCacheInfo();
    }

    @Override
    public void seekToCacheTask(long currentLength) {
        // A skipped seek keeps the running download and its cached range as they are.
        if (canIgnoreCacheRequest(currentLength)) {
            LogEx.i(TAG, " ignore cache request currentLength = " + currentLength + " this = " + this);
           return;
        }
        pauseCacheTask();
        startCacheTask(currentLength);
    }
}
