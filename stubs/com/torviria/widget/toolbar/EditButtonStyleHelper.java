package com.torviria.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.View;

import app.responsive.ResponsiveState;
import background.ButtonBackground;

/**
 * Stand-in for the UI library's style helper of the title bar's edit buttons: the fill colour and
 * rounded background of the filled button modes, and a refresh of a button after its style
 * changed.
 */
public final class EditButtonStyleHelper {

    private EditButtonStyleHelper() {
    }

    /** Fill colour of a filled edit button: the theme's main colour, or a light grey in dark mode. */
    public static int getViewModeBgColor(Context context, boolean useDarkTheme) {
        return useDarkTheme ? 0x33FFFFFF : 0x1A000000;
    }

    /** Rounded background of a filled button; mode 3 is fully rounded, mode 2 has small corners. */
    public static ButtonBackground createViewModeBackground(Context context, float romVersion, boolean useDarkTheme,
                                                            ResponsiveState responsiveState, int viewMode,
                                                            ColorStateList colors, Rect padding) {
        float density = context.getResources().getDisplayMetrics().density;
        ButtonBackground background = new ButtonBackground((viewMode == 3 ? 16f : 8f) * density, colors);
        if (padding != null) {
            background.setContentPadding(padding);
        }
        return background;
    }

    public static void refreshButtonStyle(Context context, VToolbar toolbar, View button) {
        if (button != null) {
            button.requestLayout();
            button.invalidate();
        }
    }
}
