/*
 * Stand-in for the ExoPlayer library (no version is served): a clipped media source; only its failure type is used.
 */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class ClippingMediaSource {
    public static final class IllegalClippingException extends IOException {
        public final int reason;

        public IllegalClippingException(int reason) {
            super("Illegal clipping: " + reason);
            this.reason = reason;
        }
    }

    private ClippingMediaSource() {
    }
}
