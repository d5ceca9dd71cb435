/*
 * Stand-in for the ExoPlayer library (no version is served): the track groups of a renderer.
 */
package com.google.android.exoplayer2.source;

/**
 * No equals here, unlike ExoPlayer.
 */
public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length;
    private final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    public TrackGroup get(int index) {
        return trackGroups[index];
    }
}
