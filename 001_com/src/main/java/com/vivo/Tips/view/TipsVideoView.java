/*
 * Plays one video URI on a SurfaceView through a MediaPlayer and exposes it to a MediaController.
 * openVideo needs both a URI and a live surface, so whichever of the two arrives second creates
 * the player. Preparation is asynchronous, and the internal prepared listener finishes the setup.
 * start, pause and seekTo act at once only in a playback state; otherwise they record targetState
 * or seekWhenPrepared, which the prepared listener applies. Losing the surface releases the
 * player, and onMeasure sizes the view to the video's aspect ratio.
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.MediaController;

import com.vivo.Tips.utils.LogUtils2;

import java.io.IOException;
import java.util.Map;
import java.util.Vector;

/**
 * SurfaceView-based player following the framework VideoView states: -1 error, 0 idle, 1
 * preparing, 2 prepared, 3 playing, 4 paused, 5 playback completed. targetState records what the
 * caller last asked for.
 */
public class TipsVideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    /**
     * 0 means no session yet. Once a session id is known it is given to every later player, so
     * reopened videos keep the same session.
     */
    private int audioSessionId;
    /**
     * Updated by the buffering callback and reset to 0 on each open.
     */
    private int bufferPercentage;
    /**
     * These three flags start false and become true when a player is prepared; MediaController
     * reads them through the can* methods.
     */
    private boolean canPauseFlag;
    private boolean canSeekBackwardFlag;
    private boolean canSeekForwardFlag;
    private int currentState;
    private MediaController mediaController;
    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                getHolder().setFixedSize(videoWidth, videoHeight);
                requestLayout();
            }
        }
    };
    private Vector pendingCalls = new Vector();
    /**
     * Seek position in ms requested before the player was ready; 0 means no pending seek.
     */
    private int seekWhenPrepared;
    private SurfaceHolder surfaceHolder;
    private int targetState;
    private Map<String, String> headers = null;
    private Uri videoUri = null;
    private int videoWidth;
    private int videoHeight;
    private MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            currentState = 2;
            canPauseFlag = canSeekBackwardFlag = canSeekForwardFlag = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            // Called by hand so that the surface size and layout follow the prepared video even if
            // no size-change callback has come yet.
            onVideoSizeChangedListener.onVideoSizeChanged(mp, mp.getVideoWidth(), mp.getVideoHeight());
            if (seekWhenPrepared != 0) {
                seekTo(seekWhenPrepared);
            }
            if (targetState == 3) {
                // start() takes effect here because the state is now 2, which counts as a playback
                // state.
                start();
            }
        }
    };
    private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            currentState = 5;
            // targetState is also set to 5, so re-opening after the surface is recreated does not
            // start playback automatically.
            targetState = 5;
            if (mediaController != null) {
                mediaController.hide();
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };
    private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            currentState = -1;
            targetState = -1;
            if (mediaController != null) {
                mediaController.hide();
            }
            if (onErrorListener != null) {
                onErrorListener.onError(mp, what, extra);
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    };
    private MediaPlayer.OnInfoListener internalInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (onInfoListener != null) {
                onInfoListener.onInfo(mp, what, extra);
            }
            return true;
        }
    };
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // A new surface reopens the current URI; openVideo returns early if no URI has been
            // set.
            surfaceHolder = holder;
            openVideo();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = null;
            // Keeps targetState, so playback asked for goes on once the surface is created again.
            release(false);
        }
    };

    private void attachMediaController() {
        if (this.mediaPlayer != null && this.mediaController != null) {
            this.mediaController.setMediaPlayer(this);
            // Anchors the controller to the parent view when there is one, and to this view
            // otherwise.
            this.mediaController.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
            // The controller stays disabled while preparing; the prepared listener enables it.
            this.mediaController.setEnabled(isInPlaybackState());
        }
    }

    private boolean isInPlaybackState() {
        // True only with a player in state 2 to 5; error (-1), idle (0) and preparing (1) return
        // false.
        return (this.mediaPlayer == null || this.currentState == -1 || this.currentState == 0 || this.currentState == 1) ? false : true;
    }

    private void openVideo() {
        if (this.videoUri != null && this.surfaceHolder != null) {
            // Frees any earlier player but keeps targetState, so a start() made before the surface
            // existed still applies.
            release(false);
            try {
                this.mediaPlayer = new MediaPlayer();
                Context context = getContext();
                // Reuses a known session id; otherwise the new player's id is cached for later
                // players.
                if (this.audioSessionId != 0) {
                    this.mediaPlayer.setAudioSessionId(this.audioSessionId);
                } else {
                    this.audioSessionId = this.mediaPlayer.getAudioSessionId();
                }
                this.mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
                this.mediaPlayer.setOnVideoSizeChangedListener(this.onVideoSizeChangedListener);
                this.mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
                this.mediaPlayer.setOnErrorListener(this.internalErrorListener);
                this.mediaPlayer.setOnInfoListener(this.internalInfoListener);
                this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingUpdateListener);
                this.bufferPercentage = 0;
                this.mediaPlayer.setDataSource(context, this.videoUri, this.headers);
                this.mediaPlayer.setDisplay(this.surfaceHolder);
                // Stream type 3 is AudioManager.STREAM_MUSIC.
                this.mediaPlayer.setAudioStreamType(3);
                this.mediaPlayer.setScreenOnWhilePlaying(true);
                this.mediaPlayer.prepareAsync();
                // State 1 holds until the prepared callback sets 2 or the error callback sets -1.
                this.currentState = 1;
                attachMediaController();
            } catch (IOException ex) {
                LogUtils2.logErrorWithThrowable("VideoView", "Unable to open content: " + this.videoUri, ex);
                this.currentState = -1;
                this.targetState = -1;
                // Failures while opening follow the same path as player errors: the controller is
                // hidden and the client's OnErrorListener receives what=1, extra=0.
                this.internalErrorListener.onError(this.mediaPlayer, 1, 0);
            } catch (IllegalArgumentException ex2) {
                LogUtils2.logErrorWithThrowable("VideoView", "Unable to open content: " + this.videoUri, ex2);
                this.currentState = -1;
                this.targetState = -1;
                this.internalErrorListener.onError(this.mediaPlayer, 1, 0);
            } finally {
                this.pendingCalls.clear();
            }
        }
    }

    /**
     * No-op without a player, so the state fields keep their values then. Only a true argument
     * clears the requested target state.
     */
    private void release(boolean cleartargetstate) {
        if (this.mediaPlayer != null) {
            // The player is reset before release, and pending work and the state are cleared
            // afterwards.
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.pendingCalls.clear();
            this.currentState = 0;
            if (cleartargetstate) {
                this.targetState = 0;
            }
        }
    }

    private void toggleMediaControllerVisibility() {
        // Callers check that mediaController is non-null before calling this.
        if (this.mediaController.isShowing()) {
            this.mediaController.hide();
        } else {
            this.mediaController.show();
        }
    }

    @Override
    public boolean canPause() {
        return this.canPauseFlag;
    }

    @Override
    public boolean canSeekBackward() {
        return this.canSeekBackwardFlag;
    }

    @Override
    public boolean canSeekForward() {
        return this.canSeekForwardFlag;
    }

    /**
     * Clears any pending seek for the new source. If no surface exists yet, openVideo returns
     * early and surfaceCreated opens the video later.
     */
    public void setVideoUriAndHeaders(Uri uri, Map<String, String> map) {
        this.videoUri = uri;
        this.headers = map;
        this.seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public TipsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this.surfaceCallback);
    }

    @Override
    public int getAudioSessionId() {
        // With no session yet, a temporary player is created only to obtain an id, then released.
        // openVideo then applies that cached id to the next real player.
        if (this.audioSessionId == 0) {
            MediaPlayer tempPlayer = new MediaPlayer();
            this.audioSessionId = tempPlayer.getAudioSessionId();
            tempPlayer.release();
        }
        return this.audioSessionId;
    }

    @Override
    public int getBufferPercentage() {
        if (this.mediaPlayer != null) {
            return this.bufferPercentage;
        }
        // Reports 0 whenever no player exists.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return this.mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return this.mediaPlayer.getDuration();
        }
        // -1 signals that the duration is unknown before preparation finishes.
        return -1;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && this.mediaPlayer.isPlaying();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class's name to accessibility services.
        event.setClassName(TipsVideoView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(TipsVideoView.class.getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, mute, menu and call keys are left to the default handling
        boolean isKeyCodeSupported = true;
        if (keyCode == 4 || keyCode == 24 || keyCode == 25 || keyCode == 164 || keyCode == 82 || keyCode == 5 || keyCode == 6) {
            isKeyCodeSupported = false;
        }
        // Keys are handled here only in a playback state, with a supported key and a controller
        // present; every other case goes straight to the default handling.
        if (!(!isInPlaybackState() || !isKeyCodeSupported || this.mediaController == null)) {
            // These two codes toggle playback: playing pauses and shows the controller, otherwise
            // playback starts and the controller hides.
            if (keyCode == 79 || keyCode == 85) {
                if (this.mediaPlayer.isPlaying()) {
                    pause();
                    this.mediaController.show();
                } else {
                    start();
                    this.mediaController.hide();
                }
                return true;
            } else if (keyCode == 126) {
                if (!this.mediaPlayer.isPlaying()) {
                    start();
                    this.mediaController.hide();
                }
                return true;
            } else if (keyCode == 86 || keyCode == 127) {
                if (this.mediaPlayer.isPlaying()) {
                    pause();
                    this.mediaController.show();
                }
                return true;
            } else {
                // Any other supported key toggles the controller and still falls through to super,
                // so the event is not consumed here.
                toggleMediaControllerVisibility();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY and the video size for
        // UNSPECIFIED; these values are used unchanged while the video size is unknown.
        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            // 1073741824 is MeasureSpec.EXACTLY. With both sizes exact, the video is fitted inside
            // them with its ratio kept, using cross-multiplication to avoid floats. For example, a
            // 1920x1080 video in 1000x1000: 1920*1000 > 1080*1000, so height = 1080*1000/1920 =
            // 562.
            if (widthSpecMode == 1073741824 && heightSpecMode == 1073741824) {
                width = widthSpecSize;
                height = heightSpecSize;
                if (this.videoWidth * height < this.videoHeight * width) {
                    width = (this.videoWidth * height) / this.videoHeight;
                } else if (this.videoWidth * height > this.videoHeight * width) {
                    height = (this.videoHeight * width) / this.videoWidth;
                }
            } else if (widthSpecMode == 1073741824) {
                width = widthSpecSize;
                height = (this.videoHeight * width) / this.videoWidth;
                if (heightSpecMode == Integer.MIN_VALUE && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == 1073741824) {
                height = heightSpecSize;
                width = (this.videoWidth * height) / this.videoHeight;
                if (widthSpecMode == Integer.MIN_VALUE && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                width = this.videoWidth;
                height = this.videoHeight;
                if (heightSpecMode == Integer.MIN_VALUE && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = (this.videoWidth * height) / this.videoHeight;
                }
                if (widthSpecMode == Integer.MIN_VALUE && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = (this.videoHeight * width) / this.videoWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isInPlaybackState() && this.mediaController != null) {
            toggleMediaControllerVisibility();
        }
        // Returning false on the down event means the rest of the gesture is not delivered, so the
        // controller toggles once per touch.
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (isInPlaybackState() && this.mediaController != null) {
            toggleMediaControllerVisibility();
        }
        return false;
    }

    @Override
    public void pause() {
        // Pauses the player only while it is actually playing.
        if (isInPlaybackState() && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.currentState = 4;
        }
        // The target is recorded even before preparation, so the prepared listener will not start
        // playback.
        this.targetState = 4;
    }

    /**
     * For example, seekTo(5000) while preparing stores 5000, and the prepared listener calls
     * seekTo(5000) again, which then reaches the player and clears the stored value.
     */
    @Override
    public void seekTo(int msc) {
        if (isInPlaybackState()) {
            this.mediaPlayer.seekTo(msc);
            this.seekWhenPrepared = 0;
            return;
        }
        this.seekWhenPrepared = msc;
    }

    public void setMediaController(MediaController controller) {
        // The previous controller is hidden so it does not stay on screen detached from this view.
        if (this.mediaController != null) {
            this.mediaController.hide();
        }
        this.mediaController = controller;
        attachMediaController();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        this.onCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        this.onErrorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        this.onInfoListener = l;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        this.onPreparedListener = l;
    }

    public void setVideoPath(String path) {
        // The string is turned into a Uri by Uri.parse and opened without extra headers.
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        setVideoUriAndHeaders(uri, null);
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            this.mediaPlayer.start();
            this.currentState = 3;
        }
        // Recording state 3 makes the prepared listener start playback once the player is ready.
        this.targetState = 3;
    }
}
