/*
 * Stand-in for the ExoPlayer library (no version is served): the factory of container extractors.
 */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
    public DefaultExtractorsFactory() {
    }
}
