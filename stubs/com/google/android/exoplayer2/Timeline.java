/*
 * Stand-in for the ExoPlayer library (no version is served): the structure of the media being played.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
