/*
 * Stand-in for the ExoPlayer library (no version is served): the DRM session manager; only its failure type is used.
 */
package com.google.android.exoplayer2.drm;

public class DefaultDrmSessionManager {
    public static final class MissingSchemeDataException extends Exception {
        public MissingSchemeDataException(String message) {
            super(message);
        }
    }

    private DefaultDrmSessionManager() {
    }
}
