/*
 * Stand-in for the ExoPlayer library (no version is served): the SmoothStreaming manifest parser; only its failure type is used.
 */
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import com.google.android.exoplayer2.ParserException;

public final class SsManifestParser {
    public static final class MissingFieldException extends ParserException {
        public MissingFieldException(String fieldName) {
            super("Missing required field: " + fieldName);
        }
    }

    private SsManifestParser() {
    }
}
