/*
 * Stand-in for the ExoPlayer library (no version is served): reads content URIs; only its failure type is used.
 */
package com.google.android.exoplayer2.upstream;

public final class ContentDataSource {
    public static class ContentDataSourceException extends java.io.IOException {
        public ContentDataSourceException(java.io.IOException cause) {
            super(cause);
        }
    }

    private ContentDataSource() {
    }
}
