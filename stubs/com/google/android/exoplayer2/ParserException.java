/*
 * Stand-in for the ExoPlayer library (no version is served): media that could not be parsed.
 */
package com.google.android.exoplayer2;

public class ParserException extends java.io.IOException {

    public ParserException(String message) {
        super(message);
    }

    public ParserException(Throwable cause) {
        super(cause);
    }
}
