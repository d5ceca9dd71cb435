/*
 * Stand-in for the ExoPlayer library (no version is served): a media source for plain container files (mp4 and the like).
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/** Records the Uri and the data source factory it loads through. */
public final class ExtractorMediaSource implements MediaSource {

    /** Progress of the container extraction. */
    public interface VideoInfoListener {
        void onFormatUnpacked();

        void onExtractorStart();

        void onExtractorEnd();

        void onContainerFormatUpdated(String containerFormat);
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private VideoInfoListener videoInfoListener;

    /**
     * Ignores extractors factory, handler and listener; ExoPlayer's source extracts with them and
     * reports loads.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
            Handler eventHandler, MediaSourceEventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public DataSource.Factory getDataSourceFactory() {
        return dataSourceFactory;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        this.videoInfoListener = listener;
    }

    public VideoInfoListener getVideoInfoListener() {
        return videoInfoListener;
    }
}
