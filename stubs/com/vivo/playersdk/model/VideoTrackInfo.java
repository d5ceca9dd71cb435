/*
 * Stand-in for the maker's player SDK: one selectable video track (size, bitrate, id) plus the
 * engine's own handle for it.
 */
package com.vivo.playersdk.model;

public class VideoTrackInfo {

    private int mWidth;
    private int mHeight;
    private int mBitrate;
    private String mTrackID;
    private Object mInternalObj;

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public void setBitrate(int bitrate) {
        mBitrate = bitrate;
    }

    public String getTrackID() {
        return mTrackID;
    }

    public void setTrackID(String trackID) {
        mTrackID = trackID;
    }

    public Object getInternalObj() {
        return mInternalObj;
    }

    public void setInternalObj(Object internalObj) {
        mInternalObj = internalObj;
    }
}
