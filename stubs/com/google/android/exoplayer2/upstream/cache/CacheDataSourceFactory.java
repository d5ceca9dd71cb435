/*
 * Stand-in for the ExoPlayer library (no version is served): makes data sources that serve a fully cached resource from the cache and otherwise read upstream while writing into the cache.
 */
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.TeeDataSource;

import java.io.IOException;
import java.util.NavigableSet;

/**
 * Unlike ExoPlayer's factory, which returns a CacheDataSource that reads cached spans and fills
 * holes from upstream while holding a per-key lock, this stub reads from the cache only when the
 * whole content is cached. Even then it reads only the one span that holds the start position, up
 * to that span's end. Otherwise it reads everything from upstream through a tee into the cache,
 * and it takes no lock.
 */
public final class CacheDataSourceFactory implements DataSource.Factory {
    private static final long MAX_CACHE_FILE_SIZE = 2 * 1024 * 1024;

    private final Cache cache;
    private final DataSource.Factory upstreamFactory;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private DataSource current;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                String key = dataSpec.key != null ? dataSpec.key : CacheUtil.generateKey(dataSpec.uri);
                long contentLength = cache.getContentLength(key);
                if (contentLength != C.LENGTH_UNSET && cache.isCached(key, 0, contentLength)) {
                    NavigableSet<CacheSpan> spans = cache.getCachedSpans(key);
                    for (CacheSpan span : spans) {
                        if (span.position <= dataSpec.position && dataSpec.position < span.position + span.length) {
                            current = new FileDataSource();
                            long offset = dataSpec.position - span.position;
                            return current.open(new DataSpec(Uri.fromFile(span.file), offset, offset,
                                    span.length - offset, key, dataSpec.flags));
                        }
                    }
                }
                current = new TeeDataSource(upstreamFactory.createDataSource(), new CacheDataSink(cache, MAX_CACHE_FILE_SIZE));
                long length = current.open(new DataSpec(dataSpec.uri, dataSpec.absoluteStreamPosition, dataSpec.position,
                        dataSpec.length, key, dataSpec.flags));
                if (dataSpec.position == 0 && length != C.LENGTH_UNSET) {
                    cache.setContentLength(key, length);
                }
                return length;
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws IOException {
                return current.read(buffer, offset, readLength);
            }

            @Override
            public Uri getUri() {
                return current == null ? null : current.getUri();
            }

            @Override
            public void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
                    FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
                    RawResourceDataSource.RawResourceDataSourceException, CacheDataSink.CacheDataSinkException {
                if (current != null) {
                    try {
                        current.close();
                    } finally {
                        current = null;
                    }
                }
            }
        };
    }
}
