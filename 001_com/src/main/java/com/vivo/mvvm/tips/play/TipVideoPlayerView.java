/*
 * Plays the video of one SingleTip inside the SDK player view, acting both as the TipPlayerView
 * the tips UI drives and as the listener of the UnitedPlayer it is given. setPlayerInfo, or
 * bindTip, stores the tip and toggles visibility, and setPlayer registers the view for player
 * events. After that, startPlayback and pausePlayback drive playback for the stored tip. Player
 * state changes become PlayState values for the registered PlayStateCallback, and a completed
 * video is started again. unbindPlayer undoes setPlayer by detaching the listener, resetting the
 * player and dropping the callback.
 */
package com.vivo.mvvm.tips.play;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.player.TipPlayerView;

import app.callback.PlayStateCallback;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.common.Constants.PlayState;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.playersdk.player.base.IPlayerListener;
import com.vivo.playersdk.ui.VivoPlayerView;

import java.util.Map;

public class TipVideoPlayerView extends VivoPlayerView implements TipPlayerView, IPlayerListener {

    /**
     * Created on the first successful start and reused afterwards; its play URL is compared with
     * the tip's URL to choose between resuming and restarting.
     */
    private PlayerParams playerParams;
    /**
     * Set to false on each allowed start and, when a playing video is paused, to the manual flag
     * passed to pausePlayback.
     */
    private boolean paused;
    private SingleTip tipInfo;
    private PlayStateCallback stateCallback;

