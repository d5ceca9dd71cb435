/*
 * Stand-in for the maker's player SDK constants: the player engines, the playback states and
 * commands reported to listeners, and the buffer levels.
 */
package com.vivo.playersdk.common;

public class Constants {

    private Constants() {
    }

    /** The engine a UnitedPlayer drives. */
    public enum PlayerType {
        EXO_PLAYER,
        MEDIA_PLAYER,
        IJK_PLAYER,
        MEDIA_PLAYER_ORI
    }

    /** Playback states reported to IPlayerListener.onStateChanged. */
    public enum PlayerState {
        IDLE,
        PREPARING,
        PREPARED,
        BEGIN_PLAY,
        STARTED,
        PAUSED,
        STOPPED,
        PLAYBACK_COMPLETED,
        BUFFERING_START,
        BUFFERING_END,
        RENDER_STARTED,
        GOP_STARTED,
        ERROR,
        END
    }

    /** Commands reported to IPlayerListener.onCmd when the caller asks for them. */
    public enum PlayCMD {
        OPEN,
        START,
        PAUSE,
        SEEK,
        STOP
    }

    /** How full the playback buffer is. */
    public enum BufferLevelState {
        BUFFER_UNKNOWN,
        BUFFER_LEVEL_LOW,
        BUFFER_LEVEL_NORMAL,
        BUFFER_LEVEL_HIGH
    }
}
