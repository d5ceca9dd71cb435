package com.torviria.core.utils;

import android.util.Log;

/**
 * Stand-in for the UI library's log helper: writes through {@link android.util.Log} under the
 * library's tag. {@link #sIsDebugOn} follows {@code Log.isLoggable(TAG, DEBUG)}.
 */
public final class VLogUtils {

    public static final String TAG = "TorviRia";

    public static final boolean sIsDebugOn = isLoggable();

    private VLogUtils() {
    }

    private static boolean isLoggable() {
        try {
            return Log.isLoggable(TAG, Log.DEBUG);
        } catch (Throwable t) {
            return false;
        }
    }

    private static String tag(String tag) {
        return tag == null ? TAG : TAG + "_" + tag;
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag(tag), String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), String.valueOf(msg), tr);
    }
}
