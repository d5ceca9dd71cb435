/*
 * Stand-in for the ExoPlayer library (no version is served): a live stream position that fell behind the window.
 */
package com.google.android.exoplayer2.source;

public class BehindLiveWindowException extends java.io.IOException {

    public BehindLiveWindowException(String message) {
        super(message);
    }

    public BehindLiveWindowException(Throwable cause) {
        super(cause);
    }
}
