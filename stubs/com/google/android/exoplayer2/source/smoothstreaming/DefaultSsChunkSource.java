/*
 * Stand-in for the ExoPlayer library (no version is served): the SmoothStreaming chunk source factory.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultSsChunkSource {
    public static final class Factory {
        public final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }
    }

    private DefaultSsChunkSource() {
    }
}
