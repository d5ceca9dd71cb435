/** Stand-in for the maker's tracking SDK: bytes its uploads used on one kind of network (type 1 = file uploads). */
package com.vivo.vcodeimpl.event.quality.bean;

public class NetworkUsedInfo {

    public static final int TYPE_FILE = 1;

    private long total;
    private long file;

    /** Adds {@code bytes} used by an upload of {@code type}; false when there is nothing to add. */
    public boolean onIncrease(int type, long bytes) {
        if (bytes <= 0) {
            return false;
        }
        total += bytes;
        if (type == TYPE_FILE) {
            file += bytes;
        }
        return true;
    }

    public long getTotal() {
        return total;
    }

    public long getFile() {
        return file;
    }
}
