/*
 * Serves HLS reads through an ExoPlayer Cache, choosing for each span between the upstream source,
 * a file reader for cached spans, and a tee that copies upstream bytes into the cache sink. open
 * builds the cache key, works out how many bytes remain and calls openNextSource. read then drains
 * the current source; when that source ends while bytes still remain, read closes it and opens the
 * next span at the advanced readPosition. Playlist (.m3u8) requests and live streams are always
 * read upstream, even when a span exists. Errors on the cache reader, or CacheExceptions, set
 * hasError, which can make later opens bypass the cache.
 */
package com.vivo.playersdk.common.cache;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.TeeDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.vivo.mediabase.LogEx;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A DataSource that reads and writes a {@link Cache}. Requests are fulfilled from the cache when
 * possible. When data is not cached it is requested from an upstream {@link DataSource} and written
 * into the cache. HLS特殊处理
 */
public final class HlsCacheDataSource implements DataSource {

    /**
     * Listener of {@link HlsCacheDataSource} events.
     */
    public interface EventListener {
        /**
         * Called when bytes have been read from the cache.
         *
         * @param cacheSizeBytes Current cache size in bytes.
         * @param cachedBytesRead Total bytes read from the cache since this method was last called.
         */
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);
    }

    /**
     * Flags controlling the cache's behavior.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Flags {}

    private final Cache cache;
    /**
     * Tee over upstreamSource and the write sink; null when no sink was given, in which case
     * uncached data is read upstream without being stored.
     */
    private final DataSource cacheWriteSource;
    private final DataSource cacheReadSource;
    private final DataSource upstreamSource;
    private final boolean blockOnCache;
    private final boolean ignoreCacheOnError;
    private final boolean ignoreCacheForUnsetLength;
    /**
     * Cache key of the current request, set in open and possibly replaced there by a key already
     * stored in the cache.
     */
    private String key;
    private final EventListener eventListener;
    /**
     * Path of the playlist URI given at construction, never null; every segment key starts with
     * it.
     */
    private String path;
    private final Uri dataUri;
    private boolean isLive;//是否是直播
    /**
     * Set by getCacheKey for a .m3u8 path; while set, open skips key matching and openNextSource
     * reads upstream.
     */
    private boolean isM3u8; // 是否是.m3u8索引文件
    private Uri uri;
    private int flags;
    private DataSource upstream;
    /**
     * Absolute position of the next byte; advanced in read and used to find the next span.
     */
    private long readPosition;
    /**
     * Bytes left in the request, or C.LENGTH_UNSET when unknown; at 0, read reports end of input.
     */
    private long bytesRemaining;
    /**
     * Hole span locked for writing through the tee, released by closeSource.
     */
    private CacheSpan currentSpan;
    private boolean bypassCache;
    /**
     * True when the open source's DataSpec has an unset length, so its end of input fixes the
     * content length.
     */
    private boolean isOpenEnded;
    /**
     * Bytes read from cache files not yet reported to the listener.
     */
    private long cachedBytesRead;
    /**
     * Set by handleIOException; with flag 2 it makes every later open bypass the cache.
     */
    private boolean hasError;

    /*
     * 生成缓存key：.m3u8索引文件直接使用path，其他分片以m3u8路径为前缀
     */
    private String getCacheKey(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        // Case-insensitive match; the playlist itself is keyed by its bare path, without query.
        if (path.toLowerCase().endsWith(".m3u8")) {
            isM3u8 = true;
            return path;
        }
        // Example: playlist /a/index.m3u8 and segment /a/s1.ts?x=1 give the key
        // /a/index.m3u8-exoplayer-m3u8-cache-delimiter-/a/s1.ts?x=1.
        String sid = this.path + "-exoplayer-m3u8-cache-delimiter-"; // 以m3u8索引路径为前缀
        String query = uri.getQuery();
        if (query != null && !query.isEmpty()) {
            path += "?";
            path += query;
        }
        return sid + path;
    }

    /*
     * 以非阻塞方式多次尝试获取缓存段，每次失败后等待一段时间
     */
    private CacheSpan startSpanWithRetry(int retryCnt, long retryMillSeconds) throws InterruptedIOException{
        int retry = 0;
        CacheSpan span = null;
        // With 10 attempts and 10 ms it sleeps after every miss, so about 100 ms pass before null
        // is returned; a null span sends the caller upstream.
        while (span == null && retry++ < retryCnt) {
            try {
                span = cache.startReadWriteNonBlocking(key, readPosition);
                if (span == null) {
                    Thread.sleep(retryMillSeconds);
                }
            } catch (Exception e) {
                // Any failure, including interruption of the sleep or an error from the cache,
                // surfaces as InterruptedIOException without the original cause.
                throw new InterruptedIOException();
            }
        }
        return span;
    }

    /**
     * 创建下一个数据源访问
     * @param checkCache  为true时，打开失败总是抛出异常
     * @return 是否成功打开数据源
     */
    private boolean openNextSource(boolean checkCache) throws IOException {
        CacheSpan nextSpan;
        // Bypass leaves no span, so the request goes straight upstream.
        if (bypassCache) {
            nextSpan = null;
        } else if (blockOnCache) {
            try {
                // Blocks until the span at readPosition can be locked.
                nextSpan = cache.startReadWrite(key, readPosition);
            } catch(InterruptedException e) {
                throw new InterruptedIOException();
            }
        } else {
            // Non-blocking mode: a span still locked after the retries gives null and an upstream
            // read.
            nextSpan = startSpanWithRetry(10, 10);
        }

        LogEx.i("HlsCacheDataSource", "openNextSource, span: " + (nextSpan != null ) + ", isM3u8Index: " + isM3u8 + ", isLive: " + isLive);

        final DataSpec dataSpec;
        if (nextSpan == null || isM3u8 || isLive) {
            // Target from upstream. 读取整个文件
            LogEx.i("HlsCacheDataSource", "read from upsteam.");
            // Nothing will write this hole, so its lock is dropped before reading upstream.
            if (nextSpan != null && !nextSpan.isCached) {
                cache.releaseHoleSpan(nextSpan);
            }
            upstream = upstreamSource;
            dataSpec = new DataSpec(uri, readPosition, bytesRemaining, key, flags);
        } else {
            // 允许读取缓存
            if (nextSpan.isCached) {
                // Data is cached, read from cache.
                Uri fileUri = Uri.fromFile(nextSpan.file);
                // Example: a span at 1000 of length 500 with readPosition 1200 gives filePosition
                // 200 and length 300, cut to 100 if only 100 bytes remain.
                long filePosition = readPosition - nextSpan.position;
                long length = nextSpan.length - filePosition;
                if (bytesRemaining != C.LENGTH_UNSET) {
                    length = Math.min(length, bytesRemaining);
                }
                dataSpec = new DataSpec(fileUri, readPosition, filePosition, length, key, flags);
                upstream = cacheReadSource;
            } else {
                long length;
                // An open-ended hole has no known end, so the request length is used as is,
                // possibly unset.
                if (nextSpan.isOpenEnded()) {
                    // 新的缓冲段，长度未定
                    length = bytesRemaining;
                } else {
                    length = nextSpan.length;
                    if (bytesRemaining != C.LENGTH_UNSET) {
                        length = Math.min(length, bytesRemaining);
                    }
                }
                dataSpec = new DataSpec(uri, readPosition, length, key, flags);
                if (cacheWriteSource != null) {
                    // 基于TeeDataSource, TeeDataSource读取的数据保存到了文件中
                    upstream = cacheWriteSource;
                    // Kept so closeSource releases the lock once the tee has finished writing this
                    // hole.
                    currentSpan = nextSpan;

                } else {
                    // 没有写缓存的数据源，直接读取上游
                    upstream = upstreamSource;
                    // No sink can fill the hole, so its lock is released at once.
                    cache.releaseHoleSpan(nextSpan);
                }
            }
        }
        // 数据长度未知
        isOpenEnded = dataSpec.length == C.LENGTH_UNSET;
        boolean opened = true;
        long resolvedLength = C.LENGTH_UNSET;
        try {
            resolvedLength = upstream.open(dataSpec);
        } catch (IOException e) {
            // 允许EOF时，无异常抛出
            boolean isEOF = !checkCache && isOpenEnded;
            // Only a read with checkCache false and unset length may end quietly: a
            // POSITION_OUT_OF_RANGE anywhere in the cause chain means the data ended exactly at
            // readPosition.
            if (isEOF) {
                for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                    if (cause instanceof DataSourceException
                            && ((DataSourceException) cause).reason == DataSourceException.POSITION_OUT_OF_RANGE) {
                        e = null;
                        break;
                    }
                }
            }
            if (e != null) {
                throw e;
            }
            // A quiet end reports false with length 0, which sets bytesRemaining to 0 below.
            opened = false;
            resolvedLength = 0;
        }
        // Once an open-ended source reports its length, the total is recorded, e.g. position 4000
        // plus 6000 resolved bytes stores 10000.
        if (isOpenEnded && resolvedLength != C.LENGTH_UNSET) {
            bytesRemaining = resolvedLength;
            setCacheContentLength(dataSpec.position + bytesRemaining);
        }
        return opened;
    }

    private void setCacheContentLength(long length) throws Cache.CacheException {
        // Only the tee writes to the cache, so only then is the content length stored.
        if (upstream == cacheWriteSource) {
            cache.setContentLength(key, length);
        }
    }

    /**
     * 关闭资源
     */
    private void closeSource()
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, CacheDataSink.CacheDataSinkException {
        if (upstream == null) {
            return;
        }
        try {
            upstream.close();
            upstream = null;
            isOpenEnded = false;
        } finally {
            // Runs even if close throws, so the hole lock is never kept; upstream stays set in
            // that case.
            if (currentSpan != null) {
                cache.releaseHoleSpan(currentSpan);
                currentSpan = null;
            }
        }
    }

    /**
     * 处理异常
     * 读取缓存文件出错或出现缓存异常时，记录缓存出错
     */
    private void handleIOException(IOException e) {
        // Upstream errors do not count, so they never cause cache bypass.
        if (upstream == cacheReadSource || e instanceof Cache.CacheException) {
            hasError = true;
        }
    }

    /**
     * @param cache 缓存
     * @param upstreamSource 上游数据源
     * @param cacheReadSource 读取缓存文件的数据源
     * @param cacheWriteSink 写入缓存文件的数据池
     */
    public HlsCacheDataSource(
            Uri dataUri,
            boolean isLive,
            Cache cache,
            DataSource upstreamSource,
            DataSource cacheReadSource,
            DataSink cacheWriteSink,
            @Flags int flags,
            EventListener eventListener) {
        this.dataUri = dataUri;
        this.isLive = isLive;
        this.path = dataUri.getPath();
        // Empty rather than null, so segment keys never begin with the text null.
        this.path = this.path == null ? "" : this.path;
        this.cache = cache;
        this.cacheReadSource = cacheReadSource;
        // Flag bits: 1 blocks on locked spans, 2 bypasses the cache after an error, 4 bypasses it
        // for unset-length requests.
        this.blockOnCache = (flags & 1) != 0;
        this.ignoreCacheOnError = (flags & 2) != 0;
        this.ignoreCacheForUnsetLength = (flags & 4) != 0;
        this.upstreamSource = upstreamSource;
        if (cacheWriteSink != null) {
            // 将upstreamSource的数据写到了cacheWriteSink对应的文件中
            this.cacheWriteSource = new TeeDataSource(upstreamSource, cacheWriteSink);
        } else {
            this.cacheWriteSource = null;
        }
        this.eventListener = eventListener;
    }

    private void notifyCachedBytesRead() {
        // Reports only non-zero totals and resets the counter so each byte is reported once.
        if (eventListener != null && cachedBytesRead > 0) {
            eventListener.onCachedBytesRead(cache.getCacheSpace(), cachedBytesRead);
            cachedBytesRead = 0;
        }
    }

    /**
     * 关闭数据源操作
     */
    @Override
    public void close()
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, CacheDataSink.CacheDataSinkException {
        // Cleared before closing, so getUri no longer reports the request URI.
        uri = null;
        notifyCachedBytesRead();
        try {
            closeSource();
        } catch (IOException e) {
            handleIOException(e); //只处理特定的异常
            throw e;
        }
    }

    @Override
    public Uri getUri() {
        // Direct upstream reads report the upstream source's own URI; cache-file and tee reads
        // report the requested URI.
        return this.upstream == upstreamSource ? upstream.getUri() : uri;
    }

    /**
     * 打开资源
     * @return 剩余可读字节数，未知时为C.LENGTH_UNSET
     */
    @Override
    public long open(DataSpec dataSpec) throws IOException {
        try {
            uri = dataSpec.uri;
            flags = dataSpec.flags;
            key = getCacheKey(uri);
            readPosition = dataSpec.position;
            // Playlists keep their path key; other keys may be replaced by a matching key already
            // in the cache.
            if (!isM3u8) {
                // 遍历缓存查看是否有匹配的key
                String matchKey = CacheUtil.findMatchedKeyFromCache(cache, key);
                if (matchKey != null) {
                    key = matchKey;
                }
            }
            // Bypass after an earlier cache error when flag 2 is set, or for an unset length when
            // flag 4 is set.
            bypassCache =
                    (ignoreCacheOnError && hasError)
                            || (dataSpec.length == C.LENGTH_UNSET && ignoreCacheForUnsetLength);
            if (dataSpec.length != C.LENGTH_UNSET || bypassCache) {
                bytesRemaining = dataSpec.length;
            } else {
                // Unknown length is derived from the stored content length, e.g. 10000 stored and
                // position 4000 leave 6000; position 10000 or beyond throws POSITION_OUT_OF_RANGE.
                bytesRemaining = cache.getContentLength(key);
                if (bytesRemaining != C.LENGTH_UNSET) {
                    bytesRemaining -= dataSpec.position;
                    if (bytesRemaining <= 0) {
                        throw new DataSourceException(DataSourceException.POSITION_OUT_OF_RANGE);
                    }
                }
            }
            // checkCache true: every open failure is thrown, never taken as end of data.
            openNextSource(true);
            // May already hold the length resolved by the opened source.
            return bytesRemaining;
        } catch (IOException e) {
            handleIOException(e);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        try {
            int bytesRead = upstream.read(buffer, offset, readLength);
            if (bytesRead >= 0) {
                // Only bytes served from cache files count toward the listener total.
                if (upstream == cacheReadSource) {
                    cachedBytesRead += bytesRead;
                }
                readPosition += bytesRead;
                if (bytesRemaining != C.LENGTH_UNSET) {
                    bytesRemaining -= bytesRead;
                }
            } else {
                // End of an open-ended source is the true end of content: the length becomes
                // readPosition and nothing further is opened.
                if (isOpenEnded) {
                    setCacheContentLength(readPosition);// 记录缓存内容总长度
                    bytesRemaining = 0;
                }
                // 关闭当前数据源
                closeSource();
                // 打开下一个数据源(缓存或网络)
                // 允许EOF
                if ((bytesRemaining > 0 || bytesRemaining == C.LENGTH_UNSET)
                        && openNextSource(false)) {
                    // A bounded source ended while bytes remain, e.g. a 1000-byte cached span in a
                    // 2000-byte request: the next source opens at readPosition 1000 and the read
                    // is retried there.
                    return read(buffer, offset, readLength);
                }
            }
            // -1 here means no next source could be opened or nothing remained.
            return bytesRead;
        } catch (IOException e) {
            handleIOException(e);
            throw e;
        }
    }
}
