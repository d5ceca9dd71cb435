/*
 * Adapts a SimpleExoPlayer to the player interface of BasePlayerImpl. It turns commands such as
 * start, pause, seekTo and release into ExoPlayer calls, and turns ExoPlayer callbacks back into
 * player states, info codes and numeric error codes. A URI given to setDataSource or openSource
 * becomes a DASH, SmoothStreaming, HLS or extractor media source, optionally read through a disk
 * cache or a local proxy cache, and prepareAsync hands that source to the player. The inner
 * PlayerEventListener and the public methods share state fields such as playerState,
 * preparationState, seekCounter and the inherited session flags. A CacheTask saves and restores
 * playback positions for disk-cached media on a background executor.
 */
package com.vivo.playersdk.player.impl;

import android.content.Context;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.NotProvisionedException;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.IPlayerInfoListener;
import com.google.android.exoplayer2.audio.AudioDecoderException;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.drm.DecryptionException;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.metadata.MetadataDecoderException;
import com.google.android.exoplayer2.offline.DownloadException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashManifestStaleException;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.SampleQueueMappingException;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.UdpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.EGLSurfaceTexture;
import com.google.android.exoplayer2.util.PriorityTaskManager;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.common.CustomBandwidthMeter;
import com.vivo.playersdk.common.CustomLoadControl;
import com.vivo.mediabase.LogEx;
import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.playersdk.common.TaskExecutor;
import com.vivo.playersdk.common.cache.HlsCacheDataSourceFactory;
import com.vivo.playersdk.common.cache.InternalCacheManager;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.model.VideoTrackInfo;
import com.vivo.playersdk.player.base.BasePlayerImpl;

import java.io.EOFException;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.NoSuchPaddingException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Call order implied by the state fields: construct, set a data source or call openSource,
 * prepareAsync, start, then pause, seekTo or stop as needed, reset to reuse the instance and
 * release to finish with it.
 */
public class ExoPlayerImpl extends BasePlayerImpl {

    /**
     * Shared by every instance; it feeds bandwidth estimates to the adaptive video track selection
     * that the constructor builds.
     */
    private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    private static final TrackSelection.Factory fixedTrackSelectionFactory = new FixedTrackSelection.Factory();

    /**
     * Counts seeks issued through seekTo that no READY state has matched yet. Each seek adds one,
     * and either the next READY event or the next seekTo removes one, reporting a seek completion
     * each time.
     */
    AtomicInteger seekCounter = new AtomicInteger(0);

    /**
     * Read when an HTTP data source factory is built, so a change made after a source was built
     * only affects sources built later.
     */
    public int connectTimeoutMillis;
    public int readTimeoutMillis;

    private Uri sourceUri;

    /**
     * Created once in the constructor and never replaced; most public methods call it without a
     * null check.
     */
    private SimpleExoPlayer player;

    /**
     * One listener object serves the player, video, text and info callbacks; addPlayerListeners
     * attaches it and resetBeforeInit detaches it.
     */
    private final PlayerEventListener eventListener;
    /**
     * Created by setWakeMode; while it is null, setStayAwake only updates keepAwake and the
     * screen-on flag.
     */
    private PowerManager.WakeLock wakeLock = null;
    private SurfaceHolder surfaceHolder;
    private MediaSource mediaSource;
    private ExoPlayerImpl.ProxyObserver proxyObserver;
    private DefaultTrackSelector trackSelector;

    private DataSource.Factory dataSourceFactory;

    private int videoHeight = 0;
    private int videoWidth = 0;

    private boolean buffering = false;

    private boolean screenOnWhilePlaying;
    private boolean keepAwake;

    /**
     * 0 before prepareAsync and after reset or release, 1 once prepare has been requested, 2 after
     * the first READY state has reported prepared; seekTo defers positive seeks while it is below
     * 1.
     */
    private int preparationState = 0;
    private boolean initialized = false;

    // 网络流量控制
    private CustomBandwidthMeter bufferController;

    /**
     * Index of the renderer that plays video, found by getVideoTrackList; -1 until a video
     * renderer with tracks is known.
     */
    private int videoRenderIndex = -1;
    /**
     * Index, within the video track group, of the format the current track selection uses; -1
     * while unknown.
     */
    private int selectedVideoIndex = -1;

    /**
     * Highest buffered percentage already reported; onLoadingChanged only reports larger values,
     * and reset sets it back to 0.
     */
    private int bufferedPercent = 0;

    /**
     * Flattened list of every format in the video renderer's track groups, in group order and then
     * track order, rebuilt by getVideoTrackList.
     */
    private ArrayList<VideoTrackInfo> videoTracks;
    /**
     * Video renderer groups captured by the last getVideoTrackList; selectVideoTrack passes them
     * along with its override.
     */
    private TrackGroupArray trackGroups;

    /**
     * Set by openSource and cleared by reset and release; pause calls the flag-keeping
     * setPlayWhenReady only while it is false.
     */
    private boolean startRequested = false;

    /**
     * Last state computed here; posted callbacks, commands and isPlaying all read it.
     */
    private Constants.PlayerState playerState = Constants.PlayerState.IDLE;
    /**
     * Seek target held until prepareAsync can apply it. startPlayer sets it from the bookmark,
     * seekTo sets it before preparation, and the error retry path sets it to resume where playback
     * failed.
     */
    private long pendingSeekPosition = 0;

    /**
     * True from a start on a completed stream until the next READY with playWhenReady, so
     * isPlaying reports playing during the replay seek.
     */
    private boolean restarting = false;

    // to support video caching
    private boolean cacheMedia = false;
    /**
     * Holds 2 unless applyPreloadMode stores another value; only 0 and 1 change the buffer range.
     */
    private int preloadMode = 2;
    /**
     * Position restored from or saved to the internal cache; getCachedPosition exposes it only
     * while cacheMedia is on.
     */
    private long cachedPosition;

    /**
     * Together with useProxy, this tells each HTTP data source factory to bypass the configured
     * proxy.
     */
    private boolean disableProxy = false;
    /**
     * Set to "dash", "ss" or "hls" by the media source builders, or to the extractor's detected
     * container; getContainerFormat reads an empty value as "unknown".
     */
    private String containerFormat2 = "";

    /**
     * Null unless PlayerParams asked for a custom load control; every method that uses it checks
     * for null first.
     */
    private CustomLoadControl customLoadControl;

    private Context appContext;

    /**
     * Mirrors the repeat mode that setLooping last applied.
     */
    private boolean looping = false;

    // for media with multiple timelines
    public interface TimelineChangeListener {
        /**
         * Receives the timeline and manifest from each ExoPlayer timeline change, without the
         * change reason.
         */
        void onTimelineChanged(Timeline timeline, Object manifest);
    }

    /**
     * Copy-on-write, so listeners may be added or removed while onTimelineChanged iterates over
     * them.
     */
    private final CopyOnWriteArraySet<TimelineChangeListener> timelineListeners;

    /**
     * Translates every ExoPlayer callback into state dispatches and info notifications.
     * onPlayerStateChanged posts its work through postTask, while the other handlers act at once
     * on the calling thread.
     */
    private final class PlayerEventListener implements Player.EventListener, IPlayerInfoListener, TextOutput, VideoListener {

        @Override
        public void onDroppedFrames(int count, long elapsedMs) {
            LogEx.i("ExoPlayerImpl", "onDroppedFrames count=" + count + ", elapsedMs=" + elapsedMs);
            // Reported with the same info code as decoder event 102, but without setting
            // hasCodecError.
            notifyInfo(1003, 0);
        }

