/*
 * Serves as the shared base for media player implementations: it stores the callback listeners,
 * starts opening a source, and forwards player, proxy-cache and traffic events to those listeners.
 * Most listener calls go through postTask, so they run on the main looper: inline when the caller
 * is already on it, otherwise queued on mainHandler. Opening runs openPlay, then an optional URL
 * redirect, then startPlayback, which calls the subclass's startPlayer and then either opens the
 * URL directly or starts the proxy cache. Depending on useBlockingProxy, the source is opened in
 * startPlayback or later, when the cache reports through reportProxyStarted. A one-second
 * speedRunnable loop samples TrafficMonitor to compute buffering speed while isTrafficStating is
 * true.
 */
package com.vivo.playersdk.player.base;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;
import com.vivo.playersdk.common.Constants;
import com.vivo.mediabase.LogEx;
import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.playersdk.common.ProxyConfig;
import com.vivo.playersdk.common.TrafficMonitor;
import com.vivo.playersdk.common.UrlRedirectUtil;
import com.vivo.playersdk.control.MediaLoadInfoControl;
import com.vivo.playersdk.control.ReportProxy;
import com.vivo.playersdk.control.VideoProxyCacheControl;
import com.vivo.playersdk.model.MediaTrackInfo;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.impl.ExoPlayerImpl;
import com.vivo.playersdk.report.MediaLoadingInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 通用类，触发基础事件的回调
 */
public abstract class BasePlayerImpl implements IMediaPlayer {
    private static final String TAG = "BasePlayerImpl";

    /**
     * Stays "unknown" until updateContainerFormat finds a dot in the play URL; getContainerFormat
     * returns it.
     */
    private String containerFormat = "unknown";
    /**
     * Filled by setTitleFromParams and returned by getPlayingVideoTitle.
     */
    protected String title = "";
    /**
     * Set by dispatchCmd on OPEN and cleared to 0 by the first STARTED in dispatchState; a nonzero
     * value marks that the first STARTED after an open is still pending.
     */
    private long startTimeMillis = 0;
    /**
     * Entries are keyed by URL string; removeUrlListener drops the entry for currentUrlKey. The
     * concurrent map tolerates access from player and main threads.
     */
    protected Map<String, IPlayerListener> urlListeners;
    /**
     * The one unified listener; adding another replaces it instead of keeping both.
     */
    private IPlayerListener playListener;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnBufferChangedListener bufferChangedListener;
    private IMediaPlayer.OnProxyCacheListener proxyCacheListener;
    private IMediaPlayer.OnMediaInfoReportListener mediaInfoReportListener;
    private IMediaPlayer.OnNetworkEventListener networkEventListener;

    /**
     * A copy-on-write set, so notify loops can iterate while listeners are added or removed from
     * other threads without ConcurrentModificationException; adding the same listener twice keeps
     * one entry.
     */
    private final CopyOnWriteArraySet<IPlayerViewListener> viewListeners;

    protected MediaLoadInfoControl loadInfoControl;
    protected ReportProxy reportController;
    private TrafficMonitor trafficMonitor;
    /**
     * Running byte total from the previous speed sample; 0 means no baseline yet, so
     * updateBufferingSpeed skips reporting on that sample.
     */
    private long lastBufferedBytes = 0;

    /**
     * True while the speedRunnable loop should keep rescheduling itself; completion, error,
     * release, pause and resetTrafficStat clear it, which lets the loop stop after its next run.
     */
    private boolean isTrafficStating = false;
    /**
     * Copied from params.isOpenTrafficStat in openPlay; while false, startBufferingTimer never
     * starts the loop.
     */
    private boolean isTrafficStatEnabled = false;
    /**
     * Byte difference between the two latest samples, which are about one second apart; returned
     * by getRecentBufferingSpeed.
     */
    private long bufferingSpeed = 0;

   /**
    * A single shared instance, so removeCallbacks can cancel a pending sample and no second copy
    * gets queued.
    */
   private final Runnable speedRunnable = new Runnable() {
        @Override
        public void run() {
            updateBufferingSpeed();
        }
    };

    /**
     * Bound to the main looper in the constructor; every postTask and delayed post targets it.
     */
    protected Handler mainHandler;

