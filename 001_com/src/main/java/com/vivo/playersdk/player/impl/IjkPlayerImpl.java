/*
 * Adapts an ijkplayer IjkMediaPlayer to the player interface of BasePlayerImpl, so callers drive
 * playback through one common API. Calls from callers configure the native player, set its source,
 * prepare, start, pause, seek and release it, and each step stores a PlayerState and dispatches
 * it. Native callbacks come back through the inner PlayerListener, which updates the same
 * playerState, renderFlags and bufferedPercent fields and forwards events to the base class notify
 * and dispatch methods. Options set in the constructor or in setPlayerParams must come before
 * prepareAsync, and release may move the native teardown onto a worker thread.
 */
package com.vivo.playersdk.player.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.vivo.mediabase.WorkerThreadHandler;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.common.Constants.PlayCMD;
import com.vivo.playersdk.common.Constants.PlayerState;
import com.vivo.playersdk.common.Constants.PlayerType;
import com.vivo.mediabase.LogEx;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.model.VideoTrackInfo;
import com.vivo.playersdk.player.base.BasePlayerImpl;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

import static tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_CODEC;
import static tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_FORMAT;
import static tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_PLAYER;

public class IjkPlayerImpl extends BasePlayerImpl {

    /**
     * Static, so it is shared by every instance: constructing IjkMediaPlayer objects is serialized
     * across all players in the process.
     */
    private static byte[] LOCK = new byte[0];

    /**
     * Cache of the list last built by getVideoTrackList; getSelectedVideoTrack searches only this
     * cache, so it returns null until the list has been fetched at least once.
     */
    ArrayList<VideoTrackInfo> videoTracks;
    private final PlayerListener playerListener;
    private TextureView textureView;
    private SurfaceTexture surfaceTexture;
    private final IjkMediaPlayer.OnNativeInvokeListener nativeInvokeListener;
    private IjkMediaPlayer mediaPlayer;
    private Context context;

    /**
     * Read by onPrepared: when true, the player starts itself as soon as preparation finishes.
     */
    private boolean playWhenReady = false;
    private boolean surfaceReady = false;
    /**
     * Set once by release and never cleared; it makes release run only once and makes the surface
     * setters and onPrepared ignore later calls.
     */
    private boolean released = false;
    /**
     * Last percentage reported by onBufferingUpdate, used by getBufferedPosition.
     */
    private int bufferedPercent = 0;
    /**
     * Surface built from the TextureView's texture, kept so attachSurface can hand it to the
     * player again.
     */
    private Surface surface = null;
    private PlayerState playerState = PlayerState.IDLE;
    /**
     * Raw extra value from the track info hint (what 10101); onInfo tests it before treating audio
     * decode start as render start.
     */
    private int renderFlags = 0;

