/*
 * Stand-in for the ExoPlayer library (no version is served): the selections of each renderer.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    public final int length;
    private final TrackSelection[] trackSelections;

    public TrackSelectionArray(TrackSelection... trackSelections) {
        this.trackSelections = trackSelections;
        this.length = trackSelections.length;
    }

    /** The selection of the given renderer; null when it has none. */
    public TrackSelection get(int index) {
        // Out-of-range gives null; ExoPlayer throws.
        return index >= 0 && index < length ? trackSelections[index] : null;
    }
}
