/*
 * Stand-in for the ExoPlayer library (no version is served): an audio decoder failure.
 */
package com.google.android.exoplayer2.audio;

public class AudioDecoderException extends Exception {

    public AudioDecoderException(String message) {
        super(message);
    }

    public AudioDecoderException(Throwable cause) {
        super(cause);
    }
}
