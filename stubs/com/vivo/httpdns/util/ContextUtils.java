/** Stand-in for the maker's HTTP DNS SDK's context helper. */
package com.vivo.httpdns.util;

import android.content.Context;

public class ContextUtils {

    private ContextUtils() {
    }

    public static Context getAppContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
