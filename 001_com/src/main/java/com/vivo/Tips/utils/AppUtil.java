/*
 * Reads two task bar values from system settings. If a setting is missing or unreadable it falls
 * back: false for visibility, and 48dp converted to pixels for height.
 */
package com.vivo.Tips.utils;

import android.content.Context;
import android.provider.Settings;

public abstract class AppUtil {
    public static boolean isTaskBarShownForOthers(Context context) {
        boolean shown = false;
        try {
            // getInt without a default throws when the key is absent, and the catch turns that
            // into false.
            if (Settings.System.getInt(context.getContentResolver(), "pref_task_bar_show_for_others") == 1) {
                shown = true;
            }
            return shown;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getTaskBarHeight(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), "pref_task_bar_height");
        } catch (Exception e) {
            return ViewUtils.dpToPxByContext(context, 48.0f);
        }
    }
}
