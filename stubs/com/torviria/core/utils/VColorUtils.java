package com.torviria.core.utils;

import android.graphics.Color;

/** Stand-in for the UI library's colour helper. */
public final class VColorUtils {

    private VColorUtils() {
    }

    /** Grey level (0..255) of a colour, by the usual luma weights 0.299 R + 0.587 G + 0.114 B. */
    public static double getColorGray(int color) {
        return Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114;
    }
}
