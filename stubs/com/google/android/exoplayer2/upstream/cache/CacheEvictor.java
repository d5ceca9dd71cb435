/*
 * Stand-in for the ExoPlayer library (no version is served): decides which spans to evict.
 */
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor extends Cache.Listener {
    void onCacheInitialized();

    void onStartFile(Cache cache, String key, long position, long length);
}
