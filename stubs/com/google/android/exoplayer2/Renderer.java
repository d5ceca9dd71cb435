/*
 * Stand-in for the ExoPlayer library (no version is served): a renderer of one track type.
 */
package com.google.android.exoplayer2;

public interface Renderer {
    int getTrackType();
}
