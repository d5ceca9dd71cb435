/*
 * Stand-in for the ExoPlayer library (no version is served): receives subtitle cues.
 */
package com.google.android.exoplayer2.text;

import java.util.List;

public interface TextOutput {
    void onCues(List<Cue> cues);
}
