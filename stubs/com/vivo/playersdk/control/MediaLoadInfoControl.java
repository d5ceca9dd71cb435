/*
 * Stand-in for the maker's player SDK: keeps a player's MediaLoadingInfo up to date from the events
 * the player marks.
 */
package com.vivo.playersdk.control;

import android.os.SystemClock;

import com.vivo.playersdk.report.MediaLoadingInfo;

public class MediaLoadInfoControl {

    private MediaLoadingInfo mLoadingInfo = new MediaLoadingInfo();

    private long mBufferingStartTime;

    public synchronized void markBufferingStart() {
        mLoadingInfo.mBufferingCount++;
        mBufferingStartTime = SystemClock.elapsedRealtime();
    }

    public synchronized void markBufferingEnd() {
        if (mBufferingStartTime > 0) {
            mLoadingInfo.mBufferingDuration += SystemClock.elapsedRealtime() - mBufferingStartTime;
            mBufferingStartTime = 0;
        }
    }

    public synchronized void markSeekComplete() {
        mLoadingInfo.mSeekCount++;
    }

    public synchronized void markCodecException() {
        mLoadingInfo.mCodecExceptionCount++;
    }

    public synchronized MediaLoadingInfo loadingInfo() {
        return mLoadingInfo;
    }

    public synchronized void resetMediaLoadingInfo() {
        mLoadingInfo = new MediaLoadingInfo();
        mBufferingStartTime = 0;
    }
}