    /**
     * Receives every native player callback, because bindListeners registers this one object for
     * all seven listener types, and turns each callback into state changes plus notifications on
     * the owner.
     */
    private final class PlayerListener
            implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
            IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
            IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {
        public final IjkPlayerImpl owner;

        public PlayerListener(IjkPlayerImpl owner) {
            this.owner = owner;
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // Stores the percent before notifying, so getBufferedPosition already sees the new
            // value when listeners query it.
            if (null != owner) {
                IjkPlayerImpl.this.bufferedPercent = percent;
                owner.notifyBufferingPercent(percent);
                owner.notifyBufferingUpdate(percent);
            }
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Listeners are told about completion in every case, but an ERROR state is kept rather
            // than overwritten by PLAYBACK_COMPLETED.
            if (null != owner) {
                owner.notifyCompletion();

                if (owner.playerState == PlayerState.ERROR) {
                    return;
				}
                owner.playerState = PlayerState.PLAYBACK_COMPLETED;
                owner.dispatchState(owner.playerState);
            }
        }

        public boolean onError(IMediaPlayer mp, int what, int extra, boolean isLocalErrorCode,
                               String errorMsg) {
            LogEx.e("IjkPlayerImpl", "onError called");
            LogEx.e("IjkPlayerImpl", "ErrorCode： " + what + ";  extra: " + extra);
            // Only what == -10001 leaves the state alone; any other error moves the player to
            // ERROR before the error is mapped and reported.
            if (null != owner) {
                if (what != -10001) {
                    owner.playerState = PlayerState.ERROR;
                    owner.dispatchState(owner.playerState);
                }

                // The extra value is checked before what, so the first match wins: extra -1010
                // gives 100005 whatever what is, what 100 gives 100008 only when extra matched
                // none of the four listed values, and anything else gives 199999.
                int errorCode = 199999;
                Map<String, Object> extras = new HashMap<String, Object>();
                extras.put("is_vivo_error_code", isLocalErrorCode);
                extras.put("error_msg", errorMsg);
                if (extra == -110) {
                    errorCode = 100004;
                } else if (extra == -1010) {
                    errorCode = 100005;
                } else if (extra == -1007) {
                    errorCode = 100006;
                } else if (extra == -1004) {
                    errorCode = 100007;
                } else if (what == 100) {
                    errorCode = 100008;
                }
                LogEx.e("IjkPlayerImpl", "internal onError called, errorCode = " + errorCode);
                // The error is reported twice: once as the mapped code through dispatchError and
                // once as the raw what and extra through notifyErrorWithExtras, whose result tells
                // the native player whether it was handled.
                owner.dispatchError(errorCode, "", extras);

                return owner.notifyErrorWithExtras(what, extra, extras);
            }
            return false;
        }

        /**
         * Tests only the value 2 within the flags; for example flags 3 give 3 & 2 = 2 (set) and
         * flags 1 give 0 (not set).
         */
        private boolean isFlagSet(int flag) {
            return ((2) & flag) != 0;
        }

        /**
         * Builds only the log text for a callback; the state changes are done in onInfo.
         */
        private String describeInfo(int what, int extra) {
            StringBuilder sb = new StringBuilder();
            sb.append("onInfo Callback, what=" + what + ", extra=" + extra);
            switch (what) {
                case 10101:
                    sb.append(", MEDIA_INFO_MEDIA_TRACK_INFO_HINT");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: // 第一帧渲染出来
                    sb.append(", MEDIA_INFO_VIDEO_RENDERING_START");
                    break;
                case 4:
                    sb.append(", MEDIA_INFO_VIDEO_RENDERED_READY");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_DECODED_START: // 第一帧解码出来
                    sb.append(", MEDIA_INFO_VIDEO_DECODED_START");
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    sb.append(", MEDIA_INFO_AUDIO_RENDERING_START");
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_DECODED_START:
                    sb.append(", MEDIA_INFO_AUDIO_DECODED_START");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    sb.append(", MEDIA_INFO_VIDEO_ROTATION_CHANGED");
                    break;
                case IMediaPlayer.MEDIA_INFO_COMPONENT_OPEN:
                    sb.append(", MEDIA_INFO_COMPONENT_OPEN");
                    break;
                case IMediaPlayer.MEDIA_INFO_OPEN_INPUT:
                    sb.append(", MEDIA_INFO_OPEN_INPUT");
                    break;
                case IMediaPlayer.MEDIA_INFO_FIND_STREAM_INFO:
                    sb.append(", MEDIA_INFO_FIND_STREAM_INFO");
                    break;
                default:
                    sb.append(", UNKNOWN");
                    break;
            }
            return sb.toString();
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            LogEx.w("IjkPlayerImpl", describeInfo(what, extra));
            boolean notify = false;
            if (null != owner) {
                // Codes not listed here change no state but still reach notifyInfo below.
                switch (what) {
                    case IjkMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                        LogEx.e("IjkPlayerImpl", "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                        break;
                    case IMediaPlayer.MEDIA_INFO_AUDIO_DECODED_START:
                        // skipped when the track info hint set bit 2
                        if (!isFlagSet(owner.renderFlags)) {
                            owner.playerState = PlayerState.RENDER_STARTED;
                            owner.dispatchState(owner.playerState);
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        LogEx.i("IjkPlayerImpl", "MEDIA_INFO_BUFFERING_START");
                        owner.playerState = PlayerState.BUFFERING_START;
                        IjkPlayerImpl.this.markBufferingStart();
                        owner.dispatchState(owner.playerState);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        LogEx.i("IjkPlayerImpl", "MEDIA_INFO_BUFFERING_END");
                        // Buffering end is dispatched as two states in a row, BUFFERING_END and
                        // then STARTED, so listeners see playback resume without a separate start
                        // call.
                        owner.playerState = PlayerState.BUFFERING_END;
                        IjkPlayerImpl.this.markBufferingEnd();
                        owner.dispatchState(owner.playerState);
                        owner.playerState = PlayerState.STARTED;
                        owner.dispatchState(owner.playerState);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                        LogEx.w("IjkPlayerImpl", "MEDIA_INFO_BAD_INTERLEAVING");
                        break;
                    case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                        LogEx.w("IjkPlayerImpl", "MEDIA_INFO_NOT_SEEKABLE");
                        break;
                    case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                        LogEx.i("IjkPlayerImpl", "MEDIA_INFO_METADATA_UPDATE");
                        break;
                    case IMediaPlayer.MEDIA_INFO_UNKNOWN:
                        LogEx.i("IjkPlayerImpl", "MEDIA_INFO_UNKNOWN");
                        break;
                    case 4: // video rendered ready
                        owner.playerState = PlayerState.RENDER_STARTED;
                        owner.dispatchState(owner.playerState);
                        break;
                    case 10101: // media track info hint
                        // Only stored here; the value is read when MEDIA_INFO_AUDIO_DECODED_START
                        // arrives later, so the hint must come first to have any effect.
                        owner.renderFlags = extra;
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        owner.playerState = PlayerState.STARTED;
                        owner.dispatchState(owner.playerState);
                        break;
                }

                notify = owner.notifyInfo(what, extra);
                return notify;
            }
            return false;
        }

        public void onPrepared(IMediaPlayer mp) {
            // After release nothing is notified at all; in ERROR or IDLE the prepared event is
            // still notified but the state is left unchanged.
            if (!(null == owner || released)) {
                owner.notifyPrepared();
                if ((Constants.PlayerState.ERROR == owner.playerState) || (Constants.PlayerState.IDLE == owner.playerState)) {
                    return;
                }

                // STARTED is kept as is, so a late prepared callback cannot move a running player
                // back to PREPARED.
                if (Constants.PlayerState.STARTED == owner.playerState) {
                    return;
                }

                if (Constants.PlayerState.STARTED != owner.playerState) {
                    owner.playerState = Constants.PlayerState.PREPARED;
                    owner.dispatchState(owner.playerState);
                }

                // The constructor sets start-on-prepared to 0, so this playWhenReady check is what
                // starts playback once preparation is done.
                if (owner.playWhenReady && !released) {
                    try {
                        owner.start();
                    } catch (IllegalStateException e) {
                        LogEx.i("IjkPlayerImpl", " start error ! ");
                        e.printStackTrace();
                    }
                }
            }
        }

        public void onSeekComplete(IMediaPlayer mp) {
            if (null != owner) {
                owner.notifySeekComplete();

                // Any finished seek moves the state to STARTED, even when the player was paused
                // before the seek.
                owner.playerState = Constants.PlayerState.STARTED;
                owner.dispatchState(owner.playerState);
            }
        }

        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum,
                                       int sarDen) {
            if (null != owner) {
                owner.notifyVideoSizeChanged(width, height);
                owner.notifyPlayingVideoSizeChanged(width, height);
                // Ratio of pixel width to height from the sample aspect ratio; for example sarNum
                // 4 and sarDen 3 give 1.333, and if either is 0 the ratio stays 1 so square pixels
                // are assumed.
                float pixelWidthHeightRatio = 1;
                if (sarDen != 0 && sarNum != 0) {
                    pixelWidthHeightRatio = 1.0f * sarNum / sarDen;
                }
                dispatchVideoSizeChanged(width, height, 0, pixelWidthHeightRatio);
            }
        }
    }

    @Override
    public void clearAllVideoLimit() {

    }

    @Override
    public long getBufferedPosition() {
        // Estimated from the percent rather than read from the player; for example 200000 ms
        // duration and 37 percent give 200000 * 37 / 100 = 74000 ms. The multiply is done in long
        // before dividing, so whole percent steps are not lost.
        return getDuration() * bufferedPercent / 100;
    }

    @Override
    public PlayerState getCurrentPlayState() {
        return playerState;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public VideoTrackInfo getSelectedVideoTrack() {
        if (null != videoTracks && 0 != videoTracks.size()) {
            // The selected index is compared with track IDs, which getVideoTrackList filled from
            // each format's mIndex, so both sides use the same numbering.
            int selectedIndex = mediaPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO);

            for (VideoTrackInfo videoTrackInfo : videoTracks) {
                int trackID = -1;
                try {
                    // An ID that does not parse keeps the value -1.
                    trackID = Integer.parseInt(videoTrackInfo.getTrackID());
                } catch (Exception ignored) {

                }
                if (selectedIndex == trackID) {
                    return videoTrackInfo;
                }
            }
        }
        return null;
    }

    @Override
    public String getVideoFormat() {
        String format = "";
        // The decoder name of the current media is used as the format; when media info is absent
        // or has no name the result is "unknown".
        if (mediaPlayer.getMediaInfo() != null) {
            format = mediaPlayer.getMediaInfo().mVideoDecoder;
        }
        // native may report no decoder name
        if (TextUtils.isEmpty(format)) {
            format = "unknown";
        }
        LogEx.d("IjkPlayerImpl", "getVideoFormat:" + format);
        return format;
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public ArrayList<VideoTrackInfo> getVideoTrackList() {
        // A new list is built on each call from the player's current track info; only video tracks
        // are kept.
        ArrayList<VideoTrackInfo> tracks = new ArrayList<>();
        try {
            IjkTrackInfo[] trackInfos = mediaPlayer.getTrackInfo();
            for (int i = 0; i < trackInfos.length; i++) {
                IjkTrackInfo trackInfo = trackInfos[i];
                if (ITrackInfo.MEDIA_TRACK_TYPE_VIDEO == trackInfo.getTrackType()) {
                    IjkMediaFormat ijkFormat = (IjkMediaFormat) (Object) trackInfo.getFormat();
                    int height = ijkFormat.mMediaFormat.mHeight;
                    int width = ijkFormat.mMediaFormat.mWidth;
                    // The bitrate is narrowed from the format's value to int.
                    int bitrate = (int) ijkFormat.mMediaFormat.mBitrate;
                    int trackID = ijkFormat.mMediaFormat.mIndex;
                    VideoTrackInfo track = new VideoTrackInfo();
                    track.setBitrate(bitrate);
                    track.setHeight(height);
                    track.setWidth(width);
                    // The stream index is stored as a string ID, which getSelectedVideoTrack and
                    // selectVideoTrack parse back to an int.
                    track.setTrackID(String.valueOf(trackID));
                    tracks.add(track);
                }
            }
        } catch (Exception ignored) {

        }
        videoTracks = tracks;
        return tracks;
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void limitVideoMaxBitrate(float maxVideoBitrate) {

    }

    @Override
    public void limitVideoMaxSize(int maxWidth, int maxHeight) {

    }

    @Override
    public void pause() {
        mediaPlayer.pause();
        // The native call runs first, so if it throws, the state is not changed and nothing is
        // dispatched.
        playerState = PlayerState.PAUSED;
        dispatchState(playerState);
        dispatchCmd(PlayCMD.PAUSE);
    }

    @Override
    public void prepareAsync() {
        // Preparation runs asynchronously; the PREPARED state comes later from onPrepared.
        mediaPlayer.prepareAsync();
        playerState = PlayerState.PREPARING;
        dispatchState(playerState);
        dispatchCmd(PlayCMD.OPEN);
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        // Set before the teardown is scheduled, so a second call returns at once even while the
        // first teardown is still waiting on the worker thread.
        released = true;
        // On the main thread the native release is handed to the worker thread instead of running
        // inline; on any other thread it runs at once.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            WorkerThreadHandler.submitRunnableTask(new Runnable() {
                @Override
                public void run() {
                    releaseInternal();
                }
            });
        } else {
            releaseInternal();
        }
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
        playerState = PlayerState.IDLE;
        dispatchState(playerState);
        // Loading statistics from the base class are cleared together with the native player, so a
        // new source starts from zero.
        loadInfoControl.resetMediaLoadingInfo();
    }

