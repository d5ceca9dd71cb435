/*
 * Stand-in for the ExoPlayer library (no version is served): hands out buffer memory.
 */
package com.google.android.exoplayer2.upstream;

public interface Allocator {
    int getTotalBytesAllocated();

    int getIndividualAllocationLength();
}
