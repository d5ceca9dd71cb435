/*
 * Stand-in for the ExoPlayer library (no version is served): info events of the player (first frame, decoding, dropped frames).
 */
package com.google.android.exoplayer2.analytics;

import java.util.HashMap;

public interface IPlayerInfoListener {
    void onInfo(int type, int extra, HashMap<String, String> map);

    void onDroppedFrames(int count, long elapsedMs);
}
