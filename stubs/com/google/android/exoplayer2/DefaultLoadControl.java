/*
 * Stand-in for the ExoPlayer library (no version is served): the default buffering policy: 15 s to 30 s, playback after 2.5 s (5 s after a rebuffer).
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class DefaultLoadControl implements LoadControl {
    private static final long MIN_BUFFER_US = 15000000L;
    private static final long MAX_BUFFER_US = 30000000L;
    private static final long START_US = 2500000L;
    private static final long START_AFTER_REBUFFER_US = 5000000L;

    private final DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
    private boolean isBuffering;

    public DefaultLoadControl() {
    }

    @Override
    public void onPrepared() {
        isBuffering = false;
    }

    /**
     * Does nothing here; the library's version sets the allocator's target buffer size from the
     * selected tracks.
     */
    @Override
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onStopped() {
        isBuffering = false;
        allocator.reset();
    }

    @Override
    public void onReleased() {
        isBuffering = false;
        allocator.reset();
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    @Override
    public long getBackBufferDurationUs() {
        return 0;
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return false;
    }

    /**
     * Weighs only buffered time, ignoring the playback speed and the bytes already allocated, both
     * of which the library's version takes into account.
     */
    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed) {
        if (bufferedDurationUs < MIN_BUFFER_US) {
            isBuffering = true;
        } else if (bufferedDurationUs >= MAX_BUFFER_US) {
            isBuffering = false;
        }
        return isBuffering;
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering) {
        long minBufferDurationUs = rebuffering ? START_AFTER_REBUFFER_US : START_US;
        return minBufferDurationUs <= 0 || bufferedDurationUs >= minBufferDurationUs;
    }

    @Override
    public int currentBufferedPercent(long bufferedTimeUs, boolean rebuffering) {
        long goal = rebuffering ? START_AFTER_REBUFFER_US : START_US;
        return (int) Math.min(100, bufferedTimeUs * 100 / goal);
    }
}
