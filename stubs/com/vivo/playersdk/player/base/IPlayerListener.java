/*
 * Stand-in for the maker's player SDK: the callbacks a player gives its listeners.
 */
package com.vivo.playersdk.player.base;

import com.vivo.playersdk.common.Constants;

import java.util.Map;

public interface IPlayerListener {

    void onBufferingSpeedUpdate(long speed);

    void onBufferingUpdate(int percent);

    void onCmd(Constants.PlayCMD cmd);

    void onError(int errorCode, String errorMsg, Map<String, Object> extras);

    void onReleased();

    void onStateChanged(Constants.PlayerState state);

    void onTrackChanged(int index);

    void onVideoSizeChanged(int width, int height);
}
