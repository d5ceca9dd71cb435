/*
 * Stand-in for the ExoPlayer library (no version is served): a source of media to play.
 */
package com.google.android.exoplayer2.source;

public interface MediaSource {
    /** The Uri this source plays. */
    android.net.Uri getUri();
}
