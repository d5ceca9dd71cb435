/*
 * Stand-in for the ExoPlayer library (no version is served): an ads media source; only its failure type is used.
 */
package com.google.android.exoplayer2.source.ads;

import java.io.IOException;

public final class AdsMediaSource {
    public static final class AdLoadException extends IOException {
        public final int type;

        public AdLoadException(int type, Exception cause) {
            super(cause);
            this.type = type;
        }
    }

    private AdsMediaSource() {
    }
}
