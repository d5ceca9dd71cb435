/*
 * Stand-in for the ExoPlayer library (no version is served): reads data.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.cache.CacheDataSink;

import java.io.IOException;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }

    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    /** Closes the source; the failures are those of the sources and sinks this library has. */
    void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, CacheDataSink.CacheDataSinkException;
}
