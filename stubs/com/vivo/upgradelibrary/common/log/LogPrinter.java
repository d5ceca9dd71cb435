/** Stand-in for the maker's upgrade library's log helper: writes to android.util.Log. */
package com.vivo.upgradelibrary.common.log;

import android.util.Log;

public class LogPrinter {

    private static final String TAG = "UpgradeLibrary";

    private LogPrinter() {
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }
}
