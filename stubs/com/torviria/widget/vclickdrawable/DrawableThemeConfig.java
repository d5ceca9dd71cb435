package com.torviria.widget.vclickdrawable;

/**
 * Stand-in for the UI library's click-drawable theme settings. {@link #grayThreshold} splits text
 * grey levels (0..255) into light text (above it, as on dark themes) and dark text.
 */
public final class DrawableThemeConfig {

    public static int grayThreshold = 128;

    private DrawableThemeConfig() {
    }
}
