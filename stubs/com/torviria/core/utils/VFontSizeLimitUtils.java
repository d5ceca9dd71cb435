package com.torviria.core.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Stand-in for the UI library's font-size limiter. The system font scale levels are the platform's
 * steps; level n (one-based) is {@code getSysLevel()[n - 1]}. A text view whose scale passes the
 * level's limit is shrunk back to it.
 */
public final class VFontSizeLimitUtils {

    private static final float[] SYS_LEVELS = {0.85f, 1.0f, 1.15f, 1.3f, 1.5f, 1.8f, 2.0f};

    private VFontSizeLimitUtils() {
    }

    public static float[] getSysLevel() {
        return SYS_LEVELS.clone();
    }

    private static float limitOf(int level) {
        int index = Math.max(1, Math.min(level, SYS_LEVELS.length)) - 1;
        return SYS_LEVELS[index];
    }

    private static float fontScale(Context context) {
        return context == null ? 1f : context.getResources().getConfiguration().fontScale;
    }

    /** Whether the current font scale reaches the limit of {@code level}. */
    public static boolean isMaxDisplay(Context context, int level) {
        return fontScale(context) >= limitOf(level);
    }

    /** Caps the text size of {@code textView} at the scale of {@code level}. */
    public static void resetFontsizeIfneeded(Context context, TextView textView, int level) {
        if (textView == null) {
            return;
        }
        float scale = fontScale(context);
        float limit = limitOf(level);
        if (scale > limit) {
            float size = textView.getTextSize();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size / scale * limit);
        }
    }
}
