/*
 * Stand-in for the maker's player SDK: the playback controls shown over a VivoPlayerView: play and
 * pause buttons, position and duration, a seek bar and a full-screen button in a bottom bar. It
 * drives the UnitedPlayer it is given and tells its ControllerListener about progress and
 * visibility. The children carry the app's ids of the same names (btn_play, btn_pause,
 * current_play_position, total_play_duration, control_bar, full_screen_button), looked up by name.
 */
package com.vivo.playersdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.playersdk.player.UnitedPlayer;

import java.util.ArrayList;
import java.util.Locale;

public class PlayerControlView extends FrameLayout {

    /** Hears what the controls do. */
    public interface ControllerListener {
        void onBackButtonClicked();

        void onProgressUpdated(int progress);

        void onShowTrackSelectDialog(ArrayList arrayList);

        void onVisibilityChange(int visibility);
    }

    private static final long PROGRESS_INTERVAL_MS = 1000L;

    private final ImageButton mPlayButton;
    private final ImageButton mPauseButton;
    private final TextView mPositionText;
    private final TextView mDurationText;
    private final SeekBar mSeekBar;
    private final LinearLayout mControlBar;

    private UnitedPlayer mPlayer;
    private ControllerListener mControllerListener;
    private boolean mDragging;

    private final Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mPlayer != null && getVisibility() == VISIBLE) {
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RelativeLayout root = new RelativeLayout(context);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mControlBar = new LinearLayout(context);
        mControlBar.setOrientation(LinearLayout.HORIZONTAL);
        mControlBar.setGravity(Gravity.CENTER_VERTICAL);
        mControlBar.setId(idOf("control_bar"));
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(mControlBar, barParams);

        mPlayButton = new ImageButton(context);
        mPlayButton.setId(idOf("btn_play"));
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mControlBar.addView(mPlayButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mPauseButton = new ImageButton(context);
        mPauseButton.setId(idOf("btn_pause"));
        mPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        mPauseButton.setVisibility(GONE);
        mControlBar.addView(mPauseButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mPositionText = new TextView(context);
        mPositionText.setId(idOf("current_play_position"));
        mControlBar.addView(mPositionText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mSeekBar = new SeekBar(context);
        mControlBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        mDurationText = new TextView(context);
        mDurationText.setId(idOf("total_play_duration"));
        mControlBar.addView(mDurationText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView fullScreenButton = new ImageView(context);
        fullScreenButton.setId(idOf("full_screen_button"));
        mControlBar.addView(fullScreenButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    mPlayer.start();
                    updatePlayPause();
                }
            }
        });
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    mPlayer.pause();
                    updatePlayPause();
                }
            }
        });
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mPositionText.setText(formatTime(positionFor(progress)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mPlayer != null) {
                    mPlayer.seekTo(positionFor(seekBar.getProgress()));
                }
                updateProgress();
            }
        });
    }

    public void setPlayer(UnitedPlayer player) {
        mPlayer = player;
        removeCallbacks(mUpdateProgress);
        if (player != null && getVisibility() == VISIBLE) {
            post(mUpdateProgress);
        }
        updatePlayPause();
    }

    public void setControllerListener(ControllerListener listener) {
        mControllerListener = listener;
    }

    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (mControllerListener != null) {
                mControllerListener.onVisibilityChange(VISIBLE);
            }
            removeCallbacks(mUpdateProgress);
            post(mUpdateProgress);
        }
        updatePlayPause();
    }

    public void hide() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            removeCallbacks(mUpdateProgress);
            if (mControllerListener != null) {
                mControllerListener.onVisibilityChange(GONE);
            }
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** Shows the buttons and times for the player's current state. */
    void updatePlayPause() {
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mPlayButton.setVisibility(playing ? GONE : VISIBLE);
        mPauseButton.setVisibility(playing ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mUpdateProgress);
    }

    private void updateProgress() {
        if (mPlayer == null || mDragging) {
            return;
        }
        long position = Math.max(0, mPlayer.getCurrentPosition());
        long duration = mPlayer.getDuration();
        mPositionText.setText(formatTime(position));
        mDurationText.setText(duration > 0 ? formatTime(duration) : "--:--");
        int progress = duration > 0 ? (int) Math.min(1000, position * 1000 / duration) : 0;
        mSeekBar.setProgress(progress);
        if (mControllerListener != null) {
            mControllerListener.onProgressUpdated(progress);
        }
    }

    private long positionFor(int progress) {
        long duration = mPlayer != null ? mPlayer.getDuration() : 0;
        return duration > 0 ? duration * progress / 1000 : 0;
    }

    private int idOf(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private static String formatTime(long ms) {
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
