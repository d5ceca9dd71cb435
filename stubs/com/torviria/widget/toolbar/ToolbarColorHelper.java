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

    public static void applySystemColors(Context context, VToolbar toolbar, VThemeIconUtils.ISystemColorRom14 view) {
        VThemeIconUtils.setSystemColorOS4(context, toolbar != null && toolbar.isFollowSystemColor(), view);
    }
}
