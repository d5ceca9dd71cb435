/*
 * Stand-in for the ExoPlayer library (no version is served): reads UDP; only its failure type is used.
 */
package com.google.android.exoplayer2.upstream;

public final class UdpDataSource {
    public static class UdpDataSourceException extends java.io.IOException {
        public UdpDataSourceException(java.io.IOException cause) {
            super(cause);
        }
    }

    private UdpDataSource() {
    }
}
