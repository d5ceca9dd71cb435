/*
 * Stand-in for the ExoPlayer library (no version is served): a download failure.
 */
package com.google.android.exoplayer2.offline;

public class DownloadException extends java.io.IOException {

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(Throwable cause) {
        super(cause);
    }
}
