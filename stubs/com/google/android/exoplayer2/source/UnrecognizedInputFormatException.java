/*
 * Stand-in for the ExoPlayer library (no version is served): a container no extractor recognises.
 */
package com.google.android.exoplayer2.source;

public class UnrecognizedInputFormatException extends com.google.android.exoplayer2.ParserException {

    public UnrecognizedInputFormatException(String message) {
        super(message);
    }

    public UnrecognizedInputFormatException(Throwable cause) {
        super(cause);
    }
}
