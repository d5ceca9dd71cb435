/** Stand-in for the maker's HTTP DNS SDK's log: writes to android.util.Log while enabled. */
package com.vivo.httpdns.log;

import android.util.Log;

public class HttpDnsLog {

    /** Whether the SDK logs at all. */
    public static volatile boolean enabled = true;
    /** Whether the SDK logs request details. */
    public static volatile boolean verbose = false;

    private static final String TAG = "HttpDns";

    private HttpDnsLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(TAG, tag + ": " + msg, tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        Log.w(TAG, tag + ": " + msg, tr);
    }

    public static void logFailure(String tag, String msg, Throwable tr) {
        Log.w(TAG, tag + ": " + msg + " (" + tr + ")");
    }
}
