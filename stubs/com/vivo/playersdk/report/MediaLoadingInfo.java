/*
 * Stand-in for the maker's player SDK: what a player counted while loading (rebuffering, seeks,
 * codec failures).
 */
package com.vivo.playersdk.report;

public class MediaLoadingInfo {

    /** Times the buffer ran dry during playback. */
    public int mBufferingCount;

    /** Total time spent rebuffering, in ms. */
    public long mBufferingDuration;

    /** Seeks that completed. */
    public int mSeekCount;

    /** Codec failures seen. */
    public int mCodecExceptionCount;
}
