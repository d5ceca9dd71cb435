/*
 * Stand-in for the ExoPlayer library (no version is served): a track selector that maps track groups to renderers and keeps per-renderer overrides.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashMap;
import java.util.Map;

public abstract class MappingTrackSelector extends TrackSelector {

    /** The track groups available to each renderer. */
    public static final class MappedTrackInfo {
        public final int length;
        private final TrackGroupArray[] trackGroups;

        public MappedTrackInfo(TrackGroupArray[] trackGroups) {
            this.trackGroups = trackGroups;
            this.length = trackGroups.length;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }
    }

    private MappedTrackInfo currentMappedTrackInfo;
    private final Map<Integer, Boolean> rendererDisabledFlags = new HashMap<>();

    /** Null until a source's tracks are known (this stand-in loads no media, so it stays null). */
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    protected final void setCurrentMappedTrackInfo(MappedTrackInfo info) {
        currentMappedTrackInfo = info;
    }

    public final void setRendererDisabled(int rendererIndex, boolean disabled) {
        // Only records the flag; ExoPlayer also reselects tracks when it changes.
        rendererDisabledFlags.put(rendererIndex, disabled);
    }

    public final boolean getRendererDisabled(int rendererIndex) {
        Boolean disabled = rendererDisabledFlags.get(rendererIndex);
        return disabled != null && disabled;
    }
}
