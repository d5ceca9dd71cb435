/*
 * Stand-in for the ExoPlayer library (no version is served): estimates the bandwidth from the bytes and time of each transfer.
 */
package com.google.android.exoplayer2.upstream;

import android.os.SystemClock;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {
    private long transferStartMs;
    private long bytesTransferred;
    private int streamCount;
    private long bitrateEstimate = NO_ESTIMATE;

    public DefaultBandwidthMeter() {
    }

    @Override
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }

    @Override
    public synchronized void onTransferStart(Object source, DataSpec dataSpec) {
        if (streamCount++ == 0) {
            transferStartMs = SystemClock.elapsedRealtime();
            bytesTransferred = 0;
        }
    }

    @Override
    public synchronized void onBytesTransferred(Object source, int bytes) {
        bytesTransferred += bytes;
    }

    @Override
    public synchronized void onTransferEnd(Object source) {
        if (streamCount > 0 && --streamCount == 0) {
            long elapsedMs = SystemClock.elapsedRealtime() - transferStartMs;
            if (elapsedMs > 0) {
                // Only the last transfer window counts here; the library smooths its samples with
                // a sliding percentile.
                bitrateEstimate = bytesTransferred * 8000 / elapsedMs;
            }
        }
    }
}
