/*
 * Stand-in for the ExoPlayer library (no version is served): expired DRM keys.
 */
package com.google.android.exoplayer2.drm;

public class KeysExpiredException extends Exception {

    public KeysExpiredException(String message) {
        super(message);
    }

    public KeysExpiredException(Throwable cause) {
        super(cause);
    }
}
