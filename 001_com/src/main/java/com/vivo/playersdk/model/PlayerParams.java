/*
 * Holds the settings for one playback session: the URL, bookmark, title and identifiers, plus
 * probe, buffering, frame, audio-level, proxy-cache, timeout and threading options. Each value
 * lives in its own field behind a plain getter and setter, so a caller builds an instance, sets
 * what it needs and hands the whole object on; Serializable lets it be written out or passed
 * across as one unit. Tuning defaults are filled only on the one-argument path, which the
 * no-argument constructor also takes. setPreloadMode is the only setter that rejects input, and
 * setTimeout rescales its argument.
 */
package com.vivo.playersdk.model;

import java.io.Serializable;

public class PlayerParams implements Serializable {
    /**
     * Java serialization compares this id on read, so keeping it fixed lets instances written
     * earlier still load after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The three modes form the contiguous range 0 to 2, which is exactly what setPreloadMode
     * accepts.
     */
    public final static int PRELOAD_MODE_SHORT_PERIOD = 0; // 短期预加载
    public final static int PRELOAD_MODE_MEDIUM_PERIOD = 1; // 中期预加载
    public final static int PRELOAD_MODE_LONG_PERIOD = 2; // 长期预加载（注：默认）
    /**
     * Resolves to 2, and the preloadMode field initializer uses it in every constructor.
     */
    public final static int PRELOAD_MODE_DEFAULT = PRELOAD_MODE_LONG_PERIOD;
    /**
     * 8 * 1000 gives 8000 ms, but only the one-argument constructor copies this into
     * mConnectTimeOutMillis.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8 * 1000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8 * 1000;
    private String playUrl;
    private int bookmarkPoint;
    private String title;
    private String contentId;
    private boolean supportUrlRedirect = false;
    private boolean openTrafficStat = false;
    private boolean cacheMedia = false;
    private boolean disableProxy = false;
    private boolean useCustomLoadControl = false;
    /**
     * Field initializers run before any constructor body, so this default of 2, the false flags
     * above and the -1 caller type hold in all three constructors.
     */
    private int preloadMode = PRELOAD_MODE_DEFAULT;
    private boolean mUseProxyCache = false;
    private boolean mReportEnable = false;
    /**
     * Stays -1 until setCallerType is called, since no constructor touches it.
     */
    private int mCallerType = -1;
    
    private long mProbeSize; // 设置探测大小
    private long mAnalyzeDuration; // 设置分析时长
    private boolean mShouldFlushPackets; // 是否flush缓冲区
    // 设置是否启用缓冲区
    private boolean mShouldPacketBuffering;
    private int mFrameDropCount; // 丢帧计数
    private int mFirstFrameLoadCount; // 第一帧加载计数阈值
    private int mAnalyzeFrameCount; // 分析帧数
    // 最大延迟时间，单位微秒
    private long mTimeout;
    private int mSkipLoopFilter; // 设置loop filter级别
    private boolean mDisableVideo; // 关闭视频
    private float mBaseVolume; // 设置基线音量
    private float mMeanVolume; // 设置平均音量
    private float mMaxVolume; // 设置最大音量
    private int mMoovLoc; // 指定moov位置
    private boolean mShouldStartProxyCache; // 是否启用proxyCache
    private int mConnectTimeOutMillis; // 设置连接超时时间，单位毫秒
    private int mReadTimeOutMillis; // 设置读超时时间，单位毫秒
    private boolean mIsPreload; // 是否预加载
    private boolean mRunInWorkThread; // 是否运行在工作线程中
    /**
     * Null in every constructor until setCacheKey is called.
     */
    private String cacheKey;
    private boolean mCheckSurfaceTexture; // setsurface之前check
    // surfacetexture是否可用

    public PlayerParams() {
        // Passing "" rather than null makes playUrl and title empty strings, and routes through
        // the one-argument constructor so the tuning defaults are applied too.
        this("");
    }

