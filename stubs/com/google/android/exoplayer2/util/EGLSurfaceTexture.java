/*
 * Stand-in for the ExoPlayer library (no version is served): an EGL surface texture; only its failure type is used.
 */
package com.google.android.exoplayer2.util;

public final class EGLSurfaceTexture {
    public static final class GlException extends RuntimeException {
        public GlException(String message) {
            super(message);
        }
    }

    private EGLSurfaceTexture() {
    }
}
