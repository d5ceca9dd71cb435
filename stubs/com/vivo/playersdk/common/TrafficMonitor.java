/*
 * Stand-in for the maker's player SDK: reads how many bytes this app has received so far.
 */
package com.vivo.playersdk.common;

import android.content.Context;
import android.net.TrafficStats;

public class TrafficMonitor {

    private final int mUid;

    public TrafficMonitor(Context context) {
        mUid = context.getApplicationInfo().uid;
    }

    /** Bytes received by this app since boot; 0 when the device doesn't count them. */
    public long getTotalBytes() {
        long bytes = TrafficStats.getUidRxBytes(mUid);
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }
}
