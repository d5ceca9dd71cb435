package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;

/** Stand-in for the UI library's status-bar helper: the height from the framework dimension. */
public final class VStatusBarUtils {

    private VStatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
