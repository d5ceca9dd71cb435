/*
 * Contract for a view driven by the shared player manager: it takes a callback and player,
 * unbinds, and starts or pauses playback.
 */
package app.player;

import com.vivo.playersdk.player.UnitedPlayer;

import app.callback.PlayStateCallback;

public interface TipPlayerView {

    void setStateCallback(PlayStateCallback stateCallback);

    void setPlayer(UnitedPlayer player);

    void unbindPlayer();

    boolean isPlayAllowed();

    //返回true, 表示正在使用移动流量下播放
    boolean startPlayback(boolean manual);

    void pausePlayback(boolean manual);
}
