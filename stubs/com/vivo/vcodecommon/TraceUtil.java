/** Stand-in for the maker's tracking SDK's trace helper: marks sections with android.os.Trace. */
package com.vivo.vcodecommon;

import android.os.Trace;

public class TraceUtil {

    private TraceUtil() {
    }

    public static void begin(String tag, String section) {
        String name = tag + ":" + section;
        Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
    }

    public static void end(String tag, String section) {
        Trace.endSection();
    }
}
