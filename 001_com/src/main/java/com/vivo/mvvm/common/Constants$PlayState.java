package com.vivo.mvvm.common;

/**
 * Player states; DEFAULT holds until playback is first attempted.
 */
public enum Constants$PlayState {
    DEFAULT,
    NOT_ALLOW_START,
    BUFFERING,
    PLAYING,
    ERROR,
    PAUSE;
}
