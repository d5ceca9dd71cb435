/*
 * Stand-in for the ExoPlayer library (no version is served): a group of tracks of the same content.
 */
package com.google.android.exoplayer2.source;

/**
 * No equals here, unlike ExoPlayer.
 */
public final class TrackGroup {
    public final int length;
    private final com.google.android.exoplayer2.Format[] formats;

    public TrackGroup(com.google.android.exoplayer2.Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }

    public com.google.android.exoplayer2.Format getFormat(int index) {
        return formats[index];
    }
}