        @Override
        public void onInfo(int type, int extra, HashMap<String, String> map) {
            if (type == 100) {
                // isSeeking serves here as a once-only guard, so data ready is reported once per
                // session; reset clears it for the next source.
                if (!isSeeking) {
                    LogEx.i("ExoPlayerImpl", "PlayerState ---> DataReady");
                    notifyInfo(100, 0);
                    isSeeking = true;
                }
            } else if (type == 101) {
                // Only the first 101 event while preparing counts; isStarted blocks repeats until
                // reset clears it.
                if (!isStarted && isPreparing) {
                    playerState = Constants.PlayerState.RENDER_STARTED;
                    dispatchState(playerState);
                    // BEGIN_PLAY needs events 101, 105 and 106, recorded in isStarted,
                    // isSwitchingUrl and isRendering, and whichever of the three arrives last
                    // dispatches it. Example: if 105 and 106 arrive first, only this 101 branch
                    // finds both other flags set.
                    if (isRendering && isSwitchingUrl) {
                        playerState = Constants.PlayerState.BEGIN_PLAY;
                        dispatchState(playerState);
                    }
                    LogEx.i("ExoPlayerImpl", "PlayerState ---> FirstFrameState");
                    notifyInfo(1002, 0);
                    isStarted = true;
                }
            } else if (type == 107) {
                LogEx.i("ExoPlayerImpl", "PlayerState ---> FirstGopFrame");
                playerState = Constants.PlayerState.GOP_STARTED;
                dispatchState(playerState);
                notifyInfo(107, 0);
            } else if (type == 102) {
                LogEx.i("ExoPlayerImpl", "PlayerState ---> DropFrames");
                // Marks a decoder-side problem for the session; reset clears it.
                hasCodecError = true;
                notifyInfo(1003, 0);
            } else if (type == 103) {
                LogEx.i("ExoPlayerImpl", "PlayerState ---> VideoDecodeStart");
                notifyInfo(103, 0);
            } else if (type == 104) {
                LogEx.i("ExoPlayerImpl", "PlayerState ---> AudioDecodeStart");
                notifyInfo(104, 0);
            } else if (type == 105) {
                LogEx.i("ExoPlayerImpl", "PlayerState ---> VideoDecodedEnd");
                // Records event 105; BEGIN_PLAY follows only if 101 and 106 have already been
                // seen.
                isSwitchingUrl = true;
                if (isRendering && isStarted) {
                    playerState = Constants.PlayerState.BEGIN_PLAY;
                    dispatchState(playerState);
                }
                notifyInfo(105, 0);
            } else if (type == 106) {
                LogEx.i("ExoPlayerImpl", "PlayerState ---> AudioDecodedEnd");
                // Records event 106; BEGIN_PLAY follows only if 101 and 105 have already been
                // seen.
                isRendering = true;
                if (isStarted && isSwitchingUrl) {
                    playerState = Constants.PlayerState.BEGIN_PLAY;
                    dispatchState(playerState);
                }
                notifyInfo(106, 0);
            } else if (type == 114) {
                notifyInfo(114, 0);
                LogEx.d("ExoPlayerImpl", "PlayerState ---> MSG_INFO_MEDIA_CODEC_INIT_START ");
            } else if (type == 115) {
                notifyInfo(115, 0);
                LogEx.d("ExoPlayerImpl", "PlayerState ---> MSG_INFO_MEDIA_CODEC_INIT_END ");
            }
        }

        @Override
        public void onLoadingChanged(boolean loading) {
            LogEx.d("ExoPlayerImpl", "onLoadingChanged, isLoading = " + loading);
            long duration = getDuration();
            long bufferedPosition = getBufferedPosition();
            // Example: a duration of 120000 ms and a buffered position of 30000 ms give 30000 *
            // 100 / 120000 = 25. An unknown or zero duration gives 0, and values above 100 are
            // clamped.
            int percent = (duration > 0 && bufferedPosition > 0) ? (int) (bufferedPosition * 100 / duration) : 0;
            if (percent > 100) {
                percent = 100;
            }
            // Only increases are reported, so a shrinking buffer after a seek produces no update
            // until the percentage passes the earlier peak.
            if (percent > bufferedPercent) {
                bufferedPercent = percent;
                notifyBufferingUpdate(percent);
                LogEx.i("ExoPlayerImpl", "call notifyOnBufferingUpdate , percent = " + percent);
            }
        }

        /**
         * Maps ExoPlayer playback state changes to player states; the work runs as a posted task.
         * An IDLE state is recorded without dispatching it, and a repeated ENDED state is ignored.
         */
        @Override
        public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
            LogEx.i("ExoPlayerImpl", "onPlayerStateChanged, playWhenReady = " + playWhenReady + ",playbackState = " + playbackState);
            postTask(new Runnable() {
                @Override
                public void run() {
                    // Posting keeps state changes in the order ExoPlayer reported them, on the
                    // thread that postTask targets.
                    switch (playbackState) {
                        case Player.STATE_BUFFERING:
                            playerState = Constants.PlayerState.BUFFERING_START;
                            buffering = true;
                            // The buffering flag lets the READY branch know that a buffering
                            // period is ending. BUFFERING_START itself is dispatched by the shared
                            // call after the switch.
                            markBufferingStart();
                            notifyInfo(701, 0);
                            break;
                        case Player.STATE_READY:
                            // Buffering end is dispatched here on its own, before the later
                            // dispatch of STARTED or PAUSED, so listeners see both states.
                            if (buffering) {
                                markBufferingEnd();
                                notifyInfo(702, 0);
                                playerState = Constants.PlayerState.BUFFERING_END;
                                dispatchState(playerState);
                                buffering = false;
                                LogEx.i("ExoPlayerImpl", "buffering end");
                            }

                            // Prepared is reported once per prepare: state 1 moves to 2 here, and
                            // only prepareAsync sets it back to 1.
                            if (preparationState == 1) {
                                playerState = Constants.PlayerState.PREPARED;
                                dispatchState(playerState);

                                LogEx.i("ExoPlayerImpl", "notifyOnPrepared, container_format: " + getContainerFormat() + ", video_format: " + getVideoFormat() + ", audio_format: " + getAudioFormat());

                                notifyPrepared();
                                preparationState = 2;
                                LogEx.i("ExoPlayerImpl", "preparing end");
                            }

                            // Each pending seek counted in seekTo is finished by one READY event;
                            // the counter keeps the count positive or zero.
                            if (seekCounter.get() > 0) {
                                seekCounter.getAndDecrement();
                                notifySeekComplete();
                                LogEx.i("ExoPlayerImpl", "seeking end");
                            }

                            // playWhenReady decides between STARTED and PAUSED, and a READY while
                            // playing also ends the restart window that start opened after
                            // completion.
                            if (playWhenReady) {
                                playerState = Constants.PlayerState.STARTED;
                                restarting = false;
                                setStayAwake(true);
                            } else {
                                playerState = Constants.PlayerState.PAUSED;
                            }
                            break;
                        case Player.STATE_ENDED:
                            // completion records whether this ENDED is the first since the state
                            // became PLAYBACK_COMPLETED.
                            boolean completion = false;
                            if (!(playerState == Constants.PlayerState.PLAYBACK_COMPLETED)) {
                                notifyCompletion();
                                // Clearing playWhenReady keeps the player from resuming on its
                                // own; start seeks back to the default position to replay.
                                player.setPlayWhenReady(false);
                                completion = true;
                            }
                            playerState = Constants.PlayerState.PLAYBACK_COMPLETED;
                            setStayAwake(false);
                            // A repeated ENDED returns before the shared dispatch, so listeners
                            // see PLAYBACK_COMPLETED only once.
                            if (!completion) {
                                return;
                            }
                            break;
                        case Player.STATE_IDLE:
                            playerState = Constants.PlayerState.IDLE;
                            return;
                        default: break;
                    }
                    dispatchState(playerState);
                }
            });
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            LogEx.i("ExoPlayerImpl", "onPositionDiscontinuity");
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // EOF errors while the proxy cache is in use are retried up to five times (retryCount
            // 0 to 4 before the increment) instead of being reported; reset sets the count back to
            // 0.
            if (error != null && error.getCause() instanceof EOFException && useProxy && retryCount < 5) {
                retryCount++;
                // With bufferCacheLimit 1, the same proxy URL is reopened from the current
                // position. Any other value drops the proxy, switches to the internal disk cache
                // and reopens the original URL directly.
                if (bufferCacheLimit == 1) {
                    pendingSeekPosition = getCurrentPosition();
                    setPlayWhenReady(true);
                    openSource(proxyUrl);
                    return;
                } else {
                    if (proxyCacheController != null) {
                        proxyCacheController.stopCache(playUrl);
                    }
                    useProxy = false;
                    VideoProxyCacheManager.getInstance().removeRequestingtUrlInfo(playUrl);
                    cacheMedia = true;
                    // openSource calls prepareAsync, which applies this pending position, so
                    // playback resumes where it failed.
                    pendingSeekPosition = getCurrentPosition();
                    setPlayWhenReady(true);
                    openSource(playUrl);

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("url", playUrl);
                    // Code 300 and the URL go both to this player's listeners and to the shared
                    // cache manager.
                    notifyProxyCacheInfo2(300, map);
                    VideoProxyCacheManager.getInstance().notifyProxyCacheInfo(300, map);
                }
                return;
            }
            // Any other error while proxying stops the proxy cache and turns the proxy off before
            // the error is reported.
            if (useProxy && proxyCacheController != null) {
                proxyCacheController.stopCache(playUrl);
                useProxy = false;
            }
            int baseCode = -1;
            LogEx.i("ExoPlayerImpl", "onPlayerError, error = " + error + ", cause: " + error.getCause());
            playerState = Constants.PlayerState.ERROR;
            dispatchState(playerState);

