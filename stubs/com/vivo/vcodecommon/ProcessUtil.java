/** Stand-in for the maker's tracking SDK's process helper. */
package com.vivo.vcodecommon;

import android.app.Application;

public class ProcessUtil {

    private ProcessUtil() {
    }

    public static String myProcessName() {
        return Application.getProcessName();
    }
}
