/*
 * Stand-in for the maker's media cache SDK: a byte range [start, end] of a video file (both ends included).
 */
package com.vivo.mediacache;

public class VideoRange {
    public long start;
    public long end;

    public VideoRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public boolean contains(long position) {
        return start <= position && position <= end;
    }

    @Override
    public String toString() {
        return "VideoRange[start=" + start + ", end=" + end + "]";
    }
}
