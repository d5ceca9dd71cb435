/*
 * Shared base for video cache tasks. The constructor builds the save directory from the cache
 * info's file name under the config's cache root, creates it if it is missing, and writes its path
 * back into the cache info. Subclasses supply start, pause and seek. The extra start overloads do
 * nothing, and getAvailablePosition and getVideoRange return 0 and an empty string unless
 * overridden. A Timer reports download speed every half second from mCurrentLength, which
 * subclasses keep updated.
 */
package com.vivo.mediacache.task;

import com.vivo.mediacache.VideoCacheConfig;
import com.vivo.mediacache.VideoRange;
import com.vivo.mediacache.listener.IVideoCacheTaskListener;
import com.vivo.mediacache.model.VideoCacheInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class VideoCacheTask {

    protected static final int THREAD_COUNT = 3;
    protected static final int BUFFER_SIZE = 4096;
    protected final VideoCacheInfo mCacheInfo;
    protected final VideoCacheConfig mCacheConfig;

    protected final String mUrl;
    protected final String mFinalUrl;
    protected File mSaveDir;
    protected String mSaveName;

    protected ThreadPoolExecutor mCacheExecutor;
    protected IVideoCacheTaskListener mVideoCacheTaskListener;
    protected HashMap<String, String> mHeaders;
    /**
     * Fixed at construction from cacheInfo.isPreload().
     */
    protected volatile boolean mIsPreloadTask;
    protected volatile boolean mVideoTaskSuspend = true;
    protected Timer mTimer;
    protected volatile boolean mProxyReady;
    /**
     * Byte count at the last speed tick that saw progress; the timer compares it with
     * mCurrentLength.
     */
    protected long mOldCacheLength;
    protected long mCurrentLength;
    protected float mPercent = 0;
    protected float mSpeed = 0;

    protected VideoCacheTask(VideoCacheConfig config, VideoCacheInfo cacheInfo, HashMap<String, String> headers) {
        this.mIsPreloadTask = cacheInfo.isPreload();
        this.mCacheConfig = config;
        this.mCacheInfo = cacheInfo;
        this.mHeaders = headers;
        mUrl = cacheInfo.getUrl();
        mFinalUrl = cacheInfo.getFinalUrl();
        this.mSaveName = cacheInfo.getFileMd5();
        mSaveDir = new File(config.getCacheRoot(), mSaveName);
        if (!mSaveDir.exists()) {
            mSaveDir.mkdir();
        }
        cacheInfo.setSaveDir(mSaveDir.getAbsolutePath()); //Later, various write cache files need to be placed here.
        mOldCacheLength = 0;
    }

    abstract public void startCacheTask(final IVideoCacheTaskListener listener);

    public void startCacheTask(final long startOffset) {
       //invoked in subclass.
    }

    public void startCacheTask(final VideoRange range) {
        //invoked in subclass.
    }

    abstract public void pauseCacheTask();

    abstract public void seekToCacheTask(final long offset);

    protected void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * A second call does nothing while a timer exists. Each 500 ms tick doubles the bytes gained
     * to get bytes per second; for example, 1000 new bytes gives 2000. A tick with no gain reports
     * half the last stored speed without storing it, so idle ticks keep reporting that half. A
     * tick is skipped if mCurrentLength fell below the old value.
     */
    protected void startTimerTask() {
        if (mTimer == null) {
            mTimer = new Timer();
            TimerTask task = new TimerTask() {

                @Override
                public final void run() {
                    if (mOldCacheLength > mCurrentLength) {
                        return;
                    }
                    float speed = (mCurrentLength - mOldCacheLength) * 1.0f * 2;  // half second
                    if (Math.abs(speed) < 0.001f) {
                        mVideoCacheTaskListener.onTaskSpeedChanged(mSpeed / 2);
                    } else {
                        mVideoCacheTaskListener.onTaskSpeedChanged(speed);
                        mOldCacheLength = mCurrentLength;
                        mSpeed = speed;
                    }
                }
            };
            mTimer.schedule(task, 0, 500L);
        }
    }

    public long getAvailablePosition(long offset) {
        return 0;
    }

    public boolean isPreloadTask() {
        return mIsPreloadTask;
    }

    public boolean isVideoTaskSuspend() {
        return mVideoTaskSuspend;
    }

    public String getVideoRange() {
        return "";
    }
}
