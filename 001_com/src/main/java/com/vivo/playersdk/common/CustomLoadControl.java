/*
 * Decides for an ExoPlayer player when to keep loading media and when enough is buffered to start
 * or resume playback. It uses a low and a high buffer mark in microseconds plus a byte target for
 * the allocator. shouldContinueLoading keeps a hysteresis between the two marks, reports LOW,
 * NORMAL or HIGH level changes to a BufferChangedListener, and can be vetoed with
 * setLoadingAllowed(false). shouldStartPlayback compares buffered time with the start or rebuffer
 * threshold. Both record the latest buffered duration, which adjustPlaybackBuffer checks before
 * retuning the start threshold by bitrate.
 */
package com.vivo.playersdk.common;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.PriorityTaskManager;
import com.google.android.exoplayer2.util.Util;
import com.vivo.mediabase.LogEx;

/**
 * A {@link LoadControl} with adjustable buffer durations that reports buffer level changes.
 */
public class CustomLoadControl implements LoadControl {
    private final PriorityTaskManager priorityTaskManager;
    private final DefaultAllocator allocator;
    /**
     * When true, being below the low mark forces loading even after the byte target is reached,
     * and reaching the byte target alone cannot start playback.
     */
    private final boolean prioritizeBufferTime;
    /**
     * C.LENGTH_UNSET means the byte target is summed from the selected tracks in onTracksSelected.
     */
    private final int targetBufferBytesOverride;

    /**
     * Buffered playout time needed to start playing; it is not final because adjustPlaybackBuffer
     * can replace it.
     */
    private long minPlaybackBufferUs;
    private final long minRebufferUs;
    /**
     * Last buffered duration seen by shouldContinueLoading or shouldStartPlayback, not a playback
     * position.
     */
    private long playoutPositionUs;

    /**
     * Zero until onTracksSelected and again after each reset; while it is zero, any allocation
     * counts as reaching the target.
     */
    private int targetBufferSize;
    /**
     * Kept between calls so that, between the two marks, the previous loading decision holds.
     */
    private boolean isBuffering;
    private boolean loadingAllowed;
    /**
     * Low and high marks; setBufferDurationRange can change both after construction.
     */
    private long lowWaterUs;
    private long highWaterUs;
    /**
     * Highest percent returned since the last rebuffering call, so the reported start progress
     * does not go down.
     */
    private int peakBufferedPercent = 0;
    private BufferChangedListener bufferListener;
    /**
     * Starts as BUFFER_UNKNOWN, so the first shouldContinueLoading call with a listener set always
     * reports a level.
     */
    private Constants.BufferLevelState bufferLevel = Constants.BufferLevelState.BUFFER_UNKNOWN;
    /**
     * Listener notified when the buffer level changes.
     */
    public interface BufferChangedListener{
        void onBufferLevelChanged(Constants.BufferLevelState bufferState);
    }

