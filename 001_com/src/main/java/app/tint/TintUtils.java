/*
 * Builds a color filter from a tint list resolved against the drawable's current state,
 * transparent when no state matches; it returns null when the tint or the mode is missing.
 */
package app.tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public abstract class TintUtils {
    public static PorterDuffColorFilter createColorFilter(Drawable d, ColorStateList tint, PorterDuff.Mode tintMode) {
        if (tint == null || tintMode == null) {
            return null;
        }

        final int color = tint.getColorForState(d.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }
}
