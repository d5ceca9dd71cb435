/*
 * Stand-in for ijkplayer (not served by any registry): the player. It decodes and renders nothing.
 * It records the data source, surface, options, volume, speed and looping it is given, and answers
 * the calls with the callbacks the real player gives: prepareAsync reports prepared, seekTo reports
 * the seek complete, in order on the main thread. The position advances with the clock while
 * started; the duration, video size and tracks are unknown (no media is read).
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public final class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int SDL_FCC_RV16 = 0x36315652;
    public static final int SDL_FCC_RV32 = 0x32335652;

    /** Hears the native layer's events (network opens and the like). */
    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> options = new HashMap<>();

    private OnPreparedListener onPreparedListener;
    /**
     * These listeners are stored but never called here, so no completion, buffering, size, error,
     * info or native event arrives, unlike ijkplayer, which fires them during playback.
     */
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnNativeInvokeListener onNativeInvokeListener;

    private String dataSource;
    private Map<String, String> headers;
    private FileDescriptor fileDescriptor;
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private boolean screenOnWhilePlaying;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private float speed = 1f;
    private int audioStreamType;
    private int selectedVideoTrack = -1;
    private long anchorPositionMs;
    private long anchorRealtimeMs;

    public IjkMediaPlayer() {
    }

    public void setOption(int category, String name, long value) {
        // Options are only recorded for getOption and change nothing here; ijkplayer hands them to
        // its native player.
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    /** The option last set under the category and name; null when never set. */
    public Object getOption(int category, String name) {
        return options.get(category + ":" + name);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        surfaceHolder = sh;
        surface = sh != null ? sh.getSurface() : null;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        this.surfaceHolder = null;
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        this.dataSource = uri.toString();
        this.headers = headers;
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        this.fileDescriptor = fd;
        this.dataSource = null;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        this.dataSource = path;
        this.headers = null;
    }

    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (dataSource == null && fileDescriptor == null) {
            throw new IllegalStateException("No data source");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dataSource == null && fileDescriptor == null) {
                    return;
                }
                prepared = true;
                anchor(0);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        anchor(getCurrentPosition());
        playing = true;
    }

    @Override
    public void pause() throws IllegalStateException {
        anchor(getCurrentPosition());
        playing = false;
    }

    @Override
    public void stop() throws IllegalStateException {
        anchor(getCurrentPosition());
        playing = false;
        prepared = false;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        anchor(Math.max(0, msec));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (playing) {
            // The position follows the clock, not decoding: anchored at 1000 ms and read 500 ms
            // later at speed 2, it gives 2000, and it grows without end, whereas ijkplayer reports
            // the decoder's position.
            return anchorPositionMs + (long) ((SystemClock.elapsedRealtime() - anchorRealtimeMs) * speed);
        }
        return anchorPositionMs;
    }

    /** Unknown (no media is read). */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        // Always 0 here, unlike ijkplayer, which gives the decoded video's size.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onNativeInvokeListener = null;
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        prepared = false;
        dataSource = null;
        headers = null;
        fileDescriptor = null;
        anchor(0);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        this.audioStreamType = streamtype;
    }

    /**
     * Ignored here; ijkplayer holds a wake lock of this mode while playing.
     */
    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        this.screenOnWhilePlaying = screenOn;
        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(screenOn);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    public void setSpeed(float speed) {
        anchor(getCurrentPosition());
        this.speed = speed;
    }

    public float getSpeed(float defaultSpeed) {
        return speed;
    }

    /** No media is read, so nothing is known of it. */
    public MediaInfo getMediaInfo() {
        return null;
    }

    /** No media is read, so there are no tracks. */
    public IjkTrackInfo[] getTrackInfo() {
        return new IjkTrackInfo[0];
    }

    public int getSelectedTrack(int trackType) {
        // Only the video type answers, with whatever index selectTrack last stored; ijkplayer also
        // answers audio and timed text.
        return trackType == ITrackInfo.MEDIA_TRACK_TYPE_VIDEO ? selectedVideoTrack : -1;
    }

    public void selectTrack(int track) {
        selectedVideoTrack = track;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        onNativeInvokeListener = listener;
    }

    private void anchor(long positionMs) {
        anchorPositionMs = positionMs;
        anchorRealtimeMs = SystemClock.elapsedRealtime();
    }
}
