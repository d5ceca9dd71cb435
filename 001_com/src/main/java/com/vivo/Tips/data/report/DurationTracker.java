package com.vivo.Tips.data.report;

import android.os.Process;
import android.os.SystemClock;

/** How long the app's process has been running, for the launch reports. */
public final class DurationTracker {
    private static final DurationTracker INSTANCE = new DurationTracker();

    private DurationTracker() {
    }

    public static DurationTracker getInstance() {
        return INSTANCE;
    }

    /** Milliseconds since the process started. */
    public long getDuration() {
        // Both clocks count from boot, sleep included; started at 30000 and now 90000 gives 60000
        // ms.
        return SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
    }
}
