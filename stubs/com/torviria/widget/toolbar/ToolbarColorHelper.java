package com.torviria.widget.toolbar;

import android.content.Context;

import com.torviria.core.utils.VThemeIconUtils;

/**
 * Stand-in for the UI library's title-bar colour helper: hands the system colours to a view of
 * the bar when the bar follows them, else lets the view take its default colours.
 */
public final class ToolbarColorHelper {

    private ToolbarColorHelper() {
    }

    /** Colour resources of the edit button's loading circle and point: {circle, point}. */
    public static int[] getLoadingColorResIds(Context context, float romVersion, int materialUIMode) {
        return romVersion >= 15.0f
                ? new int[]{R.color.torviria_progressbar_circle_color_rom15_0, R.color.torviria_progressbar_point_color_rom15_0}
                : new int[]{R.color.torviria_progressbar_circle_color_rom14_0, R.color.torviria_progressbar_point_color_rom14_0};
    }

    public static void applySystemColors(Context context, VToolbar toolbar, VThemeIconUtils.ISystemColorRom14 view) {
        VThemeIconUtils.setSystemColorOS4(context, toolbar != null && toolbar.isFollowSystemColor(), view);
    }
}
