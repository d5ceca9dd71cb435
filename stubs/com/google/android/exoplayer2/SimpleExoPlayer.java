/*
 * Stand-in for the ExoPlayer library (no version is served): the player. It decodes and renders
 * nothing. It records the source, surface, volume, speed and repeat mode it is given, and walks the
 * playback states the real player reports: prepare goes to BUFFERING and then READY, a seek goes
 * through BUFFERING back to READY, stop goes to IDLE. The position advances with the clock while
 * playing from where it was last put. It reads the media only for the video size it reports; the
 * duration is unknown.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.analytics.IPlayerInfoListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {

    private final Context context;
    private final TrackSelector trackSelector;
    private final LoadControl loadControl;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<IPlayerInfoListener> infoListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<TextOutput> textOutputs = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();

    private MediaSource mediaSource;
    private Surface surface;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private float frameRate;
    private float operatingRate;
    private boolean runInWorkThread;
    private boolean checkSurfaceTexture;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private final TrackSelectionArray trackSelections = new TrackSelectionArray();

    /** Position (ms) at the last anchor time; it advances from there while playing and ready. */
    private long anchorPositionMs;
    private long anchorRealtimeMs;

    SimpleExoPlayer(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        this.context = context;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addPlayerInfoListener(IPlayerInfoListener listener) {
        infoListeners.add(listener);
    }

    public void removePlayerInfoListener(IPlayerInfoListener listener) {
        infoListeners.remove(listener);
    }

    public void addTextOutput(TextOutput output) {
        textOutputs.add(output);
    }

    public void removeTextOutput(TextOutput output) {
        textOutputs.remove(output);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    /** Takes the source and reports BUFFERING, then READY, and the video size its media gives. */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        readVideoSize(mediaSource);
        anchor(0);
        loadControl.onPrepared();
        setState(STATE_BUFFERING);
        notifyLoading(true);
        // READY comes on the next main-looper turn with nothing loaded; the load control is never
        // asked whether to start playback, as it is in the library's player.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playbackState == STATE_BUFFERING && SimpleExoPlayer.this.mediaSource != null) {
                    notifyLoading(false);
                    setState(STATE_READY);
                }
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        anchor(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(long positionMs) {
        if (positionMs < 0) {
            throw new IllegalSeekPositionException("Negative position: " + positionMs);
        }
        anchor(positionMs);
        for (Player.EventListener listener : listeners) {
            listener.onPositionDiscontinuity(1);
        }
        if (playbackState == STATE_IDLE) {
            return;
        }
        setState(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playbackState == STATE_BUFFERING) {
                    setState(STATE_READY);
                    for (Player.EventListener listener : listeners) {
                        listener.onSeekProcessed();
                    }
                }
            }
        });
    }

    public void seekToDefaultPosition() {
        seekTo(0);
    }

    public void stop() {
        anchor(getCurrentPosition());
        loadControl.onStopped();
        mediaSource = null;
        setState(STATE_IDLE);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        loadControl.onReleased();
        mediaSource = null;
        surface = null;
        playbackState = STATE_IDLE;
        listeners.clear();
        infoListeners.clear();
        textOutputs.clear();
        videoListeners.clear();
    }

    /**
     * Derived from real time elapsed since the anchor times speed, not from a renderer clock as in
     * the library: anchor 1000 ms, 2000 ms elapsed, speed 1.5 gives 4000 ms.
     */
    public long getCurrentPosition() {
        if (playWhenReady && playbackState == STATE_READY) {
            long elapsed = SystemClock.elapsedRealtime() - anchorRealtimeMs;
            return anchorPositionMs + (long) (elapsed * playbackParameters.speed);
        }
        return anchorPositionMs;
    }

    /** Unknown: the media is read for its video size only. */
    public long getDuration() {
        return C.TIME_UNSET;
    }

    /** Nothing is buffered ahead of the position. */
    public long getBufferedPosition() {
        return getCurrentPosition();
    }

    public int getCurrentBufferedPercent() {
        return 0;
    }

    /**
     * Returns the same array made at construction; the track selector is never consulted, unlike
     * the library.
     */
    public TrackSelectionArray getCurrentTrackSelections() {
        return trackSelections;
    }

    /**
     * A fixed mapping rather than the renderers' own types as in the library: every index past 1,
     * valid or not, gives DEFAULT.
     */
    public int getRendererType(int index) {
        return index == 0 ? C.TRACK_TYPE_VIDEO : (index == 1 ? C.TRACK_TYPE_AUDIO : C.TRACK_TYPE_DEFAULT);
    }

    /** No track is loaded, so there is no format. */
    public Format getVideoFormat() {
        return null;
    }

    public Format getAudioFormat() {
        return null;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void setVideoSurface(Surface surface, boolean releaseOld) {
        if (releaseOld && this.surface != null && this.surface != surface) {
            this.surface.release();
        }
        this.surface = surface;
    }

    /**
     * Takes the holder's surface once and registers no holder callback, so later surface changes
     * are not followed as they are in the library.
     */
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surface = surfaceView == null ? null : surfaceView.getHolder().getSurface();
    }

    /**
     * Ignores the view and drops the surface, where the library renders to the view's texture.
     */
    public void setVideoTextureView(TextureView textureView) {
        this.surface = null;
    }

    /** Lets go of the surface the player was given. */
    public void destroySurface() {
        surface = null;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        anchor(getCurrentPosition());
        this.playbackParameters = parameters == null ? PlaybackParameters.DEFAULT : parameters;
        for (Player.EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(playbackParameters);
        }
    }

    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode != repeatMode) {
            this.repeatMode = repeatMode;
            for (Player.EventListener listener : listeners) {
                listener.onRepeatModeChanged(repeatMode);
            }
        }
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setFrameRate(float frameRate) {
        this.frameRate = frameRate;
    }

    public void setOperatingRate(float operatingRate) {
        this.operatingRate = operatingRate;
    }

    public void setRunInWorkThread(boolean runInWorkThread) {
        this.runInWorkThread = runInWorkThread;
    }

    public void setCheckSurfaceTexture(boolean checkSurfaceTexture) {
        this.checkSurfaceTexture = checkSurfaceTexture;
    }

    /**
     * Reads the source's media on a worker thread through its data source, as the extractor does,
     * and reports to the video listeners the width and height of the first track header (an MP4
     * tkhd box) that has them.
     */
    private void readVideoSize(final MediaSource source) {
        if (!(source instanceof ExtractorMediaSource)) {
            return;
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream media = new ByteArrayOutputStream();
                DataSource data = ((ExtractorMediaSource) source).getDataSourceFactory().createDataSource();
                try {
                    data.open(new DataSpec(source.getUri()));
                    byte[] buffer = new byte[16384];
                    for (int n; (n = data.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT; ) {
                        media.write(buffer, 0, n);
                    }
                    data.close();
                } catch (IOException e) {
                    return;
                }
                final int[] size = videoSize(ByteBuffer.wrap(media.toByteArray()), 0, media.size());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (size != null && SimpleExoPlayer.this.mediaSource == source) {
                            for (VideoListener listener : videoListeners) {
                                // Rotation 0 and pixel ratio 1 are fixed, where the library
                                // reports them from the track format.
                                listener.onVideoSizeChanged(size[0], size[1], 0, 1f);
                            }
                        }
                    }
                });
            }
        }, "exo-extractor");
        reader.setDaemon(true);
        reader.start();
    }

    /** Width and height of the first tkhd with both set, in the boxes from {@code at} to {@code end}. */
    private static int[] videoSize(ByteBuffer media, int at, int end) {
        while (at + 8 <= end) {
            int size = media.getInt(at);
            int type = media.getInt(at + 4);
            // Sizes 0 (box runs to the end) and 1 (64-bit size follows) end the search here,
            // though MP4 allows both.
            if (size < 8 || at + size > end) {
                return null;
            }
            if (type == 0x6d6f6f76 || type == 0x7472616b) { // moov, trak
                int[] inner = videoSize(media, at + 8, at + size);
                if (inner != null) {
                    return inner;
                }
            } else if (type == 0x746b6864 && media.getInt(at + size - 8) >>> 16 > 0 && media.getInt(at + size - 4) >>> 16 > 0) { // tkhd
                return new int[] {media.getInt(at + size - 8) >>> 16, media.getInt(at + size - 4) >>> 16};
            }
            at += size;
        }
        return null;
    }

    private void anchor(long positionMs) {
        anchorPositionMs = positionMs;
        anchorRealtimeMs = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        if (playbackState == state) {
            return;
        }
        anchor(getCurrentPosition());
        playbackState = state;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void notifyLoading(boolean loading) {
        for (Player.EventListener listener : listeners) {
            listener.onLoadingChanged(loading);
        }
    }
}
