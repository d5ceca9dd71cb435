/*
 * Creates HlsCacheDataSource instances for one playlist URI, all sharing one cache, each wired
 * with a fresh upstream source, cache-file reader and cache sink. The factory registers itself as
 * a timeline listener on the given player and sets its live flag when the HLS media playlist has
 * no end tag. Each created source gets the live flag as it stands at creation, so sources made
 * before the manifest arrives are treated as not live.
 */
package com.vivo.playersdk.common.cache;

import android.net.Uri;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.vivo.mediabase.LogEx;
import com.vivo.playersdk.player.impl.ExoPlayerImpl;

public final class HlsCacheDataSourceFactory implements DataSource.Factory, ExoPlayerImpl.TimelineChangeListener {
    private final Cache     cache;
    private final DataSource.Factory   upstreamFactory;
    private final DataSource.Factory   cacheReadFactory;
    private final DataSink.Factory     sinkFactory;
    private final int       flags;
    private final HlsCacheDataSource.EventListener    eventListener;

    private final Uri       m3u8Uri;
    private boolean isLive;

    private ExoPlayerImpl       player;
    private HlsManifest         manifest;

    public HlsCacheDataSourceFactory(Uri uri, Cache cache, DataSource.Factory upstreamFactory, ExoPlayerImpl player) {
        this(uri, cache, upstreamFactory, player, 0);
    }

    public HlsCacheDataSourceFactory(Uri uri, Cache cache, DataSource.Factory upstreamFactory, ExoPlayerImpl player, int flags) {
        // 2097152 bytes (2 MiB) is passed to CacheDataSinkFactory as the largest size of one cache
        // file.
        this(uri, cache, upstreamFactory, player, flags, 2097152L);
    }

    public HlsCacheDataSourceFactory(Uri uri, Cache cache, DataSource.Factory upstreamFactory, ExoPlayerImpl player,
                                  int flags, long maxCacheFileSize) {
        // Cache files are read with a FileDataSource and written with a CacheDataSink; no event
        // listener is attached.
        this(uri, 
                cache, 
                upstreamFactory,
                player, 
                new FileDataSourceFactory(),
                new CacheDataSinkFactory(cache, maxCacheFileSize),
                flags,
                null);
    }

    public HlsCacheDataSourceFactory(Uri    m3u8Uri,
                                     Cache  cache, 
                                     DataSource.Factory upstreamFactory, 
                                     ExoPlayerImpl player,                                   
                                     DataSource.Factory cacheReadFactory, 
                                     DataSink.Factory cacheWriteFactory, 
                                     int flags, 
                                     HlsCacheDataSource.EventListener listener) {
        this.m3u8Uri = m3u8Uri;
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.player = player;
        // With a null player no timeline arrives, so every source is created as not live.
        if (player != null) {
            player.addTimelineListener(this);
        }
        this.cacheReadFactory = cacheReadFactory;
        this.sinkFactory = cacheWriteFactory;
        this.flags = flags;
        this.eventListener = listener;
    }

    public HlsCacheDataSource createHlsDataSource() {
        LogEx.i("HlsCacheDataSourceFactory", "createDataSource, m3u8Uri: " + m3u8Uri.toString());
        // isLive is copied now; later timeline changes do not reach this source.
        return new HlsCacheDataSource(m3u8Uri,
                isLive,
                cache,
                upstreamFactory.createDataSource(),
                cacheReadFactory.createDataSource(), 
                sinkFactory != null ? sinkFactory.createDataSink() : null,
                flags, 
                eventListener);
    }

    @Override
    public DataSource createDataSource() {
        return createHlsDataSource();
    }

    @Override
    protected void finalize() {
        if (player != null) {
            // Removes the listener added in the constructor.
            player.removeTimelineListener(this);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        if (manifest == null) {
            return;
        }
        // Non-HLS manifests are logged and ignored, leaving isLive unchanged.
        if (!(manifest instanceof HlsManifest)) {
            LogEx.i("HlsCacheDataSourceFactory", "onTimelineChanged, not a HlsManifest, ignore it.");
            return;
        }

        this.manifest = (HlsManifest) manifest;
        // A media playlist without an end tag is live; the flag is only ever set to true here.
        if (this.manifest.mediaPlaylist != null && !this.manifest.mediaPlaylist.hasEndTag) {
            isLive = true;
        }
        LogEx.i("HlsCacheDataSourceFactory", "onTimelineChanged, isLive: " + isLive);
    }
}
