/*
 * Stand-in for the ExoPlayer library (no version is served): a metadata decoding failure.
 */
package com.google.android.exoplayer2.metadata;

public class MetadataDecoderException extends Exception {

    public MetadataDecoderException(String message) {
        super(message);
    }

    public MetadataDecoderException(Throwable cause) {
        super(cause);
    }
}
