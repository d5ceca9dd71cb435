/*
 * Stand-in for the ExoPlayer library (no version is served): a DASH manifest that went stale.
 */
package com.google.android.exoplayer2.source.dash;

public class DashManifestStaleException extends java.io.IOException {

    public DashManifestStaleException(String message) {
        super(message);
    }

    public DashManifestStaleException(Throwable cause) {
        super(cause);
    }
}
