/*
 * Stand-in for the maker's media cache SDK: what the cache knows of one video: its addresses, type, lengths, progress and cached segments. Saved beside the video as a serialized file.
 */
package com.vivo.mediacache.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class VideoCacheInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mUrl;
    private String mFinalUrl;
    private String mFileMd5;
    private String mMimeType;
    private int mVideoType;
    private int mMoovLoc;
    private boolean mIsPreload;
    private boolean mProxySupport;
    private String mProxyUrl;
    private boolean mProxyReady;
    private long mTotalLength = -1L;
    private long mCacheLength;
    private boolean mCompleted;
    private float mPercent;
    private float mSpeed;
    private int mRedirectCount;
    private String mSaveDir;
    private LinkedHashMap<Long, Long> mSegmentList = new LinkedHashMap<>();

    public VideoCacheInfo(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** The address after redirects; the original one until it is known. */
    public String getFinalUrl() {
        return mFinalUrl != null ? mFinalUrl : mUrl;
    }

    public void setFinalUrl(String finalUrl) {
        mFinalUrl = finalUrl;
    }

    public String getFileMd5() {
        return mFileMd5;
    }

    public void setFileMd5(String fileMd5) {
        mFileMd5 = fileMd5;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public int getVideoType() {
        return mVideoType;
    }

    public void setVideoType(int videoType) {
        mVideoType = videoType;
    }

    public int getMoovLoc() {
        return mMoovLoc;
    }

    public void setMoovLoc(int moovLoc) {
        mMoovLoc = moovLoc;
    }

    public boolean isPreload() {
        return mIsPreload;
    }

    public void setIsPreload(boolean isPreload) {
        mIsPreload = isPreload;
    }

    public boolean isProxySupport() {
        return mProxySupport;
    }

    public void setProxySupport(boolean proxySupport) {
        mProxySupport = proxySupport;
    }

    public String getProxyUrl() {
        return mProxyUrl;
    }

    public void setProxyUrl(String proxyUrl) {
        mProxyUrl = proxyUrl;
    }

    public boolean isProxyReady() {
        return mProxyReady;
    }

    public void setProxyReady(boolean proxyReady) {
        mProxyReady = proxyReady;
    }

    public long getTotalLength() {
        return mTotalLength;
    }

    public void setTotalLength(long totalLength) {
        mTotalLength = totalLength;
    }

    public long getCacheLength() {
        return mCacheLength;
    }

    public void setCacheLength(long cacheLength) {
        mCacheLength = cacheLength;
    }

    public boolean isCompleted() {
        return mCompleted;
    }

    public void setCompleted(boolean completed) {
        mCompleted = completed;
    }

    public float getPercent() {
        return mPercent;
    }

    public void setPercent(float percent) {
        mPercent = percent;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public int getRedirectCount() {
        return mRedirectCount;
    }

    public void setRedirectCount(int redirectCount) {
        mRedirectCount = redirectCount;
    }

    public String getSaveDir() {
        return mSaveDir;
    }

    public void setSaveDir(String saveDir) {
        mSaveDir = saveDir;
    }

    /** Cached segments: start offset to end offset (included). */
    public LinkedHashMap<Long, Long> getSegmentList() {
        return mSegmentList;
    }

    @Override
    public String toString() {
        return "VideoCacheInfo[url=" + mUrl + ", md5=" + mFileMd5 + ", total=" + mTotalLength + ", cached="
                + mCacheLength + ", completed=" + mCompleted + "]";
    }
}
