/*
 * Gathers the enums that the page layer passes between its parts: load progress, playback commands
 * and playback states, the kinds of data request, and how a response was obtained.
 */
package com.vivo.mvvm.common;

/**
 * Shared enums of the page layer.
 */
public final class Constants {

    private Constants() {
    }

    public enum LoadState {
        DEFAULT,
        LOADING,
        LOAD_ERROR,
        LOAD_SUCCEED;
    }

    public enum Play {
        DEFAULT,
        AUTO_START,
        MANUAL_START,
        AUTO_PAUSE,
        MANUAL_PAUSE,
        UNBIND;
    }

    public enum PlayState {
        DEFAULT,
        NOT_ALLOW_START,
        BUFFERING,
        PLAYING,
        ERROR,
        PAUSE;
    }

    public enum RequestType {
        DEFAULT,
        /**
         * Each request type names what a request is keyed by; CrossSceneSingleTipFragment, for
         * example, sends TYPE_TIPS_WITH_SCENE_ID with the scene's id and type in its params.
         */
        TYPE_TIPS_WITH_ID,
        TYPE_TIPS_WITH_ID_LIST,
        TYPE_TIPS_WITH_SCENE_ID,
        TYPE_TIPS_WITH_AUTHOR_ID,
        TYPE_TIPS_WITH_COLD_BOOT,
        TYPE_CATEGORY_WITH_ID_LIST,
        TYPE_SUGGESTION_WITH_BRAND_IDENTIFIER,
        TYPE_TIPS_WITH_SUGGESTION_LIST;
    }

    public enum ResponseStatus {
        TYPE_DEFAULT,
        TYPE_BLACK,
        TYPE_NETWORK_NOT_CONNECTED,
        TYPE_NETWORK_NOT_SERVE,
        TYPE_SERVER_ERROR,
        TYPE_CACHE,
        TYPE_NO_CACHE,
        TYPE_EXPIRED_CACHE,
        TYPE_ERROR_CACHE;
    }
}
