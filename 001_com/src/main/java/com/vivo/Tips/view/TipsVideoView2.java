/*
 * Hosts a video player inside a relative layout. Once the layout is inflated, a child layout
 * holding a player view is inflated and bound to a new UnitedPlayer of the EXO_PLAYER type, which
 * plays as soon as it is ready, and that child is added. The player is released when the view
 * leaves the window and rebuilt when it is attached again. Window focus sets a background flag
 * that decides whether the prepared callback is passed on to the registered listener. The seek-bar
 * callbacks and several setters have empty bodies.
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.playersdk.player.base.IMediaPlayer;
import com.vivo.playersdk.ui.VivoPlayerView;

import java.util.Map;

public class TipsVideoView2 extends RelativeLayout implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "TipsVideoView2";
    private VivoPlayerView playerView;
    private UnitedPlayer player;
    private Context context;
    private int completionPosition;
    private IMediaPlayer.OnPreparedListener preparedListener;
    /**
     * True while the window lacks focus; onPrepared returns early while it is set, so the external
     * prepared listener is not called.
     */
    private boolean inBackground;

    public interface OnVideoListener {
    }

    public void setOnVideoListener(OnVideoListener listener) {
    }

    public void setSilenceButtonEnable(boolean isout) {
    }

    /**
     * Builds a fresh player and its view; it runs from onFinishInflate and again from
     * onAttachedToWindow after a detach released the previous player, and each call adds one new
     * content child.
     */
    private void initPlayer() {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.tips_video_view2, null);
        // The SDK config is initialised with the context before the player is constructed.
        PlaySDKConfig.getInstance().init(getContext());
        playerView = content.findViewById(R.id.player_view);
        player = new UnitedPlayer(getContext(), Constants.PlayerType.EXO_PLAYER);
        // Playback begins by itself once the media is prepared, with no explicit start call.
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        // The built-in transport controls are turned off, and the seek-bar hooks in this class are
        // empty.
        playerView.setUseController(false);

        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                LogUtils2.logInfo(TAG, "onInfo:" + what);
                // Returns true for rendering start and buffering end, and false for every other
                // info code, which is only logged.
                switch (what) {
                    // rendering start and buffering end are consumed
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        // The content was inflated with a null root, so it is added with this layout's default
        // layout params.
        this.addView(content);
    }

    private int getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        // The player position is a long and is narrowed to int here; 0 is returned once the player
        // has been released.
        return (int) player.getCurrentPosition();
    }

    /**
     * Seeks, then starts playback if it is not already playing; after a release this does nothing.
     */
    private synchronized void setLastPosition(int position) {
        if (player == null) {
            return;
        }
        player.seekTo(position);
        if (!player.isPlaying()) {
            player.start();
        }
    }

    protected TipsVideoView2() {
        super(null);
    }

    public TipsVideoView2(Context context) {
        this(context, null);
    }

    public TipsVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A player released at detach is built again when the view is attached once more.
        if (player == null && playerView != null) {
            // Removes the whole old content (the player view's parent) so the new initPlayer call
            // does not stack a second copy beside it.
            removeView((View) playerView.getParent());
            initPlayer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            // Clearing the field after release is what lets onAttachedToWindow see that a rebuild
            // is needed, and it makes onPrepared drop later callbacks.
            player.release();
            player = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        LogUtils2.logVerboseAlt(TAG, "onCompletion");
        completionPosition = 0;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra, Map map) {
        // Returns false, so the error is reported as not handled by this view.
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initPlayer();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (player == null) {
            return;
        }
        LogUtils2.logVerboseAlt(TAG, "onPrepared isBack:" + inBackground);
        // While unfocused, the prepared event is swallowed and is not replayed when focus returns.
        if (inBackground) {
            return;
        }

        if (preparedListener != null) {
            preparedListener.onPrepared(iMediaPlayer);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtils2.logVerboseAlt(TAG, "onWindowFocusChanged hasWindowFocus:" + hasWindowFocus);
        if (!hasWindowFocus) {
            // inBackground ends up as the inverse of hasWindowFocus.
            inBackground = true;
        } else {
            inBackground = false;
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        // Holds a single listener; a later call replaces the earlier one, and null stops
        // forwarding.
        this.preparedListener = listener;
    }
}
