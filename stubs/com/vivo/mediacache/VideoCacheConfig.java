/*
 * Stand-in for the maker's media cache SDK: the settings of the video cache (folder, sizes, time-outs, port, network options).
 */
package com.vivo.mediacache;

import android.content.Context;

import java.io.File;

public class VideoCacheConfig {
    private final Context mContext;
    private final File mCacheRoot;
    private final long mCacheSize;
    private boolean mFlowControl;
    private final boolean mAutoClean;
    private boolean mSupportRedirect;
    private final int mReadTimeOut;
    private final int mConnTimeOut;
    private final int mSocketTimeOut;
    private long mExpiredTime;
    private long mLimitBufferSize;
    private final int mPort;
    private final boolean mUseOkHttp;
    private final boolean mIgnoreHeader;
    private final boolean mMp4Enable;
    private final boolean mUseBlockingProxy;
    private final boolean mSupportHttp2;
    private final boolean mSupportProxy;
    private final boolean mSupportDnsResolveFailedRetry;
    private final String mHttpdnsAccountId;

    public VideoCacheConfig(Context context, File cacheRoot, long cacheSize, boolean flowControl, boolean autoClean,
            boolean supportRedirect, int readTimeOut, int connTimeOut, int socketTimeOut, long expiredTime,
            long limitBufferSize, int port, boolean useOkHttp, boolean ignoreHeader, boolean mp4Enable,
            boolean useBlockingProxy, boolean supportHttp2, boolean supportProxy,
            boolean supportDnsResolveFailedRetry, String httpdnsAccountId) {
        mContext = context;
        mCacheRoot = cacheRoot != null ? cacheRoot : new File(context.getCacheDir(), "video-cache");
        mCacheSize = cacheSize;
        mFlowControl = flowControl;
        mAutoClean = autoClean;
        mSupportRedirect = supportRedirect;
        mReadTimeOut = readTimeOut;
        mConnTimeOut = connTimeOut;
        mSocketTimeOut = socketTimeOut;
        mExpiredTime = expiredTime;
        mLimitBufferSize = limitBufferSize;
        mPort = port;
        mUseOkHttp = useOkHttp;
        mIgnoreHeader = ignoreHeader;
        mMp4Enable = mp4Enable;
        mUseBlockingProxy = useBlockingProxy;
        mSupportHttp2 = supportHttp2;
        mSupportProxy = supportProxy;
        mSupportDnsResolveFailedRetry = supportDnsResolveFailedRetry;
        mHttpdnsAccountId = httpdnsAccountId;
    }

    public Context getContext() {
        return mContext;
    }

    public File getCacheRoot() {
        return mCacheRoot;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    public boolean isFlowControl() {
        return mFlowControl;
    }

    public void setFlowControl(boolean flowControl) {
        mFlowControl = flowControl;
    }

    public boolean isAutoClean() {
        return mAutoClean;
    }

    public boolean isSupportRedirect() {
        return mSupportRedirect;
    }

    public void setSupportRedirect(boolean supportRedirect) {
        mSupportRedirect = supportRedirect;
    }

    public int getReadTimeOut() {
        return mReadTimeOut;
    }

    public int getConnTimeOut() {
        return mConnTimeOut;
    }

    public int getSocketTimeOut() {
        return mSocketTimeOut;
    }

    public long getExpiredTime() {
        return mExpiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        mExpiredTime = expiredTime;
    }

    public long getLimitBufferSize() {
        return mLimitBufferSize;
    }

    public void setLimitBufferSize(long limitBufferSize) {
        mLimitBufferSize = limitBufferSize;
    }

    public int getPort() {
        return mPort;
    }

    public boolean useOkHttp() {
        return mUseOkHttp;
    }

    public boolean ignoreHeader() {
        return mIgnoreHeader;
    }

    public boolean mp4Enable() {
        return mMp4Enable;
    }

    public boolean useBlockingProxy() {
        return mUseBlockingProxy;
    }

    public boolean supportHttp2() {
        return mSupportHttp2;
    }

    public boolean supportProxy() {
        return mSupportProxy;
    }

    public boolean supportDnsResolveFailedRetry() {
        return mSupportDnsResolveFailedRetry;
    }

    public String httpdnsAccountId() {
        return mHttpdnsAccountId;
    }
}