    @Override
    public void seekTo(long positionMs) {
        // No state change here; the STARTED state is set by onSeekComplete when the seek ends.
        mediaPlayer.seekTo(positionMs);
        dispatchCmd(PlayCMD.SEEK);
    }

    @Override
    public void selectAutoVideoTrack() {

    }

    @Override
    public void selectVideoTrack(VideoTrackInfo videoTrackInfo) {
        String trackIDString = videoTrackInfo.getTrackID();
        int trackID = -1;
        try {
            // IDs that do not parse, or that are negative, are ignored and no track is changed.
            trackID = Integer.parseInt(trackIDString);
        } catch (Exception ignored) {

        }
        if (trackID < 0) {
            return;
        }
        mediaPlayer.selectTrack(trackID);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        mediaPlayer.setDataSource(context, uri);
        // Only the path part of the URI is kept as playUrl; the scheme, host and query are
        // dropped.
        this.playUrl = uri.getPath();
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (!released) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public void setProxy(Map<String, String> proxy) {

    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setSilence(boolean isSilence) {
        if (isSilence) {
            mediaPlayer.setVolume(0.0f, 0.0f);
        } else {
            mediaPlayer.setVolume(1.0f, 1.0f);
        }
    }

    @Override
    public void setSpeed(float speed) {
        mediaPlayer.setSpeed(speed);
    }

    @Override
    public void setSurface(Surface surface) {
        if (!released) {
            mediaPlayer.setSurface(surface);
        } else {
            // After release the player is given null instead of the new surface, so a released
            // player keeps no surface.
            mediaPlayer.setSurface(null);
        }
    }

    @Override
    public void setVideoSurfaceView(SurfaceView videoSurfaceView) {
        videoSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                IjkPlayerImpl.this.setDisplay(holder);
                surfaceReady = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                IjkPlayerImpl.this.setDisplay(holder);
            }

            // Nothing is detached when the surface is destroyed.
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    @Override
    public void setVideoTextureView(TextureView videoTextureView) {
        this.textureView = videoTextureView;
        videoTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width,
                                                  int height) {
                // A texture from an earlier callback is released only when a different one
                // arrives; getting the same texture again keeps it alive.
                if (IjkPlayerImpl.this.surfaceTexture != null
                        && IjkPlayerImpl.this.surfaceTexture != surfaceTexture) {
                    IjkPlayerImpl.this.surfaceTexture.release();
                }
                IjkPlayerImpl.this.surfaceTexture = surfaceTexture;
                // The new Surface is kept in the surface field, so attachSurface can bind it again
                // later.
                surface = new Surface(IjkPlayerImpl.this.surfaceTexture);
                IjkPlayerImpl.this.setSurface(surface);
                surfaceReady = true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width,
                                                    int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                surface = null;
                IjkPlayerImpl.this.setSurface(null);
                // This returns false whenever a texture is passed in. The TextureView then does
                // not release the texture itself; it is released when a new texture becomes
                // available, or by releaseInternal.
                return surfaceTexture == null;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    @Override
    public void setVolume(float volume) {
        // The same level is set on both the left and right channels.
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        mediaPlayer.setWakeMode(context, mode);
    }

    @Override
    public void start() {
        mediaPlayer.start();
        playerState = PlayerState.STARTED;
        dispatchState(playerState);
        dispatchCmd(PlayCMD.START);
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
        // Stop is reported as PAUSED, not as a separate stopped state, and traffic statistics are
        // reset as well.
        playerState = PlayerState.PAUSED;
        dispatchState(playerState);
        dispatchCmd(PlayCMD.STOP);
        resetTrafficStat();
    }

    /**
     * Selects which native invoke codes are forwarded to reportNetworkEvent; every other code is
     * dropped.
     */
    private boolean isReportableCode(int code) {
        return code == 131073
                || code == 131074
                || code == 1
                || code == 2
                || code == 5
                || code == 6;
    }

    @Override
    public void setDataSource(String url) throws IOException {
        // The URL is rewritten first, and playUrl stores the rewritten form that is passed to the
        // player.
        url = updateContainerFormat(url);
        this.playUrl = url;
        mediaPlayer.setDataSource(url);
    }

    private String updateContainerFormat(String filePath) {
        Uri uri = Uri.parse(filePath);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return filePath;
        }
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            return Uri.decode(filePath);
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try {
                filePath = getPathFromContentUri(Uri.parse(Uri.decode(filePath)));
            } catch (Exception e) {
            }
        }
        return filePath;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mediaPlayer.setDataSource(context, uri, headers);
        this.playUrl = uri.getPath();
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        mediaPlayer.setDataSource(fd);
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        // The player is given only the descriptor; offset and length are not passed on.
        mediaPlayer.setDataSource(fd);
    }

    @Override
    protected void startPlayer(PlayerParams playerParams) {
        if (null == playerParams) {
            return;
        }
        // Reads playback settings from the params into base class fields; nothing happens when
        // params is null.
        setTitleFromParams(playerParams);
        playUrl = playerParams.getPlayUrl();
        bufferCacheLimit = playerParams.getMoovLoc();
        useProxy = playerParams.useProxyCache();
        speed = playerParams.getMeanAudioVolume();
        frameRate = playerParams.getBaseAudioVolume();
        // An audio filter is added only when the two values differ by more than 0.01. For example,
        // speed -20 and frameRate -14 give the option "volume=6.0dB", which raises the volume by 6
        // dB.
        if (!(Math.abs(speed - frameRate) <= 0.01f)) {
            LogEx.i("IjkPlayerImpl_VolumeChanged", "MeanVolume = " + speed + ", BaseVolume = " + frameRate + ", ChangeVolume = " + (frameRate - speed));
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "af", "volume=" + (frameRate - speed) + "dB");
        }
    }

