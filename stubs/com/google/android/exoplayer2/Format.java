/*
 * Stand-in for the ExoPlayer library (no version is served): the format of one track.
 */
package com.google.android.exoplayer2;

public final class Format {
    public static final int NO_VALUE = -1;

    public final String id;
    public final String sampleMimeType;
    public final int bitrate;
    public final int width;
    public final int height;

    public Format(String id, String sampleMimeType, int bitrate, int width, int height) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
    }
}
