/*
 * Stand-in for the ExoPlayer library (no version is served): a selection of one fixed track.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

public final class FixedTrackSelection implements TrackSelection {
    public static final class Factory implements TrackSelection.Factory {
        public Factory() {
        }

        @Override
        public TrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            // Empty tracks give track 0 here; the library requires exactly one track.
            return new FixedTrackSelection(group, tracks.length > 0 ? tracks[0] : 0);
        }
    }

    private final TrackGroup group;
    private final int track;

    public FixedTrackSelection(TrackGroup group, int track) {
        this.group = group;
        this.track = track;
    }

    @Override
    public TrackGroup getTrackGroup() {
        return group;
    }

    @Override
    public int getSelectedIndexInTrackGroup() {
        return track;
    }
}
