package com.vivo.Tips.utils;

import android.graphics.Color;

/**
 * Alpha helpers for the title and status bar colours of the article screens.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The alpha of color, 0 to 255. */
    public static int getAlpha(int color) {
        return Color.alpha(color);
    }

    /** color with its alpha replaced by alpha (0 to 255). */
    public static int withAlpha(int alpha, int color) {
        return Color.argb(Math.max(0, Math.min(255, alpha)), Color.red(color), Color.green(color), Color.blue(color));
    }
}
