/*
 * Stand-in for the ExoPlayer library (no version is served): receives load events of a media source.
 */
package com.google.android.exoplayer2.source;

/**
 * Declares no callbacks, unlike ExoPlayer's.
 */
public interface MediaSourceEventListener {
}
