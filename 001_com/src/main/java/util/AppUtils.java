package util;

import android.content.Context;

/**
 * Small facts about this app.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The package name of the given context, or "" without one.
     */
    public static String getPackageName(Context context) {
        // A null context gives "", so callers can concatenate the result without a check.
        return context == null ? "" : context.getPackageName();
    }
}
