package com.vivo.Tips.utils;

import android.os.Build;

import vivo.util.VLog;

public abstract class LogUtils2 {
    private static final String TAG = "VivoTips";

    private static final boolean logEnabled = ReflectionUtils.getSystemString("persist.sys.log.ctrl", "no").equals("yes");
    private static final boolean isEngBuild = Build.TYPE.equals("eng");

    public static void logVerbose(String tag, String msg) {
        VLog.v(TAG + "-" + tag, msg);
    }

    public static void logControlled(String tag, String msg) {
        if (logEnabled) {
            VLog.e(TAG + "-" + tag, msg);
        }
    }

    public static void logException(String tag, Exception exception) {
        VLog.e(TAG + "-" + tag, exception.getMessage(), exception);
    }

    public static void logError(String tag, String msg) {
        VLog.e(TAG + "-" + tag, msg);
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
}
