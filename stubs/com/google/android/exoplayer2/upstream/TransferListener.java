/*
 * Stand-in for the ExoPlayer library (no version is served): hears of data transfers.
 */
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {
    void onTransferStart(S source, DataSpec dataSpec);

    void onBytesTransferred(S source, int bytesTransferred);

    void onTransferEnd(S source);

    /** Whether the source should hold its transfer for now. */
    default boolean shouldSuspendTransfer(S source) {
        return false;
    }
}
