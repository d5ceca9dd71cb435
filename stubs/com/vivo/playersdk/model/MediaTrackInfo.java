/*
 * Stand-in for the maker's player SDK: one track of a media source, by index and format.
 */
package com.vivo.playersdk.model;

import android.media.MediaFormat;

public class MediaTrackInfo {

    private final int mTrackIndex;
    private final MediaFormat mTrackFormat;

    public MediaTrackInfo(int trackIndex, MediaFormat trackFormat) {
        mTrackIndex = trackIndex;
        mTrackFormat = trackFormat;
    }

    public int getTrackIndex() {
        return mTrackIndex;
    }

    public MediaFormat getTrackFormat() {
        return mTrackFormat;
    }
}
