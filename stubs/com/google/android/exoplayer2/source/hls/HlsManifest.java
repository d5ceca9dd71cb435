/*
 * Stand-in for the ExoPlayer library (no version is served): the manifest of an HLS stream, as
 * handed to timeline listeners.
 */
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;

public final class HlsManifest {
    public final HlsMediaPlaylist mediaPlaylist;

    public HlsManifest(HlsMediaPlaylist mediaPlaylist) {
        this.mediaPlaylist = mediaPlaylist;
    }
}
