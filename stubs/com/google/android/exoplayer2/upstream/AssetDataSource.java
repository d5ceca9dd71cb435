/*
 * Stand-in for the ExoPlayer library (no version is served): reads assets; only its failure type is used.
 */
package com.google.android.exoplayer2.upstream;

public final class AssetDataSource {
    public static class AssetDataSourceException extends java.io.IOException {
        public AssetDataSourceException(java.io.IOException cause) {
            super(cause);
        }
    }

    private AssetDataSource() {
    }
}
