/*
 * Stand-in for the maker's player SDK: the per-session facts a player reports once (source,
 * formats, timings).
 */
package com.vivo.playersdk.report;

public class MediaBaseInfo {

    public long mFirstCreateTime;
    public int mPlayerType;
    public int mCallerType;
    public long mFirstPlayTime;
    public String mMediaUrl;
    public String mPageUrl;
    public int mSourceType;
    public int mNetType;
    public String mContainFormat;
    public String mVideoFormat;
    public String mAudioFormat;
    public long mTotalDuration;
    public int mMediaType;
    public int mPrepareInterval;
    public int mFirstFrameInterval;
    public boolean mHasReported;

    public MediaBaseInfo(long firstCreateTime, int playerType) {
        mFirstCreateTime = firstCreateTime;
        mPlayerType = playerType;
    }
}
