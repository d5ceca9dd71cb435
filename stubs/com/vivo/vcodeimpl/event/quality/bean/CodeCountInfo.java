/** Stand-in for the maker's tracking SDK: counts per code (at most {@link #MAX_CODES} codes). */
package com.vivo.vcodeimpl.event.quality.bean;

import java.util.HashMap;
import java.util.Map;

public abstract class CodeCountInfo {

    public static final int MAX_CODES = 64;

    private Map<String, Long> counts = new HashMap<>();

    /** Adds {@code count} to {@code code}; false when nothing was added (no room for a new code, or count <= 0). */
    public boolean onIncrease(int code, long count) {
        if (count <= 0) {
            return false;
        }
        if (counts == null) {
            counts = new HashMap<>();
        }
        String key = String.valueOf(code);
        Long old = counts.get(key);
        if (old == null && counts.size() >= MAX_CODES) {
            return false;
        }
        counts.put(key, (old == null ? 0L : old) + count);
        return true;
    }

    public Map<String, Long> getCounts() {
        return counts;
    }
}
