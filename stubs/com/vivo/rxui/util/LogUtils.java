package com.vivo.rxui.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the responsive UI library's log helper. Errors and warnings always go to
 * {@link android.util.Log}; debug lines only while logging is on, which follows
 * {@code Log.isLoggable("RxUI", DEBUG)} (read again by {@link #registerLogReceiver(Context)}).
 */
public final class LogUtils {

    private static final String TAG = "RxUI";

    private static volatile boolean logEnabled = readLoggable();

    private LogUtils() {
    }

    private static boolean readLoggable() {
        try {
            return Log.isLoggable(TAG, Log.DEBUG);
        } catch (Throwable t) {
            return false;
        }
    }

    private static String tag(String tag) {
        return TAG + "_" + tag;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /** Re-reads whether debug logging is on. */
    public static void registerLogReceiver(Context context) {
        logEnabled = readLoggable();
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void logDebugIfEnabled(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void logDebugIfCtrl(String tag, String msg) {
        logDebugIfEnabled(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), String.valueOf(msg), tr);
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), String.valueOf(msg), tr);
    }
}
