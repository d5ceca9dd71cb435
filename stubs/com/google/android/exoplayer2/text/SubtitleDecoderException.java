/*
 * Stand-in for the ExoPlayer library (no version is served): a subtitle that could not be decoded.
 */
package com.google.android.exoplayer2.text;

public class SubtitleDecoderException extends Exception {

    public SubtitleDecoderException(String message) {
        super(message);
    }

    public SubtitleDecoderException(Throwable cause) {
        super(cause);
    }
}