    public TipVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomViewMode(1);
        setUseController(false);
    }

    /**
     * Static helper that logs the title and forwards to setPlayerInfo; view must not be null.
     */
    public static void bindTip(TipVideoPlayerView view, SingleTip tip) {
        LogUtils2.logInfo("TipVideoPlayerView", "tip:" + (tip != null ? tip.getTitle() : "null"));
        view.setPlayerInfo(tip);
    }

    private SingleTip getPlayerInfo() {
        return tipInfo;
    }

    @Override
    public boolean startPlayback(boolean isAutoPlay) {
        LogUtils2.logInfo("TipVideoPlayerView", "playerView start info id:" + (tipInfo != null ? tipInfo.getId() : "null"));
        if (tipInfo == null) {
            return false;
        }
        UnitedPlayer player = getPlayer();
        if (player == null) {
            LogUtils2.logVerbose("TipVideoPlayerView", "start player is null");
            return false;
        }
        if (isPlayAllowed()) {
            String videoUrl = tipInfo.getVideoUri();
            LogUtils2.logInfo("TipVideoPlayerView", "playerView start:" + videoUrl);
            paused = false;
            if (playerParams == null) {
                // Media caching is set only here; later URL changes reuse these params and so keep
                // it.
                playerParams = new PlayerParams(videoUrl);
                playerParams.setCacheMedia(true);
                player.openPlay(playerParams);
                return true;
            } else if (TextUtils.equals(playerParams.getPlayUrl(), videoUrl)) {
                LogUtils2.logInfo("TipVideoPlayerView", "playerView same url. resume");
                // Resuming reopens the same params and seeks back to the position read before
                // openPlay, so a video stopped at 12,000 ms continues from there rather than from
                // the start. If the player is already playing, nothing is done.
                if (!player.isPlaying()) {
                    long currentPos = player.getCurrentPosition();
                    player.openPlay(playerParams);
                    player.seekTo(currentPos);
                }
            } else {
                LogUtils2.logInfo("TipVideoPlayerView", "playerView stop and restart id:" + tipInfo.getId());
                // The old stream is stopped before the shared params receive the new URL and are
                // reopened.
                player.stop();
                playerParams.setPlayUrl(videoUrl);
                player.openPlay(playerParams);
                return true;
            }
        } else {
            LogUtils2.logInfo("TipVideoPlayerView", "has no video url");
        }
        return false;
    }

    @Override
    public boolean isPlayAllowed() {
        // Play is allowed only for a tip whose videoPlay flag equals 1 and whose video URI is
        // neither null nor empty.
        return tipInfo != null && tipInfo.getVideoPlay() == 1 && !TextUtils.isEmpty(tipInfo.getVideoUri());
    }

    @Override
    public void pausePlayback(boolean manual) {
        LogUtils2.logInfo("TipVideoPlayerView", "pause manual:" + manual + " id:" + (tipInfo != null ? tipInfo.getId() : "null"));
        // When nothing is playing the call does nothing, so paused keeps its previous value.
        if (isPlayerPlaying()) {
            getPlayer().pause();
            this.paused = manual;
        }
    }

    /**
     * Null-safe check that pausePlayback uses before touching the player.
     */
    public boolean isPlayerPlaying() {
        UnitedPlayer player = getPlayer();
        return player != null && player.isPlaying();
    }

    @Override
    public void onBufferingSpeedUpdate(long speed) {

    }

    @Override
    public void onBufferingUpdate(int percent) {
        LogUtils2.logInfo("TipVideoPlayerView", "onBufferingUpdate:" + percent + "  id:" + (tipInfo != null ? tipInfo.getId() : "null"));

    }

    @Override
    public void onCmd(Constants.PlayCMD playCMD) {
        LogUtils2.logInfo("TipVideoPlayerView", "onCmd:" + playCMD + "  id:" + (tipInfo != null ? tipInfo.getId() : "null"));

    }

    @Override
    public void onError(int resultCode, String s, Map errorExtra) {
        LogUtils2.logInfo("TipVideoPlayerView", "onError:" + resultCode + "  s:" + s + "  id:" + (tipInfo != null ? tipInfo.getId() : "null"));
    }

    @Override
    public void onReleased() {
        LogUtils2.logInfo("TipVideoPlayerView", "onReleased: id:" + (tipInfo != null ? tipInfo.getId() : "null"));
    }

    @Override
    public void onStateChanged(Constants.PlayerState playerState) {
        UnitedPlayer player = getPlayer();
        LogUtils2.logInfo("TipVideoPlayerView", "onStateChanged:   id:" + (tipInfo != null ? tipInfo.getId() : "null") + "    playerState:" + playerState);
        PlayStateCallback callback = stateCallback;
        // Without a callback the method returns here, so even the restart on completion below is
        // skipped.
        if (callback == null) {
            return;
        }
        if (playerState == Constants.PlayerState.BUFFERING_START) {
            // buffering start is not reported to the callback
        } else if (playerState == Constants.PlayerState.BEGIN_PLAY || playerState == Constants.PlayerState.STARTED) {
            callback.onChanged(PlayState.PLAYING);
        } else if (playerState == Constants.PlayerState.PAUSED || playerState == Constants.PlayerState.STOPPED) {
            callback.onChanged(PlayState.PAUSE);
        } else if (playerState == Constants.PlayerState.ERROR) {
            callback.onChanged(PlayState.ERROR);
        } else if (playerState == Constants.PlayerState.PLAYBACK_COMPLETED && player != null) {
            player.start();
        }
    }

    @Override
    public void onTrackChanged(int index) {

    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {

    }

    @Override
    public void setPlayer(UnitedPlayer player) {
        super.setPlayer(player);
        LogUtils2.logInfo("TipVideoPlayerView", "setPlayer id:" + (tipInfo != null ? tipInfo.getId() : "null"));
        // A null player is stored without adding a listener, which is how unbindPlayer clears it.
        if (player != null) {
            LogUtils2.logInfo("TipVideoPlayerView", this + "  addPlayListener");
            player.addPlayListener(this);
        }
    }

    public void setPlayerInfo(SingleTip playerInfo) {
        LogUtils2.logInfo("TipVideoPlayerView", "setPlayerInfo id:" + (playerInfo != null ? playerInfo.getId() : "null"));
        this.tipInfo = playerInfo;
        // Hidden when there is no tip or video is off, and shown again when a later tip has
        // video.
        if (playerInfo == null || playerInfo.getVideoPlay() != 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void setStateCallback(PlayStateCallback callback) {
        this.stateCallback = callback;
    }

    @Override
    public void unbindPlayer() {
        LogUtils2.logInfo("TipVideoPlayerView", "unbindPlayer: id:" + (tipInfo != null ? tipInfo.getId() : "null"));
        UnitedPlayer player = getPlayer();
        if (player != null) {
            LogUtils2.logInfo("TipVideoPlayerView", this + "  removePlayListener");
            player.removePlayListener(this);
            player.reset();
        }
        setPlayer(null);
        stateCallback = null;
        super.unbindPlayer();
    }
}
