/*
 * Stand-in for the ExoPlayer library (no version is served): a DRM session; only its failure type is used.
 */
package com.google.android.exoplayer2.drm;

public interface DrmSession {
    class DrmSessionException extends Exception {
        public DrmSessionException(Throwable cause) {
            super(cause);
        }
    }
}
