/*
 * Wraps one of three playback backends behind the IMediaPlayer interface and forwards nearly every
 * call to it unchanged. The constructor picks the backend once, from the requested
 * Constants.PlayerType and the enable flags in the shared PlaySDKConfig, and falls back to
 * AndroidMediaPlayerImpl when the requested engine is switched off. After construction the wrapper
 * holds only the requested type and the chosen delegate. Call order, state checks and listener
 * bookkeeping are therefore whatever the delegate does. Two extra setSurface overloads reach
 * backend-specific methods through an instanceof check and do nothing on the other backends.
 */
package com.vivo.playersdk.player;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.vivo.playersdk.common.Constants;
import com.vivo.mediabase.LogEx;
import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.playersdk.model.MediaTrackInfo;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.model.VideoTrackInfo;
import com.vivo.playersdk.player.base.IMediaPlayer;
import com.vivo.playersdk.player.base.IPlayerListener;
import com.vivo.playersdk.player.base.IPlayerViewListener;
import com.vivo.playersdk.player.impl.ExoPlayerImpl;
import com.vivo.playersdk.player.impl.AndroidMediaPlayerImpl;
import com.vivo.playersdk.player.impl.IjkPlayerImpl;
import com.vivo.playersdk.report.MediaLoadingInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UnitedPlayer implements IMediaPlayer {
    /**
     * Tag passed to LogEx for every log line written by this wrapper.
     */
    private static final String TAG = "UnitedPlayer";
    /**
     * Holds the type passed to the constructor, even when a fallback backend was built instead.
     * For example, IJK_PLAYER with ijkEnable false still reports IJK_PLAYER here while mPlayerImpl
     * is an AndroidMediaPlayerImpl.
     */
    private Constants.PlayerType mPlayerType;
    /**
     * Receives every IMediaPlayer call made on this wrapper. It is assigned on each path through
     * the four-argument constructor and nowhere else in this class, so a wrapper never switches
     * backend.
     */
    private IMediaPlayer mPlayerImpl;

    /**
     * Asks for EXO_PLAYER with no params, so the backend actually built still depends on exoEnable
     * at construction time.
     */
    public UnitedPlayer(final Context context) {
        this(context, Constants.PlayerType.EXO_PLAYER);
    }

    /**
     * Passes null params; only the ExoPlayerImpl branch uses params, and the other backends never
     * receive them from a constructor.
     */
    public UnitedPlayer(final Context context, final Constants.PlayerType playerType) {
        this(context, playerType, null);
    }

    /**
     * Keeps the default EXO_PLAYER type but hands the params through, so they reach ExoPlayerImpl
     * only when exoEnable is true.
     */
    public UnitedPlayer(final Context context, final PlayerParams playerParams) {
        this(context, Constants.PlayerType.EXO_PLAYER, playerParams);
    }

    /**
     * Chooses the backend. EXO_PLAYER builds ExoPlayerImpl if exoEnable is set and
     * AndroidMediaPlayerImpl otherwise. IJK_PLAYER does the same with ijkEnable and IjkPlayerImpl.
     * Both MEDIA_PLAYER values always build AndroidMediaPlayerImpl. Any other value, including
     * null because the checks use ==, falls to the last branch and builds ExoPlayerImpl only if
     * exoEnable is set. The requested type is passed unchanged to every backend constructor, so a
     * fallback AndroidMediaPlayerImpl may receive EXO_PLAYER or IJK_PLAYER.
     */
    public UnitedPlayer(final Context context, final Constants.PlayerType type, final PlayerParams playerParams) {
        this.mPlayerType = type;
        // Logs the platform API level on each construction for diagnosis; it does not affect which
        // backend is chosen.
        LogEx.w(TAG, "Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
        if (type == Constants.PlayerType.EXO_PLAYER) {
            // Reads the flag from the PlaySDKConfig singleton at this moment only. Changing the
            // config later does not affect players that already exist.
            if (!PlaySDKConfig.getInstance().getPlayerTypeConfig().exoEnable) {
                LogEx.w(TAG, "exo is unable!!!!!! change to  android media player instance");
                // Fallback instance still gets type EXO_PLAYER, not MEDIA_PLAYER, together with
                // the context.
                this.mPlayerImpl = new AndroidMediaPlayerImpl(context, type);
                return;
            }
            this.mPlayerImpl = new ExoPlayerImpl(context, playerParams, type);
        } else if (type == Constants.PlayerType.MEDIA_PLAYER) {
            this.mPlayerImpl = new AndroidMediaPlayerImpl(context, type);
        } else if (type == Constants.PlayerType.MEDIA_PLAYER_ORI) {
            this.mPlayerImpl = new AndroidMediaPlayerImpl(context, type);
        } else if (type == Constants.PlayerType.IJK_PLAYER) {
            // Same fallback rule as for EXO_PLAYER, but gated by ijkEnable. IjkPlayerImpl takes no
            // PlayerParams, so params given here are dropped.
            if (!PlaySDKConfig.getInstance().getPlayerTypeConfig().ijkEnable) {
                LogEx.w(TAG, "ijk is unable!!!!!! change to android media player instance");
                this.mPlayerImpl = new AndroidMediaPlayerImpl(context, type);
                return;
            }
            this.mPlayerImpl = new IjkPlayerImpl(context, type);
        } else {
            LogEx.w(TAG, "player type not specify");
            if (PlaySDKConfig.getInstance().getPlayerTypeConfig().exoEnable) {
                LogEx.w(TAG, "default : exo player");
                this.mPlayerImpl = new ExoPlayerImpl(context, playerParams, type);
                return;
            }
            LogEx.w(TAG, "default : android media player");
            this.mPlayerImpl = new AndroidMediaPlayerImpl(context, type);
        }
    }

    /**
     * Exposes the delegate so callers can test its concrete class or call methods that
     * IMediaPlayer lacks. Calls made on it directly have the same effect as calls through this
     * wrapper, because the wrapper keeps no state of its own.
     */
    public IMediaPlayer getPlayerImpl() {
        return this.mPlayerImpl;
    }

    /**
     * Returns the requested type, which may differ from the backend in use. To learn which engine
     * actually runs, check getPlayerImpl() with instanceof.
     */
    public Constants.PlayerType getPlayerType() {
        return this.mPlayerType;
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void pause() {
        // Pause, release and reset go straight to the delegate; any rule about which state allows
        // them is enforced there.
        this.mPlayerImpl.pause();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void release() {
        // After this the wrapper still points at the released delegate, and nothing here prevents
        // further calls on it.
        this.mPlayerImpl.release();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void reset() {
        this.mPlayerImpl.reset();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void clearAllVideoLimit() {
        // Bitrate and size limits are delegated as given; their units and the meaning of the two
        // size ints are defined by the backend.
        this.mPlayerImpl.clearAllVideoLimit();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void limitVideoMaxBitrate(final float n) {
        this.mPlayerImpl.limitVideoMaxBitrate(n);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void limitVideoMaxSize(final int n, final int n2) {
        this.mPlayerImpl.limitVideoMaxSize(n, n2);
    }

    /**
     * ExoPlayerImpl-only overload that forwards the surface and flag to setVideoSurface. It is
     * silently ignored for other backends, including the case where EXO_PLAYER was requested but
     * exo was disabled and AndroidMediaPlayerImpl was built.
     */
    public void setSurface(final Surface surface, final boolean b) {
        if (this.mPlayerImpl instanceof ExoPlayerImpl) {
            ((ExoPlayerImpl)this.mPlayerImpl).setVideoSurface(surface, b);
        }
    }

    /**
     * IjkPlayerImpl-only overload that calls attachSurface with the flag. It is a no-op for any
     * other backend, so callers cannot tell from here whether it took effect.
     */
    public void setSurface(final boolean b) {
        if (this.mPlayerImpl instanceof IjkPlayerImpl) {
            ((IjkPlayerImpl)this.mPlayerImpl).attachSurface(b);
        }
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setSurface(final Surface surface) {
        // Unlike the two overloads above, this goes through the interface and therefore reaches
        // every backend.
        this.mPlayerImpl.setSurface(surface);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setPlayerParams(final PlayerParams playerParams) {
        // Forwards params to whichever backend was built. This is the only route through the
        // wrapper for params to reach a backend other than ExoPlayerImpl.
        this.mPlayerImpl.setPlayerParams(playerParams);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void addReportParams(final Map<String, String> reportParams) {
        // The map goes to the delegate unchanged; whether it is copied or kept is up to the
        // backend.
        this.mPlayerImpl.addReportParams(reportParams);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setPreloadMode(final int preloadMode) {
        // Preload mode is an int whose meaning and accepted range live in the backend; the getter
        // returns whatever the backend stored.
        this.mPlayerImpl.setPreloadMode(preloadMode);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public int getPreloadMode() {
        return this.mPlayerImpl.getPreloadMode();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setSuperResolutionEnable(final boolean superResolutionEnable) {
        this.mPlayerImpl.setSuperResolutionEnable(superResolutionEnable);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setFrameRate(final float frameRate) {
        this.mPlayerImpl.setFrameRate(frameRate);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setBufferDurationRange(final int bufferDurationRange, final int n) {
        // Two buffer durations forwarded in the given order. Their units and the relation between
        // the two are defined by the backend.
        this.mPlayerImpl.setBufferDurationRange(bufferDurationRange, n);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public MediaLoadingInfo getLoadingInfo() {
        // Loading metrics come entirely from the backend, so their content depends on which engine
        // was chosen.
        return this.mPlayerImpl.getLoadingInfo();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setPlayWhenReady(final boolean playWhenReady) {
        // Play-when-ready state is stored in the backend; the getter reads it back from there.
        this.mPlayerImpl.setPlayWhenReady(playWhenReady);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public boolean getPlayWhenReady() {
        return this.mPlayerImpl.getPlayWhenReady();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public String getPlayingVideoTitle() {
        // Title and format strings are whatever the backend reports, and may differ between
        // backends for the same media.
        return this.mPlayerImpl.getPlayingVideoTitle();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public String getVideoFormat() {
        return this.mPlayerImpl.getVideoFormat();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public String getAudioFormat() {
        return this.mPlayerImpl.getAudioFormat();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public String getContainerFormat() {
        return this.mPlayerImpl.getContainerFormat();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public int getVideoWidth() {
        return this.mPlayerImpl.getVideoWidth();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public int getVideoHeight() {
        return this.mPlayerImpl.getVideoHeight();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public int getCurrentBufferedPercent() {
        // Buffered percent, positions and duration are read live from the delegate on every call
        // and are not cached here.
        return this.mPlayerImpl.getCurrentBufferedPercent();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void openPlay(final PlayerParams playerParams) {
        // Opens playback from a PlayerParams object through the backend's own open logic.
        this.mPlayerImpl.openPlay(playerParams);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public long getCurrentPosition() {
        return this.mPlayerImpl.getCurrentPosition();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public long getBufferedPosition() {
        return this.mPlayerImpl.getBufferedPosition();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public long getCachedPosition() {
        // Cached position and clearCachedPosition are backend-defined; the wrapper adds nothing
        // between them.
        return this.mPlayerImpl.getCachedPosition();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void clearCachedPosition() {
        this.mPlayerImpl.clearCachedPosition();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public Constants.PlayerState getCurrentPlayState() {
        return this.mPlayerImpl.getCurrentPlayState();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public ArrayList<VideoTrackInfo> getVideoTrackList() {
        // The list object comes straight from the backend.
        return this.mPlayerImpl.getVideoTrackList();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void selectVideoTrack(final VideoTrackInfo videoTrackInfo) {
        // Manual video track selection; selectAutoVideoTrack below hands the choice back to the
        // backend.
        this.mPlayerImpl.selectVideoTrack(videoTrackInfo);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void selectAutoVideoTrack() {
        this.mPlayerImpl.selectAutoVideoTrack();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void selectMediaTrack(final int n, final int n2) {
        // Both ints are passed through unchanged; their meaning, like the single int in the
        // getters that follow, is defined by the backend.
        this.mPlayerImpl.selectMediaTrack(n, n2);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public int getSelectedMediaTrack(final int n) {
        return this.mPlayerImpl.getSelectedMediaTrack(n);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public VideoTrackInfo getSelectedVideoTrack() {
        return this.mPlayerImpl.getSelectedVideoTrack();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setExtractorDataSource(final Context context, final Uri uri) {
        // Extractor source and the SurfaceView, TextureView and SurfaceHolder setters are plain
        // delegation; no surface is tracked here.
        this.mPlayerImpl.setExtractorDataSource(context, uri);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setVideoSurfaceView(final SurfaceView videoSurfaceView) {
        this.mPlayerImpl.setVideoSurfaceView(videoSurfaceView);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setVideoTextureView(final TextureView videoTextureView) {
        this.mPlayerImpl.setVideoTextureView(videoTextureView);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void addPlayListener(final IPlayerListener playerListener) {
        // Listeners are registered on the backend, so removePlayListener must be called on a
        // wrapper over the same backend to undo this.
        this.mPlayerImpl.addPlayListener(playerListener);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void addPlayListener(final IPlayerListener playerListener, final String s) {
        // Passes the listener with an extra string, unchanged.
        this.mPlayerImpl.addPlayListener(playerListener, s);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void removePlayListener(final IPlayerListener playerListener) {
        this.mPlayerImpl.removePlayListener(playerListener);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void addPlayerViewListener(final IPlayerViewListener playerViewListener) {
        // View listeners follow the same rule: they are held by the backend, not by this wrapper.
        this.mPlayerImpl.addPlayerViewListener(playerViewListener);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void removePlayerViewListener(final IPlayerViewListener playerViewListener) {
        this.mPlayerImpl.removePlayerViewListener(playerViewListener);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setWakeMode(final Context context, final int wakeMode) {
        // Wake mode goes through with the caller's context, which may differ from the one given to
        // the constructor.
        this.mPlayerImpl.setWakeMode(context, wakeMode);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setOperatingRate(final float operatingRate) {
        // Operating rate, frame compensation level and silence are forwarded as given; the backend
        // decides what they do.
        this.mPlayerImpl.setOperatingRate(operatingRate);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setCompensationFrameLevel(final int compensationFrameLevel) {
        this.mPlayerImpl.setCompensationFrameLevel(compensationFrameLevel);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setSilence(final boolean silence) {
        this.mPlayerImpl.setSilence(silence);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setScreenOnWhilePlaying(final boolean screenOnWhilePlaying) {
        this.mPlayerImpl.setScreenOnWhilePlaying(screenOnWhilePlaying);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setLooping(final boolean looping) {
        // Looping and playing state are read back from the backend each time.
        this.mPlayerImpl.setLooping(looping);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public boolean isLooping() {
        return this.mPlayerImpl.isLooping();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public boolean isPlaying() {
        return this.mPlayerImpl.isPlaying();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setDisplay(final SurfaceHolder display) {
        this.mPlayerImpl.setDisplay(display);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setDataSource(final String dataSource) throws IOException {
        // Every setDataSource overload lets the backend's IOException propagate unchanged to the
        // caller.
        this.mPlayerImpl.setDataSource(dataSource);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setDataSource(final Context context, final Uri uri) throws IOException {
        this.mPlayerImpl.setDataSource(context, uri);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setDataSource(final Context context, final Uri uri, final Map<String, String> map) throws IOException {
        this.mPlayerImpl.setDataSource(context, uri, map);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setDataSource(final FileDescriptor dataSource) throws IOException {
        this.mPlayerImpl.setDataSource(dataSource);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setDataSource(final FileDescriptor dataSource, final long n, final long n2) throws IOException {
        // The descriptor and both longs are passed through as given.
        this.mPlayerImpl.setDataSource(dataSource, n, n2);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setProxy(final Map<String, String> proxy) {
        // The proxy map is forwarded like the report params; its handling is the backend's.
        this.mPlayerImpl.setProxy(proxy);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void prepareAsync() {
        // Preparation is asynchronous in the backend; readiness arrives through the prepared
        // listener set below, not as a return value.
        this.mPlayerImpl.prepareAsync();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void start() {
        // Start and stop rely on the backend's own state checks.
        this.mPlayerImpl.start();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void stop() {
        this.mPlayerImpl.stop();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void seekTo(long n) {
        // Single-argument seek defers any seek mode to the backend's default.
        this.mPlayerImpl.seekTo(n);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void seekTo(long n, int n2) {
        // The second int is handed through; its meaning is defined by the backend.
        this.mPlayerImpl.seekTo(n, n2);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public long getDuration() {
        return this.mPlayerImpl.getDuration();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setVolume(final float volume) {
        // Volume and speed floats are forwarded without any range check here.
        this.mPlayerImpl.setVolume(volume);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setSpeed(final float speed) {
        this.mPlayerImpl.setSpeed(speed);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener onVideoSizeChangedListener) {
        // Each listener setter registers on the backend. Callbacks therefore come from the backend
        // object, which getPlayerImpl() also returns.
        this.mPlayerImpl.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setOnCompletionListener(final OnCompletionListener onCompletionListener) {
        this.mPlayerImpl.setOnCompletionListener(onCompletionListener);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener onBufferingUpdateListener) {
        this.mPlayerImpl.setOnBufferingUpdateListener(onBufferingUpdateListener);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setOnBufferChangedListener(final OnBufferChangedListener onBufferChangedListener) {
        this.mPlayerImpl.setOnBufferChangedListener(onBufferChangedListener);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setOnPreparedListener(final OnPreparedListener onPreparedListener) {
        this.mPlayerImpl.setOnPreparedListener(onPreparedListener);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setOnSeekCompleteListener(final OnSeekCompleteListener onSeekCompleteListener) {
        this.mPlayerImpl.setOnSeekCompleteListener(onSeekCompleteListener);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setOnErrorListener(final OnErrorListener onErrorListener) {
        this.mPlayerImpl.setOnErrorListener(onErrorListener);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setOnInfoListener(final OnInfoListener onInfoListener) {
        this.mPlayerImpl.setOnInfoListener(onInfoListener);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setOnProxyCacheListener(final OnProxyCacheListener onProxyCacheListener) {
        // Proxy cache, network event and media info report listeners are forwarded the same way;
        // which backends ever fire them is up to each backend.
        this.mPlayerImpl.setOnProxyCacheListener(onProxyCacheListener);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setOnNetworkEventListener(final OnNetworkEventListener onNetworkEventListener) {
        this.mPlayerImpl.setOnNetworkEventListener(onNetworkEventListener);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setOnMediaInfoReportListener(final OnMediaInfoReportListener onMediaInfoReportListener) {
        this.mPlayerImpl.setOnMediaInfoReportListener(onMediaInfoReportListener);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public int getMediaTrackCount(final int n) {
        // Track count, track map and format lookups pass the ints through unchanged; map contents
        // come from the backend.
        return this.mPlayerImpl.getMediaTrackCount(n);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public HashMap<Integer, MediaTrackInfo> getMediaTrackMap(final int n) {
        return this.mPlayerImpl.getMediaTrackMap(n);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public String getMediaFormat(final int n, final int n2) {
        return this.mPlayerImpl.getMediaFormat(n, n2);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setSuspendBuffering(final boolean suspendBuffering) {
        // Suspend buffering and allow-continue buffering are two separate flags, each stored and
        // read back by the backend.
        this.mPlayerImpl.setSuspendBuffering(suspendBuffering);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public boolean getSuspendBuffering() {
        return this.mPlayerImpl.getSuspendBuffering();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public void setAllowContinueBuffering(final boolean allowContinueBuffering) {
        this.mPlayerImpl.setAllowContinueBuffering(allowContinueBuffering);
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public boolean isAllowContinueBuffering() {
        return this.mPlayerImpl.isAllowContinueBuffering();
    }

    @Override // com.vivo.playersdk.player.base.IMediaPlayer
    public long getRecentBufferingSpeed() {
        // Recent buffering speed is computed by the backend; its unit is defined there.
        return this.mPlayerImpl.getRecentBufferingSpeed();
    }
}
