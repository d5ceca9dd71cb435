/*
 * Stand-in for the maker's player SDK: the callbacks a player gives the view that shows it.
 */
package com.vivo.playersdk.player.base;

import com.vivo.playersdk.common.Constants;

public interface IPlayerViewListener {

    void onBufferingSpeedUpdate(long speed);

    void onBufferingUpdate(int percent);

    void onCmd(Constants.PlayCMD cmd);

    void onError(int errorCode, String errorMsg);

    void onReleased();

    void onStateChanged(Constants.PlayerState state);

    void onTrackChanged(int index);

    void onVideoSizeChanged(int width, int height, int widthMode, float heightMode);
}
