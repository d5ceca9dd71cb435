/*
 * Estimates download bitrate from transfer callbacks while leaving out time spent with transfers
 * suspended. onTransferStart opens a timing window for the first of any overlapping transfers.
 * onBytesTransferred feeds throttled samples for the current transfer. onTransferEnd adds the
 * transfer's duration, minus suspended time from subtractSuspendTime, to running totals that feed
 * a weighted median. setSuspendTransfer records suspend and resume instants through
 * onSuspendChanged, which shares the suspendStartMs, resumeMs and accumulatedSuspendMs markers
 * with subtractSuspendTime; the public methods that touch this state are synchronized on the
 * instance.
 */
package com.vivo.playersdk.common;

import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.SlidingPercentile;
import com.vivo.mediabase.LogEx;

public final class CustomBandwidthMeter implements BandwidthMeter, TransferListener<Object> {
    /**
     * Returned by getBitrateEstimate, in bit/s, until updateBitrate accepts its first sample.
     */
    private static final long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1048576L;
    /**
     * Total weight the SlidingPercentile keeps; each sample weighs the square root of its byte
     * count, so older samples drop out as bytes accumulate.
     */
    private static final int DEFAULT_SLIDING_WINDOW_MAX_WEIGHT = 2000;
    private final Handler eventHandler;
    private final BandwidthMeter.EventListener eventListener;
    private final SlidingPercentile slidingPercentile;
    private final Clock clock;

    /**
     * Elapsed time of the last sample taken in onBytesTransferred, used to space samples at least
     * 10 ms apart; zero lets the next call through.
     */
    private int lastSampleElapsedMs = 0;
    /**
     * Long.MAX_VALUE marks whichever side is currently open (resumeMs while suspended,
     * suspendStartMs while running), and C.TIME_UNSET marks an unset value.
     */
    private long suspendStartMs = C.TIME_UNSET;
    private long resumeMs = C.TIME_UNSET;
    /**
     * Sum of closed suspend intervals in the current transfer window, taken off in
     * subtractSuspendTime.
     */
    private long accumulatedSuspendMs = 0;

    /**
     * Number of transfers currently open; the timing window starts when this rises from zero.
     */
    private int tempTransferCount;
    private long tempTransferStartTimeMs;
    private long tempBytesTransferred;

    private long bitrateEstimate;
    /**
     * Totals summed over every completed transfer, passed to updateBitrate in onTransferEnd.
     */
    private int sampleElapsedTimeMs;
    private long sampleBytesTransferred;

    private boolean suspendTransfer;

    /**
     * Records a suspend or resume instant. Resuming closes an interval only when suspendStartMs
     * holds a real time, so a C.TIME_UNSET (negative) or Long.MAX_VALUE marker adds nothing;
     * suspending at 1000 and resuming at 1500 adds 500 ms.
     */
    private void onSuspendChanged(boolean suspend) {
        if (suspend) {
            suspendStartMs = clock.elapsedRealtime();
            resumeMs = Long.MAX_VALUE;
        } else {
            resumeMs = clock.elapsedRealtime();
            if (suspendStartMs >= 0 && suspendStartMs < Long.MAX_VALUE) {
                accumulatedSuspendMs += (resumeMs - suspendStartMs);
            }
            suspendStartMs = Long.MAX_VALUE;
        }
    }

    /**
     * Equivalent to {@code CustomBandwidthMeter(null, null)}.
     */
    @SuppressWarnings("deprecation")
    public CustomBandwidthMeter() {
        this(null, null);
    }

    /**
     * @deprecated Use {@link #CustomBandwidthMeter()} instead.
     */
    @Deprecated
    public CustomBandwidthMeter(Handler eventHandler, BandwidthMeter.EventListener eventListener) {
        this(eventHandler, eventListener, DEFAULT_INITIAL_BITRATE_ESTIMATE,
                DEFAULT_SLIDING_WINDOW_MAX_WEIGHT, Clock.DEFAULT);
    }

    /**
     * Repeated values are ignored. With no open transfer only the flag changes and onTransferStart
     * records the state later; otherwise the instant is logged now.
     */
    public synchronized void setSuspendTransfer(boolean suspend){
        LogEx.d("CustomBandwidthMeter", "setSuspendTransfer, suspendTransfer:" + suspend + ", this.suspendTransfer: " + suspendTransfer);
        if (this.suspendTransfer == suspend) {
            return;
        }
        this.suspendTransfer = suspend;
        if (tempTransferCount < 1) {
            return;
        }
        onSuspendChanged(suspendTransfer);
    }

    private CustomBandwidthMeter(Handler eventHandler, BandwidthMeter.EventListener eventListener,
                                 long initialBitrateEstimate, int maxWeight, Clock clock) {
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        slidingPercentile = new SlidingPercentile(maxWeight);
        this.clock = clock;
        bitrateEstimate = initialBitrateEstimate;
    }

    /**
     * Calls the listener directly on the caller's thread while the lock is held, unlike
     * postBandwidthSample.
     */
    private void notifyBandwidthSample(int elapsedms, long bytesTransferred, long bitrateEstimate) {
        if (eventListener != null) {
            eventListener.onBandwidthSample(elapsedms, bytesTransferred, bitrateEstimate);
        }
    }