    public CustomLoadControl() {
        // The allocator trims its memory on reset and uses the default segment size.
        this(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE));
    }

    /**
     * Constructs a new instance with default buffer durations.
     */
    @Deprecated
    public CustomLoadControl(DefaultAllocator allocator) {
        // Defaults: 15 s low mark, 50 s high mark, 1.5 s to start, 5 s to resume after a rebuffer,
        // byte target from the tracks, time prioritized.
        this(
                allocator,
                15000,
                50000,
                1500,
                5000,
                C.LENGTH_UNSET,
                true);
    }

    /**
     * Constructs a new instance.
     *
     * @param allocator The {@link DefaultAllocator} used by the loader.
     * @param minBufferMs The minimum duration of media that the player will attempt to ensure is
     *     buffered at all times, in milliseconds.
     * @param maxBufferMs The maximum duration of media that the player will attempt to buffer, in
     *     milliseconds.
     * @param bufferForPlaybackMs The duration of media that must be buffered for playback to start
     *     or resume following a user action such as a seek, in milliseconds.
     * @param bufferForPlaybackAfterRebufferMs The default duration of media that must be buffered for
     *     playback to resume after a rebuffer, in milliseconds.
     * @param targetBufferBytes The target buffer size in bytes. If set to {@link C#LENGTH_UNSET}, the
     *     target buffer size will be calculated based on the selected tracks.
     * @param prioritizeBufferTimePastMinimum Whether to prioritize buffer time constraints over
     *     buffer size constraints when the player is deciding whether to continue loading.
     */
    @Deprecated
    public CustomLoadControl(
            DefaultAllocator allocator,
            int minBufferMs,
            int maxBufferMs,
            int bufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs,
            int targetBufferBytes,
            boolean prioritizeBufferTimePastMinimum) {
        this(
                allocator,
                minBufferMs,
                maxBufferMs,
                bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs,
                targetBufferBytes,
                prioritizeBufferTimePastMinimum,
                /* priorityTaskManager= */ null);
    }

    @Deprecated
    public CustomLoadControl(
            DefaultAllocator allocator,
            int minBufferMs,
            int maxBufferMs,
            int bufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs,
            int targetBufferBytes,
            boolean prioritizeBufferTimePastMinimum,
            PriorityTaskManager priorityTaskManager) {
        // A failing check throws IllegalArgumentException before any field is set; for example, a
        // 20,000 ms start threshold with a 15,000 ms minimum is rejected.
        assertGreaterOrEqual(
                bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0");
        assertGreaterOrEqual(
                bufferForPlaybackAfterRebufferMs,
                0,
                "bufferForPlaybackAfterRebufferMs",
                "0");
        assertGreaterOrEqual(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs");
        assertGreaterOrEqual(
                minBufferMs,
                bufferForPlaybackAfterRebufferMs,
                "minBufferMs",
                "bufferForPlaybackAfterRebufferMs");
        assertGreaterOrEqual(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs");
        this.loadingAllowed = true;
        this.allocator = allocator;
        // Multiplying by 1000L does the arithmetic in long, so large millisecond values cannot
        // overflow int when turned into microseconds.
        this.lowWaterUs = minBufferMs * 1000L;
        this.highWaterUs = maxBufferMs * 1000L;
        this.minPlaybackBufferUs = bufferForPlaybackMs * 1000L;
        this.minRebufferUs = bufferForPlaybackAfterRebufferMs * 1000L;
        this.playoutPositionUs = 0;
        this.targetBufferBytesOverride = targetBufferBytes;
        this.prioritizeBufferTime = prioritizeBufferTimePastMinimum;
        this.priorityTaskManager = priorityTaskManager;
        LogEx.i("CustomLoadControl", "construct.");
    }

    public void setLoadingAllowed(boolean allowed){
        this.loadingAllowed = allowed;
    }

    /**
     * Callers in this class pass the buffered duration here. Both marks are inclusive: with 15 s
     * and 50 s marks, 15,000,000 µs is LOW, 50,000,000 µs is HIGH and anything between is NORMAL.
     */
    public Constants.BufferLevelState getBufferLevel(long currentPositionUs){
        if (currentPositionUs <= lowWaterUs){
            return Constants.BufferLevelState.BUFFER_LEVEL_LOW;
        } else if (currentPositionUs >= highWaterUs){
            return Constants.BufferLevelState.BUFFER_LEVEL_HIGH;
        } else {
            return Constants.BufferLevelState.BUFFER_LEVEL_NORMAL;
        }
    }

    public boolean isLoadingAllowed() {
        return loadingAllowed;
    }

    /**
     * Milliseconds become microseconds, and the new marks apply from the next
     * shouldContinueLoading or getBufferLevel call.
     */
    public void setBufferDurationRange(int minBufferMs, int maxBufferMs) {
        LogEx.i("CustomLoadControl", "setBufferDurationRange, minBufferMs: " + minBufferMs + ", maxBufferMs: " + maxBufferMs);
        lowWaterUs = minBufferMs * 1000L;
        highWaterUs = maxBufferMs * 1000L;
    }

    public void setBufferChangedListener(BufferChangedListener bufferListener) {
        this.bufferListener = bufferListener;
    }


    @Override
    public int currentBufferedPercent(long bufferedTimeUs, boolean rebuffering){
        long bufferedTimeMax;
        if(rebuffering) {
            bufferedTimeMax = minRebufferUs;
        } else {
            bufferedTimeMax = minPlaybackBufferUs;
        }
        int bufferPercent = Math.min(bufferedTimeMax <= 0 ? 100 : (int) (100 * bufferedTimeUs / bufferedTimeMax), 100);
        // A rebuffering call clears the peak and returns the raw percent. Otherwise the peak is
        // returned, so a later 40 after a 50 still reports 50.
        if(rebuffering){
            peakBufferedPercent = 0;
            return bufferPercent;
        } else {
            peakBufferedPercent = Math.max(bufferPercent, peakBufferedPercent);
            return peakBufferedPercent;
        }
    }

    /**
     * 根据码率自适应调整起播水位
     *
     * @param bitrate 码率
     */
    public void adjustPlaybackBuffer(long bitrate) {
        // 已缓冲时长超过起播水位时不调整
        if (playoutPositionUs > minPlaybackBufferUs) {
            return;
        }

        // The bitrate is compared with multiples of 1024. For example, 300,000 is above 262,144
        // and at most 524,288, so the start threshold becomes 2,000,000 µs; anything above
        // 4,194,304 drops it to 250,000 µs.
        if (bitrate <= 128 * 1024) { // 128kbps
            minPlaybackBufferUs = 2500 * 1000;
        } else if (bitrate <= 256 * 1024) { // 256kbps
            minPlaybackBufferUs = 2300 * 1000;
        } else if (bitrate <= 512 * 1024) { // 512kbps
            minPlaybackBufferUs = 2000 * 1000;
        } else if (bitrate <= 1024 * 1024) { // 1mbps
            minPlaybackBufferUs = 1800 * 1000;
        } else if (bitrate <= 2048 * 1024) {
            minPlaybackBufferUs = 1500 * 1000;
        } else if (bitrate <= 4096 * 1024) {
            minPlaybackBufferUs = 1000 * 1000;
        } else {
            minPlaybackBufferUs = 250 * 1000;
        }

    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    @Override
    public long getBackBufferDurationUs() {
        // No back buffer is kept behind the playback position, and retainBackBufferFromKeyframe
        // below likewise returns false.
        return 0;
    }

    @Override
    public void onPrepared() {
        // Preparing keeps the allocator's memory, while stop and release also reset the allocator.
        resetBuffering(false);
    }

    @Override
    public void onReleased() {
        resetBuffering(true);
    }

    @Override
    public void onStopped() {
        resetBuffering(true);
    }

    @Override
    public void onTracksSelected(
            Renderer[] renderers,
            TrackGroupArray trackGroups,
            TrackSelectionArray trackSelections) {
        // An explicit byte override wins; otherwise the target is the sum of default buffer sizes
        // for the selected tracks. The allocator is given the same value.
        targetBufferSize =
                targetBufferBytesOverride == C.LENGTH_UNSET
                        ? calculateTargetBufferSize(renderers, trackSelections)
                        : targetBufferBytesOverride;
        allocator.setTargetBufferSize(targetBufferSize);
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return false;
    }

    @Override
    public boolean shouldContinueLoading(
            long bufferedDurationUs, float playbackSpeed) {
        // Computed before the state update; a zero target, as before track selection, makes this
        // true at once.
        boolean targetBufferReached = allocator.getTotalBytesAllocated() >= targetBufferSize;
        boolean wasBuffering = isBuffering;
        long minBufferUs = lowWaterUs;
        // Recorded for adjustPlaybackBuffer, which stops retuning once this exceeds the start
        // threshold.
        playoutPositionUs = bufferedDurationUs;
        // Above speed 1 the low mark is scaled from playout time to media time and capped at the
        // high mark. A 15 s mark at speed 2 needs 30 s of media, and at speed 4 the 60 s result is
        // cut to a 50 s high mark.
        if (playbackSpeed > 1) {
            long mediaDurationMinBufferUs = Util.getMediaDurationForPlayoutDuration(minBufferUs, playbackSpeed);
            minBufferUs = Math.min(mediaDurationMinBufferUs, highWaterUs);
        }
        Constants.BufferLevelState currentLevel = getBufferLevel(bufferedDurationUs);
        // The listener is called only when a listener is set and the level differs from the last
        // one reported; without a listener the stored level is not updated.
        if(bufferListener != null && bufferLevel != currentLevel){
            bufferLevel = currentLevel;
            bufferListener.onBufferLevelChanged(currentLevel);
        }

        // Below the low mark, loading runs if time is prioritized or the byte target is not yet
        // reached. Above the high mark, or once the byte target is reached, it stops. In between,
        // the previous state is kept, which avoids toggling on every call.
        if (bufferedDurationUs < minBufferUs) {
            isBuffering = prioritizeBufferTime || !targetBufferReached;
        } else if (bufferedDurationUs > highWaterUs || targetBufferReached) {
            isBuffering = false;
        }
        // The playback priority is added when buffering begins and removed when it ends, so each
        // add is matched by one remove, including the one in resetBuffering.
        if (priorityTaskManager != null && isBuffering != wasBuffering) {
            if (isBuffering) {
                priorityTaskManager.add(C.PRIORITY_PLAYBACK);
            } else {
                priorityTaskManager.remove(C.PRIORITY_PLAYBACK);
            }
        }
        // setLoadingAllowed(false) vetoes loading without changing isBuffering, so loading resumes
        // under the same rules once it is allowed again.
        if(isBuffering && !loadingAllowed){
            return false;
        }
        return isBuffering;
    }

    @Override
    public boolean shouldStartPlayback(
            long bufferedDurationUs, float playbackSpeed, boolean rebuffering) {
        // The buffered media duration is converted to playout time at the current speed: 3 s
        // buffered at speed 2 is 1.5 s of playout.
        bufferedDurationUs = Util.getPlayoutDurationForMediaDuration(bufferedDurationUs, playbackSpeed);

        long minBufferDurationUs = rebuffering ? minRebufferUs : minPlaybackBufferUs;

        playoutPositionUs = bufferedDurationUs;

        LogEx.d("CustomLoadControl", "shouldStartPlayback, targetBufferSize: " + targetBufferSize + ", allocatedBufferSize: " + allocator.getTotalBytesAllocated() + ", minBufferDurationUs: " +
                minBufferDurationUs + ", bufferedDurationUs: " + bufferedDurationUs + ", isBuffering: " + isBuffering);

        // Playback may start when the threshold is zero or less, when enough playout time is
        // buffered, or, only if time is not prioritized, when the byte target is reached. With the
        // 1.5 s start threshold, 1.5 s of playout is already enough.
        return minBufferDurationUs <= 0
                || bufferedDurationUs >= minBufferDurationUs
                || (!prioritizeBufferTime && allocator.getTotalBytesAllocated() >= targetBufferSize);
    }

    /**
     * Renderers and track selections are matched by index. Renderers without a selection add
     * nothing, so with no selections the target is 0.
     */
    protected int calculateTargetBufferSize(
            Renderer[] renderers, TrackSelectionArray trackSelectionArray) {
        int targetBufferSize = 0;
        for (int i = 0; i < renderers.length; i++) {
            if (trackSelectionArray.get(i) != null) {
                targetBufferSize += Util.getDefaultBufferSize(renderers[i].getTrackType());
            }
        }
        return targetBufferSize;
    }

    private static void assertGreaterOrEqual(int first, int second, String firstName, String secondName) {
        Assertions.checkArgument(first >= second, firstName + " cannot be less than " + secondName);
    }

    /**
     * The playback priority is removed only if it was added, which keeps the task manager
     * balanced; the allocator is reset only on stop and release.
     */
    private void resetBuffering(boolean resetAllocator) {
        targetBufferSize = 0;
        if (priorityTaskManager != null && isBuffering) {
            priorityTaskManager.remove(C.PRIORITY_PLAYBACK);
        }
        isBuffering = false;
        if (resetAllocator) {
            allocator.reset();
        }
    }
}
