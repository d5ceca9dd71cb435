/** Stand-in for the maker's AI SDK's log helper: writes to android.util.Log under the tag it was given. */
package com.vivo.aisdk.support;

import android.content.Context;
import android.util.Log;

public class LogUtils {

    private static volatile String sTag = "AISdk";
    /** 0 logs everything, higher values drop the lower levels (1 no debug, 2 no info, 3 no warn). */
    private static volatile int sLogValue;

    private LogUtils() {
    }

    public static void setTag(String tag) {
        if (tag != null && !tag.isEmpty()) {
            sTag = "AISdk-" + tag;
        }
    }

    public static void setLogValue(Context context, int logValue) {
        sLogValue = logValue;
    }

    private static String msg(String tag, String msg) {
        return tag == null ? String.valueOf(msg) : tag + ": " + msg;
    }

    public static void d(String msg) {
        d(null, msg);
    }

    public static void d(String tag, String msg) {
        if (sLogValue < 1) {
            Log.d(sTag, msg(tag, msg));
        }
    }

    public static void i(String msg) {
        i(null, msg);
    }

    public static void i(String tag, String msg) {
        if (sLogValue < 2) {
            Log.i(sTag, msg(tag, msg));
        }
    }

    public static void w(String msg) {
        w(null, msg);
    }

    public static void w(String tag, String msg) {
        if (sLogValue < 3) {
            Log.w(sTag, msg(tag, msg));
        }
    }

    public static void e(String msg) {
        e(null, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(sTag, msg(tag, msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(sTag, msg(tag, msg), tr);
    }
}
