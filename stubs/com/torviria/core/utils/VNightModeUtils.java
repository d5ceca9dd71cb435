package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/** Stand-in for the UI library's night-mode helper. */
public final class VNightModeUtils {

    private VNightModeUtils() {
    }

    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        }
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Sets the system's forced-dark handling of a view: 0 lets the view handle its own colours, any
     * other value lets the system darken it.
     */
    public static void setNightMode(View view, int mode) {
        if (view != null) {
            view.setForceDarkAllowed(mode != 0);
        }
    }
}
