/*
 * Stand-in for the ExoPlayer library (no version is served): a merging media source; only its failure type is used.
 */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class MergingMediaSource {
    public static final class IllegalMergeException extends IOException {
        public final int reason;

        public IllegalMergeException(int reason) {
            this.reason = reason;
        }
    }

    private MergingMediaSource() {
    }
}