    @Override
    public void openSource(String url) {
        try {
            // Uses the Context stored by the constructor. If setDataSource throws IOException, the
            // stack trace is printed and prepareAsync is not called.
            setDataSource(context, Uri.parse(url));
            prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the DATA column of the first row returned for the content URI and returns it
     * URL-decoded.
     */
    private String getPathFromContentUri(Uri contentUri) {
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(projection[0]));
        cursor.close();
        return Uri.decode(path);
    }

    /**
     * Binds the surface kept from the TextureView again; it does nothing when the player is
     * released, when isAttach is false, or when no texture has arrived yet.
     */
    public void attachSurface(boolean isAttach) {
        if (!released && isAttach) {
            if (null != surface) {
                this.mediaPlayer.setSurface(surface);
            }
        }
    }

    public IjkPlayerImpl(Context context, PlayerType playerType) {
        super(context, playerType);
        this.context = context;
        synchronized (LOCK) {
            // Only construction is held under the static lock; the options below are set outside
            // it.
            mediaPlayer = new IjkMediaPlayer();
        }
        // These values are defaults; setPlayerParams can override probesize, analyzeduration,
        // flush_packets, analyzeframecount, packet-buffering, framedrop, firstframeloadcount,
        // skip_loop_filter and timeout. mediacodec, opensles, overlay-format, reconnect,
        // start-on-prepared and http-detect-range-support are set only here.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 5);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "firstframeloadcount", 2);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        // The probe size is 10 * 1024 * 1024 = 10485760 bytes.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10 * 1024 * 1024);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1000);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeframecount", 2);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The listener is created after the options are set and before bindListeners, which must
        // register it with the player.
        playerListener = new PlayerListener(this);
        nativeInvokeListener = new IjkMediaPlayer.OnNativeInvokeListener() {
            public boolean onNativeInvoke(int what, Bundle args) {
                if (isReportableCode(what)) {
                    reportNetworkEvent(what, null);
                }
                // Returning false leaves the native invoke to its default handling after the
                // report.
                return false;
            }
        };

        bindListeners();
    }

    /**
     * The SurfaceTexture is released here because onSurfaceTextureDestroyed returns false for a
     * texture and so leaves it alive. State END is dispatched before notifyReleased, and listeners
     * are reset last so both of these are still delivered.
     */
    private void releaseInternal() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        mediaPlayer.release();
        playerState = PlayerState.END;
        dispatchState(playerState);
        notifyReleased();
        resetListeners();
    }

