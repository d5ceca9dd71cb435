/** Stand-in for the maker's tracking SDK's system helper. */
package com.vivo.vcodecommon;

import android.os.Build;

public class SystemUtil {

    private SystemUtil() {
    }

    /** The system build this device runs. */
    public static String getSoftwareVersion() {
        return Build.DISPLAY;
    }
}
