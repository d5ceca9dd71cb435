/** Stand-in for the maker's key SDK's log helper: writes to android.util.Log. */
package com.vivo.seckeysdk.utils;

import android.util.Log;

public class SdkLog {

    private SdkLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