    public PlayerParams(String url) {
        // Runs the three-argument body first, giving bookmark 0 and a title equal to the URL, and
        // only then assigns the defaults below.
        this(url, 0, url);

        mProbeSize = 10240;
        mAnalyzeDuration = 100;
        mShouldFlushPackets = true;
        mShouldPacketBuffering = false;
        mFrameDropCount = 5;
        mFirstFrameLoadCount = 2;
        mAnalyzeFrameCount = 2;
        mTimeout = 60 * 1000 * 1000;
        mSkipLoopFilter = 0;
        mDisableVideo = false;
        // All three volume levels start at -12 on this path.
        mBaseVolume = -12;
        mMeanVolume = -12;
        mMaxVolume = -12;
        mMoovLoc = 1;
        // Defaults to true here, unlike mUseProxyCache, which is a separate flag and starts false.
        mShouldStartProxyCache = true;
        mConnectTimeOutMillis = DEFAULT_CONNECT_TIMEOUT_MILLIS;
        mReadTimeOutMillis = DEFAULT_READ_TIMEOUT_MILLIS;

        mIsPreload = false;
        mRunInWorkThread = false;
        mCheckSurfaceTexture = false;
    }

    /**
     * Sets no tuning defaults, so an instance built here has mProbeSize 0, both timeouts 0,
     * volumes 0.0, mFrameDropCount 0 and mShouldStartProxyCache false.
     */
    public PlayerParams(String playUrl, int bookmarkPoint, String title) {
        super();
        this.bookmarkPoint = bookmarkPoint;
        this.playUrl = playUrl;
        this.title = title;
    }

    public void setCheckSurfaceTexture(boolean check) {
        mCheckSurfaceTexture = check;
    }

    public boolean checkSurfaceTexture() {
        return mCheckSurfaceTexture;
    }

    public void setRunInWorkThread(boolean run) {
        mRunInWorkThread = run;
    }

    public boolean runInWorkThread() {
        return mRunInWorkThread;
    }

    public void setIsPreload(boolean preload) {
        mIsPreload = preload;
    }

    public boolean isPreload() {
        return mIsPreload;
    }

    /**
     * The setter spells Timeout with a lower-case o while the getter below uses TimeOut, so both
     * spellings name the same field.
     */
    public void setReadTimeoutMillis(int readTimeout) {
        mReadTimeOutMillis = readTimeout;
    }

    public int getReadTimeOutMillis() {
        return mReadTimeOutMillis;
    }

    public void setConnectTimeoutMillis(int connectTimeout) {
        mConnectTimeOutMillis = connectTimeout;
    }

    public int getConnectTimeOutMillis() {
        return mConnectTimeOutMillis;
    }

    public void setStartProxyCache(boolean flag) {
        mShouldStartProxyCache = flag;
    }

    public boolean shouldStartProxyCache() {
        return mShouldStartProxyCache;
    }

    public int getMoovLoc() {
        return mMoovLoc;
    }

    public void setMoovLoc(int mMoovLoc) {
        this.mMoovLoc = mMoovLoc;
    }

    public long getProbeSize() {
        return mProbeSize;
    }

    public void setProbeSize(long mProbeSize) {
        this.mProbeSize = mProbeSize;
    }

    public long getAnalyzeDuration() {
        return mAnalyzeDuration;
    }

    public void setAnalyzeDuration(long mAnalyzeDuration) {
        this.mAnalyzeDuration = mAnalyzeDuration;
    }

    public boolean shouldFlushPackets() {
        return mShouldFlushPackets;
    }

    public void setShouldFlushPackets(boolean mShouldFlushPackets) {
        this.mShouldFlushPackets = mShouldFlushPackets;
    }

    public boolean shouldPacketBuffering() {
        return mShouldPacketBuffering;
    }

    public void setShouldPacketBuffering(boolean mShouldPacketBuffering) {
        this.mShouldPacketBuffering = mShouldPacketBuffering;
    }

    public int frameDropCount() {
        return mFrameDropCount;
    }

    public void setFrameDropCount(int mFrameDropCount) {
        this.mFrameDropCount = mFrameDropCount;
    }

    public int firstFrameLoadCount() {
        return mFirstFrameLoadCount;
    }

    public void setFirstFrameLoadCount(int mFirstFrameLoadCount) {
        this.mFirstFrameLoadCount = mFirstFrameLoadCount;
    }

    public int getAnalyzeFrameCount() {
        return mAnalyzeFrameCount;
    }

