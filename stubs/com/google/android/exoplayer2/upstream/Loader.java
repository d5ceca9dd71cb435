/*
 * Stand-in for the ExoPlayer library (no version is served): loads media; only its failure type is used.
 */
package com.google.android.exoplayer2.upstream;

public final class Loader {
    public static class UnexpectedLoaderException extends java.io.IOException {
        public UnexpectedLoaderException(Throwable cause) {
            super(cause);
        }
    }

    private Loader() {
    }
}
