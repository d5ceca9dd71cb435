/*
 * Adapts the platform MediaPlayer to the BasePlayerImpl player interface and turns its callbacks
 * into state changes and listener notifications. Open, stop and release requests are posted as
 * messages to a private HandlerThread, so they run in posting order and off the caller's thread.
 * OPEN_VIDEO first blocks that thread until any attached SurfaceView or TextureView reports a
 * surface. A separate MediaExtractor, fed through setExtractorDataSource, is read after
 * preparation by a background task that sorts tracks into audio and video maps by MIME type. Seek
 * targets and bookmarks given before the player can seek are kept in seekWhenPrepared and applied
 * in onPrepared.
 */
package com.vivo.playersdk.player.impl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.common.Constants.PlayCMD;
import com.vivo.playersdk.common.Constants.PlayerState;
import com.vivo.playersdk.common.Constants.PlayerType;
import com.vivo.mediabase.LogEx;
import com.vivo.playersdk.model.MediaTrackInfo;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.model.VideoTrackInfo;
import com.vivo.playersdk.player.base.BasePlayerImpl;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as every MediaPlayer listener in the constructor, so all playback events arrive
 * through the callbacks below and update the same playerState that the command methods write.
 */
public class AndroidMediaPlayerImpl extends BasePlayerImpl implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "AndroidMediaPlayerImpl";
    /**
     * Message codes for PlayerHandler; each one maps to a single private method that runs on the
     * handler thread.
     */
    private static final int OPEN_VIDEO = 101;
    private static final int STOP_PLAYBACK = 102;
    private static final int RELEASE_PLAYER = 103;
    /**
     * Reposted every 100 ms by updatePlayState until the playback position moves off zero.
     */
    private static final int DELAYED_MESSAGE = 104;
    // guards creation of the MediaPlayer and the MediaExtractor
    private static byte[] syncLock = new byte[0];
    private MediaPlayer mediaPlayer = null;
    private Uri sourceUri;
    private Context appContext;
    private int seekWhenPrepared; // position to seek to once seeking is possible
    /**
     * Seek mode paired with seekWhenPrepared; it stays zero when the deferred seek came from the
     * one-argument seekTo or from a bookmark.
     */
    private int seekWhenPreparedExtra = 0;
    /**
     * Position saved when the SurfaceView's surface is destroyed and sought back to when a new
     * surface is created; zero means there is nothing to restore.
     */
    private long savedPosition = 0;
    /**
     * Mirrors the MediaPlayer lifecycle as seen through callbacks and commands; isPlayable,
     * updateBufferingSpeed and isSpeedAdjustable all decide from it.
     */
    private PlayerState playerState = PlayerState.IDLE;

    /**
     * Single background thread and its handler, which run open, stop, release and the
     * start-detection poll in posting order.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    // Only a view attached through setVideoSurfaceView or setVideoTextureView makes OPEN_VIDEO
    // wait for its surface; with none, as for audio, the source opens at once.
    private boolean surfaceReady = true;
    /**
     * Read in onPrepared: when true, playback starts as soon as preparation ends.
     */
    private boolean playWhenReady = false;
    /**
     * Last percent from onBufferingUpdate, 0 to 100, used to estimate the buffered position.
     */
    private int bufferPercent = 0;
    /**
     * Set by onPrepared and cleared by stop, reset and release; it gates isPlayable, the track map
     * query and track selection.
     */
    private boolean prepared = false;
    /**
     * Set once by releasePlayer; after that, setDisplay and setSurface do nothing.
     */
    private boolean released = false;

    /**
     * Filled by collectTrackInfo from the extractor and keyed by extractor track index; null
     * before the first prepare and after release.
     */
    private HashMap<Integer, MediaTrackInfo> audioTracks = null;
    private HashMap<Integer, MediaTrackInfo> videoTracks = null;
    /**
     * Selected track index keyed by track type; it holds only the selections made through
     * selectMediaTrack.
     */
    private HashMap<Integer, Integer> selectedTracks = null;
    /**
     * Monitor that OPEN_VIDEO waits on and that the surface callbacks notify.
     */
    private final Object surfaceLock = new Object();
    private MediaExtractor extractor;

    /**
     * Creates the platform objects under the static lock, wires every MediaPlayer listener to this
     * object and starts the handler thread, so the handler exists before any open, stop or release
     * is posted.
     */
    public AndroidMediaPlayerImpl(Context ctx, PlayerType playerType) {
        super(ctx, playerType);
        synchronized (syncLock) {
            mediaPlayer = new MediaPlayer();
            extractor = new MediaExtractor();
        }
        appContext = ctx.getApplicationContext();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        startHandlerThread();
    }

    @Override
    protected void startPlayer(PlayerParams params) {
        // Stores the URL and bookmark from params without opening anything; openSource later reads
        // the playUrl set here. A negative bookmark, say -500, is clamped to 0, so onPrepared does
        // no seek.
        if (params == null) {
            return;
        }
        setTitleFromParams(params);
        this.playUrl = params.getPlayUrl();
        this.bufferCacheLimit = params.getMoovLoc();
        int bookmarkPoint = params.getBookmarkPoint();
        if (bookmarkPoint < 0) {
            LogEx.i(TAG, "strBreakPoint <0. reset strBreakPoint = 0");
            bookmarkPoint = 0;
        }
        seekWhenPrepared = bookmarkPoint;
    }

    /**
     * These three limit calls do nothing in this player.
     */
    @Override
    public void limitVideoMaxBitrate(float maxBitrate) {
    }

    @Override
    public void limitVideoMaxSize(int maxWidth, int maxHeight) {
    }

    @Override
    public void clearAllVideoLimit() {
    }

    @Override
    public long getBufferedPosition() {
        // Estimated from the buffering percent rather than read from the player. With a duration
        // of 200000 ms and 35 percent it returns 70000; the multiplication happens on the long
        // before the division, and the result rounds down.
        if (isPlayable()) {
            return (getDuration() * bufferPercent / 100);
        } else {
            return 0;
        }
    }

    @Override
    public PlayerState getCurrentPlayState() {
        return playerState;
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 without asking the player when it is not playable. It also returns 0 when the
        // platform throws because its internal state disagrees with playerState.
        if (!isPlayable())
            return 0;
        int position;
        try {
            position = mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            LogEx.e(TAG, "call getCurrentPosition Error.", e);
            position = 0;
        }
        return position;
    }

    @Override
    public long getDuration() {
        // Also asks the player in STOPPED state. stop clears prepared, which makes isPlayable
        // false, so this extra condition is what keeps the duration available after a stop.
        if (!isPlayable() && playerState != PlayerState.STOPPED) {
            return 0;
        }
        int duration;
        try {
            duration = mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            LogEx.e(TAG, "call getDuration Error.", e);
            duration = 0;
        }
        return duration;
    }

    @Override
    public String getMediaFormat(int type, int trackIndex) {
        // Looks up the MIME string of a track found by collectTrackInfo, with type choosing the
        // audio or video map. It returns null for an unknown index, for a track without a format,
        // or before the maps are built.
        if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
            if (audioTracks != null && audioTracks.containsKey(trackIndex)) {
                MediaTrackInfo trackInfo = audioTracks.get(trackIndex);
                if (trackInfo != null && trackInfo.getTrackFormat() != null) {
                    return trackInfo.getTrackFormat().getString(MediaFormat.KEY_MIME);
                }
            }
        }
        if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
            if (videoTracks != null && videoTracks.containsKey(trackIndex)) {
                MediaTrackInfo trackInfo = videoTracks.get(trackIndex);
                if (trackInfo != null && trackInfo.getTrackFormat() != null) {
                    return trackInfo.getTrackFormat().getString(MediaFormat.KEY_MIME);
                }
            }
        }

        return null;
    }

    @Override
    public int getMediaTrackCount(int type) {
        // Counts come from the extractor's tracks, so they stay 0 until the background track task
        // has run.
        if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO && audioTracks != null) {
            return audioTracks.size();
        }
        if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO && videoTracks != null) {
            return videoTracks.size();
        }
        return 0;
    }

    @Override
    public HashMap<Integer, MediaTrackInfo> getMediaTrackMap(int type) {
        // Returns the stored map itself, and only while prepared; callers get null after stop,
        // reset or release even while the map is still held.
        if (prepared) {
            if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                return audioTracks;
            }
            if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                return videoTracks;
            }
        }
        return null;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getSelectedMediaTrack(int type) {
        // Prefers the index recorded by selectMediaTrack and asks MediaPlayer only for a type
        // never selected through it.
        if (selectedTracks != null && selectedTracks.containsKey(type)) {
            return selectedTracks.get(type);
        } else {
            return mediaPlayer.getSelectedTrack(type);
        }
    }

    @Override
    public VideoTrackInfo getSelectedVideoTrack() {
        // Video track and format queries are not backed by this player and return fixed empty
        // answers.
        return null;
    }

    @Override
    public String getVideoFormat() {
        return "unknown";
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public ArrayList<VideoTrackInfo> getVideoTrackList() {
        return new ArrayList<VideoTrackInfo>();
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
        boolean result = false;
        // An IllegalStateException is caught, so a player in a bad state reads as not playing.
        try {
            result = mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            LogEx.e(TAG, "call isPlaying Error.", e);
        }
        return result;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        LogEx.i(TAG, "onBufferingUpdate called");
        LogEx.i(TAG, "percent:" + percent);
        this.bufferPercent = percent;
        notifyBufferingPercent(percent);
        notifyBufferingUpdate(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Listeners are told before the state check, so they hear about completion even in ERROR;
        // only the change to PLAYBACK_COMPLETED is skipped in that case.
        notifyCompletion();
        LogEx.i(TAG, "onCompletion called");

        if (playerState == PlayerState.ERROR)
            return;
        playerState = PlayerState.PLAYBACK_COMPLETED;
        dispatchState(playerState);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogEx.e(TAG, "onError called");
        LogEx.e(TAG, "ErrorCode： " + what + ";  extra: " + extra);
        playerState = PlayerState.ERROR;
        dispatchState(playerState);
        // The checks on extra come before the check on what, so what 100 with extra -1004 reports
        // 100007; any pair that matches nothing reports 199999.
        int internalWhat = 199999;
        if (extra == -110) {
            internalWhat = 100004;
        } else if (extra == -1010) {
            internalWhat = 100005;
        } else if (extra == -1007) {
            internalWhat = 100006;
        } else if (extra == -1004) {
            internalWhat = 100007;
        } else if (what == 100) {
            internalWhat = 100008;
        }
        LogEx.e(TAG, "internal onError called, errorCode = " + internalWhat);
        dispatchError(internalWhat, "", null);
        return notifyErrorWithExtras(what, extra, null);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int whatInfo, int extra) {
        LogEx.i(TAG, "onInfo called");
        LogEx.i(TAG, "whatInfo ----" + whatInfo + ", extra--------" + extra);
        switch (whatInfo) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                LogEx.i(TAG, "MEDIA_INFO_BUFFERING_START");
                playerState = PlayerState.BUFFERING_START;
                this.markBufferingStart();
                dispatchState(playerState);
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                playerState = PlayerState.STARTED;
                dispatchState(playerState);
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                LogEx.w(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                LogEx.i(TAG, "MEDIA_INFO_BUFFERING_END");
                // The buffering end is dispatched and then immediately followed by STARTED, so
                // listeners see both transitions.
                playerState = PlayerState.BUFFERING_END;
                this.markBufferingEnd();
                dispatchState(playerState);

                LogEx.i(TAG, "mSeekWhenPrepared: " + this.seekWhenPrepared);
                playerState = PlayerState.STARTED;
                dispatchState(playerState);
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                LogEx.i(TAG, "MEDIA_INFO_METADATA_UPDATE");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                LogEx.w(TAG, "MEDIA_INFO_NOT_SEEKABLE");
                break;
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                LogEx.i(TAG, "MEDIA_INFO_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                LogEx.e(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
        }
        return notifyInfo(whatInfo, extra);
    }

    /**
     * Reads track formats off the main thread and, in onPostExecute on the UI thread, announces
     * success through onInfo. Any exception in collectTrackInfo yields false and no announcement.
     */
    private class TrackInfoTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                collectTrackInfo();
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean tracksReady) {
            notifyTracksReady(tracksReady);
        }

        private void notifyTracksReady(Boolean tracksReady) {
            if (tracksReady) {
                // info code 1001 reports that the track maps are ready
                onInfo(mediaPlayer, 1001, 0);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogEx.i(TAG, "onPrepared called");
        prepared = true;
        new TrackInfoTask().execute();
        if (Constants.PlayerState.ERROR == playerState || Constants.PlayerState.IDLE == playerState
                || Constants.PlayerState.END == playerState) {

        } else {

            if (Constants.PlayerState.STARTED != playerState) {
                playerState = PlayerState.PREPARED;
                dispatchState(playerState);
            }

            // A target of 0 counts as no seek, so a bookmark at the very start costs nothing; the
            // pair is cleared after use so that a later prepare does not repeat it.
            if (seekWhenPrepared > 0) {
                mp.seekTo(seekWhenPrepared, seekWhenPreparedExtra);
                seekWhenPrepared = 0;
                seekWhenPreparedExtra = 0;
            }
            if (playWhenReady) {
                mp.start();
                // Starts the poll in updatePlayState, which marks STARTED once the position leaves
                // zero.
                handler.sendEmptyMessage(DELAYED_MESSAGE);
            }
            notifyPrepared();
        }
    }

    private void collectTrackInfo() {
        // Builds fresh maps, including an empty selectedTracks, on every call, so earlier tracks
        // and selections are dropped. It reads the extractor, not the player. MIME matching is by
        // substring: audio/mp4a-latm lands in audioTracks, video/avc in videoTracks, and a track
        // without a MIME key in neither.
        if (prepared) {
            audioTracks = new HashMap<Integer, MediaTrackInfo>();
            videoTracks = new HashMap<Integer, MediaTrackInfo>();
            selectedTracks = new HashMap<Integer, Integer>();
            int trackCount = extractor.getTrackCount();
            for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
                MediaFormat format = extractor.getTrackFormat(trackIndex);
                MediaTrackInfo mediaTrackInfo = new MediaTrackInfo(trackIndex, format);

                if (format.containsKey(MediaFormat.KEY_MIME)
                        && format.getString(MediaFormat.KEY_MIME).contains("audio")) {
                    audioTracks.put(trackIndex, mediaTrackInfo);
                }
                if (format.containsKey(MediaFormat.KEY_MIME)
                        && format.getString(MediaFormat.KEY_MIME).contains("video")) {
                    videoTracks.put(trackIndex, mediaTrackInfo);
                }

            }
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        LogEx.i(TAG, "onSeekComplete called");
        notifySeekComplete();
        if (playerState == PlayerState.PLAYBACK_COMPLETED) {
            PlayerState realPlayerState = isPlaying() ? PlayerState.STARTED : PlayerState.PAUSED;
            if (realPlayerState != playerState) {
                playerState = realPlayerState;
                dispatchState(playerState);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        LogEx.i(TAG, "onVideoSizeChanged called");
        LogEx.i(TAG, "video:" + width + "*" + height);
        dispatchVideoSizeChanged(width, height, 0, 1.0f);
        notifyVideoSizeChanged(width, height);

        if (mediaPlayer != null && playerState != PlayerState.ERROR && playerState != PlayerState.IDLE
                && playerState != PlayerState.PAUSED && width > 0 && height > 0) {
            notifyPlayingVideoSizeChanged(width, height);
        }
    }

    @Override
    public void pause() {
        if (isPlayable()) {
            mediaPlayer.pause();
            dispatchCmd(PlayCMD.PAUSE);
            seekWhenPrepared = mediaPlayer.getCurrentPosition();
            playerState = PlayerState.PAUSED;
            dispatchState(playerState);
        }
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
        playerState = PlayerState.PREPARING;
        dispatchCmd(PlayCMD.OPEN);
    }

    @Override
    public void release() {
        prepared = false;
        playerState = PlayerState.END;
        dispatchState(playerState);
        handler.sendEmptyMessage(RELEASE_PLAYER);
    }

    @Override
    public void reset() {
        prepared = false;
        try {
            mediaPlayer.reset();
            playerState = PlayerState.IDLE;
            dispatchState(playerState);
            // 关闭后要复位状态
            loadInfoControl.resetMediaLoadingInfo();
        } catch (IllegalStateException e) {
            LogEx.e(TAG, "call reset Error.", e);
        }
    }

    /**
     * Whether the player is in a state in which a seek can be issued directly.
     */
    protected boolean updateBufferingSpeed() {
        if (mediaPlayer == null) {
            return false;
        }
        // PREPARING is not in this list, so a seek made during preparation is deferred instead of
        // reaching the platform.
        if (playerState == PlayerState.PREPARED || playerState == PlayerState.STARTED
                || playerState == PlayerState.PAUSED || playerState == PlayerState.PLAYBACK_COMPLETED) {
            return true;
        }
        return false;
    }

    @Override
    public void seekTo(long position) {
        int seek = (int) position;
        if (this.updateBufferingSpeed()) {
            mediaPlayer.seekTo(seek);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = seek;
        }
        dispatchCmd(PlayCMD.SEEK);
    }

    @Override
    public void seekTo(long position, int mode) {
        int seek = (int) position;
        if (this.updateBufferingSpeed()) {
            mediaPlayer.seekTo(seek, mode);
            seekWhenPrepared = 0;
            seekWhenPreparedExtra = 0;
        } else {
            seekWhenPrepared = seek;
            seekWhenPreparedExtra = mode;
        }
        dispatchCmd(PlayCMD.SEEK);
    }

    @Override
    public void selectAutoVideoTrack() {

    }

    @Override
    public void selectMediaTrack(int trackType, int index) {
        if (prepared) {
            if (trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO && audioTracks != null
                    && audioTracks.containsKey(index)) {
                mediaPlayer.selectTrack(index);
                if (selectedTracks == null) {
                    selectedTracks = new HashMap<Integer, Integer>();
                }
                selectedTracks.put(trackType, index);
            }
        }
    }

    @Override
    public void selectVideoTrack(VideoTrackInfo videoTrack) {
    }

    @Override
    public void setCompensationFrameLevel(int level) {
        // parameter key 9 sets the insert frame level
        Parcel request = null;
        Parcel reply = null;
        try {
            Method mDeclaredMethod = mediaPlayer.getClass().getDeclaredMethod("newRequest");
            mDeclaredMethod.setAccessible(true);
            request = (Parcel) mDeclaredMethod.invoke(mediaPlayer);
            reply = Parcel.obtain();

            request.writeInt(9);
            request.writeInt(level);

            Method invokeDeclaredMethod = mediaPlayer.getClass().getDeclaredMethod("invoke", Parcel.class, Parcel.class);
            invokeDeclaredMethod.setAccessible(true);
            invokeDeclaredMethod.invoke(mediaPlayer, request, reply);
        } catch (Exception e) {
            LogEx.i(TAG, "setInsertFrameLevel:", e);
        } finally {
            if (request != null) {
                request.recycle();
            }
            if (reply != null) {
                reply.recycle();
            }
        }

    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        this.playUrl = uri.getPath();
        mediaPlayer.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mediaPlayer.setDataSource(context, uri, headers);
        this.playUrl = uri.getPath();
    }

    @Override
    public void setDataSource(FileDescriptor descriptor) throws IOException {
        mediaPlayer.setDataSource(descriptor);
    }

    @Override
    public void setDataSource(FileDescriptor descriptor, long offset, long length) throws IOException {
        mediaPlayer.setDataSource(descriptor, offset, length);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        Uri uri = Uri.parse(path);
        this.playUrl = uri.getPath();
        String scheme = uri.getScheme();
        if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("file")) {
            mediaPlayer.setDataSource(uri.getPath());
        } else {
            mediaPlayer.setDataSource(path);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (!released)
            try {
                mediaPlayer.setDisplay(holder);
            } catch (Exception e) {
                LogEx.e(TAG, "call setDisplay Error.", e);
            }
    }

    @Override
    public void setExtractorDataSource(Context context, Uri uri) {
        try {
            if (extractor != null) {
                extractor.setDataSource(context, uri, null);
            }
        } catch (IOException e) {
            dispatchError(100009, "", null);
        }
    }

    /**
     * Rejects speeds of zero or below and the IDLE, STOPPED and END states. Other states pass, so
     * the platform may still throw, and setSpeed catches that.
     */
    private boolean isSpeedAdjustable(float speed) {
        if (speed <= 0.0f) {
            return false;
        }

        if (playerState == Constants.PlayerState.IDLE || playerState == Constants.PlayerState.STOPPED
                || playerState == Constants.PlayerState.END) {
            return false;
        }
        return true;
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
    public void setSilence(boolean silence) {
        if (silence)
            mediaPlayer.setVolume(0, 0);
        else
            mediaPlayer.setVolume(1.0f, 1.0f);
    }

    @Override
    public void setSpeed(float speed) {
        if (isSpeedAdjustable(speed)) {

            try {
                PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                if (playbackParams == null) {
                    playbackParams = new PlaybackParams();
                }
                playbackParams.setSpeed(speed);
                mediaPlayer.setPlaybackParams(playbackParams);
            } catch (IllegalStateException e) {
                LogEx.e(TAG, "call setSpeed in illegal state ");
            } catch (IllegalArgumentException e) {
                LogEx.e(TAG, "call setSpeed int illegal argument");
            }
        }
    }

    @Override
    public void setSuperResolutionEnable(boolean superResolutionEnable) {

        Parcel parcel = Parcel.obtain();
        Parcel replyParcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("android.media.IMediaPlayer");
            parcel.writeInt(8);
            int value = superResolutionEnable ? 1 : 0;
            parcel.writeInt(value);

            Method m = mediaPlayer.getClass().getDeclaredMethod("invoke", Parcel.class, Parcel.class);
            m.setAccessible(true);
            m.invoke(mediaPlayer, parcel, replyParcel);
        } catch (Exception e) {
            LogEx.e(TAG, "setSuperResolutionEnable:", e);
        } finally {
            parcel.recycle();
            replyParcel.recycle();
        }

    }

    @Override
    public void setSurface(Surface surface) {
        if (!released)
            try {
                mediaPlayer.setSurface(surface);
            } catch (Exception e) {
                LogEx.e(TAG, "call setSurface Error.", e);
            }
    }

    @Override
    public void setVideoSurfaceView(final SurfaceView surfaceHolder) {

        surfaceReady = false;
        surfaceHolder.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                setDisplay(holder);
                // A savedPosition of 0 means nothing was saved, so a restore to the very start is
                // skipped.
                if (savedPosition > 0) {
                    seekTo(savedPosition);
                }
                savedPosition = 0;
                synchronized (surfaceLock) {
                    surfaceReady = true;
                    surfaceLock.notify();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                setDisplay(null);
                // Saved so that a recreated surface seeks back. getCurrentPosition returns 0 when
                // the player is not playable, which leaves nothing to restore.
                savedPosition = getCurrentPosition();
                surfaceReady = false;
            }
        });
    }

    @Override
    public void setVideoTextureView(TextureView textureView) {
        surfaceReady = false;
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                Surface surface = new Surface(texture);
                setSurface(surface);
                synchronized (surfaceLock) {
                    surfaceReady = true;
                    surfaceLock.notify();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // The player lets go of the surface, and returning true lets the TextureView
                // release the SurfaceTexture.
                setSurface(null);
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {

            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {

            }
        });
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void setWakeMode(Context ctx, int mode) {
        mediaPlayer.setWakeMode(ctx, mode);
    }

    @Override
    public void start() {
        if (isPlayable()) {
            mediaPlayer.start();
            dispatchCmd(PlayCMD.START);
            playerState = PlayerState.STARTED;
            dispatchState(playerState);
        }
    }

    @Override
    public void stop() {
        prepared = false;
        handler.sendEmptyMessage(STOP_PLAYBACK);
        dispatchCmd(PlayCMD.STOP);
    }

    /**
     * Requires a player, a finished prepare and a state other than IDLE, ERROR and END.
     */
    protected boolean isPlayable() {
        if (mediaPlayer == null)
            return false;
        if (!prepared) {
            return false;
        }
        if (playerState == PlayerState.IDLE || playerState == PlayerState.ERROR || playerState == PlayerState.END)
            return false;
        return true;
    }

    @Override
    public void openSource(String playUrl) {
        if (this.playUrl == null) {
            dispatchError(-1, "url is null", null);
            return;
        }
        try {
            sourceUri = Uri.parse(this.playUrl);
        } catch (Exception e) {
            dispatchError(-1, "url parse failed", null);
            LogEx.i(TAG, "uri parse failed");
            return;
        }

        LogEx.i(TAG, "begin open. mSeekWhenPrepared = mSeekWhenPrepared");
        handler.sendEmptyMessage(OPEN_VIDEO);
    }

    /**
     * Resets the player first when it has left IDLE, because MediaPlayer accepts a data source
     * only in its idle state. Each exception type maps to its own error code and leaves the state
     * at ERROR.
     */
    private void openVideo() {

        LogEx.i(TAG, "--------openVideo start----------");

        if (playerState != PlayerState.IDLE) {
            mediaPlayer.reset();
            playerState = PlayerState.IDLE;
        }

        try {
            setDataSource(appContext, sourceUri);
            prepareAsync();
        } catch (IllegalArgumentException e) {
            playerState = PlayerState.ERROR;
            dispatchError(100001, "", null);
            e.printStackTrace();
        } catch (IllegalStateException e) {
            playerState = PlayerState.ERROR;
            dispatchError(100002, "", null);
            e.printStackTrace();
        } catch (IOException e) {
            playerState = PlayerState.ERROR;
            dispatchError(100003, "", null);
            e.printStackTrace();
        }
        LogEx.i(TAG, "--------openVideo end----------");
    }

    /**
     * The null check means the thread and its handler are created only once.
     */
    private void startHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("com.vivo.playersdk.mediaplayerHandlerThread");
            handlerThread.start();
            handler = new PlayerHandler(handlerThread.getLooper());
        }
    }

    /**
     * Runs each posted command on the single handler thread, in posting order.
     */
    private class PlayerHandler extends Handler {

        public PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case OPEN_VIDEO:
                    // wait until the attached view's surface is available before opening
                    synchronized (surfaceLock) {
                        // A loop, so a spurious wakeup or a swallowed interrupt rechecks the flag;
                        // while this blocks, later STOP and RELEASE messages wait behind it.
                        while (!surfaceReady) {
                            try {
                                surfaceLock.wait();
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                    openVideo();
                    break;
                case STOP_PLAYBACK:
                    stopPlayback();
                    break;
                case RELEASE_PLAYER:
                    releasePlayer();
                    break;
                case DELAYED_MESSAGE:
                    updatePlayState();
                    break;
            }
        }
    }

    /**
     * Polls every 100 ms while the position is still 0; once it moves, marks STARTED if playback
     * was requested. While the position stays 0, for example when the player is not playable, the
     * poll keeps reposting until the handler thread quits.
     */
    private void updatePlayState() {
        if (getCurrentPosition() == 0) {
            handler.sendEmptyMessageDelayed(DELAYED_MESSAGE, 100);
        } else {
            if (playWhenReady) {
                if (playerState != PlayerState.STARTED) {
                    playerState = PlayerState.STARTED;
                    dispatchState(playerState);
                }
            }
        }
    }

    /**
     * Runs on the handler thread; the STOPPED state set here is what lets getDuration keep
     * answering after a stop.
     */
    private void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            playerState = PlayerState.STOPPED;
            dispatchState(playerState);
        }
    }

    /**
     * The released flag makes a second release a no-op. Listeners hear of the release before they
     * are cleared, and quitSafely lets messages that are already due run before the thread ends.
     */
    private void releasePlayer() {
        if (released)
            return;
        released = true;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            notifyReleased();
            resetListeners();
        }
        if (extractor != null) {
            extractor.release();
        }
        clearTrackInfo();

        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
    }

    /**
     * Drops all three track maps, so track counts become 0 and format lookups return null.
     */
    public void clearTrackInfo() {
        videoTracks = null;
        audioTracks = null;
        selectedTracks = null;
    }
}
