/*
 * Stand-in for the ExoPlayer library (no version is served): plays audio; only its failure types are used.
 */
package com.google.android.exoplayer2.audio;

public interface AudioSink {
    final class ConfigurationException extends Exception {
        public ConfigurationException(Throwable cause) {
            super(cause);
        }

        public ConfigurationException(String message) {
            super(message);
        }
    }

    final class InitializationException extends Exception {
        public final int audioTrackState;

        public InitializationException(int audioTrackState, int sampleRate, int channelConfig, int bufferSize) {
            // Message omits sample rate, channel config and buffer size, which the library's
            // message includes.
            super("AudioTrack init failed: " + audioTrackState);
            this.audioTrackState = audioTrackState;
        }
    }

    final class WriteException extends Exception {
        public final int errorCode;

        public WriteException(int errorCode) {
            super("AudioTrack write failed: " + errorCode);
            this.errorCode = errorCode;
        }
    }
}
