package com.torviria.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in for the UI library's resource helper: resource look-ups that answer 0/null for an
 * id that is not a resource instead of throwing.
 */
public final class VResUtils {

    private VResUtils() {
    }

    public static boolean isAvailableResId(int resId) {
        return resId != 0 && resId != -1 && (resId >>> 24) != 0;
    }

    public static int dp2Px(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int getColor(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            return context.getResources().getColor(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return null;
        }
        try {
            return context.getResources().getColorStateList(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public static int getDimensionPixelOffset(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            return context.getResources().getDimensionPixelOffset(resId);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public static Drawable getDrawable(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return null;
        }
        try {
            return context.getResources().getDrawable(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** As {@link #getDrawable(Context, int)}; {@code mutate} gives a drawable of its own state. */
    public static Drawable getDrawable(Context context, int resId, boolean mutate) {
        Drawable drawable = getDrawable(context, resId);
        return drawable != null && mutate ? drawable.mutate() : drawable;
    }

    public static boolean getBoolean(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return false;
        }
        try {
            return context.getResources().getBoolean(resId);
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    public static int getInteger(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            return context.getResources().getInteger(resId);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    /** The string resource, formatted with {@code args} when any are given; "" for no resource. */
    public static String getString(Context context, int resId, Object... args) {
        if (context == null || !isAvailableResId(resId)) {
            return "";
        }
        try {
            return args == null || args.length == 0 ? context.getResources().getString(resId)
                    : context.getResources().getString(resId, args);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public static int getIdentifier(Context context, String name, String type, String pkg) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, pkg);
    }

    /** The entry name of a view's id, or "" when it has none. */
    public static String getIdResNameByValue(View view) {
        if (view == null || !isAvailableResId(view.getId())) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /** {@code color} with its alpha replaced by {@code alpha} (0..255). */
    public static int setAlphaComponent(int color, int alpha) {
        return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
    }
}
