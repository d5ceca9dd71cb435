/*
 * Thin forwarding layer over VLog: every method prefixes the caller's tag with "VivoTips-" and
 * logs at one fixed level. Many names, such as d, debug, log, logD, print and logDebug, are
 * interchangeable aliases of the same level. Only logControlled consults a switch, a system
 * property read once when the class loads. All other methods log at their level every time.
 */
package com.vivo.Tips.utils;

import android.os.Build;

import vivo.util.VLog;

public abstract class LogUtils2 {
    private static final String TAG = "VivoTips";

    /**
     * Read through ReflectionUtils.getSystemString, whose failure path calls logWarning while this
     * class is still initializing. That re-entry works because logWarning only uses TAG, a
     * compile-time constant; the default "no" then leaves logging off. Only the exact,
     * case-sensitive value "yes" turns it on.
     */
    private static final boolean logEnabled = ReflectionUtils.getSystemString("persist.sys.log.ctrl", "no").equals("yes");
    private static final boolean isEngBuild = Build.TYPE.equals("eng");

    public static void logVerbose(String tag, String msg) {
        VLog.v(TAG + "-" + tag, msg);
    }

    /**
     * Emits at error level, but only when logEnabled is true; otherwise the message is dropped.
     */
    public static void logControlled(String tag, String msg) {
        if (logEnabled) {
            VLog.e(TAG + "-" + tag, msg);
        }
    }

    /**
     * Uses the exception's message as the log text and passes the exception itself so its stack
     * trace is logged.
     */
    public static void logException(String tag, Exception exception) {
        VLog.e(TAG + "-" + tag, exception.getMessage(), exception);
    }

    public static void logError(String tag, String msg) {
        VLog.e(TAG + "-" + tag, msg);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        VLog.e(TAG + "-" + tag, msg, throwable);
    }

    public static void logDebug(String tag, String msg) {
        VLog.d(TAG + "-" + tag, msg);
    }

    public static void logErrorWithThrowable(String tag, String msg, Exception throwable) {
        VLog.e(TAG + "-" + tag, msg, throwable);
    }

    public static void logInfo(String tag, String msg) {
        VLog.i(TAG + "-" + tag, msg);
    }

    public static void logVerboseAlt(String tag, String msg) {
        VLog.v(TAG + "-" + tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        VLog.w(TAG + "-" + tag, msg);
    }

    public static void d(String tag, String msg) {
        VLog.d(TAG + "-" + tag, msg);
    }

    public static void debug(String tag, String msg) {
        VLog.d(TAG + "-" + tag, msg);
    }

    public static void debug(String tag, String msg, Throwable throwable) {
        VLog.d(TAG + "-" + tag, msg, throwable);
    }

    public static void log(String tag, String msg) {
        VLog.d(TAG + "-" + tag, msg);
    }

    public static void logD(String tag, String msg) {
        VLog.d(TAG + "-" + tag, msg);
    }

    public static void print(String tag, String msg) {
        VLog.d(TAG + "-" + tag, msg);
    }

    public static void i(String tag, String msg) {
        VLog.i(TAG + "-" + tag, msg);
    }

    public static void info(String tag, String msg) {
        VLog.i(TAG + "-" + tag, msg);
    }

    public static void notice(String tag, String msg) {
        VLog.i(TAG + "-" + tag, msg);
    }

    public static void v(String tag, String msg) {
        VLog.v(TAG + "-" + tag, msg);
    }

    public static void verbose(String tag, String msg) {
        VLog.v(TAG + "-" + tag, msg);
    }

    public static void warn(String tag, String msg) {
        VLog.w(TAG + "-" + tag, msg);
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        VLog.w(TAG + "-" + tag, msg, throwable);
    }

    public static void e(String tag, String msg) {
        VLog.e(TAG + "-" + tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        VLog.e(TAG + "-" + tag, msg, throwable);
    }

    public static void error(String tag, String msg) {
        VLog.e(TAG + "-" + tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        VLog.e(TAG + "-" + tag, msg, throwable);
    }

    /**
     * The text is String.valueOf(throwable): the throwable's toString, normally its class name
     * plus message, or "null" when throwable is null.
     */
    public static void e(String tag, Throwable throwable) {
        VLog.e(TAG + "-" + tag, String.valueOf(throwable), throwable);
    }

    public static void error(String tag, Throwable throwable) {
        VLog.e(TAG + "-" + tag, String.valueOf(throwable), throwable);
    }

    public static void logE(String tag, String msg) {
        VLog.e(TAG + "-" + tag, msg);
    }

    public static void printException(String tag, Throwable throwable) {
        VLog.e(TAG + "-" + tag, String.valueOf(throwable), throwable);
    }
}
