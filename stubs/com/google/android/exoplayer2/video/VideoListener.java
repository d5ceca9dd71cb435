/*
 * Stand-in for the ExoPlayer library (no version is served): receives video size and first-frame events.
 */
package com.google.android.exoplayer2.video;

public interface VideoListener {
    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onRenderedFirstFrame();
}
