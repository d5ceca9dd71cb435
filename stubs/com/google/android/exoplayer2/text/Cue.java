/*
 * Stand-in for the ExoPlayer library (no version is served): one subtitle cue.
 */
package com.google.android.exoplayer2.text;

public class Cue {
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
