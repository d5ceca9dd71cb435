package com.torviria.core.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Stand-in for the UI library's device-form helper. A tablet is a screen whose smallest width is
 * 600dp or more; foldable and flip forms are never reported (this stand-in has no hinge sensor).
 */
public final class VDeviceUtils {

    private VDeviceUtils() {
    }

    public static boolean isPad() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isFold() {
        return false;
    }

    public static boolean isFlip() {
        return false;
    }

    public static boolean isCommonPhone() {
        return !isPad() && !isFold() && !isFlip();
    }

    /** Whether the device is one of the maker's own phones; answered from a system property, else false. */
    public static boolean isVivoPhone() {
        return VSystemPropertiesUtils.getBoolean("persist.stub.maker_phone", false);
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }
}
