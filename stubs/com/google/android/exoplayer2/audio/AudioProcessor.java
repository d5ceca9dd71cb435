/*
 * Stand-in for the ExoPlayer library (no version is served): processes audio; only its failure type is used.
 */
package com.google.android.exoplayer2.audio;

public interface AudioProcessor {
    final class UnhandledFormatException extends Exception {
        public UnhandledFormatException(int sampleRateHz, int channelCount, int encoding) {
            super("Unhandled format: " + sampleRateHz + " Hz, " + channelCount + " channels in encoding " + encoding);
        }
    }
}
