/** Stand-in for the maker's push SDK: the switch for using a device-protected storage context. */
package com.vivo.push.util;

import android.content.Context;

public class ContextDelegate {

    private static volatile boolean enable;

    private ContextDelegate() {
    }

    public static void setEnable(boolean value) {
        enable = value;
    }

    public static boolean isEnable() {
        return enable;
    }

    /** The context to store data in: device-protected storage while enabled. */
    public static Context getContext(Context context) {
        if (context == null || !enable || android.os.Build.VERSION.SDK_INT < 24) {
            return context;
        }
        return context.createDeviceProtectedStorageContext();
    }
}
