package com.vivo.mvvm.common;

/**
 * Play commands, telling automatic from manual start and pause; UNBIND detaches the player.
 */
public enum Constants$Play {
    DEFAULT,
    AUTO_START,
    MANUAL_START,
    AUTO_PAUSE,
    MANUAL_PAUSE,
    UNBIND;
}
