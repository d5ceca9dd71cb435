/*
 * Stand-in for the maker's player SDK: the error of one play session.
 */
package com.vivo.playersdk.report;

public class MediaErrorInfo {

    public long mFirstPlayTime;
    public int mErrorCode;
    public boolean mHasReported;
}
