/*
 * Stand-in for the ExoPlayer library (no version is served): makes data sources that read local files directly and everything else through the given factory.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.cache.CacheDataSink;

import java.io.IOException;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    /**
     * This stub never hands the listener to the sources, unlike the library.
     */
    private final TransferListener<?> listener;
    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, TransferListener<?> listener, DataSource.Factory baseDataSourceFactory) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private DataSource dataSource;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                String scheme = dataSpec.uri.getScheme();
                // Only schemeless or file URIs read locally here; the library also routes asset,
                // content and raw resource URIs to their own sources.
                if (scheme == null || "file".equals(scheme)) {
                    dataSource = new FileDataSource();
                } else {
                    dataSource = baseDataSourceFactory.createDataSource();
                }
                return dataSource.open(dataSpec);
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws IOException {
                return dataSource.read(buffer, offset, readLength);
            }

            @Override
            public Uri getUri() {
                return dataSource == null ? null : dataSource.getUri();
            }

            @Override
            public void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
                    FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
                    RawResourceDataSource.RawResourceDataSourceException, CacheDataSink.CacheDataSinkException {
                if (dataSource != null) {
                    try {
                        dataSource.close();
                    } finally {
                        dataSource = null;
                    }
                }
            }
        };
    }
}
