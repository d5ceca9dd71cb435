/*
 * Stand-in for the ExoPlayer library (no version is served): the default track selector: size/bitrate limits and per-renderer overrides.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashMap;
import java.util.Map;

public class DefaultTrackSelector extends MappingTrackSelector {

    /** Which tracks of a group a renderer is forced to. */
    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }
    }

    /** Selection limits. */
    public static final class Parameters {
        public final int maxVideoWidth;
        public final int maxVideoHeight;
        public final int maxVideoBitrate;

        Parameters(int maxVideoWidth, int maxVideoHeight, int maxVideoBitrate) {
            this.maxVideoWidth = maxVideoWidth;
            this.maxVideoHeight = maxVideoHeight;
            this.maxVideoBitrate = maxVideoBitrate;
        }

        public ParametersBuilder buildUpon() {
            return new ParametersBuilder(this);
        }
    }

    public static final class ParametersBuilder {
        private int maxVideoWidth = Integer.MAX_VALUE;
        private int maxVideoHeight = Integer.MAX_VALUE;
        private int maxVideoBitrate = Integer.MAX_VALUE;

        public ParametersBuilder() {
        }

        private ParametersBuilder(Parameters initialValues) {
            maxVideoWidth = initialValues.maxVideoWidth;
            maxVideoHeight = initialValues.maxVideoHeight;
            maxVideoBitrate = initialValues.maxVideoBitrate;
        }

        public ParametersBuilder setMaxVideoSize(int maxVideoWidth, int maxVideoHeight) {
            this.maxVideoWidth = maxVideoWidth;
            this.maxVideoHeight = maxVideoHeight;
            return this;
        }

        public ParametersBuilder setMaxVideoBitrate(int maxVideoBitrate) {
            this.maxVideoBitrate = maxVideoBitrate;
            return this;
        }

        public Parameters build() {
            return new Parameters(maxVideoWidth, maxVideoHeight, maxVideoBitrate);
        }
    }

    private final TrackSelection.Factory adaptiveTrackSelectionFactory;
    private Parameters parameters = new ParametersBuilder().build();
    private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides = new HashMap<>();

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    public Parameters getParameters() {
        return parameters;
    }

    /**
     * Null is accepted here and nothing is reselected, unlike the library, which checks for null
     * and invalidates when the parameters change.
     */
    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    /**
     * This stub only stores the override; the library's selector also invalidates its current
     * selection so that tracks are chosen again.
     */
    public final void setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
        Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
        if (overrides == null) {
            overrides = new HashMap<>();
            selectionOverrides.put(rendererIndex, overrides);
        }
        overrides.put(groups, override);
    }

    public final SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
        Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
        return overrides != null ? overrides.get(groups) : null;
    }

    public final void clearSelectionOverrides() {
        selectionOverrides.clear();
    }
}
