/*
 * Stand-in for the ExoPlayer library (no version is served): codec queries; only its failure type is used.
 */
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecUtil {
    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super(cause);
        }
    }

    private MediaCodecUtil() {
    }
}
