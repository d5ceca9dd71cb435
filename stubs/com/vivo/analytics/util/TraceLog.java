/** Stand-in for the maker's analytics SDK: logs misuse of trace events. */
package com.vivo.analytics.util;

import android.util.Log;

public class TraceLog {

    private TraceLog() {
    }

    public static void print(String msg) {
        Log.w("TraceLog", String.valueOf(msg));
    }
}
