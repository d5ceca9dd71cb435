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
        // Alpha is clamped and RGB is kept: 300 becomes 255, and -20 becomes 0.
        return Color.argb(Math.max(0, Math.min(255, alpha)), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** text with each occurrence of part drawn in color. */
    public static CharSequence highlight(String text, String part, int color) {
        if (text == null) {
            // A null text gives an empty result rather than a span.
            return "";
        }
        android.text.SpannableString span = new android.text.SpannableString(text);
        if (part != null && !part.isEmpty()) {
            int start = text.indexOf(part);
            while (start >= 0) {
                span.setSpan(new android.text.style.ForegroundColorSpan(color), start, start + part.length(),
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after each match, so matches never overlap. In "aaaa", "aa"
                // is coloured at 0 and 2. In "aaa", only at 0.
                start = text.indexOf(part, start + part.length());
            }
        }
        return span;
    }
}
