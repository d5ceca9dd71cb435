package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Stand-in for the UI library's pixel helper: dp/px conversions from the display metrics (the
 * system's, or the given context's).
 */
public final class VPixelUtils {

    private VPixelUtils() {
    }

    public static int dp2Px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int dp2Px(Context context, float dp) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()));
    }

    public static int px2dp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, float px) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return Math.round(px / res.getDisplayMetrics().density);
    }
}
