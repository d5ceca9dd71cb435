package com.torviria.core.utils;

import android.view.View;

/** Stand-in for the UI library's debug helper: tags a view with the library version for debugging. */
public final class TorviRiaDebugUtils {

    private TorviRiaDebugUtils() {
    }

    public static void setTorviRiaDebugUtils(View view, String version) {
        if (view != null && VLogUtils.sIsDebugOn) {
            VLogUtils.d("DebugUtils", view.getClass().getSimpleName() + " version: " + version);
        }
    }
}
