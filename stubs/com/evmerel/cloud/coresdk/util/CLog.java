/** Stand-in for the maker's cloud service SDK log: writes to the platform log. */
package com.evmerel.cloud.coresdk.util;

import android.util.Log;

public final class CLog {

    private CLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