    @Override
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }

    public synchronized boolean isSuspended(){
        return suspendTransfer;
    }

    /**
     * Takes suspended time off a transfer's elapsed ms, including the time since an unclosed
     * suspend began: 3000 ms with 500 ms of closed suspends, plus one suspend open for the last
     * 1000 ms, gives 1500. The markers are then cleared and reopened from now with the current
     * flag, so the next window starts fresh.
     */
    private int subtractSuspendTime(int sampleElapsedTimeMs){
        LogEx.d("CustomBandwidthMeter", "befor substract the suspend time, sampleElapsedTimeMs: " + sampleElapsedTimeMs);
        // Runs once onSuspendChanged has set a marker to Long.MAX_VALUE; otherwise the time comes
        // back unchanged.
        if(suspendStartMs == Long.MAX_VALUE || resumeMs == Long.MAX_VALUE){
            if (resumeMs == Long.MAX_VALUE) {
                // 至少经历了一次suspend, 而且最后一次suspend是不完整的(即没有resume)
                long timeFromLastSuspend = clock.elapsedRealtime() - suspendStartMs;
                sampleElapsedTimeMs = (int) (sampleElapsedTimeMs - timeFromLastSuspend);
                LogEx.d("CustomBandwidthMeter", "we have suspended or resumed some times, but the last suspend was not closed(i.e. been resumed), timeFromLastSuspend: " + timeFromLastSuspend);
            }

            LogEx.d("CustomBandwidthMeter", "accumulatedSuspendTime: " + accumulatedSuspendMs);
            sampleElapsedTimeMs = (int) (sampleElapsedTimeMs - accumulatedSuspendMs);

            suspendStartMs = C.TIME_UNSET;
            resumeMs = C.TIME_UNSET;
            accumulatedSuspendMs = 0;

            // 最后一次msg有可能是resume，而不是suspend，可以判断suspendTransfer尝试纠正
            onSuspendChanged(suspendTransfer);

        }
        LogEx.d("CustomBandwidthMeter", "after substraction, sampleElapsedTimeMs: " + sampleElapsedTimeMs);
        return sampleElapsedTimeMs;
    }

    @Override
    public synchronized boolean shouldSuspendTransfer(Object source) {
        return suspendTransfer;
    }

    /**
     * Rejects non-positive durations and samples that are both under 200 ms and under 4096 bytes.
     * For 100000 bytes over 800 ms the rate is 1000000 bit/s, added with weight sqrt(100000) =
     * 316, and the estimate becomes the weighted median.
     */
    private boolean updateBitrate(long sampleElapsedTimeMs, long sampleBytesTransferred) {
        if (sampleElapsedTimeMs <= 0) {
            return false;
        }

        if(sampleElapsedTimeMs < 200 && sampleBytesTransferred < 4096){
            return false;
        }

        float bitsPerSecond = sampleBytesTransferred * 8000 / (float) sampleElapsedTimeMs;  //unit:bit/s
        slidingPercentile.addSample((int) Math.sqrt(sampleBytesTransferred), bitsPerSecond);
        bitrateEstimate = (long) slidingPercentile.getPercentile(0.5f);
        return true;
    }

    /**
     * Posts only when both handler and listener are set; the values are captured by the Runnable.
     */
    private void postBandwidthSample(int elapsedms, long bytesTransferred, long bitrateEstimate){
        if(eventHandler != null && eventListener != null){
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onBandwidthSample(elapsedms, bytesTransferred, bitrateEstimate);
                }
            });
        }
    }

    @Override
    public synchronized void onTransferStart(Object source, DataSpec dataSpec) {
        // Only the first of overlapping transfers starts the window. Clearing suspendStartMs first
        // keeps onSuspendChanged from counting time from before this window.
        if (tempTransferCount == 0) {
            tempTransferStartTimeMs = clock.elapsedRealtime();
            suspendStartMs = C.TIME_UNSET;
            onSuspendChanged(suspendTransfer);
        }
        tempTransferCount++;
    }

    @Override
    public synchronized void onBytesTransferred(Object source, int bytes) {
        tempBytesTransferred += bytes;
        long nowTimeMs = clock.elapsedRealtime();
        // Measured from the current window start, and set against bytes of the current window
        // only.
        int timeToUpdate = (int)(nowTimeMs - tempTransferStartTimeMs);
        // Samples less than 10 ms after the previous one are dropped, but their bytes stay
        // counted.
        if(lastSampleElapsedMs != 0 && (timeToUpdate - lastSampleElapsedMs) < 10){
            return;
        }
        lastSampleElapsedMs = timeToUpdate;

        if(updateBitrate(timeToUpdate, tempBytesTransferred)){
            // Reported synchronously, whereas onTransferEnd posts through the handler.
            notifyBandwidthSample(timeToUpdate, tempBytesTransferred, bitrateEstimate);
        }
    }

    @Override
    public synchronized void onTransferEnd(Object source) {
        // Each end must match an earlier onTransferStart, or the state check fails.
        Assertions.checkState(tempTransferCount > 0);
        long nowTimeMs = clock.elapsedRealtime();
        int socketSpendTimeMs = (int)(nowTimeMs - tempTransferStartTimeMs);
        socketSpendTimeMs = subtractSuspendTime(socketSpendTimeMs);
        sampleElapsedTimeMs += socketSpendTimeMs;
        sampleBytesTransferred += tempBytesTransferred; //此次socket收到的字节数
        updateBitrate(sampleElapsedTimeMs, sampleBytesTransferred);
        postBandwidthSample(sampleElapsedTimeMs, sampleBytesTransferred, bitrateEstimate);
        tempTransferCount--;
        // Transfers still open get a window restarting now, so their later end measures only time
        // after this one.
        if (tempTransferCount > 0) {
            tempTransferStartTimeMs = nowTimeMs;
        }
        // Per-window byte count restarts; the totals keep these bytes.
        tempBytesTransferred = 0;
    }
}
