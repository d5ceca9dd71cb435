package com.torviria.core.utils;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Stand-in for the UI library's vector-colour helper: recolours the named paths of a (animated)
 * vector drawable through the platform's path look-up by name. Where the platform refuses, the
 * drawable stays as it is.
 */
public final class VSvgColorUtils {

    /** {@code type} value that sets the fill colour; any other value sets the stroke colour. */
    public static final int TYPE_FILL = 1;

    private VSvgColorUtils() {
    }

    public static void updateAnimVectorDrawableColorByPathName(Drawable drawable, Map<String, Integer> colors, int type) {
        if (drawable == null || colors == null || colors.isEmpty()) {
            return;
        }
        try {
            Object vector = drawable;
            if (drawable instanceof AnimatedVectorDrawable) {
                Field stateField = AnimatedVectorDrawable.class.getDeclaredField("mAnimatedVectorState");
                stateField.setAccessible(true);
                Object state = stateField.get(drawable);
                Field vectorField = state.getClass().getDeclaredField("mVectorDrawable");
                vectorField.setAccessible(true);
                vector = vectorField.get(state);
            }
            if (!(vector instanceof VectorDrawable)) {
                return;
            }
            Method getTarget = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
            getTarget.setAccessible(true);
            for (Map.Entry<String, Integer> entry : colors.entrySet()) {
                Object path = getTarget.invoke(vector, entry.getKey());
                if (path == null || entry.getValue() == null) {
                    continue;
                }
                Method setter = path.getClass().getDeclaredMethod(
                        type == TYPE_FILL ? "setFillColor" : "setStrokeColor", int.class);
                setter.setAccessible(true);
                setter.invoke(path, entry.getValue());
            }
            drawable.invalidateSelf();
        } catch (Throwable t) {
            // the platform does not expose the paths; keep the drawable's own colours
        }
    }
}
