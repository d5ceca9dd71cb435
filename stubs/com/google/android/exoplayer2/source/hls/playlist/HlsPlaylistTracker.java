/*
 * Stand-in for the ExoPlayer library (no version is served): the HLS playlist tracker; only its failure types are used.
 */
package com.google.android.exoplayer2.source.hls.playlist;

import java.io.IOException;

public final class HlsPlaylistTracker {
    public static final class PlaylistStuckException extends IOException {
        public final String url;

        public PlaylistStuckException(String url) {
            this.url = url;
        }
    }

    public static final class PlaylistResetException extends IOException {
        public final String url;

        public PlaylistResetException(String url) {
            this.url = url;
        }
    }

    private HlsPlaylistTracker() {
    }
}