    protected boolean isPreparing = false;
    protected boolean isSeeking = false;
    protected boolean isStarted = false;
    protected boolean isPaused = false;
    protected boolean isStopped = false;
    protected boolean isError = false;
    protected boolean hasCodecError = false;
    protected boolean isRendering = false;
    protected boolean isSwitchingUrl = false;

    protected Constants.PlayerType playerType;


    /**
     * Clears the per-source state before a new source opens; isPaused, isStopped and isError keep
     * their values.
     */
    protected void resetFlags() {
        // reset all flags
        isPreparing = false;
        isRendering = false;
        isSwitchingUrl = false;
        hasCodecError = false;

        isStarted = false;
        isSeeking = false;
    }


    // 增加默认的unify Listener  比如只要注册了该Listener  就能获取所有传递过来message 每个使用方自己实现
    @Override
    public void addPlayListener(IPlayerListener listener) {
        // Replaces the listener at once on the calling thread, unlike the two-argument overload,
        // which posts the assignment.
        playListener = listener;
    }

    private void updateContainerFormat(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int lastDotIndex = url.lastIndexOf(".");
        if (lastDotIndex != -1) {
            containerFormat = url.substring(lastDotIndex + 1);
        }
    }

    // 增加默认的unify Listener  比如只要注册了该Listener  就能获取所有传递过来message 每个使用方自己实现
    @Override
    public void addPlayListener(IPlayerListener listener, String url) {
        // The assignment is posted, so it runs inline on the main thread or later when called from
        // another thread.
        postTask(new Runnable() {
            @Override
            public void run() {
                playListener = listener;
            }
        });
    }
    protected int retryCount = 0;

    /**
     * Order matters: startPlayer runs first and playUrl is read only after it, so playUrl must be
     * set by then; with an empty playUrl the method returns without opening anything.
     */
    protected void startPlayback(PlayerParams params) {
        LogEx.i(TAG, "PlayerState ---> onPlayerStart");
        notifyInfo(109, 0);
        startPlayer(params);

        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        // reset all flags
        resetFlags();
        // Lets dispatchState forward BEGIN_PLAY, RENDER_STARTED and STARTED again for this source.
        isBeginPlayReported = false;


        // The proxy path needs proxying turned on, a controller, and a URL that starts with
        // "http", which also covers "https"; any other case opens playUrl directly.
        if (useProxy && proxyCacheController!=null && playUrl.startsWith("http")) {
            PlaySDKConfig config = PlaySDKConfig.getInstance();
            // In blocking mode the proxy URL is opened at once, using the file hash of URL and
            // suffix, and the requesting URL is registered under that hash first. In non-blocking
            // mode opening waits for reportProxyStarted.
            if (config.useBlockingProxy()) {
                String fileMd5 = VideoProxyCacheManager.getInstance().getFileMd5(playUrl,fileSuffix);
                VideoProxyCacheManager.getInstance().addRequestingUrlInfo(playUrl,fileMd5);
                openSource(VideoProxyCacheManager.getInstance().getProxyUrl(fileMd5));
            }

            // Skips starting the cache download when the params turn it off; in blocking mode the
            // proxy URL has already been opened above.
            if (params!=null && !params.shouldStartProxyCache()) {
                return;
            }
            // Starts caching with the cache directory, suffix and buffer limit;
            // isProxyCacheStarted records that this happened.
            proxyCacheController.startCache(playUrl, VideoProxyCacheUtils.generateExtraParams(cacheDir, fileSuffix,bufferCacheLimit,false));
            isProxyCacheStarted = true;
        } else {
            openSource(playUrl);
        }
    }

    /**
     * Forwards to the report controller, which the constructor always creates.
     */
    public void stopReport() {
        reportController.stopReport();
    }

    /**
     * While true, dispatchState drops the start-type states; startPlayback resets it for each
     * source.
     */
    protected boolean isBeginPlayReported = false;

    /**
     * Resume and retry both flush the report; pause resets it instead.
     */
    public void reportResume() {
        reportController.flushReport();
    }

    /**
     * Holds the last non-empty proxy URL from reportProxyStarted.
     */
    protected String proxyUrl;
    /**
     * Gates the proxy path in startPlayback; fallbackToOriginalUrl sets it to false, so later
     * starts open URLs directly.
     */
    protected boolean useProxy;
    protected String currentUrlKey = "";

    /**
     * An empty key means nothing is registered; clearing the key makes a second call do nothing.
     */
    protected void removeUrlListener() {
        if (!TextUtils.isEmpty(currentUrlKey)) {
            urlListeners.remove(currentUrlKey);
            currentUrlKey = "";
        }
    }


