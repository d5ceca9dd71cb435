/*
 * Stand-in for the ExoPlayer library (no version is served): an HLS media playlist; whether it is
 * closed by an end tag (a finished, not live, stream).
 */
package com.google.android.exoplayer2.source.hls.playlist;

public final class HlsMediaPlaylist {
    public final boolean hasEndTag;

    public HlsMediaPlaylist(boolean hasEndTag) {
        this.hasEndTag = hasEndTag;
    }
}