            int errorCode = -1;
            String detailMessage = "";
            // Each category maps through its own table: source errors via toIoErrorCode to 2xxxxx,
            // renderer errors via toDrmErrorCode to 3xxxxx, unexpected errors via
            // toGenericErrorCode to 4xxxxx. baseCode records the category, and other types keep -1
            // for both codes.
            switch (error.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    baseCode = 200000;
                    IOException exception = error.getSourceException();
                    errorCode = toIoErrorCode(exception);
                    detailMessage = describeException(exception);
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    baseCode = 300000;
                    LogEx.w("ExoPlayerImpl", "MediaCodec failed to init or configure, exception : " + error.getMessage());
                    Exception rendererException = error.getRendererException();
                    errorCode = toDrmErrorCode(rendererException);
                    detailMessage = describeException(rendererException);
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    baseCode = 400000;
                    Exception unexpectedException = error.getUnexpectedException();
                    errorCode = toGenericErrorCode(unexpectedException);
                    detailMessage = describeException(unexpectedException);
                    break;
                default:
                    break;
            }

            LogEx.i("ExoPlayerImpl", "errorCode = " + errorCode);
            Map<String, Object> extras = new HashMap<String, Object>();
            extras.put("error_msg", detailMessage);
            // Type 0 is ExoPlayer's TYPE_SOURCE; for HTTP status failures the response headers are
            // added to the extras when present.
            if (error.type == 0) {
                // Http: InvalidResponseCodeException
                Exception srcException = error.getSourceException();
                if (srcException instanceof HttpDataSource.InvalidResponseCodeException) {
                    HttpDataSource.InvalidResponseCodeException ivException = (HttpDataSource.InvalidResponseCodeException)srcException;
                    if (ivException.headerFields != null) {
                        extras.put("header_fields", ivException.headerFields);
                    }
                }
            }

            // dispatchError gets only the detailed code, while notifyErrorWithExtras also gets the
            // category base code.
            dispatchError(errorCode, detailMessage, extras);
            notifyErrorWithExtras(baseCode, errorCode, extras);

            setStayAwake(false);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            for (TimelineChangeListener listener : timelineListeners) {
                listener.onTimelineChanged(timeline, manifest);
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray groups, TrackSelectionArray trackSelections) {
            // The renderer index is looked up lazily; until a video renderer with tracks exists,
            // track changes are ignored.
            if (videoRenderIndex < 0) {
                getVideoTrackList();
            }

            if (videoRenderIndex < 0) {
                LogEx.w("ExoPlayerImpl", "onTracksChanged, mVideoRenderIndex is invalid");
                return;
            }

            // Example: if the video group has three formats and the selection is on the second,
            // selectedVideoIndex becomes 1 and listeners are notified with 1.
            TrackSelection trackSelection = trackSelections.get(videoRenderIndex);
            if (trackSelection != null) {
                selectedVideoIndex = trackSelection.getSelectedIndexInTrackGroup();
                notifyTrackChanged(selectedVideoIndex);
                LogEx.i("ExoPlayerImpl", "onTracksChanged, selectedVideoIndex = " + selectedVideoIndex);
            } else {
                LogEx.w("ExoPlayerImpl", "onTracksChanged, trackSelection is null");
            }
        }

        @Override
        public void onCues(List<Cue> cues) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            LogEx.i("ExoPlayerImpl", "onVideoSizeChanged,width:" + width + ",height:" + height);
            // Stored for getVideoWidth and getVideoHeight; rotation and pixel ratio go only to
            // dispatchVideoSizeChanged.
            videoWidth = width;
            videoHeight = height;

            notifyPlayingVideoSizeChanged(width, height);
            dispatchVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            notifyVideoSizeChanged(width, height);
        }