    /**
     * Posted to the main thread, so callbacks already queued there run first. It nulls the
     * callback fields listed below and empties the view listener set.
     */
    public void resetListeners() {
        postTask(new Runnable() {
            @Override
            public void run() {
                LogEx.i(TAG, "resetListeners called");
                if (preparedListener != null) {
                    preparedListener = null;
                }
                if (completionListener != null) {
                    completionListener = null;
                }
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener = null;
                }
                if (seekCompleteListener != null) {
                    seekCompleteListener = null;
                }
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener = null;
                }
                if (errorListener != null) {
                    errorListener = null;
                }
                if (infoListener != null) {
                    infoListener = null;
                }
                if (playListener != null) {
                    playListener = null;
                }
                if (proxyCacheListener != null) {
                    proxyCacheListener = null;
                }
                if (mediaInfoReportListener != null) {
                    mediaInfoReportListener = null;
                }
                if (networkEventListener != null) {
                    networkEventListener = null;
                }
                viewListeners.clear();
            }
        });
    }

    /**
     * Calls the listener synchronously on the caller's thread; the notify* methods here do not
     * post.
     */
    protected final void notifyPrepared() {
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    /**
     * Clearing isTrafficStating ends the speed loop after its next scheduled run.
     */
    protected final void notifyCompletion() {
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
        isTrafficStating = false;
    }

    /**
     * Seek completion goes to load info before any pending codec exception; hasCodecError is
     * cleared so one codec error is marked only once.
     */
    protected final void notifySeekComplete() {
        if(loadInfoControl != null) {
            loadInfoControl.markSeekComplete();
            if(hasCodecError) {
                loadInfoControl.markCodecException();
                hasCodecError = false;
            }
        }

        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(this);
        }
    }

    protected void resetTrafficStat() {
        LogEx.d(TAG, "resetIsTrafficStaticing");
        isTrafficStating = false;
    }

    /**
     * Each view listener gets its own posted task. isTrafficStating is cleared at once on the
     * calling thread, so a queued speedRunnable still runs once but does not reschedule.
     */
    protected void notifyReleased() {
        LogEx.d(TAG, "onReleased");
        for (final IPlayerViewListener viewListener : viewListeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    viewListener.onReleased();
                }
            });
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onReleased();
                }
            }
        });
        isTrafficStating = false;
    }

    /**
     * Only the unified listener gets this; view listeners receive sizes through
     * dispatchVideoSizeChanged.
     */
    protected void notifyPlayingVideoSizeChanged(final int width, final int height) {
        LogEx.d(TAG, "onPlayingVideoSizeChanged,width:" + width + ",height:" + height);
        postTask(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onVideoSizeChanged(width, height);
                }
            }
        });
    }
    /**
     * The same track index goes to every view listener and then to the unified listener, each
     * through postTask.
     */
    protected void notifyTrackChanged(final int i) {
        LogEx.d(TAG, "onTrackChanged");
        for (final IPlayerViewListener viewListener : viewListeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    viewListener.onTrackChanged(i);
                }
            });
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onTrackChanged(i);
                }
            }
        });
    }

    public void reportPause() {
        reportController.resetReport();
    }

    /**
     * A null or empty title falls back to the play URL; null params leave the current title
     * unchanged.
     */
    protected void setTitleFromParams(PlayerParams params) {
        if (params != null) {
            String title = params.getTitle();
            this.title = title;
            if (TextUtils.isEmpty(this.title)) {
                this.title = params.getPlayUrl();
            }
        }
    }

    /**
     * Posted to the main thread. It reports proxy state 4 with the URL, turns off proxying, drops
     * the requesting-URL entry, and opens the original URL.
     */
    public void fallbackToOriginalUrl(final String url) {
        postTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("url", url);
                notifyProxyCacheInfo2(4, map);
                useProxy = false;
                VideoProxyCacheManager.getInstance().removeRequestingtUrlInfo(url);
                openSource(url);
            }
        });
    }

    protected final void notifyBufferingUpdate(int percent) {
        if (bufferingUpdateListener != null) {
            bufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    protected final void notifyVideoSizeChanged(int width, int height) {
        if (videoSizeChangedListener != null) {
            videoSizeChangedListener.onVideoSizeChanged(this, width, height);
        }
    }


    /**
     * Starts reporting through the controller that the constructor creates.
     */
    public void reportStart() {
        reportController.startReport();
    }

    /**
     * Clears proxy-cache state before telling the listener and stops the speed loop; returns the
     * listener's answer, or false when no error listener is set.
     */
    protected final boolean notifyErrorWithExtras(int where,int what, Map<String, Object> extras) {
        if (proxyCacheController != null) {
            proxyCacheController.clearState();
        }
        boolean errorNotifyResult = false;
        if (errorListener != null) {
            errorNotifyResult = errorListener.onError(this, where,what, extras);
        }
        isTrafficStating = false;
        return errorNotifyResult;
    }

    /**
     * The timestamp is taken before posting, so the report records when the event happened, not
     * when the task ran. The listener is called synchronously, and its result is returned (false
     * without one).
     */
    protected final boolean notifyInfo(final int what, final int extra) {
        final long now = System.currentTimeMillis();
        postTask(new Runnable() {
            @Override
            public void run() {
                reportController.reportEvent(what, extra, now);
            }
        });
        if (infoListener != null) {
            return  infoListener.onInfo(this, what, extra);
        }
        return false;
    }

    /**
     * Synchronous; returns false when no buffer-change listener is registered.
     */
    protected final boolean notifyBufferLevelChanged(Constants.BufferLevelState bufferState) {
        if (bufferChangedListener != null) {
            return bufferChangedListener.onBufferLevelChanged(this, bufferState);
        }
        return false;
    }

    /**
     * Has three paths: start-type states are dropped once begin-play has been reported, the first
     * STARTED after an OPEN is handled specially, and every other state goes to all listeners.
     */
    protected void dispatchState(final Constants.PlayerState state) {
        LogEx.d(TAG, "onStateChanged:" + state);

        // The whole dispatch is dropped here, including the call to the unified listener.
        if (isBeginPlayReported
                && (Constants.PlayerState.BEGIN_PLAY == state || Constants.PlayerState.RENDER_STARTED == state || Constants.PlayerState.STARTED == state)) {
            return;
        }

        // On the first STARTED after OPEN, view listeners get BEGIN_PLAY after a 200 ms delay, the
        // unified listener gets STARTED, and startBufferingTimer is not called.
        if (Constants.PlayerState.STARTED == state && startTimeMillis != 0) {
            for (final IPlayerViewListener viewListener : viewListeners) {
                postTaskWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        viewListener.onStateChanged(Constants.PlayerState.BEGIN_PLAY);
                    }
                }, 200); //延时上报Begin_Play
            }
            postTask(new Runnable() {
                @Override
                public void run() {
                    if (playListener != null) {
                        playListener.onStateChanged(state);
                    }
                }
            });

            // The load time is logged only under 30 seconds; for example OPEN at 1000 and STARTED
            // at 2500 logs 1500 ms. Exceptions from the subclass getters are caught, so logging
            // cannot stop the dispatch.
            long costTime = System.currentTimeMillis() - startTimeMillis;
            if (costTime < 30000) {
                try {
                    LogEx.d(TAG, "load time：" + costTime + ", duration：" + (int) (getDuration() / 1000) + ", format：" + getVideoFormat());
                } catch (Exception ex) {
                    LogEx.e(TAG, "report play begin wrong", ex);
                }
            }

            // Resetting to 0 makes later STARTED states, such as a resume after pause, take the
            // else path and start speed sampling.
            startTimeMillis = 0;
        } else {
            // Every STARTED on this path tries to start sampling; startBufferingTimer ignores the
            // call while the loop is already running or when sampling is off.
            if (Constants.PlayerState.STARTED == state) {
                startBufferingTimer();
            } else if (Constants.PlayerState.PAUSED == state) {
                // Pausing cancels the pending speed sample and clears isTrafficStating, so
                // startBufferingTimer reschedules it on the next STARTED.
                mainHandler.removeCallbacks(speedRunnable);
                isTrafficStating = false;
            }

            for (final IPlayerViewListener viewListener : viewListeners) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        viewListener.onStateChanged(state);
                    }
                });
            }
            postTask(new Runnable() {
                @Override
                public void run() {
                    if (playListener != null) {
                        playListener.onStateChanged(state);
                    }
                }
            });
        }
    }

    /**
     * The percent goes to every view listener and then to the unified listener, each through
     * postTask.
     */
    protected void notifyBufferingPercent(final int percent) {
        LogEx.d(TAG, "onBufferingUpdate,percent:" + percent);
        for (final IPlayerViewListener viewListener : viewListeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    viewListener.onBufferingUpdate(percent);
                }
            });
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onBufferingUpdate(percent);
                }
            }
        });
    }

    /**
     * Synchronous; the report* callers wrap it in postTask, so the proxy listener is called on the
     * main thread.
     */
    protected void notifyProxyCacheInfo2(int state, Map<String, Object> map) {
        if (proxyCacheListener != null) {
            proxyCacheListener.onProxyCacheInfo(this, state, map);
        }
    }

    /**
     * Sends proxy state 6 with the URL.
     */
    public void reportProxyCacheStart(final String url) {
        postTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("url", url);
                notifyProxyCacheInfo2(6, map);
            }
        });
    }

    /**
     * Returns the isStarted flag, which resetFlags clears at the start of each startPlayback.
     */
    public boolean isPrepared() {
        return isStarted;
    }

    /**
     * Called first by startPlayback; playUrl must be set before this returns.
     */
    protected abstract void startPlayer(PlayerParams params);

    /**
     * Called with the original URL, with a proxy URL in startPlayback or reportProxyStarted, or
     * with the original URL again from fallbackToOriginalUrl.
     */
    protected abstract void openSource(String url);


    /**
     * Releasing the report is posted before the listener tasks, so on the main thread it runs
     * first. View listeners get the code and message, and the unified listener also gets the
     * extras.
     */
    protected void dispatchError(final int errorCode, final String errorMsg, final Map<String, Object> extras) {
        LogEx.d(TAG, "onError,errorCode:" + errorCode + ",errorMsg:" + errorMsg);
        postTask(new Runnable() {
            @Override
            public void run() {
                reportController.releaseReport();
            }
        });
        try {
            long time = getDuration() / 1000;
            String videoFormat = getVideoFormat();
        } catch (Exception ex) {
            LogEx.e(TAG, "report play error wrong", ex);
        }

        for (final IPlayerViewListener viewListener : viewListeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    viewListener.onError(errorCode, errorMsg);
                }
            });
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onError(errorCode, errorMsg, extras);
                }
            }
        });
    }

    /**
     * Only view listeners are told; the four values are passed through unchanged.
     */
    protected void dispatchVideoSizeChanged(final int width, final int height, final int widthMode, final float heightMode) {
        for (final IPlayerViewListener viewListener : viewListeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    viewListener.onVideoSizeChanged(width, height, widthMode, heightMode);
                }
            });
        }
    }

    /**
     * OPEN records the start time that dispatchState uses to measure load time up to the first
     * STARTED.
     */
    protected void dispatchCmd(final Constants.PlayCMD cmd) {
        if (Constants.PlayCMD.OPEN == cmd) {
            startTimeMillis = System.currentTimeMillis();
        }
        for (final IPlayerViewListener viewListener : viewListeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    viewListener.onCmd(cmd);
                }
            });
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onCmd(cmd);
                }
            }
        });
    }

    /**
     * Posted; the map is handed to the listener as received.
     */
    public void reportMediaInfo(final String eventType, final Map<String,Object> map) {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (mediaInfoReportListener != null) {
                    mediaInfoReportListener.onMediaInfoReport(eventType, map);
                }
            }
        });
    }

    /**
     * Posted; does nothing when no network event listener is set.
     */
    public void reportNetworkEvent(final int eventType, final Map<String, String> map) {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (networkEventListener != null) {
                    networkEventListener.onNetworkEvent(eventType, map);
                }
            }
        });
    }

    /**
     * The context supplies the main looper and the TrafficMonitor. Because the handler is on the
     * main looper, posted callbacks reach listeners on the main thread whatever thread the player
     * runs on.
     */
    public BasePlayerImpl(Context context, Constants.PlayerType playerType) {
        urlListeners = new ConcurrentHashMap<>();
        this.playerType = playerType;
        viewListeners = new CopyOnWriteArraySet<>();
        mainHandler = new Handler(context.getMainLooper());
        trafficMonitor = new TrafficMonitor(context);
        proxyConfig = new ProxyConfig();
        proxyCacheController = new VideoProxyCacheControl(this);
        loadInfoControl = new MediaLoadInfoControl();
        reportController = new ReportProxy();
    }

    /**
     * Posts the given cache state and map to the proxy listener on the main thread.
     */
    public void postProxyCacheInfo(final int cacheState, final HashMap<String, Object> map) {
        postTask(new Runnable() {
            @Override
            public void run() {
                notifyProxyCacheInfo2(cacheState, map);
            }
        });
    }

    /**
     * Sends proxy state 0 with the source URL, final URL and redirect count.
     */
    public void reportUrlRedirect(final String sourceUrl, final String redirectUrl, final int redirectCount) {
        postTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("url", sourceUrl);
                map.put("final_url", redirectUrl);
                map.put("redirect_count", redirectCount);
                notifyProxyCacheInfo2(0, map);
            }
        });
    }

    /**
     * Reports for a URL other than the current playUrl are ignored, so a late report from an
     * earlier source cannot open anything. An empty proxy URL opens the original URL; otherwise
     * the proxy URL is opened here only in non-blocking mode.
     */
    public void reportProxyStarted(final String url,final String proxyUrl,final long totalSize) {
        postTask(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(playUrl) || !TextUtils.equals(playUrl, url)){
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("url", url);
                map.put("proxy_url", proxyUrl);
                map.put("total_length", totalSize);
                notifyProxyCacheInfo2(2, map);
                if (!TextUtils.isEmpty(proxyUrl)) {
                    BasePlayerImpl.this.proxyUrl = proxyUrl;
                    if(!PlaySDKConfig.getInstance().useBlockingProxy()) {
                        openSource(proxyUrl);
                    }
                } else {
                    openSource(url);
                }
            }
        });
    }


    /**
     * Sends proxy state 5 with the URL and cache speed.
     */
    public void reportCacheSpeed(final String url, final float cacheSpeed) {
        postTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("url", url);
                map.put("cache_speed", cacheSpeed);
                notifyProxyCacheInfo2(5, map);
            }
        });
    }

    /**
     * Sends proxy state 3; cachePercent is updated inside the task, so it changes on the main
     * thread.
     */
    public void reportCacheProgress(final float percentsAvailable, final long bytesFilled, final String url, final String targetUrl, final String proxyUrl) {
        postTask(new Runnable() {
            @Override
            public void run() {
                cachePercent = percentsAvailable;
                Map<String, Object> map = new HashMap<>();
                map.put("cache_percent", percentsAvailable);
                map.put("cache_size", bytesFilled);
                map.put("url", url);
                map.put("final_url", targetUrl);
                map.put("proxy_url", proxyUrl);
                notifyProxyCacheInfo2(3, map);
            }
        });
    }

    /**
     * Sends proxy state 7 with the URL and error message.
     */
    public void reportCacheError(final String url, final String msg) {
        postTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("url", url);
                map.put("cache_err_msg", msg);
                notifyProxyCacheInfo2(7, map);
            }
        });
    }

    /**
     * Latest cache percent from progress reports; set to 100 when the cache completes.
     */
    protected float cachePercent;

    /**
     * Sends proxy state 8 with the URL and total length.
     */
    public void reportCacheComplete(final String url, final long totalLength) {
        postTask(new Runnable() {
            @Override
            public void run() {
                cachePercent = 100;
                Map<String, Object> map = new HashMap<>();
                map.put("url", url);
                map.put("total_length", totalLength);
                notifyProxyCacheInfo2(8, map);
            }
        });
    }


    /**
     * A zero delay makes this run inline on the main thread and queue from any other thread.
     */
    protected void postTask(Runnable r) {
        postTaskWithDelay(r, 0);
    }

    /**
     * Any positive delay always queues, even on the main thread. Zero runs inline when already on
     * the main looper, so the effects are visible when the call returns and nested dispatches keep
     * their call order.
     */
    protected void postTaskWithDelay(Runnable r, int delayMs) {
        if (delayMs > 0) {
            mainHandler.postDelayed(r, delayMs);
        } else {
            if (isOnMainThread()) {
                r.run();
            } else {
                mainHandler.post(r);
            }
        }
    }

    /**
     * Compares loopers; Looper.myLooper() is null on a thread without a looper, so such threads
     * count as off the main thread.
     */
    protected boolean isOnMainThread() {
        return mainHandler.getLooper() == Looper.myLooper();
    }

    /**
     * The speed is the growth of the total byte count since the last sample. For example,
     * 5,000,000 then 5,400,000 one second later gives 400,000 B/s. The first sample only sets the
     * baseline.
     */
    private void updateBufferingSpeed() {
        final long totalBytes = trafficMonitor.getTotalBytes();
        final long speed = totalBytes - lastBufferedBytes;
        bufferingSpeed = speed;

        if (lastBufferedBytes > 0) {
            LogEx.d(TAG, "buffering speed: " + bufferingSpeed + "B/s");
            for (final IPlayerViewListener viewListener : viewListeners) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        viewListener.onBufferingSpeedUpdate(speed);
                    }
                });
            }
            postTask(new Runnable() {
                @Override
                public void run() {
                    if (playListener != null) {
                        playListener.onBufferingSpeedUpdate(speed);
                    }
                }
            });
        }

        lastBufferedBytes = totalBytes;
        // Removing before reposting keeps at most one pending sample, even if startBufferingTimer
        // has also posted one.
        mainHandler.removeCallbacks(speedRunnable);
        if (isTrafficStating) {
            postTaskWithDelay(speedRunnable, 1000);
        }
    }

    /**
     * Guarded so only one loop runs. postTask takes the first sample inline when called on the
     * main thread, and each sample after that schedules the next.
     */
    protected void startBufferingTimer() {
        if (!isTrafficStating && isTrafficStatEnabled) {
            mainHandler.removeCallbacks(speedRunnable);
            isTrafficStating = true;
            postTask(speedRunnable);
        }
    }


    /**
     * Defaults in this class: this and the getters below return fixed values and ignore their
     * arguments.
     */
    @Override
    public void clearCachedPosition() {

    }

    @Override
    public String getAudioFormat() {
        return "unknown";
    }

    @Override
    public long getCachedPosition() {
        return 0;
    }

    @Override
    public String getContainerFormat() {
        return containerFormat;
    }

    /**
     * Buffering before isStarted is set is not passed to loadInfoControl; markBufferingEnd has the
     * same guard.
     */
    protected final void markBufferingStart() {
        if(!isStarted) {
            return;
        }

        if(loadInfoControl != null) {
            loadInfoControl.markBufferingStart();
        }
    }

    protected final void markBufferingEnd() {
        if(!isStarted) {
            return;
        }

        if(loadInfoControl != null) {
            loadInfoControl.markBufferingEnd();
        }
    }

    @Override
    public int getCurrentBufferedPercent() {
        return 0;
    }

    /**
     * Returns the snapshot from loadInfoControl, or null when there is none.
     */
    @Override
    public MediaLoadingInfo getLoadingInfo() {
        if(loadInfoControl != null) {
            return loadInfoControl.loadingInfo();
        }
        return null;
    }

    @Override
    public String getMediaFormat(int type, int trackIndex) {
        return null;
    }

    @Override
    public int getMediaTrackCount(int type) {
        return 0;
    }

    @Override
    public HashMap<Integer, MediaTrackInfo> getMediaTrackMap(int type) {
        return null;
    }

    @Override
    public String getPlayingVideoTitle() {
        return title;
    }

    @Override
    public int getPreloadMode() {
        return 2;
    }

    @Override
    public long getRecentBufferingSpeed() {
        return bufferingSpeed;
    }

    @Override
    public int getSelectedMediaTrack(int type) {
        return -1;
    }

    @Override
    public boolean getSuspendBuffering() {
        return false;
    }


    @Override
    public String getVideoFormat() {
        return "unknown";
    }

    @Override
    public boolean isAllowContinueBuffering() {
        return true;
    }

    /**
     * Added at once on the calling thread; the set ignores a listener that is already present.
     */
    @Override
    public void addPlayerViewListener(IPlayerViewListener listener) {
        viewListeners.add(listener);
    }

    /**
     * params must be non-null. Reporting, the container format and the traffic-stat flag are set
     * up before playback. With redirect support, playback starts only from the redirect callback;
     * otherwise it starts here.
     */
    @Override
    public void openPlay(final PlayerParams params) {
        reportController.initReport(params, playerType, isSourceLocal);
        updateContainerFormat(params.getPlayUrl());
        isTrafficStatEnabled = params.isOpenTrafficStat();

        if (params.isSupportUrlRedirect()) {
            UrlRedirectUtil urlRedirectUtil = new UrlRedirectUtil(new UrlRedirectUtil.UrlRedirectListener() {
                @Override
                public void onUrlRedirected(String targetUrl) {
                    // A non-empty target replaces the play URL in params before playback starts,
                    // on whichever thread the redirect callback uses. An empty target reports an
                    // error through both error paths, with codes chosen by the concrete player
                    // class.
                    if(!TextUtils.isEmpty(targetUrl) ) {
                        params.setPlayUrl(targetUrl);
                        startPlayback(params);
                        startBufferingTimer();
                    } else {
                        // 重定向错误提示
                        if(BasePlayerImpl.this instanceof ExoPlayerImpl ) {
                            dispatchError(202500,"UrlRedirect Fail",null);
                            notifyErrorWithExtras(200000, 202500,null);
                        } else {
                            dispatchError(100003,"UrlRedirect Fail",null);
                            notifyErrorWithExtras(100003,100003,null);
                        }
                    }
                }
            }, proxyConfig);
            urlRedirectUtil.redirect(params.getPlayUrl());
        } else {
            startPlayback(params);
            startBufferingTimer();
        }
    }

    /**
     * Posted; clears the listener only if it is the same instance that is registered, so removing
     * an older listener leaves a newer one in place.
     */
    @Override
    public void removePlayListener(final IPlayerListener iPlayListener) {
      postTask(new Runnable() {
          @Override
          public void run() {
              if(iPlayListener == playListener) {
                  playListener = null;
              }
          }
      });
    }

    /**
     * Removed at once; removing a listener that is not in the set does nothing.
     */
    @Override
    public void removePlayerViewListener(IPlayerViewListener listener) {
        viewListeners.remove(listener);
    }

    /**
     * Like the other empty overrides here, this accepts the call and ignores its arguments.
     */
    @Override
    public void seekTo(long msec, int mode) {

    }

    @Override
    public void selectMediaTrack(int type, int index) {

    }

    @Override
    public void setAllowContinueBuffering(boolean allow) {

    }

    @Override
    public void setBufferDurationRange(int minMs, int maxMs) {

    }

    @Override
    public void setCompensationFrameLevel(int level) {

    }

    @Override
    public void setExtractorDataSource(Context context, Uri uri) {

    }

    @Override
    public void setFrameRate(float max) {

    }

    /**
     * Each setter replaces the single stored listener, and passing null clears it.
     */
    @Override
    public void setOnBufferChangedListener(IMediaPlayer.OnBufferChangedListener listener) {
        bufferChangedListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnMediaInfoReportListener(OnMediaInfoReportListener listener) {
        mediaInfoReportListener = listener;
    }

    @Override
    public void setOnNetworkEventListener(OnNetworkEventListener listener) {
        networkEventListener = listener;
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnProxyCacheListener(IMediaPlayer.OnProxyCacheListener listener) {
        proxyCacheListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    @Override
    public void setOperatingRate(float rate) {

    }

    @Override
    public void setPlayerParams(PlayerParams params) {

    }

    @Override
    public void setPreloadMode(int mode) {

    }

    /**
     * Passed to initReport in openPlay.
     */
    protected boolean isSourceLocal = false;
    /**
     * One instance, filled by setProxy and handed to UrlRedirectUtil in openPlay.
     */
    protected ProxyConfig proxyConfig;
    @Override
    public void setProxy(Map<String, String> proxy) {
        proxyConfig.configure(proxy);
    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public void setSuperResolutionEnable(boolean reresolution) {

    }

    @Override
    public void setSuspendBuffering(boolean suspendBuffering) {

    }

    /**
     * Passes the extra report parameters straight to the report controller.
     */
    @Override
    public void addReportParams(Map<String, String> params) {
        reportController.setReportParams(params);
    }

    public void reportRetry() {
        reportController.flushReport();
    }

    protected float frameRate;
    protected float speed;

    /**
     * Created in the constructor; startPlayback starts caching with it and notifyErrorWithExtras
     * clears its state.
     */
    protected VideoProxyCacheControl proxyCacheController;
    /**
     * Passed with cacheDir and fileSuffix to generateExtraParams when caching starts; fileSuffix
     * also goes into the file hash in blocking mode.
     */
    protected int bufferCacheLimit;
    protected String cacheDir = "";
    protected String fileSuffix = "";
    protected boolean isProxyCacheStarted = false;
    /**
     * Empty means there is nothing to open; reportProxyStarted compares incoming URLs with it.
     */
    protected String playUrl = "";
}
