/*
 * Stand-in for the ExoPlayer library (no version is served): a seek to a position outside the timeline.
 */
package com.google.android.exoplayer2;

public class IllegalSeekPositionException extends IllegalStateException {

    public IllegalSeekPositionException(String message) {
        super(message);
    }

    public IllegalSeekPositionException(Throwable cause) {
        super(cause);
    }
}
