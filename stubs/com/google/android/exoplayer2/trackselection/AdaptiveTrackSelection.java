/*
 * Stand-in for the ExoPlayer library (no version is served): a selection that adapts to the bandwidth; it starts on the first track given.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection implements TrackSelection {
    public static final class Factory implements TrackSelection.Factory {
        private final BandwidthMeter bandwidthMeter;

        public Factory(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }

        @Override
        public TrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            // Stays on the first track; ExoPlayer's selection adapts to bandwidth.
            return new AdaptiveTrackSelection(group, tracks.length > 0 ? tracks[0] : 0);
        }
    }

    private final TrackGroup group;
    private final int selectedIndex;

    private AdaptiveTrackSelection(TrackGroup group, int selectedIndex) {
        this.group = group;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public TrackGroup getTrackGroup() {
        return group;
    }

    @Override
    public int getSelectedIndexInTrackGroup() {
        return selectedIndex;
    }
}