    private void bindListeners() {
        mediaPlayer.setOnPreparedListener(playerListener);
        mediaPlayer.setOnBufferingUpdateListener(playerListener);
        mediaPlayer.setOnCompletionListener(playerListener);
        mediaPlayer.setOnSeekCompleteListener(playerListener);
        mediaPlayer.setOnVideoSizeChangedListener(playerListener);
        mediaPlayer.setOnErrorListener(playerListener);
        mediaPlayer.setOnInfoListener(playerListener);
        mediaPlayer.setOnNativeInvokeListener(nativeInvokeListener);
    }

    @Override
    public void setPlayerParams(PlayerParams params) {
        // The base class receives the params first, even when they are null.
        super.setPlayerParams(params);

        if (params == null) {
            return;
        }

        this.mediaPlayer.setOption(OPT_CATEGORY_FORMAT, "probesize", params.getProbeSize());
        this.mediaPlayer.setOption(OPT_CATEGORY_FORMAT, "analyzeduration", params.getAnalyzeDuration());
        this.mediaPlayer.setOption(OPT_CATEGORY_FORMAT, "flush_packets", (params.shouldFlushPackets() ? 1 : 0));
        this.mediaPlayer.setOption(OPT_CATEGORY_FORMAT, "analyzeframecount", params.getAnalyzeFrameCount());
        this.mediaPlayer.setOption(OPT_CATEGORY_PLAYER, "packet-buffering", (params.shouldPacketBuffering() ? 1 : 0));
        this.mediaPlayer.setOption(OPT_CATEGORY_PLAYER, "framedrop", params.frameDropCount());
        this.mediaPlayer.setOption(OPT_CATEGORY_PLAYER, "firstframeloadcount", params.firstFrameLoadCount());
        this.mediaPlayer.setOption(OPT_CATEGORY_CODEC, "skip_loop_filter", params.getSkipLoopFilter());
        this.mediaPlayer.setOption(OPT_CATEGORY_FORMAT, "timeout", params.getTimeout());
        // vn is set to 1 when the params disable video, so no video stream is read, and 0
        // otherwise.
        this.mediaPlayer.setOption(OPT_CATEGORY_PLAYER, "vn", params.getDisableVideo() ? 1 : 0);
    }


    /**
     * Removes the TextureView's surface listener, so later texture availability or destruction no
     * longer reaches this player.
     */
    public void updateBufferingSpeed() {
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
        }
    }
}
