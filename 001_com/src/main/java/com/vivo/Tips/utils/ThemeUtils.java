package com.vivo.Tips.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Theme helpers of the settings and detail screens: night mode, the top inset of a display
 * cutout, and the window look with a transparent status bar.
 */
public abstract class ThemeUtils {

    public static boolean isNightMode(Context context) {
        // Only the night bits of uiMode are compared, so UI_MODE_NIGHT_UNDEFINED counts as day.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * isDarkMode and isNightTheme give the same answer as isNightMode.
     */
    public static boolean isDarkMode(Context context) {
        return isNightMode(context);
    }

    public static boolean isNightTheme(Context context) {
        return isNightMode(context);
    }

    /**
     * Height of the display cutout at the top of the activity's window, or 0 without one.
     */
    public static int getTopInset(Context context) {
        // A context that is not an Activity has no window to ask, so it gives 0.
        if (!(context instanceof Activity)) {
            return 0;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        // Null until the decor view is attached to a window, so an early call gives 0.
        WindowInsets insets = decor.getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public static boolean hasTopInset(Context context) {
        return getTopInset(context) > 0;
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    public static void applyWindowTheme(Window window) {
        // LAYOUT_FULLSCREEN draws the content under the status bar, so the content has to leave
        // room for it itself. LAYOUT_STABLE keeps the insets steady while the bars change.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
