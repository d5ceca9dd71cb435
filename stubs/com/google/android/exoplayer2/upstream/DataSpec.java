/*
 * Stand-in for the ExoPlayer library (no version is served): which part of which resource to read.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
    public static final int FLAG_ALLOW_GZIP = 1;
    public static final int FLAG_DONT_CACHE_IF_LENGTH_UNKNOWN = 1 << 1;

    public final Uri uri;
    public final long absoluteStreamPosition;
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    public DataSpec(Uri uri) {
        this(uri, 0, com.google.android.exoplayer2.C.LENGTH_UNSET, null, 0);
    }

    public DataSpec(Uri uri, long absoluteStreamPosition, long length, String key, int flags) {
        this(uri, absoluteStreamPosition, absoluteStreamPosition, length, key, flags);
    }

    /**
     * Nothing is checked here; the library rejects negative positions and lengths that are neither
     * positive nor unset.
     */
    public DataSpec(Uri uri, long absoluteStreamPosition, long position, long length, String key, int flags) {
        this.uri = uri;
        this.absoluteStreamPosition = absoluteStreamPosition;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }

    public boolean isFlagSet(int flag) {
        return (flags & flag) == flag;
    }
}
