/*
 * Stand-in for the ExoPlayer library (no version is served): the default audio sink; only its failure type is used.
 */
package com.google.android.exoplayer2.audio;

public final class DefaultAudioSink implements AudioSink {
    public static final class InvalidAudioTrackTimestampException extends RuntimeException {
        public InvalidAudioTrackTimestampException(String message) {
            super(message);
        }
    }

    private DefaultAudioSink() {
    }
}
