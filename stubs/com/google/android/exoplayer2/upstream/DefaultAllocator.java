/*
 * Stand-in for the ExoPlayer library (no version is served): counts the buffer memory handed out against a target size.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator implements Allocator {
    private final boolean trimOnReset;
    private final int individualAllocationSize;
    private int targetBufferSize;
    private int allocatedCount;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }

    public synchronized void reset() {
        if (trimOnReset) {
            setTargetBufferSize(0);
        }
        allocatedCount = 0;
    }

    public synchronized void setTargetBufferSize(int targetBufferSize) {
        this.targetBufferSize = targetBufferSize;
    }

    public synchronized int getTargetBufferSize() {
        return targetBufferSize;
    }

    /** Hands out one allocation of the individual size. */
    public synchronized byte[] allocate() {
        // This always makes a new array and only counts it; the library hands out Allocation
        // objects and reuses released ones.
        allocatedCount++;
        return new byte[individualAllocationSize];
    }

    public synchronized void release() {
        if (allocatedCount > 0) {
            allocatedCount--;
        }
    }

    @Override
    public synchronized int getTotalBytesAllocated() {
        return allocatedCount * individualAllocationSize;
    }

    @Override
    public int getIndividualAllocationLength() {
        return individualAllocationSize;
    }
}
