package com.vivo.Tips.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Formats read and praise counts for display: below ten thousand the number itself, above it in
 * thousands ("12.3k") and millions ("1.2m") with one decimal.
 */
public final class CountUtils {
    private CountUtils() {
    }

    public static String formatCount(long count, Context context) {
        // 9999 shows as "9999", 12345 as "12.3k" and 2500000 as "2.5m". Negative counts show as
        // "0". The decimal separator follows the default locale.
        if (count < 10000) {
            return String.valueOf(Math.max(0, count));
        }
        if (count < 1000000) {
            return String.format(Locale.getDefault(), "%.1fk", count / 1000f);
        }
        return String.format(Locale.getDefault(), "%.1fm", count / 1000000f);
    }
}
