package com.torviria.core.utils;

import android.content.Context;

/**
 * Stand-in for the UI library's global-theme helper. No global theme is installed here, so a
 * theme resource is found only when the named package really holds it.
 */
public final class VGlobalThemeUtils {

    private VGlobalThemeUtils() {
    }

    public static boolean isApplyGlobalTheme(Context context) {
        return false;
    }

    /** The id of resource {@code name}/{@code type} in package {@code pkg}, or 0. */
    public static int getGlobalIdentifier(Context context, String name, String type, String pkg) {
        if (context == null || name == null) {
            return 0;
        }
        try {
            return context.getResources().getIdentifier(name, type, pkg);
        } catch (Throwable t) {
            return 0;
        }
    }

    /** The global colour {@code name}, or 0 when there is none. */
    public static int getGlobalIdentifier(Context context, int resId, boolean force, String name) {
        return getGlobalIdentifier(context, name, "color", "vivo");
    }

    /**
     * The global resource {@code name} when a global theme applies (or {@code force} is set) and
     * the resource exists; otherwise {@code resId}.
     */
    public static int getGlobalIdentifier(Context context, int resId, boolean force, String name,
            String type, String pkg) {
        if (force || isApplyGlobalTheme(context)) {
            int id = getGlobalIdentifier(context, name, type, pkg);
            if (id != 0) {
                return id;
            }
        }
        return resId;
    }
}
