/**
 * Stand-in for the maker's tracking SDK's link to a connected debugging PC: reports what became of
 * an event. No PC is connected here, so the report is logged.
 */
package com.vivo.vcodecommon;

import android.util.Log;

public class PCConnUtil {

    private static final String TAG = RuleUtil.genTag(PCConnUtil.class);

    private PCConnUtil() {
    }

    /** @param state 1 held back, 2 uploaded */
    public static void eventReport(String rid, int state, String reason) {
        if (rid == null) {
            return;
        }
        Log.d(TAG, "event " + rid + " state " + state + (reason == null ? "" : " (" + reason + ")"));
    }
}
