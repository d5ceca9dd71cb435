/*
 * Stand-in for the ExoPlayer library (no version is served): playback speed, pitch and volume.
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

    public final float speed;
    public final float pitch;
    public final float volume;

    public PlaybackParameters(float speed) {
        this(speed, 1f, 1f);
    }

    public PlaybackParameters(float speed, float pitch, float volume) {
        this.speed = speed;
        this.pitch = pitch;
        this.volume = volume;
    }
}
