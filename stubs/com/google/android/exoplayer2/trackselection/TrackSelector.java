/*
 * Stand-in for the ExoPlayer library (no version is served): selects tracks for the renderers.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
