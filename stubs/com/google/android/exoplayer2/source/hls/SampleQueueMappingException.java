/*
 * Stand-in for the ExoPlayer library (no version is served): a sample queue that could not be mapped.
 */
package com.google.android.exoplayer2.source.hls;

public class SampleQueueMappingException extends java.io.IOException {

    public SampleQueueMappingException(String message) {
        super(message);
    }

    public SampleQueueMappingException(Throwable cause) {
        super(cause);
    }
}