        @Override
        public void onRenderedFirstFrame() {
            LogEx.i("ExoPlayerImpl", "onRenderedFirstFrame");
        }
    }

    public void addTimelineListener(TimelineChangeListener listener) {
        // The set ignores a listener that is already registered.
        timelineListeners.add(listener);
    }

    public void removeTimelineListener(TimelineChangeListener listener) {
        timelineListeners.remove(listener);
    }

    @Override
    public void clearCachedPosition() {
        // Clearing is only scheduled when disk caching is on, and it runs later on the shared
        // executor.
        if (cacheMedia) {
            TaskExecutor.getInstance().execute(new CacheTask(CacheTask.TASK_CLEAR_POSITION));
        }
    }

    @Override
    public String getAudioFormat() {
        // A missing format or an empty MIME type reads as "unknown".
        String sampleMimeType =
                (player.getAudioFormat() != null) ? player.getAudioFormat().sampleMimeType
                        : "";
        return TextUtils.isEmpty(sampleMimeType) ? "unknown" : sampleMimeType;
    }

    @Override
    public long getBufferedPosition() {
        // With the proxy cache, the buffered position is estimated from the proxy's cache
        // percentage instead of the player. Example: cachePercent 40 and a duration of 200000 ms
        // give 0.4 * 200000 = 80000 ms.
        if (useProxy) {
            float percent = (cachePercent / 100.0F) * (float) getDuration();
            return (long) percent;
        }

        return player.getBufferedPosition();
    }

    @Override
    public long getCachedPosition() {
        // Returns 0 whenever disk caching is off, whatever value was restored.
        if (cacheMedia) {
            return cachedPosition;
        } else {
            return 0;
        }
    }

    @Override
    public String getContainerFormat() {

        return TextUtils.isEmpty(containerFormat2) ? "unknown" : containerFormat2;
    }

    @Override
    public int getCurrentBufferedPercent() {
        return player.getCurrentBufferedPercent();
    }

    @Override
    public Constants.PlayerState getCurrentPlayState() {
        return playerState;
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    @Override
    public int getPreloadMode() {
        return preloadMode;
    }

    @Override
    public VideoTrackInfo getSelectedVideoTrack() {
        if (trackSelector == null) {
            return null;
        }

        // Looked up lazily as in onTracksChanged; returns null when no video renderer exists or
        // the selected index falls outside the list.
        if (videoRenderIndex < 0) {
            getVideoTrackList();
        }

        if (videoRenderIndex < 0) {
            return null;
        }

        // Refreshes selectedVideoIndex from the player's current selection before indexing the
        // list built earlier.
        TrackSelection trackSelection = player.getCurrentTrackSelections().get(videoRenderIndex);
        if (trackSelection != null) {
            selectedVideoIndex = trackSelection.getSelectedIndexInTrackGroup();
        }

        if (videoTracks != null && selectedVideoIndex >= 0 && videoTracks.size() > selectedVideoIndex) {
            return videoTracks.get(selectedVideoIndex);
        }

        return null;
    }

    @Override
    public boolean getSuspendBuffering() {
        if (bufferController != null) {
            return bufferController.isSuspended();
        }

        return false;
    }

    @Override
    public String getVideoFormat() {
        String sampleMimeType =
                (player.getVideoFormat() != null) ? player.getVideoFormat().sampleMimeType
                        : "";
        return TextUtils.isEmpty(sampleMimeType) ? "unknown" : sampleMimeType;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public ArrayList<VideoTrackInfo> getVideoTrackList() {
        // The selector has no mapping until tracks have been selected for a prepared source, so
        // earlier calls return null.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return null;
        }
        int videoRenderIndex = -1;

        // Scans every renderer; if several video renderers have tracks, the last one wins.
        for (int i= 0; i < mappedTrackInfo.length; i++) {
            TrackGroupArray array = mappedTrackInfo.getTrackGroups(i);
            if (array.length != 0 && (player.getRendererType(i) == C.TRACK_TYPE_VIDEO)) {
                videoRenderIndex = i;
            }
        }

        if (videoRenderIndex < 0) {
            return null;
        }

        // Only a successful scan updates the field, so a failed lookup keeps an earlier index.
        this.videoRenderIndex = videoRenderIndex;
        LogEx.i("ExoPlayerImpl", "videoRenderIndex = " + videoRenderIndex);
        trackGroups = mappedTrackInfo.getTrackGroups(videoRenderIndex);
        TrackSelection trackSelection = player.getCurrentTrackSelections().get(videoRenderIndex);
        if (trackSelection != null) {
            selectedVideoIndex = trackSelection.getSelectedIndexInTrackGroup();
            LogEx.i("ExoPlayerImpl", "getVideoTrackList, selectedIndex = " + selectedVideoIndex);
        }

        ArrayList<VideoTrackInfo> trackList = new ArrayList<VideoTrackInfo>();
        for (int i = 0; i < trackGroups.length; ++i) {
            TrackGroup trackGroup = trackGroups.get(i);
            for (int j = 0; j < trackGroup.length; j++) {
                Format format = trackGroup.getFormat(j);
                VideoTrackInfo track = new VideoTrackInfo();
                // The (group, track) pair is what selectVideoTrack reads back to build its
                // selection override.
                Pair<Integer, Integer> pair = new Pair<>(i, j);
                track.setInternalObj(pair);

                // Fields equal to Format.NO_VALUE are skipped, leaving the VideoTrackInfo defaults
                // in place.
                if (format.width != Format.NO_VALUE) {
                    track.setWidth(format.width);
                }
                if (format.height != Format.NO_VALUE) {
                    track.setHeight(format.height);
                }
                if (format.bitrate != Format.NO_VALUE) {
                    track.setBitrate(format.bitrate);
                }
                track.setTrackID(format.id);

                trackList.add(track);
            }
        }

        videoTracks = trackList;
        return trackList;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public boolean isAllowContinueBuffering() {
        // Without a custom load control, loading is always reported as allowed and
        // setAllowContinueBuffering does nothing.
        if (customLoadControl == null){
            return true;
        }
        return customLoadControl.isLoadingAllowed();
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public boolean isPlaying() {
        // restarting covers the replay seek after completion, and BUFFERING_START also counts as
        // playing.
        return this.restarting || this.playerState == Constants.PlayerState.STARTED
                || this.playerState == Constants.PlayerState.RENDER_STARTED
                || this.playerState == Constants.PlayerState.BEGIN_PLAY
                || this.playerState == Constants.PlayerState.GOP_STARTED
                || this.playerState == Constants.PlayerState.BUFFERING_START;
    }

    @Override
    public void limitVideoMaxBitrate(float mbps) {
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        if (parameters == null) {
            return;
        }

        // Megabits per second become bits per second, truncated: 2.5 gives 2500000. buildUpon
        // keeps all other selector parameters.
        DefaultTrackSelector.Parameters newParameters = parameters.buildUpon().setMaxVideoBitrate((int)(1000000 * mbps)).build();
        trackSelector.setParameters(newParameters);
        LogEx.i("ExoPlayerImpl", "limitVideoMaxBitrate = " + mbps);
    }

    @Override
    public void limitVideoMaxSize(int width, int height) {
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        if (parameters == null) {
            return;
        }

        // buildUpon keeps all other selector parameters, including any bitrate cap.
        DefaultTrackSelector.Parameters newParameters = parameters.buildUpon().setMaxVideoSize(width, height).build();
        trackSelector.setParameters(newParameters);
        LogEx.i("ExoPlayerImpl", "limitVideoMaxSize = " + width + "*" + height);
    }

    @Override
    public void pause() {
        // isSourceLocal is true only after setPlayWhenReady(true), so the pause is reported only
        // in that case.
        if (isSourceLocal) {
            this.reportPause();
        }
        // This flag stops a later openSource from resuming playback by itself; start clears it
        // again.
        this.isBeginPlayReported = true;
        if (useProxy) {
            if (proxyCacheController != null) {
                proxyCacheController.pauseCache(playUrl);
            }
        }
        if (cacheMedia) {
            TaskExecutor.getInstance().execute(new CacheTask(CacheTask.TASK_PAUSE));
        }
        player.setPlayWhenReady(false);
        // When no source has been opened, this also clears isSourceLocal; the player's own
        // playWhenReady was already cleared above.
        if (!startRequested) {
            this.setPlayWhenReady(false);
        }

        // A pause after completion is not reported as a command.
        if (playerState != Constants.PlayerState.PLAYBACK_COMPLETED) {
            dispatchCmd(Constants.PlayCMD.PAUSE);
        }
        setStayAwake(false);
    }

    @Override
    public void prepareAsync() {
        this.reportStart();

        // Listeners are attached on the first prepare; after that initialized stays true, so later
        // prepares add no duplicates.
        if (!initialized) {
            addPlayerListeners();
        }

        // PREPARING is dispatched once until reset clears isPreparing, even when prepareAsync runs
        // again for an error retry.
        if (!isPreparing) {
            playerState = Constants.PlayerState.PREPARING;
            dispatchState(playerState);
            isPreparing = true;
        }

        // preparationState must reach 1 before seekTo stops deferring, so the pending seek is
        // applied after it changes.
        player.prepare(mediaSource);
        preparationState = 1;
        if (pendingSeekPosition > 0) {
            // seekTo also increments seekCounter here, so the first READY reports this seek as
            // complete.
            seekTo(pendingSeekPosition);
            pendingSeekPosition = 0;
        }
        dispatchCmd(Constants.PlayCMD.OPEN);
    }

    @Override
    public void release() {
        this.reportRetry();
        // The controller is dropped after stopping, so later proxy calls are skipped by their null
        // checks.
        if (useProxy) {
            if (proxyCacheController != null) {
                proxyCacheController.stopCache(playUrl);
                proxyCacheController = null;
            }
        }

        VideoProxyCacheManager.getInstance().removeRequestingtUrlInfo(playUrl);

        startRequested = false;
        // The save task runs on the executor and does nothing if it finds the END state set below.
        if (cacheMedia) {
            TaskExecutor.getInstance().execute(new CacheTask(CacheTask.TASK_PAUSE));
        }
        preparationState = 0;
        // The surface is torn down before the player itself is released.
        player.destroySurface();
        player.release();
        setStayAwake(false);
        playerState = Constants.PlayerState.END;
        dispatchState(playerState);
        notifyReleased();
        resetListeners();

        // Transfer suspension is lifted so the last bandwidth meter is not left blocked.
        if (bufferController != null) {
            bufferController.setSuspendTransfer(false);
        }
        LogEx.i("ExoPlayerImpl", "release called");
    }

    @Override
    public void reset() {
        this.reportResume();

        preparationState = 0;
        setStayAwake(false);
        playerState = Constants.PlayerState.IDLE;
        dispatchState(playerState);
        // A global SDK setting decides whether the surface is detached on reset.
        if (PlaySDKConfig.getInstance().shouldClearSurface()) {
            player.setVideoSurface(null);
        }
        startRequested = false;
        // Seeking to the default position before stopping makes a later prepare start from the
        // beginning.
        player.seekToDefaultPosition();
        player.stop();

        removeUrlListener();

        if (proxyCacheController != null) {
            proxyCacheController.clearState();
        }

        if (loadInfoControl != null) {
            loadInfoControl.resetMediaLoadingInfo();
        }
        VideoProxyCacheManager.getInstance().removeRequestingtUrlInfo(playUrl);

        // Clears every per-session flag used for once-only notifications and BEGIN_PLAY tracking,
        // so the next source reports them again.
        isPreparing = false;
        isSeeking = false;
        isStarted = false;
        isRendering = false;

        isSwitchingUrl = false;
        isPaused = false;
        isStopped = false;
        isError = false;
        hasCodecError = false;

        retryCount = 0;
        bufferedPercent = 0;
        isBeginPlayReported = false;
        isProxyCacheStarted = false;
        // playUrl, cacheDir and fileSuffix must be set again through setDataSource or startPlayer
        // before proxy caching is used.
        playUrl = "";
        cacheDir ="";
        fileSuffix ="";
        LogEx.i("ExoPlayerImpl", "reset called");
    }

    @Override
    public void seekTo(long position) {
        LogEx.i("ExoPlayerImpl", "seekTo, position: " + position + ", preparationState: " + preparationState);
        // Before preparation, a positive position is only remembered and reported complete at
        // once, and prepareAsync seeks for real later. A position of 0 goes straight to the
        // player.
        if (position > 0 && preparationState < 1) {
            pendingSeekPosition = position;
            notifySeekComplete();
            return;
        }

        // A new seek while an earlier one is pending completes the earlier one at once, so at most
        // one seek stays counted.
        if (seekCounter.get() > 0) {
            seekCounter.getAndDecrement();
            notifySeekComplete();
        }
        if (useProxy) {
            // The proxy is told to jump to the new position unless the SDK config selects a
            // blocking proxy.
            if (proxyCacheController != null && !PlaySDKConfig.getInstance().useBlockingProxy()) {
                proxyCacheController.seekToPosition(playUrl, fileSuffix, position);
            }
        }

        player.seekTo(position);
        seekCounter.getAndIncrement();
        dispatchCmd(Constants.PlayCMD.SEEK);
    }

    @Override
    public void selectAutoVideoTrack() {
        if (trackSelector != null) {
            trackSelector.clearSelectionOverrides();
        }
    }

    @Override
    public void selectVideoTrack(VideoTrackInfo videoTrack) {
        // Tracks that getVideoTrackList did not produce carry no Pair and are ignored.
        if (videoTrack.getInternalObj() instanceof Pair) {
            Pair<Integer, Integer> pair = (Pair<Integer, Integer>) videoTrack.getInternalObj();
            int groupIndex = pair.first;
            int trackIndex = pair.second;
            LogEx.i("ExoPlayerImpl", "call selectVideoTrack, groupIndex = " + groupIndex + ", trackIndex = " + trackIndex);

            DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
            // The video renderer is enabled again in case it was disabled, and then the override
            // pins the chosen format within the groups from the last listing.
            trackSelector.setRendererDisabled(videoRenderIndex, false);
            trackSelector.setSelectionOverride(videoRenderIndex, trackGroups, override);
        }
    }

    @Override
    public void setAllowContinueBuffering(boolean allow) {
        if (customLoadControl != null) {
            customLoadControl.setLoadingAllowed(allow);
        }
    }

    @Override
    public void setBufferDurationRange(int min_ms, int max_ms) {
        if (customLoadControl != null) {
            customLoadControl.setBufferDurationRange(min_ms, max_ms);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        this.surfaceHolder = sh;
        Surface surface;
        // A null holder clears the video surface; the holder itself is kept for keep-screen-on
        // updates.
        if (sh != null) {
            surface = sh.getSurface();
        } else {
            surface = null;
        }
        setSurface(surface);
    }

    @Override
    public void setFrameRate(float frameRate) {
        player.setFrameRate(frameRate);
    }


    @Override
    public void setLooping(boolean looping) {
        // Enabling is skipped when already looping; disabling always applies the mode.
        if (looping) {
            if (!this.looping) {
                player.setRepeatMode(Player.REPEAT_MODE_ONE);
                this.looping = true;
            }
        } else {
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            this.looping = false;
        }
    }

    @Override
    public void setOperatingRate(float rate) {
        player.setOperatingRate(rate);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        // isSourceLocal tracks the last requested playWhenReady; pause and openSource read it.
        if (playWhenReady) {
            isSourceLocal = true;
        } else {
            isSourceLocal = false;
        }
        player.setPlayWhenReady(playWhenReady);
    }

    @Override
    public void setPreloadMode(int preload) {
        applyPreloadMode(preload);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        updateScreenOn();
    }

    @Override
    public void setSilence(boolean silence) {
        // Unsilencing restores full volume 1.0, not a value set earlier through setVolume.
        if (silence) {
            player.setVolume(0.0F);
        } else {
            player.setVolume(1.0F);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Zero or negative speeds are ignored.
        if (speed > 0) {
            player.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    @Override
    public void setSurface(Surface sh) {
        player.setVideoSurface(sh);
    }

    public void setVideoSurface(Surface surface, boolean flag) {
        player.setVideoSurface(surface, flag);
    }

    @Override
    public void setSuspendBuffering(boolean suspend) {
        if (bufferController != null) {
            bufferController.setSuspendTransfer(suspend);
        }
    }

    @Override
    public void setVideoSurfaceView(SurfaceView sf) {
        player.setVideoSurfaceView(sf);
    }

    @Override
    public void setVideoTextureView(TextureView sf) {
        player.setVideoTextureView(sf);
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        // A lock that was held is released and replaced by one with the new mode, then acquired
        // again so the hold survives the change.
        boolean washeld = false;
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                washeld = true;
                wakeLock.release();
                LogEx.i("ExoPlayerImpl", "mWakeLock.release() in setWakeMode");
            }
            wakeLock = null;
        }
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(
                Context.POWER_SERVICE);
        // ON_AFTER_RELEASE is always added to the caller's mode, and the lock is not
        // reference-counted, so one release drops it however many acquires came before.
        wakeLock = powerManager.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE,
                ExoPlayerImpl.class.getName());
        wakeLock.setReferenceCounted(false);
        if (washeld) {
            LogEx.i("ExoPlayerImpl", "mWakeLock.acquire() in setWakeMode");
            wakeLock.acquire();
        }
    }

    @Override
    public void start() {
        this.stopReport();
        this.isBeginPlayReported = false;
        // After completion, the player seeks back to the start and restarting keeps isPlaying true
        // until READY sets STARTED; otherwise STARTED is stored at once but not dispatched here.
        if (playerState == Constants.PlayerState.PLAYBACK_COMPLETED) {
            player.seekToDefaultPosition();
            restarting = true;
        } else {
            playerState = Constants.PlayerState.STARTED;
        }
        if (useProxy) {
            if (proxyCacheController != null) {
                // The first start of a session begins proxy caching with the directory, suffix and
                // limit taken from startPlayer, and later starts resume it; reset clears
                // isProxyCacheStarted.
                if (!isProxyCacheStarted) {
                    HashMap<String, Object> extra = VideoProxyCacheUtils.generateExtraParams(cacheDir, fileSuffix, bufferCacheLimit, false);
                    proxyCacheController.startCache(playUrl, extra);
                    isProxyCacheStarted = true;
                } else {
                    proxyCacheController.resumeCache(playUrl);
                }
            }
        }

        player.setPlayWhenReady(true);

        dispatchCmd(Constants.PlayCMD.START);

    }

    @Override
    public void stop() {
        // Saves the cached position before stopping, as pause and release do.
        if (cacheMedia) {
            TaskExecutor.getInstance().execute(new CacheTask(CacheTask.TASK_PAUSE));
        }
        player.stop();

        playerState = Constants.PlayerState.STOPPED;
        dispatchState(playerState);
        dispatchCmd(Constants.PlayCMD.STOP);

        setStayAwake(false);
        resetTrafficStat();
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        // The media source is built now, but the player receives it only in prepareAsync.
        mediaSource = createMediaSource(uri);
        title = uri.getPath();
        this.playUrl = uri.toString();
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        // A null headers map falls back to the build without headers.
        mediaSource = buildMediaSourceWithHeaders(uri, null, headers);

        title = uri.getPath();
        this.playUrl = uri.toString();
    }

    @Override
    public void setDataSource(String path) {
        Uri uri = Uri.parse(path);
        mediaSource = createMediaSource(uri);
        title = uri.getPath();
        this.playUrl = uri.toString();
    }

    @Override
    public void setDataSource(FileDescriptor fd) {

    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) {

    }

    private CustomBandwidthMeter createBufferController() {
        // Each bandwidth sample is passed to the custom load control so buffer targets follow the
        // measured bitrate; without one, samples are dropped.
        return new CustomBandwidthMeter(mainHandler, new BandwidthMeter.EventListener() {
            @Override
            public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
                if (customLoadControl != null) {
                    customLoadControl.adjustPlaybackBuffer(bitrate);
                }
            }
        });
    }

    private void applyPreloadMode(int preload) {
        // Without a custom load control the mode is not stored, so getPreloadMode keeps returning
        // the previous value.
        if (customLoadControl == null) {
            return;
        }
        preloadMode = preload;
        // Mode 0 buffers 3 to 5 seconds and mode 1 buffers 10 to 20 seconds; other values are
        // recorded but leave the range unchanged.
        if (preload == 0) {
            customLoadControl.setBufferDurationRange(3000, 5000);
        } else if (preload == 1) {
            customLoadControl.setBufferDurationRange(10000, 20000);
        }
    }

    private void setSonicVolume(float volume) {
        // The gain goes as the third PlaybackParameters argument with the first two at 1, and a
        // gain within 0.01 of 1 is snapped to exactly 1.
        if (Math.abs(volume - 1.0F) > 0.01F) {
            LogEx.i("ExoPlayerImpl", "setSonicVolume volume = " + volume);
            PlaybackParameters params = new PlaybackParameters(1, 1, volume);
            player.setPlaybackParameters(params);
        } else {
            PlaybackParameters params = new PlaybackParameters(1, 1, 1);
            player.setPlaybackParameters(params);
        }
    }

    /**
     * Detaches this listener from all four callback channels and clears the surface;
     * addPlayerListeners must run again to reattach them.
     */
    public void resetBeforeInit() {
        LogEx.i("ExoPlayerImpl", "resetBeforeInit called");
        if (player != null) {
            player.removeTextOutput(eventListener);
            player.removeVideoListener(eventListener);
            player.removeListener(eventListener);
            player.removePlayerInfoListener(eventListener);
            player.setVideoSurface(null);
        }
    }

    public void addPlayerListeners() {
        LogEx.i("ExoPlayerImpl", "initPlayer called");
        if (player != null) {
            // initialized tells prepareAsync that the listeners are attached.
            initialized = true;
            player.addVideoListener(eventListener);
            player.addListener(eventListener);
            player.addTextOutput(eventListener);
            player.addPlayerInfoListener(eventListener);
        }
    }

    @Override
    public void startPlayer(PlayerParams playerParams) {
        // Null params leave every setting as it was.
        if (playerParams == null) {
            return;
        }

        setTitleFromParams(playerParams);

        playUrl = playerParams.getPlayUrl();
        cacheDir = playerParams.getContentId();
        fileSuffix = playerParams.getCacheKey();
        bufferCacheLimit = playerParams.getMoovLoc();
        cacheMedia = playerParams.isCacheMedia();
        this.disableProxy = playerParams.isDisableProxy();
        this.useProxy = playerParams.useProxyCache();

        // Proxy caching and disk caching are exclusive, and the proxy takes precedence.
        if (useProxy) {
            cacheMedia = false;
        }
        int offset = playerParams.getBookmarkPoint();
        // A positive bookmark becomes the pending seek that prepareAsync applies.
        if (offset > 0) {
            pendingSeekPosition = offset;
        }

        // speed and frameRate hold the mean and base audio volumes here, and computeVolumeRatio
        // reads them.
        speed = playerParams.getMeanAudioVolume();
        frameRate = playerParams.getBaseAudioVolume();
        float volume = computeVolumeRatio();
        LogEx.i("ExoPlayerImpl_VolumeChanged", "MeanVolume = " + speed + ", BaseVolume = " + frameRate + ", ChangeVolume = " + (frameRate - speed));
        setSonicVolume(volume);

        // Timeouts read here are used by HTTP factories built afterwards.
        connectTimeoutMillis = playerParams.getConnectTimeOutMillis();
        readTimeoutMillis = playerParams.getReadTimeOutMillis();
    }

    @Override
    public void openSource(String path) {
        startRequested = true;
        // Resumes playback on reopen when playback was last requested through
        // setPlayWhenReady(true) and no pause has happened since the last start.
        if (isSourceLocal && !isBeginPlayReported) {
            player.setPlayWhenReady(true);
        }

        // Builds a fresh source without headers and prepares it at once, applying any pending
        // seek.
        mediaSource = createMediaSource(Uri.parse(path));
        prepareAsync();
    }

    private void updateScreenOn() {
        if (surfaceHolder != null) {
            // The screen stays on only when both setScreenOnWhilePlaying and the stay-awake state
            // ask for it.
            surfaceHolder.setKeepScreenOn(screenOnWhilePlaying && keepAwake);
        }
    }

    private void setStayAwake(boolean awake) {
        if (wakeLock != null) {
            // The lock is acquired or released only on a change, so repeated calls with the same
            // value leave it alone.
            if (awake && !wakeLock.isHeld()) {
                wakeLock.acquire();
                LogEx.i("ExoPlayerImpl", "mWakeLock.acquire() in stayAwake");
            } else if ((!awake) && wakeLock.isHeld()) {
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
                LogEx.i("ExoPlayerImpl", "mWakeLock.release() in stayAwake");
            }
        }

        keepAwake = awake;
        updateScreenOn();
    }

    private float computeVolumeRatio() {
        if (Math.abs(frameRate - speed) > 0.01F) {
            // Turns a decibel difference into a linear gain: base -14 dB and mean -20 dB give 6 dB
            // and 10^(6/20) ≈ 2.0. A difference of 0.01 or less gives exactly 1.
            return (float) Math.pow(10.0, (frameRate - speed) / 20.0F);
        }else {
            return 1.0F;
        }
    }

    /**
     * Tests the exception's class in a fixed order, and the first match wins; 299999 means
     * unrecognized. A subclass must be tested before its parent, which is why the HTTP branch
     * requires the exact class.
     */
    private int toIoErrorCode(IOException e) {
        if (e instanceof RawResourceDataSource.RawResourceDataSourceException) {
            return 201100;
        }
        if (e instanceof FileDataSource.FileDataSourceException) {
            return 201200;
        }
        if (e instanceof AssetDataSource.AssetDataSourceException) {
            return 201300;
        }
        if (e instanceof UdpDataSource.UdpDataSourceException) {
            return 201400;
        }
        if (e instanceof ContentDataSource.ContentDataSourceException) {
            return 201500;
        }

        // Only the exact HttpDataSourceException class enters here, so subclasses such as
        // InvalidResponseCodeException and InvalidContentTypeException reach their own codes. The
        // type field is added to 201600: type 1 gives 201601.
        if (e instanceof HttpDataSource.HttpDataSourceException && e.getClass().equals(HttpDataSource.HttpDataSourceException.class)) {
            if (e.getCause() instanceof NoRouteToHostException) {
                return 202100;
            }
            if (e.getCause() instanceof ProtocolException) {
                return 202400;
            }

            return ((HttpDataSource.HttpDataSourceException)e).type + 201600;
        } else if (e instanceof HttpDataSource.InvalidContentTypeException) {
            return 202200;
        }
        if (e instanceof DataSourceException && ((DataSourceException)e).reason == DataSourceException.POSITION_OUT_OF_RANGE) {
            return 202300;
        }

        if (e instanceof HttpDataSource.InvalidResponseCodeException) {
            // The HTTP status is added to 203000: a 404 response gives 203404.
            return ((HttpDataSource.InvalidResponseCodeException)e).responseCode + 203000;
        }

        if (e instanceof AdsMediaSource.AdLoadException) {
            // The ad load type is added to 204100: type 2 gives 204102.
            return ((AdsMediaSource.AdLoadException)e).type + 204100;
        }

        if (e instanceof Loader.UnexpectedLoaderException) {
            return 204200;
        }

        if (e instanceof UnrecognizedInputFormatException) {
            return 205100;
        }

        // Parser errors caused by a missing SmoothStreaming manifest field are kept for the 208300
        // branch below; all others are classified by their cause.
        if (e instanceof ParserException && !(e.getCause() instanceof SsManifestParser.MissingFieldException)) {
            return toParserErrorCode(e);
        }

        if (e instanceof Cache.CacheException) {
            return 206000;
        }

        if (e instanceof CacheDataSink.CacheDataSinkException) {
            return 206100;
        }

        if (e instanceof MergingMediaSource.IllegalMergeException) {
            return 207100;
        }

        if (e instanceof ClippingMediaSource.IllegalClippingException) {
            // The clipping reason is added to 207200: reason 1 gives 207201.
            return ((ClippingMediaSource.IllegalClippingException)e).reason + 207200;
        }

        if (e instanceof SampleQueueMappingException) {
            return 207300;
        }

        if (e instanceof HlsPlaylistTracker.PlaylistStuckException) {
            return 208100;
        }

        if (e instanceof HlsPlaylistTracker.PlaylistResetException) {
            return 208200;
        }

        if (e instanceof ParserException && e.getCause() instanceof SsManifestParser.MissingFieldException) {
            return 208300;
        }

        if (e instanceof BehindLiveWindowException) {
            return 208400;
        }

        if (e instanceof DashManifestStaleException) {
            return 208500;
        }

        if (e instanceof PriorityTaskManager.PriorityTooLowException) {
            return 209100;
        }

        if (e instanceof DownloadException) {
            return 209200;
        }
        if (e instanceof EOFException) {
            return 209300;
        }
        if (e instanceof FileNotFoundException) {
            return 209400;
        }

        return 299999;
    }

    /**
     * Groups renderer-side exceptions: 3011xx to 3018xx for DRM and crypto, 3021xx to 3025xx for
     * decoder setup and decoding, 3031xx to 3034xx for audio output, and 399999 when none matches.
     * UnsupportedDrmException adds its reason to 301800.
     */
    private int toDrmErrorCode(Exception e) {
        if (e instanceof DefaultDrmSessionManager.MissingSchemeDataException) {
            return 301100;
        } else if (e instanceof DecryptionException) {
            return 301200;
        } else if (e instanceof DrmSession.DrmSessionException) {
            return 301300;
        } else if (e instanceof KeysExpiredException) {
            return 301400;
        } else if (e instanceof MediaCodec.CryptoException) {
            return 301500;
        } else if (e instanceof NotProvisionedException) {
            return 301600;
        } else if (e instanceof DeniedByServerException) {
            return 301700;
        } else if (e instanceof UnsupportedDrmException) {
           return ((UnsupportedDrmException)e).reason + 301800;
        }

        else if (e instanceof MediaCodecUtil.DecoderQueryException) {
            return 302100;
        }

        else if (e instanceof MediaCodecRenderer.DecoderInitializationException) {
            return 302200;
        }
        else if (e instanceof MetadataDecoderException) {
            return 302300;
        } else if (e instanceof AudioDecoderException) {
            return 302400;
        } else if (e instanceof SubtitleDecoderException) {
            return 302500;
        }

        else if (e instanceof AudioProcessor.UnhandledFormatException) {
            return 303100;
        } else if (e instanceof AudioSink.ConfigurationException) {
            return 303200;
        } else if (e instanceof AudioSink.InitializationException) {
            return 303300;
        } else if (e instanceof AudioSink.WriteException) {
            return 303400;
        }

        return 399999;
    }

    /**
     * Walks the cause chain and maps the first known exception type to 401001~401013;
     * 499999 if none is recognized.
     */
    private int toGenericErrorCode(Exception e) {
        // A wrapper is matched by its nearest recognized cause: a RuntimeException caused by
        // NumberFormatException yields 401011. NumberFormatException is tested before its parent
        // IllegalArgumentException, so it keeps its own code.
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            if (cause instanceof IllegalStateException) {
                return 401001;
            } else if (cause instanceof IllegalSeekPositionException) {
                return 401002;
            } else if (cause instanceof EGLSurfaceTexture.GlException) {
                return 401003;
            } else if (cause instanceof DefaultAudioSink.InvalidAudioTrackTimestampException) {
                return 401004;
            } else if (cause instanceof NoSuchAlgorithmException) {
                return 401005;
            } else if (cause instanceof NoSuchPaddingException) {
                return 401006;
            } else if (cause instanceof InvalidKeyException) {
                return 401007;
            } else if (cause instanceof InvalidAlgorithmParameterException) {
                return 401008;
            } else if (cause instanceof IndexOutOfBoundsException) {
                return 401009;
            } else if (cause instanceof UnsupportedOperationException) {
                return 401010;
            } else if (cause instanceof NumberFormatException) {
                return 401011;
            } else if( cause instanceof IllegalArgumentException) {
                return 401012;
            } else if( cause instanceof XmlPullParserException) {
                return 401013;
            }
        }
        return 499999;
    }

    /**
     * Only the direct cause is examined; no cause, or an unlisted one, gives 205900.
     */
    private int toParserErrorCode(Exception cause) {
        Throwable e = cause.getCause();
        if (e == null) {
            return 205900;
        }

        if (e instanceof NumberFormatException) {
            return 205200;
        }
        if (e instanceof UnsupportedEncodingException) {
            return 205300;
        }
        if (e instanceof XmlPullParserException) {
            return 205500;
        }

        return 205900;
    }

    /**
     * Returns the cause's class if there is one, else the exception's own, in Class.toString form
     * such as "class java.io.EOFException"; a null exception gives an empty string.
     */
    private String describeException(Exception exception) {
        String message = "";
        if (exception != null) {
            Throwable throwable = exception.getCause();
            if (throwable != null) {
                message = throwable.getClass().toString();
            } else {
                message = exception.getClass().toString();
            }
        }

        return message;
    }

    private MediaSource createMediaSource(final Uri sourceUri) {
        // For a null, empty or loopback URI, the proxy configuration is reset with no headers
        // before building.
        if (sourceUri == null || TextUtils.isEmpty(sourceUri.toString()) || sourceUri.toString().startsWith("http://127.0.0.1")) {
            proxyConfig.configure((Map<String, String>)null);
        }

        return buildMediaSource(sourceUri, null);
    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // sourceUri is also the key that CacheTask uses to save and restore the playback position.
        this.sourceUri = uri;
        // Each build creates a new factory registered with a new bandwidth meter, replacing
        // bufferController.
        dataSourceFactory = createDataSourceFactory(appContext, true);
        String fileName;
        // An override extension becomes a bare ".ext" name so Util.inferContentType reads the type
        // from it; otherwise the last path segment is used, and a missing one becomes "".
        if (!TextUtils.isEmpty(overrideExtension)) {
            fileName = "." + overrideExtension;
        } else {
            fileName = uri.getLastPathSegment();
        }
        fileName = fileName == null ? "" : fileName;
        DataSource.Factory cacheDataSourceFactory = null;
        // Disk caching wraps the upstream factory in the shared simple cache, and m3u8 URIs get
        // the HLS cache factory, which also receives this player.
        if (cacheMedia) {
            if (InternalCacheManager.getInstance().isM3u8Uri(sourceUri)) {
                LogEx.i("ExoPlayerImpl", "build HlsCacheDataSourceFactory ");
                cacheDataSourceFactory = new HlsCacheDataSourceFactory(sourceUri, InternalCacheManager.getInstance().getSimpleCache(appContext), dataSourceFactory, this);
            } else {
                LogEx.i("ExoPlayerImpl", "build CacheDataSourceFactory ");
                cacheDataSourceFactory = new CacheDataSourceFactory(InternalCacheManager.getInstance().getSimpleCache(appContext), dataSourceFactory);
            }
        } else {
            LogEx.i("ExoPlayerImpl", "build normal media source");
        }

        int type = Util.inferContentType(fileName);
        switch (type) {
            // DASH and SmoothStreaming ignore the cache: manifests load through a separate factory
            // with no transfer listener, and chunks load through the bandwidth-registered factory.
            case C.TYPE_DASH:
                containerFormat2 = "dash";
                return
                        new DashMediaSource(
                                uri,
                                createDefaultDataSourceFactory(appContext, null),
                                new DefaultDashChunkSource.Factory(dataSourceFactory),
                                mainHandler,
                                null);
            case C.TYPE_SS:
                containerFormat2 = "ss";
                return
                        new SsMediaSource(
                                uri,
                                createDefaultDataSourceFactory(appContext, null),
                                new DefaultSsChunkSource.Factory(dataSourceFactory),
                                mainHandler,
                                null);
            case C.TYPE_HLS:
                containerFormat2 = "hls";
                if (cacheMedia) {
                    return
                            new HlsMediaSource(
                                    uri,
                                    cacheDataSourceFactory,
                                    mainHandler,
                                    null);
                } else {
                    return
                            new HlsMediaSource(
                                    uri,
                                    dataSourceFactory,
                                    mainHandler,
                                    null);
                }

            // TYPE_OTHER covers progressive files, such as a path ending in .mp4, which the
            // extractor source handles.
            case C.TYPE_OTHER:
                if (cacheMedia) {
                    return buildExtractorMediaSource(uri, cacheDataSourceFactory);
                }
                return buildExtractorMediaSource(uri, dataSourceFactory);

            default:
                // Any other type fails with IllegalStateException, which propagates out of
                // setDataSource or openSource.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Same as createDataSourceFactory, except that every HTTP request carries the given headers.
     */
    private DataSource.Factory createDataSourceFactoryWithHeaders(Context context, boolean registerBuffer, Map<String, String> headers) {
        if (registerBuffer) {
            bufferController = createBufferController();
        } else {
            bufferController = null;
        }

        return createDefaultDataSourceFactoryWithHeaders(context, bufferController, headers);
    }

    private DataSource.Factory createDefaultDataSourceFactoryWithHeaders(Context context, TransferListener listener, Map<String, String> headers) {
        return new DefaultDataSourceFactory(context, listener, createHttpDataSourceFactoryWithHeaders(listener, headers));
    }

    private HttpDataSource.Factory createHttpDataSourceFactoryWithHeaders(TransferListener listener, Map<String, String> headers) {
        DefaultHttpDataSourceFactory factory = new DefaultHttpDataSourceFactory(PlaySDKConfig.getInstance().getUserAgent(), listener, connectTimeoutMillis, readTimeoutMillis, proxyObserver, disableProxy || useProxy);
        // Each header becomes a default request property on every HTTP data source the factory
        // creates; the map must be non-null here.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            factory.setDefaultRequestProperty(entry.getKey(), entry.getValue());
        }
        return factory;
    }

    private MediaSource buildMediaSourceWithHeaders(Uri uri, String overrideExtension, Map<String, String> headers) {
        this.sourceUri = uri;
        if (headers == null) {
            return buildMediaSource(uri, overrideExtension);
        }

        dataSourceFactory = createDataSourceFactoryWithHeaders(appContext, true, headers);
        String fileName;
        if (!TextUtils.isEmpty(overrideExtension)) {
            fileName = "." + overrideExtension;
        } else {
            // The full path is used here; inferContentType looks at the ending, so a path such as
            // /a/b/index.m3u8 gives the same type as its last segment would.
            fileName = uri.getPath();
        }

        fileName = fileName == null ? "" : fileName;
        int type = Util.inferContentType(fileName);
        DataSource.Factory cacheDataSourceFactory = null;
        if (cacheMedia) {
            if (InternalCacheManager.getInstance().isM3u8Uri(sourceUri)) {
                LogEx.i("ExoPlayerImpl", "build HlsCacheDataSourceFactory ");
                cacheDataSourceFactory = new HlsCacheDataSourceFactory(sourceUri, InternalCacheManager.getInstance().getSimpleCache(appContext), dataSourceFactory, this);
            } else {
                LogEx.i("ExoPlayerImpl", "build CacheDataSourceFactory ");
                cacheDataSourceFactory = new CacheDataSourceFactory(InternalCacheManager.getInstance().getSimpleCache(appContext), dataSourceFactory);
            }
        }

        switch (type) {
            case C.TYPE_DASH:
                containerFormat2 = "dash";
                // DASH and SS manifests also carry the headers here, through a factory with no
                // bandwidth registration.
                return
                        new DashMediaSource(
                                uri,
                                createDefaultDataSourceFactoryWithHeaders(appContext, null, headers),
                                new DefaultDashChunkSource.Factory(dataSourceFactory),
                                mainHandler,
                                null);
            case C.TYPE_SS:
                containerFormat2 = "ss";
                return
                        new SsMediaSource(
                                uri,
                                createDefaultDataSourceFactoryWithHeaders(appContext, null, headers),
                                new DefaultSsChunkSource.Factory(dataSourceFactory),
                                mainHandler,
                                null);
            case C.TYPE_HLS:
                containerFormat2 = "hls";

                if (cacheMedia) {
                    return
                            new HlsMediaSource(
                                    uri,
                                    cacheDataSourceFactory,
                                    mainHandler,
                                    null);
                } else {
                    return
                            new HlsMediaSource(
                                    uri,
                                    dataSourceFactory,
                                    mainHandler,
                                    null);
                }

            case C.TYPE_OTHER:
                if (cacheMedia) {
                    return buildExtractorMediaSource(uri, cacheDataSourceFactory);
                }
                return buildExtractorMediaSource(uri, dataSourceFactory);

            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    private ExtractorMediaSource buildExtractorMediaSource(Uri uri, DataSource.Factory dsFactory) {
        // Extractor events are forwarded as once-only info codes, each guarded by an inherited
        // flag that reset clears.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(uri, dsFactory, new DefaultExtractorsFactory(), mainHandler, null);
        mediaSource.setVideoInfoListener(new ExtractorMediaSource.VideoInfoListener() {
            @Override
            public void onFormatUnpacked() {
                // isError serves here as the once-only guard for code 113.
                if (!isError) {
                    LogEx.d("ExoPlayerImpl", "onFormatUnpacked ");
                    notifyInfo(113, 0);
                    isError = true;
                }
            }

            @Override
            public void onExtractorStart() {
                if (!isPaused) {
                    LogEx.i("ExoPlayerImpl", "PlayerState ---> onExtractorStart");
                    notifyInfo(110, 0);
                    isPaused = true;
                }
            }

            @Override
            public void onExtractorEnd() {
                if (!isStopped) {
                    LogEx.i("ExoPlayerImpl", "PlayerState ---> onExtractorEnd");
                    notifyInfo(111, 0);
                    isStopped = true;
                }
            }

            @Override
            public void onContainerFormatUpdated(String containerFormat) {
                LogEx.d("ExoPlayerImpl", "onContainerFormatUpdated, containerFormat:" + containerFormat);
                // Replaces the container name inferred from the URI with the one the extractor
                // detected.
                ExoPlayerImpl.this.containerFormat2 = containerFormat;

            }
        });

        return mediaSource;
    }

    /**
     * Builds the track selector, load control and player first, because startPlayer and
     * applyPreloadMode below both use them.
     */
    public ExoPlayerImpl(Context context, final PlayerParams playerParams, Constants.PlayerType playerType) {
        super(context, playerType);
        appContext = context.getApplicationContext();
        eventListener = new PlayerEventListener();
        timelineListeners = new CopyOnWriteArraySet<>();

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);

        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        // A custom load control reports buffer level changes through postTask; without one,
        // ExoPlayer's default load control is used and the buffer tuning methods do nothing.
        if (playerParams != null && playerParams.isUseCustomLoadControl()) {
            customLoadControl = new CustomLoadControl();
            customLoadControl.setBufferChangedListener(new CustomLoadControl.BufferChangedListener() {
                @Override
                public void onBufferLevelChanged(final Constants.BufferLevelState levelState) {
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            LogEx.d("ExoPlayerImpl", "levelState = " + String.valueOf(levelState));
                            notifyBufferLevelChanged(levelState);
                        }
                    });

                }
            });


            player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, customLoadControl);
        } else {
            player = ExoPlayerFactory.newSimpleInstance(context, trackSelector,
                    new DefaultLoadControl());
        }

        // Null params turn both player options off.
        player.setRunInWorkThread(playerParams != null && playerParams.runInWorkThread());

        player.setCheckSurfaceTexture(playerParams != null && playerParams.checkSurfaceTexture());

        // startPlayer needs the player to exist because setSonicVolume calls it.
        startPlayer(playerParams);

        // Applied after the load control exists; null params use mode 2, which leaves the buffer
        // range unchanged.
        applyPreloadMode(playerParams != null ? playerParams.getPreloadMode() : 2);

        // Each data source factory reads this field when it is built.
        proxyObserver = new ProxyObserver();

        // Restoring has an effect only if sourceUri has been set by the time the executor runs the
        // task.
        TaskExecutor.getInstance().execute(new CacheTask(CacheTask.TASK_RESUME_POSITION));
    }

    @Override
    public void clearAllVideoLimit() {
        // A fresh builder gives default parameters, dropping the bitrate and size limits.
        DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder();
        trackSelector.setParameters(builder.build());

        LogEx.i("ExoPlayerImpl", "clearAllVideoLimit = ");
    }

    /**
     * Position bookkeeping for disk-cached media, run on the shared executor; it reads player,
     * sourceUri and playerState from the outer instance.
     */
    private final class CacheTask implements Runnable {
        public static final int TASK_PAUSE = 0;
        public static final int TASK_RESUME_POSITION = 1;
        public static final int TASK_CLEAR_POSITION = 2;

        private int taskType;

        public CacheTask(int taskType) {
            this.taskType = taskType;
        }

        private void saveCachedPosition() {
            if(sourceUri == null) return;
            InternalCacheManager cacheManager = InternalCacheManager.getInstance();
            if (cacheManager.isUrlCached(appContext, sourceUri, -1)) {
                final Long currentPosition = player.getCurrentPosition();
                final Long duration = player.getDuration();
                // Positions within one second of the end are not saved. With a duration of 60000,
                // position 59500 gives 60500 ≥ 60000 and nothing is saved, while 30000 is saved; a
                // position of 0 is never saved.
                Long cacheUntil = (currentPosition + 1000 >= duration) ? 0 : currentPosition;

                if (cacheUntil > 0) {
                    cachedPosition = cacheUntil;
                    cacheManager.setPlaybackPosition(appContext, sourceUri, cacheUntil);
                }
            }
        }

        private void restoreCachedPosition() {
            if (sourceUri == null) {
                return;
            }

            InternalCacheManager cacheManager = InternalCacheManager.getInstance();
            // Only URIs that the cache manager reports as cached get a restored position.
            if (cacheManager.isUrlCached(appContext, sourceUri, -1)) {
                cachedPosition = cacheManager.getPlaybackPosition(appContext, sourceUri);
                LogEx.i("ExoPlayerImpl", "restored cached position: " + cachedPosition);
            }
        }

        private void clearSavedPosition() {
            if (sourceUri == null) {
                return;
            }

            InternalCacheManager cacheManager = InternalCacheManager.getInstance();
            if (cacheManager.isUrlCached(appContext, sourceUri, -1)) {
                LogEx.i("ExoPlayerImpl", "clear cached position: " + cachedPosition);
                // Writing 0 clears the stored position for this URI.
                cacheManager.setPlaybackPosition(appContext, sourceUri, 0);
                cachedPosition = 0;
            }
        }
        @Override
        public void run() {

            // Once release has set END, queued tasks do nothing.
            if(playerState == Constants.PlayerState.END) return;

            if (taskType == TASK_PAUSE) {
                saveCachedPosition();
            } else if (taskType == TASK_RESUME_POSITION) {
                restoreCachedPosition();
            } else if (taskType == TASK_CLEAR_POSITION) {
                clearSavedPosition();
            }
        }
    }

    /**
     * true attaches a new bandwidth meter as the transfer listener and replaces the field; false
     * clears it.
     */
    private DataSource.Factory createDataSourceFactory(Context context, boolean registerBuffer) {
        if (registerBuffer) {
            bufferController = createBufferController();
        } else {
            bufferController = null;
        }

        return createDefaultDataSourceFactory(context, bufferController);
    }

    private DataSource.Factory createDefaultDataSourceFactory(Context context, TransferListener listener) {
        return new DefaultDataSourceFactory(context, listener,
                createHttpDataSourceFactory(listener));
    }

    private HttpDataSource.Factory createHttpDataSourceFactory(TransferListener listener) {
        // The last flag makes the factory bypass the proxy when proxy caching is used or proxies
        // are disabled; proxyObserver is passed so data sources can ask for the current proxy.
        DefaultHttpDataSourceFactory factory = new DefaultHttpDataSourceFactory(PlaySDKConfig.getInstance().getUserAgent(), listener, connectTimeoutMillis, readTimeoutMillis, proxyObserver, disableProxy || useProxy);

        return factory;
    }

    /**
     * Lets HTTP data sources read the current proxy and a per-URL auth string from the inherited
     * proxyConfig.
     */
    public class ProxyObserver implements DefaultHttpDataSource.ProxyChangeObserver {
        @Override
        public Proxy getProxy() {
            return proxyConfig.getProxy();
        }

        @Override
        public String getProxyAuthInfo(URL url) {
            // The auth string is whatever proxyConfig.buildCacheKey returns for the URL.
            return proxyConfig.buildCacheKey(url);
        }
    }
}
