/*
 * Stand-in for the ExoPlayer library (no version is served): a cache of media spans stored as files, keyed by resource.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.IOException;
import java.util.NavigableSet;
import java.util.Set;

public interface Cache {
    interface Listener {
        void onSpanAdded(Cache cache, CacheSpan span);

        void onSpanRemoved(Cache cache, CacheSpan span);

        void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan);
    }

    class CacheException extends IOException {
        public CacheException(String message) {
            super(message);
        }

        public CacheException(Throwable cause) {
            super(cause);
        }
    }

    NavigableSet<CacheSpan> getCachedSpans(String key);

    Set<String> getKeys();

    long getCacheSpace();

    CacheSpan startReadWrite(String key, long position) throws InterruptedException, CacheException;

    CacheSpan startReadWriteNonBlocking(String key, long position) throws CacheException;

    File startFile(String key, long position, long maxLength) throws CacheException;

    void commitFile(File file) throws CacheException;

    void releaseHoleSpan(CacheSpan holeSpan);

    void removeSpan(CacheSpan span) throws CacheException;

    boolean isCached(String key, long position, long length);

    void setContentLength(String key, long length) throws CacheException;

    long getContentLength(String key);

    void setPlaybackPosition(String key, long position) throws CacheException;

    long getPlaybackPosition(String key);
}
