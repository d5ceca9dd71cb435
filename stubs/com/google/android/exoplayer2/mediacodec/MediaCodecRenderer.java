/*
 * Stand-in for the ExoPlayer library (no version is served): a renderer using MediaCodec; only its failure type is used.
 */
package com.google.android.exoplayer2.mediacodec;

public abstract class MediaCodecRenderer {
    public static class DecoderInitializationException extends Exception {
        public DecoderInitializationException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
