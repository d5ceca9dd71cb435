/*
 * Stand-in for the ExoPlayer library (no version is served): reads from a source and writes what it reads into a sink.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import com.google.android.exoplayer2.upstream.cache.CacheDataSink;

import java.io.IOException;

public final class TeeDataSource implements DataSource {
    private final DataSource upstream;
    private final DataSink dataSink;

    public TeeDataSource(DataSource upstream, DataSink dataSink) {
        this.upstream = upstream;
        this.dataSink = dataSink;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        long dataLength = upstream.open(dataSpec);
        if (dataSpec.length == C.LENGTH_UNSET && dataLength != C.LENGTH_UNSET) {
            dataSpec = new DataSpec(dataSpec.uri, dataSpec.absoluteStreamPosition, dataSpec.position, dataLength,
                    dataSpec.key, dataSpec.flags);
        }
        dataSink.open(dataSpec);
        return dataLength;
    }

    @Override
    public int read(byte[] buffer, int offset, int max) throws IOException {
        int bytesRead = upstream.read(buffer, offset, max);
        if (bytesRead > 0) {
            dataSink.write(buffer, offset, bytesRead);
        }
        return bytesRead;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, CacheDataSink.CacheDataSinkException {
        try {
            upstream.close();
        } finally {
            // Unlike ExoPlayer, whose close is declared to throw IOException and passes the sink's
            // exception on unchanged, this stub wraps any other IOException from the sink in a
            // CacheDataSinkException.
            try {
                dataSink.close();
            } catch (CacheDataSink.CacheDataSinkException e) {
                throw e;
            } catch (IOException e) {
                throw new CacheDataSink.CacheDataSinkException(e);
            }
        }
    }
}