    public void setAnalyzeFrameCount(int analyzeFrameCount) {
        this.mAnalyzeFrameCount = analyzeFrameCount;
    }

    public long getTimeout() {
        return mTimeout;
    }

    /**
     * Scales the argument by one million, so setTimeout(60) stores 60,000,000, matching the
     * default; the first multiply is done in int before the long factor applies.
     */
    public void setTimeout(int timeout) {
        this.mTimeout = timeout * 1000 * 1000L;
    }

    public int getSkipLoopFilter() {
        return mSkipLoopFilter;
    }

    public void setSkipLoopFilter(int skipLoopFilter) {
        this.mSkipLoopFilter = skipLoopFilter;
    }

    public boolean getDisableVideo() {
        return mDisableVideo;
    }

    public void setDisableVideo(boolean disableVideo) {
        this.mDisableVideo = disableVideo;
    }

    public float getBaseAudioVolume() {
        return mBaseVolume;
    }

    public void setBaseAudioVolume(float base) {
        this.mBaseVolume = base;
    }

    public float getMeanAudioVolume() {
        return mMeanVolume;
    }

    public void setMeanAudioVolume(float mean) {
        this.mMeanVolume = mean;
    }

    public float getMaxAudioVolume() {
        return mMaxVolume;
    }

    public void setMaxAudioVolume(float max) {
        this.mMaxVolume = max;
    }

    /**
     * No setter exists, so the bookmark is fixed at construction, and it is 0 on the one- and
     * no-argument paths.
     */
    public int getBookmarkPoint() {
        return bookmarkPoint;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Changing the URL later leaves title as set, so on the one-argument path title keeps the URL
     * given to the constructor.
     */
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public boolean isSupportUrlRedirect() {
        return supportUrlRedirect;
    }

    public void setSupportUrlRedirect(boolean supportUrlRedirect) {
        this.supportUrlRedirect = supportUrlRedirect;
    }

    public boolean isOpenTrafficStat() {
        return openTrafficStat;
    }

    public void setOpenTrafficStat(boolean openTrafficStat) {
        this.openTrafficStat = openTrafficStat;
    }

    public boolean isCacheMedia() {
        return cacheMedia;
    }

    public void setCacheMedia(boolean flag) {
        this.cacheMedia = flag;
    }

    public boolean isDisableProxy() {
        return disableProxy;
    }

    public void setDisableProxy(boolean disableProxy) {
        this.disableProxy = disableProxy;
    }

    public boolean isUseCustomLoadControl() {
        return useCustomLoadControl;
    }

    public void setUseCustomLoadControl(boolean useCustomLoadControl) {
        this.useCustomLoadControl = useCustomLoadControl;
    }

    public int getPreloadMode() {
        return preloadMode;
    }

    /** 设置预加载模式，超出范围的值被忽略
     *  @param preloadMode this: PlayerParams.PRELOAD_MODE_XX
     */
    public void setPreloadMode(int preloadMode) {
        // Out-of-range values are dropped silently, so setPreloadMode(3) or setPreloadMode(-1)
        // leaves the previous mode, 2 by default, in place.
        if (preloadMode >= PRELOAD_MODE_SHORT_PERIOD && preloadMode <= PRELOAD_MODE_LONG_PERIOD) {
            this.preloadMode = preloadMode;
        }
    }

    /**
     * Read separately from shouldStartProxyCache; the two flags hold different fields and
     * different defaults.
     */
    public boolean useProxyCache() {
        return mUseProxyCache;
    }

    public void setUseProxyCache(boolean useProxyCache) {
        mUseProxyCache = useProxyCache;
    }

    /**
     * Backed by mReportEnable, which starts false in every constructor.
     */
    public boolean mediaReportEnable() {
        return mReportEnable;
    }

    public void setMediaReportEnable(boolean reportEnable) {
        mReportEnable = reportEnable;
    }

    public int getCallerType() {
        return mCallerType;
    }

    /**
     * Any int is stored as given, with no range check unlike setPreloadMode.
     */
    public void setCallerType(int callerType) {
        this.mCallerType = callerType;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String key) {
        cacheKey = key;
    }
}
