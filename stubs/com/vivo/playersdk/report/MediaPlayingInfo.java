/*
 * Stand-in for the maker's player SDK: loading and playing counters of one play session.
 */
package com.vivo.playersdk.report;

public class MediaPlayingInfo {

    public long mFirstPlayTime;
    public int mAutoLoadingCount;
    public int mAutoLoadingInterval;
    public int mSeekLoadingCount;
    public int mSeekLoadingInterval;
    public long mPlayingDuration;
    public boolean mHasReported;
}
