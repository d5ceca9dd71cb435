package com.torviria.core.utils;

import android.content.Context;
import android.os.FtBuild;

/**
 * Stand-in for the UI library's ROM version helper. The version is the system build's ROM version
 * ({@link FtBuild#getRomVersion()}); the merged version is the same number.
 */
public final class VRomVersionUtils {

    private VRomVersionUtils() {
    }

    public static float getCurrentRomVersion() {
        try {
            return FtBuild.getRomVersion();
        } catch (Throwable t) {
            return 0f;
        }
    }

    public static float getMergedRomVersion(Context context) {
        return getCurrentRomVersion();
    }

    /** The OS 4.0 line goes with ROM 14. */
    public static boolean isOS4_0(float romVersion) {
        return romVersion >= 14.0f && romVersion < 15.0f;
    }

    /** The OS 5.0 line goes with ROM 15. */
    public static boolean isRomLessThanOS5_0(float romVersion) {
        return romVersion < 15.0f;
    }
}
