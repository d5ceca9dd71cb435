/*
 * Stand-in for the ExoPlayer library (no version is served): reads raw resources; only its failure type is used.
 */
package com.google.android.exoplayer2.upstream;

public final class RawResourceDataSource {
    public static class RawResourceDataSourceException extends java.io.IOException {
        public RawResourceDataSourceException(java.io.IOException cause) {
            super(cause);
        }
    }

    private RawResourceDataSource() {
    }
}
