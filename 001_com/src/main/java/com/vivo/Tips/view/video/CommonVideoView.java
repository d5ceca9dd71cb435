/*
 * A RelativeLayout that plays one video URL through a UnitedPlayer and draws its own controls over
 * it: a play/pause button, time labels, a seek bar plus a thin second bar, a mute button, a
 * full-screen toggle and a title strip shown only in full screen. After inflation builds the views
 * and the player, a caller opens a URL and onPrepared reads the duration, starts or holds
 * playback, and schedules a once-a-second ProgressTask that posts through MessageHandler back to
 * the UI thread. Taps on the root fade the controller in or out over 150 ms, a 3-second message
 * hides it again, and horizontal drags scrub in one-second steps that are applied on release. The
 * flags paused, pausedByUser, inBackground and lastPosition are shared by the pause, resume,
 * background and prepare paths, and release() tears down the timer, handler and player.
 */
package com.vivo.Tips.view.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.playersdk.player.base.IMediaPlayer;
import com.vivo.playersdk.ui.VivoPlayerView;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own listener for the fade animators, taps, drags, both seek bars and the player's
 * completion, error and prepared callbacks, so all UI state changes pass through methods of this
 * class.
 */
public class CommonVideoView extends RelativeLayout
        implements Animator.AnimatorListener, View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {

    private final static String TAG = "CommonVideoView";
    /**
     * Cubic bezier control points for the fades: showing uses them in order (0.33, 0, 0.67, 1),
     * hiding swaps the pairs to (0.67, 1, 0.33, 0).
     */
    private final static float[] PATH_CONTROL_POINTS = new float[]{0.33f, 0.0f, 0.67f, 1.0f};
    /**
     * Message codes for MessageHandler; progress updates come from the timer thread, while hide
     * requests are posted from the UI thread, often with a delay.
     */
    private static final int MSG_UPDATE_PROGRESS = 1000;
    private static final int MSG_HIDE_CONTROLLER = 1001;

    private VivoPlayerView playerView;
    private UnitedPlayer player;
    private TextView curTimeText;
    private TextView totalTimeText;
    private SeekBar progressBar;
    private SeekBar progressBar2;
    private ImageView shrinkExpandButton;
    private ImageView pausePlayButton;
    private LinearLayout controllerWrap;
    private LinearLayout touchWrap;
    private TextView touchTimeText;
    private View fakeTitle;
    private View fakeTitleLeft;
    /**
     * One Timer thread for the view's lifetime; each onPrepared schedules a new ProgressTask on
     * it, and release() cancels it and sets the field to null.
     */
    private Timer timer = new Timer();
    private MessageHandler handler;
    private ProgressTask progressTask;
    /**
     * Position in ms chosen by a horizontal drag; -1 means no drag seek is pending, and ACTION_UP
     * only seeks when it differs from -1.
     */
    private int seekTarget = -1;
    /**
     * Flipped as soon as a fade starts rather than when it ends, so a second tap during the 150 ms
     * fade is stopped by the animating flag instead.
     */
    private boolean controllerVisible = true;
    private boolean animating = false;
    private ObjectAnimator controllerAnimator;
    private ObjectAnimator fakeTitleAnimator;
    private Context context;
    /**
     * Set by the host through pausePlayback and cleared by resumePlayback; onPrepared reads it to
     * decide between start() and pause().
     */
    private boolean paused;
    private boolean buffering;
    private int duration;
    private String durationText;
    private int touchStartPosition;
    /**
     * Position saved when playback is paused, restored by resumePlayback through setLastPosition;
     * onCompletion resets it to 0.
     */
    private int lastPosition = 0;
    private boolean opened;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private boolean fullScreen = false;
    /**
     * Set only by tapping the play/pause button; while true, showing the controller schedules no
     * auto-hide, so the controls stay up.
     */
    private boolean pausedByUser = false;
    private SwitchOrientationListener switchOrientationListener;
    private ImageView silenceButton;
    private TitleClickListener titleClickListener;
    private RelativeLayout controllerParent;
    /**
     * True while the window lacks focus or after pauseOnBackground; onPrepared takes its second
     * branch when it is set and clears it there.
     */
    private boolean inBackground = false;
    private CommonLoadingView loadingView;

    /**
     * Runs on the Timer's own thread, so it does no UI work itself and only posts
     * MSG_UPDATE_PROGRESS to the handler; the weak reference lets a still-scheduled task skip its
     * work once the view has been collected.
     */
    private static class ProgressTask extends TimerTask {

        private WeakReference<CommonVideoView> viewRef;

        ProgressTask(CommonVideoView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (viewRef == null) {
                return;
            }
            CommonVideoView view = viewRef.get();
            if (view == null) {
                return;
            }
            // The handler is null after release(), so a tick that runs afterwards posts nothing.
            if (view.handler != null) {
                view.handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
        }
    }

    /**
     * Runs on the Looper of the thread that constructed the view and holds it only weakly, so
     * delayed hide messages left in the queue do not keep the view alive.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<CommonVideoView> viewRef;

        MessageHandler(CommonVideoView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef == null) {
                return;
            }
            CommonVideoView view = viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    view.updateProgress();
                    break;
                case MSG_HIDE_CONTROLLER:
                    view.hideController();
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Moves both bars only while playing, which keeps the bars still while paused or buffering;
     * each setProgress also fires onProgressChanged, which rewrites the current-time label.
     */
    private void updateProgress() {
        if (player.isPlaying()) {
            progressBar.setProgress((int) player.getCurrentPosition());
            progressBar2.setProgress((int) player.getCurrentPosition());
        }
    }

    public CommonVideoView(Context context) {
        this(context, null);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The handler is created here, before inflation, so it is bound to the constructing thread's
     * Looper and exists before any other method posts to it.
     */
    public CommonVideoView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        handler = new MessageHandler(this);
    }

    public boolean isOpened() {
        return this.opened;
    }

    /**
     * Marks the view as opened and disables the play/pause button and main seek bar until
     * onPrepared re-enables them, so neither can act on a player that has no duration yet. Relies
     * on initViews having run, since it uses pausePlayButton directly.
     */
    public synchronized void openVideo(String url) {
        this.opened = true;
        pausePlayButton.setEnabled(false);
        progressBar.setEnabled(false);
        PlayerParams playerParams = new PlayerParams(url);
        // Asks the player to cache the media while streaming it.
        playerParams.setCacheMedia(true);
        if (player != null) {
            player.openPlay(playerParams);
        }
    }


    /**
     * Calling this twice, or before openVideo, does nothing, because the opened flag guards the
     * stop.
     */
    public synchronized void closeVideo() {
        if (opened) {
            this.opened = false;
            stopPlayer();
        }
    }

    private void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Inflates the layout with no parent and adds it as the only child at the end, then wires
     * every control to this view as listener and builds the player. The SDK config is initialised
     * before the UnitedPlayer is created and attached to playerView.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.common_video_view, null);
        View rootView = root.findViewById(R.id.rl_root_video_wrap);
        // The root wrapper gets both touch and click listeners: onTouch handles drag scrubbing and
        // its return value decides whether the tap still reaches onClick to toggle the controller.
        rootView.setOnTouchListener(this);
        rootView.setOnClickListener(this);
        controllerWrap = root.findViewById(R.id.ll_controller_wrap);
        curTimeText = root.findViewById(R.id.tv_cur_time);
        totalTimeText = root.findViewById(R.id.tv_total_time);
        progressBar = root.findViewById(R.id.sb_video_progress);
        ReflectionUtils.setNightMode(progressBar, 0);
        progressBar.setOnSeekBarChangeListener(this);
        progressBar2 = root.findViewById(R.id.sb_video_progress2);
        // The second bar starts hidden and disabled; it appears only while the controller is
        // hidden outside full screen, and cannot be dragged.
        progressBar2.setVisibility(GONE);
        progressBar2.setEnabled(false);
        ReflectionUtils.setNightMode(progressBar2, 0);
        progressBar2.setOnSeekBarChangeListener(this);
        shrinkExpandButton = root.findViewById(R.id.iv_shrink_expand_btn);
        shrinkExpandButton.setOnClickListener(this);
        pausePlayButton = root.findViewById(R.id.iv_pause_play_btn);
        pausePlayButton.setOnClickListener(this);
        loadingView = root.findViewById(R.id.video_buffering_loading);
        loadingView.setLoadingTextColor(R.color.white);
        touchWrap = root.findViewById(R.id.ll_touch_wrap);
        touchWrap.setVisibility(GONE);
        touchTimeText = root.findViewById(R.id.tv_touch_time);
        silenceButton = root.findViewById(R.id.player_iv_silence);
        silenceButton.setOnClickListener(this);
        ViewUtils.setVisibility(silenceButton, View.GONE);
        PlaySDKConfig.getInstance().init(getContext());
        playerView = root.findViewById(R.id.player_view);
        player = new UnitedPlayer(context, Constants.PlayerType.EXO_PLAYER);
        playerView.setPlayer(player);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);
        // Drives the loading indicator: buffering start records the state and shows the spinner
        // only if the player reports that it is playing, while buffering end or first rendered
        // frame hides it and returns true as handled. Every other info code returns false.
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        buffering = true;
                        if (player.isPlaying()) {
                            loadingView.setVisibility(VISIBLE);
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        buffering = false;
                        loadingView.setVisibility(GONE);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        fakeTitle = root.findViewById(R.id.fake_title);
        fakeTitleLeft = root.findViewById(R.id.fake_title_left);
        View fakeTitleRight = root.findViewById(R.id.fake_title_right);
        fakeTitleLeft.setOnClickListener(this);
        fakeTitleRight.setOnClickListener(this);
        controllerParent = root.findViewById(R.id.controller_parent);
        // Views are looked up on the inflated root before it is attached, so every field is set by
        // the time addView returns.
        addView(root);
    }

    public boolean isPlaying() {
        return player == null ? false : player.isPlaying();
    }

    /**
     * The position is captured only while playing, so a second pause call does not overwrite it
     * with a stale value; pause() is called on the player either way.
     */
    public void pausePlayback() {
        this.paused = true;
        if (player != null) {
            if (player.isPlaying()) {
                this.lastPosition = (int) player.getCurrentPosition();
            }
            player.pause();
        }
    }

    /**
     * If the player is not playing it seeks to the saved position and starts via setLastPosition;
     * afterwards the play/pause button shows the pause icon and is hidden.
     */
    public void resumePlayback() {
        if (player != null) {
            if (!player.isPlaying()) {
                setLastPosition(lastPosition);
            }
            this.paused = false;
            pausePlayButton.setImageResource(R.drawable.icon_video_pause);
            if (pausePlayButton.getVisibility() == VISIBLE) {
                pausePlayButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Reads the duration once, writes it as mm:ss to the total label and to durationText for the
     * drag overlay, sets it as the max of both bars and sizes the player view to the video. It
     * then takes one of two branches on inBackground and finally forwards the event to any
     * listener set by the caller.
     */
    @Override
    public void onPrepared(IMediaPlayer player) {
        if (this.player != null) {
            duration = (int) this.player.getDuration();
            int[] ms = toMinutesAndSeconds(duration);
            totalTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", ms[0], ms[1]));
            durationText = String.format(Locale.getDefault(), "%02d:%02d", ms[0], ms[1]);
            progressBar.setMax(duration);
            progressBar2.setMax(duration);
            // Locks on the view, the same monitor used by openVideo, closeVideo and
            // setLastPosition.
            synchronized (CommonVideoView.this) {
                adjustVideoSize(player.getVideoWidth(), player.getVideoHeight());
            }

            LogUtils2.log(TAG, "onPrepared isBack:" + inBackground);
            // Normal path: start or hold paused, enable the controls, begin progress ticks at once
            // and every 1000 ms, and queue an auto-hide of the controller 3000 ms later, replacing
            // any hide already queued.
            if (!inBackground) {
                if (this.paused) {
                    this.player.pause();
                    this.lastPosition = getCurrentPosition();
                } else {
                    this.player.start();
                }
                pausePlayButton.setEnabled(true);
                progressBar.setEnabled(true);
                timer.schedule(new ProgressTask(this), 0, 1000);
                handler.removeMessages(MSG_HIDE_CONTROLLER);
                Message msg = Message.obtain();
                msg.what = MSG_HIDE_CONTROLLER;
                handler.sendMessageDelayed(msg, 3000);
            } else {
                inBackground = false;
                this.player.seekTo(progressBar.getProgress());
                if (this.paused) {
                    this.player.pause();
                    this.lastPosition = getCurrentPosition();
                } else {
                    this.player.start();
                }
                pausePlayButton.setImageResource(R.drawable.icon_video_pause);
                pausePlayButton.setEnabled(true);
                progressBar.setEnabled(true);
                timer.schedule(new ProgressTask(this), 0, 1000);
            }

            if (preparedListener != null) {
                preparedListener.onPrepared(player);
            }
        }
    }

    /**
     * Chooses layout params for playerView from the view and video sizes; it returns early when
     * any size is zero or negative, such as before the view is laid out. The params object is
     * changed in place and followed by invalidate().
     */
    private void adjustVideoSize(int videoWidth, int videoHeight) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        int parentWidth = getWidth();
        int parentHeight = getHeight();
        LogUtils2.log(TAG, "parentWidth:" + parentWidth +
                ";parentHeight:" + parentHeight +
                ";videoWidth:" + videoWidth +
                ";videoHeight:" + videoHeight);
        if (parentWidth <= 0 || parentHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }

        // Only a video smaller than the view in both directions is stretched along one axis: for a
        // 1080x600 view and a 640x360 video, widthScale is about 0.593 and heightScale 0.6, so
        // height becomes MATCH_PARENT (-1) and width WRAP_CONTENT (-2); a 720x360 video gives
        // 0.667 > 0.6 and matches the width instead.
        if (parentWidth > videoWidth && parentHeight > videoHeight) {
            float widthScale = (float) videoWidth / parentWidth;
            float heightScale = (float) videoHeight / parentHeight;
            LogUtils2.log(TAG, "widthScale:" + widthScale + ";heightScale:" + heightScale);
            if (widthScale > heightScale) {
                layoutParams.width = -1;
                layoutParams.height = -2;
            } else {
                layoutParams.height = -1;
                layoutParams.width = -2;
            }
        } else {
            // A video as large as or larger than the view in either direction, such as 1920x1080
            // in 1080x600, wraps its content in both directions.
            layoutParams.height = -2;
            layoutParams.width = -2;
        }
        invalidate();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    /**
     * Returns 0 with no player; positions are narrowed from long to int milliseconds.
     */
    private int getCurrentPosition() {
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    /**
     * Seeks first and then starts only if not already playing, so calling it while playing just
     * jumps to the position.
     */
    private synchronized void setLastPosition(int lastPosition) {
        if (player != null) {
            this.player.seekTo(lastPosition);
            if (!player.isPlaying()) {
                this.player.start();
            }
        }
    }

    /**
     * Rewinds to the start, resets both bars and lastPosition, and shows the play icon; start() is
     * not called here, so playback waits for a tap or a resume.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        LogUtils2.log(TAG, "onCompletion");
        this.player.seekTo(0);
        progressBar.setProgress(0);
        progressBar2.setProgress(0);
        pausePlayButton.setImageResource(R.drawable.icon_video_play);
        pausePlayButton.setVisibility(VISIBLE);
        this.lastPosition = 0;
        this.pausedByUser = false;
    }

    /**
     * Returning false reports the error as not handled; no UI state changes here.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra, java.util.Map<String, Object> mapData) {
        return false;
    }

    /**
     * Raw screen X of the last point that moved the scrub position; updated on each step so the
     * next step is measured from there.
     */
    private float downX;

    /**
     * Scrubbing works only while the player reports playing. Each move event more than 1 px from
     * the last step point shifts the target by exactly 1000 ms regardless of distance, clamped to
     * [0, duration], and shows mm:ss/total in the overlay; ACTION_UP applies the seek.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (player.isPlaying()) {
                    downX = event.getRawX();
                    LogUtils2.e("FilmDetailActivity", "downX" + downX);
                    touchStartPosition = (int) player.getCurrentPosition();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!player.isPlaying()) {
                    break;
                }
                float moveX = event.getRawX();
                float deltaDx = moveX - downX;
                if (Math.abs(deltaDx) > 1) {
                    downX = moveX;
                    LogUtils2.e("FilmDetailActivity", "deltaX" + deltaDx);
                    touchWrap.setVisibility(VISIBLE);
                    if (deltaDx > 1) {
                        // Example: starting at 5000 ms, three move events each more than 1 px to
                        // the right give 8000 ms, shown as "00:08" followed by the total duration
                        // text.
                        touchStartPosition += 1000;
                        if (touchStartPosition > duration) {
                            touchStartPosition = duration;
                        }
                        seekTarget = touchStartPosition;
                        int[] ms = toMinutesAndSeconds(touchStartPosition);
                        touchTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d/%s", ms[0], ms[1], durationText));
                    } else if (deltaDx < -1) {
                        touchStartPosition -= 1000;
                        if (touchStartPosition < 0) {
                            touchStartPosition = 0;
                        }
                        seekTarget = touchStartPosition;
                        int[] ms = toMinutesAndSeconds(touchStartPosition);
                        touchTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d/%s", ms[0], ms[1], durationText));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // After a scrub, the overlay is hidden and the target reset to -1. Returning true
                // while the controller is shown consumes the release, so the drag does not also
                // hide the controller; otherwise false lets the view's own touch handling run,
                // which can deliver the tap to onClick.
                if (seekTarget != -1) {
                    player.seekTo(seekTarget);
                    touchWrap.setVisibility(GONE);
                    seekTarget = -1;
                    if (controllerVisible) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Truncates to whole seconds and splits into minutes and seconds: 125999 ms gives 125 s, so
     * {2, 5}, shown as "02:05". From 100 minutes on, %02d prints three digits, such as "100:00".
     */
    private int[] toMinutesAndSeconds(int time) {
        int seconds = time / 1000;
        return new int[]{seconds / 60, seconds % 60};
    }


    /**
     * Dispatches by view id: the root toggles the controller, the other ids handle full screen,
     * the title strip, play/pause and mute.
     */
    @Override
    public void onClick(View v) {
        LogUtils2.e(TAG, "onClick: " + v);
        switch (v.getId()) {
            case R.id.rl_root_video_wrap:
                float currentY = controllerWrap.getY();
                // A tap during a running fade falls through both branches and is ignored, because
                // animating stays true until onAnimationEnd.
                if (!animating && controllerVisible) {
                    //hide
                    LogUtils2.e(TAG, "onClick: hide");
                    // Hiding: the pause button goes away at once and, outside full screen, the
                    // thin bar takes over as the progress display while the controller fades.
                    ViewUtils.setVisibility(pausePlayButton, GONE);
                    if (!fullScreen) {
                        ViewUtils.setVisibility(progressBar2, VISIBLE);
                    }
                    animating = true;
                    // A leftover animator that is still running or paused is cancelled so two
                    // fades do not fight over the same alpha.
                    if (controllerAnimator != null && (controllerAnimator.isRunning() || controllerAnimator.isPaused())) {
                        controllerAnimator.cancel();
                    }

                    handler.removeMessages(MSG_HIDE_CONTROLLER);
                    controllerAnimator = ObjectAnimator.ofFloat(controllerWrap, "alpha", 1, 0);
                    final Interpolator controllerInterpolator = PathInterpolatorCompat.create(PATH_CONTROL_POINTS[2], PATH_CONTROL_POINTS[3],
                            PATH_CONTROL_POINTS[0], PATH_CONTROL_POINTS[1]);
                    controllerAnimator.setInterpolator(controllerInterpolator);
                    controllerAnimator.setDuration(150);
                    controllerAnimator.start();
                    // The listener is attached to both animators, so onAnimationEnd runs twice per
                    // toggle; both runs apply the same final state.
                    controllerAnimator.addListener(this);

                    if (fakeTitleAnimator != null && (fakeTitleAnimator.isRunning() || fakeTitleAnimator.isPaused())) {
                        fakeTitleAnimator.cancel();
                    }
                    fakeTitleAnimator = ObjectAnimator.ofFloat(fakeTitle, "alpha", 1, 0);
                    final Interpolator titleInterpolator = PathInterpolatorCompat.create(PATH_CONTROL_POINTS[2], PATH_CONTROL_POINTS[3],
                            PATH_CONTROL_POINTS[0], PATH_CONTROL_POINTS[1]);
                    fakeTitleAnimator.setInterpolator(titleInterpolator);
                    fakeTitleAnimator.setDuration(150);
                    fakeTitleAnimator.start();
                    fakeTitleAnimator.addListener(this);
                    controllerVisible = false;
                } else if (!animating) {
                    //show
                    LogUtils2.e(TAG, "onClick: show");
                    // Showing: the pause button returns and the thin bar is hidden before the
                    // fade-in starts.
                    ViewUtils.setVisibility(pausePlayButton, VISIBLE);
                    ViewUtils.setVisibility(progressBar2, GONE);

                    animating = true;
                    if (controllerAnimator != null && (controllerAnimator.isRunning() || controllerAnimator.isPaused())) {
                        controllerAnimator.cancel();
                    }

                    controllerAnimator = ObjectAnimator.ofFloat(controllerWrap, "alpha", 0, 1);
                    final Interpolator controllerInterpolator = PathInterpolatorCompat.create(PATH_CONTROL_POINTS[0], PATH_CONTROL_POINTS[1],
                            PATH_CONTROL_POINTS[2], PATH_CONTROL_POINTS[3]);
                    controllerAnimator.setInterpolator(controllerInterpolator);
                    controllerAnimator.setDuration(150);
                    controllerAnimator.start();
                    controllerAnimator.addListener(this);

                    if (fakeTitleAnimator != null && (fakeTitleAnimator.isRunning() || fakeTitleAnimator.isPaused())) {
                        fakeTitleAnimator.cancel();
                    }
                    fakeTitleAnimator = ObjectAnimator.ofFloat(fakeTitle, "alpha", 0, 1);
                    final Interpolator titleInterpolator = PathInterpolatorCompat.create(PATH_CONTROL_POINTS[0], PATH_CONTROL_POINTS[1],
                            PATH_CONTROL_POINTS[2], PATH_CONTROL_POINTS[3]);
                    fakeTitleAnimator.setInterpolator(titleInterpolator);
                    fakeTitleAnimator.setDuration(150);
                    fakeTitleAnimator.start();
                    fakeTitleAnimator.addListener(this);
                    controllerVisible = true;

                    // When the user paused, the controller stays up with no auto-hide; otherwise a
                    // hide is queued for 3150 ms, the 3000 ms wait plus the 150 ms fade-in.
                    if (pausedByUser) {
                        handler.removeMessages(MSG_HIDE_CONTROLLER);
                    } else {
                        handler.removeMessages(MSG_HIDE_CONTROLLER);
                        Message msg = Message.obtain();
                        msg.what = MSG_HIDE_CONTROLLER;
                        handler.sendMessageDelayed(msg, 3000 + 150);
                    }
                }
                break;
            // Asks playerView to switch screen mode, notifies the orientation listener, then flips
            // fullScreen and updates the icon and title strip to the new state.
            case R.id.iv_shrink_expand_btn:
                playerView.beginSwitchScreen();
                if (switchOrientationListener != null) {
                    switchOrientationListener.onSwitchOrientation();
                }
                fullScreen = !fullScreen;

                shrinkExpandButton.setImageResource(fullScreen ?
                        R.drawable.ic_full_screen_exit : R.drawable.ic_full_screen_enter);
                ViewUtils.setVisibility(fakeTitle, fullScreen ? VISIBLE : GONE);
                // Entering full screen while user-paused resumes playback and hides the controller
                // at once through an undelayed hide message.
                if (pausedByUser && fullScreen) {
                    player.start();
                    pausePlayButton.setImageResource(R.drawable.icon_video_pause);
                    handler.removeMessages(MSG_HIDE_CONTROLLER);
                    handler.sendEmptyMessage(MSG_HIDE_CONTROLLER);
                    pausedByUser = false;
                }
                break;
            // Leaves full screen in local state and icons only; beginSwitchScreen is not called on
            // this path.
            case R.id.fake_title_left:
                LogUtils2.e(TAG, "onClick: left...");
                if (titleClickListener != null) {
                    titleClickListener.onTitleLeftClick();
                }
                fullScreen = false;
                shrinkExpandButton.setImageResource(R.drawable.ic_full_screen_enter);
                ViewUtils.setVisibility(fakeTitle, GONE);
                break;
            case R.id.fake_title_right:
                if (titleClickListener != null) {
                    titleClickListener.onTitleRightClick();
                }
                break;
            // Pausing records a user pause, hides the spinner, saves the position and cancels any
            // auto-hide so the controls remain visible.
            case R.id.iv_pause_play_btn:
                if (player.isPlaying()) {
                    pausedByUser = true;
                    player.pause();
                    loadingView.setVisibility(GONE);
                    pausePlayButton.setImageResource(R.drawable.icon_video_play);
                    this.lastPosition = getCurrentPosition();
                    handler.removeMessages(MSG_HIDE_CONTROLLER);
                } else {
                    pausedByUser = false;
                    player.start();
                    // On resume, the spinner is shown only if a buffering start was seen and the
                    // buffer is below 100 percent; the controller is then hidden right away.
                    if (buffering && player.getCurrentBufferedPercent() < 100) {
                        loadingView.setVisibility(VISIBLE);
                    } else {
                        loadingView.setVisibility(GONE);
                    }
                    pausePlayButton.setImageResource(R.drawable.icon_video_pause);

                    handler.removeMessages(MSG_HIDE_CONTROLLER);
                    Message msg = Message.obtain();
                    msg.what = MSG_HIDE_CONTROLLER;
                    handler.sendMessage(msg);
                }
                break;
            // Toggles mute against the shared state kept by ViewUtils.isSilence(), not against a
            // field of this view.
            case R.id.player_iv_silence:
                if (ViewUtils.isSilence()) {
                    setSilence(false);
                } else {
                    setSilence(true);
                }
                break;
        }
    }

    /**
     * Called for MSG_HIDE_CONTROLLER. The pause button is hidden even when no fade runs, for
     * example when the controller is already hidden or a fade is in progress; the fade itself
     * matches the tap-to-hide path in onClick.
     */
    private void hideController() {
        float currentY = controllerWrap.getY();
        ViewUtils.setVisibility(pausePlayButton, GONE);
        if (!animating && controllerVisible) {
            if (!fullScreen) {
                ViewUtils.setVisibility(progressBar2, VISIBLE);
            }
            animating = true;
            if (controllerAnimator != null && (controllerAnimator.isRunning() || controllerAnimator.isPaused())) {
                controllerAnimator.cancel();
            }
            controllerAnimator = ObjectAnimator.ofFloat(controllerWrap, "alpha", 1, 0);
            final Interpolator controllerInterpolator = PathInterpolatorCompat.create(PATH_CONTROL_POINTS[2], PATH_CONTROL_POINTS[3],
                    PATH_CONTROL_POINTS[0], PATH_CONTROL_POINTS[1]);
            controllerAnimator.setInterpolator(controllerInterpolator);
            controllerAnimator.setDuration(150);
            controllerAnimator.start();
            controllerAnimator.addListener(this);

            if (fakeTitleAnimator != null && (fakeTitleAnimator.isRunning() || fakeTitleAnimator.isPaused())) {
                fakeTitleAnimator.cancel();
            }
            fakeTitleAnimator = ObjectAnimator.ofFloat(fakeTitle, "alpha", 1, 0);
            final Interpolator titleInterpolator = PathInterpolatorCompat.create(PATH_CONTROL_POINTS[2], PATH_CONTROL_POINTS[3],
                    PATH_CONTROL_POINTS[0], PATH_CONTROL_POINTS[1]);
            fakeTitleAnimator.setInterpolator(titleInterpolator);
            fakeTitleAnimator.setDuration(150);
            fakeTitleAnimator.start();
            fakeTitleAnimator.addListener(this);
            controllerVisible = false;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Clears animating so taps work again and makes the final visibility match controllerVisible;
     * a faded-out controller becomes GONE so it no longer takes touches.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        animating = false;
        if (controllerVisible) {
            ViewUtils.setVisibility(controllerWrap, VISIBLE);
        } else {
            ViewUtils.setVisibility(controllerWrap, View.GONE);
        }

        // The title strip is visible only when the controller is shown and the view is in full
        // screen.
        if (controllerVisible && fullScreen) {
            ViewUtils.setVisibility(fakeTitle, VISIBLE);
        } else {
            ViewUtils.setVisibility(fakeTitle, GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Both bars report here, including programmatic updates from updateProgress and onCompletion,
     * so the current-time label follows timer ticks and drags alike.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int[] ms = toMinutesAndSeconds(progress);
        curTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", ms[0], ms[1]));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Always seeks to the main bar's position; the thin bar is disabled in initViews, so the
        // main bar is the only one that can be dragged.
        player.seekTo(progressBar.getProgress());
    }

    /**
     * Sets inBackground so a later onPrepared takes its background branch; if playing, it pauses,
     * shows the play button and saves the position.
     */
    public void pauseOnBackground() {
        this.inBackground = true;
        if (player.isPlaying()) {
            player.pause();
            ViewUtils.setVisibility(pausePlayButton, VISIBLE);
            pausePlayButton.setImageResource(R.drawable.icon_video_play);
            this.lastPosition = getCurrentPosition();
        }
    }

    /**
     * Mirrors window focus into inBackground, which onPrepared reads to choose its branch.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtils2.log(TAG, "onWindowFocusChanged hasWindowFocus:" + hasWindowFocus);
        if (!hasWindowFocus) {
            inBackground = true;
        } else {
            inBackground = false;
        }
    }

    /**
     * Cancels the timer thread and its tasks, drops every queued message, and releases the player,
     * logging rather than propagating any exception it throws. timer and handler are left null,
     * and methods such as onPrepared and onClick dereference them, so this belongs at the end of
     * the view's use.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                LogUtils2.d(TAG, "e = " + e.getMessage());
            }
        }
    }

    /** True while playback stands paused by the user's own tap. */
    public boolean isUserPaused() {
        return pausedByUser;
    }

    /**
     * Notified from the shrink/expand button after playerView starts its screen switch and before
     * fullScreen is flipped.
     */
    public interface SwitchOrientationListener {
        void onSwitchOrientation();
    }

    public void setSwitchOrientationHandler(SwitchOrientationListener listener) {
        this.switchOrientationListener = listener;
    }

    /**
     * Receives taps on the left and right parts of the full-screen title strip; a left tap also
     * resets the view to non-full-screen state.
     */
    public interface TitleClickListener {
        void onTitleLeftClick();

        void onTitleRightClick();
    }

    public void setTitleClickListener(TitleClickListener listener) {
        this.titleClickListener = listener;
    }

    /**
     * Updates the button icon when it exists, then applies mute to the player and to the shared
     * state ViewUtils keeps, which the mute button reads to choose the next toggle.
     */
    public void setSilence(boolean silence) {
        if (silenceButton != null) {
            silenceButton.setImageResource(silence ? R.drawable.ic_close_sound : R.drawable.ic_open_sound);
        }
        player.setSilence(silence);
        ViewUtils.setSilence(silence);
    }

    public void setSilenceButtonEnable(boolean enable) {
        ViewUtils.setVisibility(silenceButton, enable ? VISIBLE : GONE);
    }

    /**
     * normal=true means leaving full screen; the title strip follows the new flag and the margins
     * are recomputed for the chosen layout.
     */
    public void setFullScreen(boolean normal, boolean portraitVideo) {
        if (normal) {
            this.fullScreen = false;
            shrinkExpandButton.setImageResource(R.drawable.ic_full_screen_enter);
            ViewUtils.setVisibility(fakeTitle, this.fullScreen ? VISIBLE : GONE);
        } else {
            this.fullScreen = true;
            shrinkExpandButton.setImageResource(R.drawable.ic_full_screen_exit);
            ViewUtils.setVisibility(fakeTitle, this.fullScreen ? VISIBLE : GONE);
        }

        this.updateControllerMargins(normal, portraitVideo);
    }

    /**
     * Returns early when any of the adjusted views is null, such as before inflation.
     * Non-full-screen or portrait video uses compact spacing (margins of 20.5, 18.3, 20 and 42 dp,
     * controller 36 dp high); landscape full screen uses wider 70 and 92 dp margins and a 60 dp
     * controller.
     */
    public void updateControllerMargins(boolean normal, boolean portraitVideo) {
        LogUtils2.e(TAG, "switchControllerMargin: normal： " + normal + " portraitVideo： " + portraitVideo);
        if (silenceButton == null || shrinkExpandButton == null || fakeTitleLeft == null || curTimeText == null || controllerParent == null) {
            return;
        }
        if (normal || portraitVideo) {
            // Each view's params are read, changed and set back with setLayoutParams, which
            // requests a new layout with the new margins.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)silenceButton.getLayoutParams();
            lp.setMarginStart(ViewUtils.dp2px(context, 20.5f));
            silenceButton.setLayoutParams(lp);

            lp = (ViewGroup.MarginLayoutParams)shrinkExpandButton.getLayoutParams();
            lp.setMarginEnd(ViewUtils.dp2px(context, 18.3f));
            shrinkExpandButton.setLayoutParams(lp);

            lp = (ViewGroup.MarginLayoutParams)fakeTitleLeft.getLayoutParams();
            lp.setMarginStart(ViewUtils.dp2px(context, 20f));
            fakeTitleLeft.setLayoutParams(lp);

            lp = (ViewGroup.MarginLayoutParams)curTimeText.getLayoutParams();
            lp.setMarginStart(ViewUtils.dp2px(context, 42f));
            curTimeText.setLayoutParams(lp);

            lp = (ViewGroup.MarginLayoutParams)controllerParent.getLayoutParams();
            lp.height = ViewUtils.dp2px(context, 36f);
            controllerParent.setLayoutParams(lp);

        } else {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)silenceButton.getLayoutParams();
            lp.setMarginStart(ViewUtils.dp2px(context, 70f));
            silenceButton.setLayoutParams(lp);

            lp = (ViewGroup.MarginLayoutParams)shrinkExpandButton.getLayoutParams();
            lp.setMarginEnd(ViewUtils.dp2px(context, 70f));
            shrinkExpandButton.setLayoutParams(lp);

            lp = (ViewGroup.MarginLayoutParams)fakeTitleLeft.getLayoutParams();
            lp.setMarginStart(ViewUtils.dp2px(context, 70f));
            fakeTitleLeft.setLayoutParams(lp);

            lp = (ViewGroup.MarginLayoutParams)curTimeText.getLayoutParams();
            lp.setMarginStart(ViewUtils.dp2px(context, 92f));
            curTimeText.setLayoutParams(lp);

            lp = (ViewGroup.MarginLayoutParams)controllerParent.getLayoutParams();
            lp.height = ViewUtils.dp2px(context, 60f);
            controllerParent.setLayoutParams(lp);
        }
    }

}
