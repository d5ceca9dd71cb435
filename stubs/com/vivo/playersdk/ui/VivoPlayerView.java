/*
 * Stand-in for the maker's player SDK: the view a UnitedPlayer plays into. It holds an
 * AspectRatioFrameLayout (the app's id "player_content_frame", looked up by name) with a
 * TextureView handed to the player as its surface, and a PlayerControlView over it. It follows the
 * player's video size and state (through IPlayerViewListener) to keep the frame's ratio and the
 * controls up to date. The players of this build render no frames.
 */
package com.vivo.playersdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.playersdk.player.base.IPlayerViewListener;

public class VivoPlayerView extends FrameLayout implements IPlayerViewListener {

    /** The controls are the SDK's own. */
    public static final int CUSTOM_VIEW_MODE_NONE = 0;
    /** The app draws its own controls over the view. */
    public static final int CUSTOM_VIEW_MODE_CUSTOM = 1;

    private final AspectRatioFrameLayout mContentFrame;
    private final TextureView mTextureView;
    private final PlayerControlView mControlView;

    private UnitedPlayer mPlayer;
    private boolean mUseController = true;
    private int mCustomViewMode = CUSTOM_VIEW_MODE_NONE;
    private boolean mSwitchingScreen;

    public VivoPlayerView(Context context) {
        this(context, null);
    }

    public VivoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContentFrame = new AspectRatioFrameLayout(context);
        int frameId = getResources().getIdentifier("player_content_frame", "id", context.getPackageName());
        mContentFrame.setId(frameId != 0 ? frameId : View.generateViewId());
        addView(mContentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mTextureView = new TextureView(context);
        mContentFrame.addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mControlView = new PlayerControlView(context);
        addView(mControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Plays {@code player} into this view; null detaches the current one. */
    public void setPlayer(UnitedPlayer player) {
        if (mPlayer == player) {
            return;
        }
        detachPlayer();
        mPlayer = player;
        if (player != null) {
            player.setVideoTextureView(mTextureView);
            player.addPlayerViewListener(this);
            mTextureView.setVisibility(VISIBLE);
        }
        mControlView.setPlayer(mUseController ? player : null);
    }

    public UnitedPlayer getPlayer() {
        return mPlayer;
    }

    /** Lets go of the player without clearing anything else. */
    public void unbindPlayer() {
        detachPlayer();
        mControlView.setPlayer(null);
    }

    public void setUseController(boolean useController) {
        mUseController = useController;
        if (useController) {
            mControlView.setPlayer(mPlayer);
            mControlView.show();
        } else {
            mControlView.setPlayer(null);
            mControlView.hide();
        }
    }

    public boolean getUseController() {
        return mUseController;
    }

    public void setControllerListener(PlayerControlView.ControllerListener listener) {
        mControlView.setControllerListener(listener);
    }

    public void setCustomViewMode(int mode) {
        mCustomViewMode = mode;
    }

    public int getCustomViewMode() {
        return mCustomViewMode;
    }

    /** Hides the video surface (the controls stay as they are). */
    public void hideVideoSurface() {
        mTextureView.setVisibility(INVISIBLE);
    }

    /**
     * Marks the start of a switch between normal and full screen: the surface is kept through the
     * re-layout that follows.
     */
    public void beginSwitchScreen() {
        mSwitchingScreen = true;
        post(new Runnable() {
            @Override
            public void run() {
                mSwitchingScreen = false;
            }
        });
    }

    public boolean isSwitchingScreen() {
        return mSwitchingScreen;
    }

    private void detachPlayer() {
        if (mPlayer != null) {
            mPlayer.removePlayerViewListener(this);
            mPlayer.setVideoTextureView(null);
            mPlayer = null;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int widthMode, float heightMode) {
        if (width > 0 && height > 0) {
            mContentFrame.setAspectRatio((float) width / height);
        }
    }

    @Override
    public void onStateChanged(Constants.PlayerState state) {
        mControlView.updatePlayPause();
    }

    @Override
    public void onCmd(Constants.PlayCMD cmd) {
        mControlView.updatePlayPause();
    }

    @Override
    public void onBufferingSpeedUpdate(long speed) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        mControlView.updatePlayPause();
    }

    @Override
    public void onReleased() {
        mControlView.updatePlayPause();
    }

    @Override
    public void onTrackChanged(int index) {
    }
}
