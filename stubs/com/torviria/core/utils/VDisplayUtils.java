package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** Stand-in for the UI library's display helper: layout direction, orientation and split-screen side. */
public final class VDisplayUtils {

    /** Returned by {@link #getCurrentDockedSide(Context)} when the window is not docked. */
    public static final int DOCKED_INVALID = -1;

    private VDisplayUtils() {
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtl(Context context) {
        if (context == null) {
            return isRtl();
        }
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The side of the screen a split-screen window is docked to. The stand-in has no window
     * manager to ask, so it answers {@link #DOCKED_INVALID} (not docked).
     */
    public static int getCurrentDockedSide(Context context) {
        return DOCKED_INVALID;
    }
}
