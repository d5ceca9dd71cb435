package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;

import java.util.HashMap;

/**
 * Stand-in for the UI library's theme-colour helper, as on a phone that follows the system colour:
 * the system colour list is made of the platform's own accent palette (system_accent1) at fixed
 * tones. There is no system corner setting: "follow system fillet" is off. The app's main colour and
 * its theme colour list are stored as set. Dynamic colours come from the platform's own palette
 * (system_accent1 / system_neutral1) when present.
 */
public final class VThemeIconUtils {

    /**
     * Callback of {@link #setSystemColorOS4}: exactly one method is called. Every method does
     * nothing by default, so a view implements only the cases it handles.
     */
    public interface ISystemColorRom14 {
        default void setSystemColorByDayModeRom14(int[] systemColor) {
        }

        default void setSystemColorNightModeRom14(int[] systemColor) {
        }

        default void setSystemColorRom13AndLess(float systemHueValue) {
        }

        /** Day-mode colours from the platform's dynamic palette. */
        default void setMyDynamicColor() {
        }

        /** Night-mode colours from the platform's dynamic palette. */
        default void setMyDynamicColorNightMode() {
        }

        default void setViewDefaultColor() {
        }
    }

    /** Palette types for {@link #getMyDynamicColorByType}. */
    public static final int MY_PRIMARY = 1;
    public static final int MY_NEUTRAL = 2;

    /** Tones for {@link #getMyDynamicColorByType} (0 black .. 100 white). */
    public static final int MY_INDEX_10 = 10;
    public static final int MY_INDEX_20 = 20;
    public static final int MY_INDEX_40 = 40;
    public static final int MY_INDEX_80 = 80;
    public static final int MY_INDEX_90 = 90;
    public static final int MY_INDEX_99 = 99;

    /** Corner level reported when there is no system setting (the middle, 12dp, level). */
    public static final int DEFAULT_FILLET_LEVEL = 1;

    private static final int DEFAULT_MAIN_COLOR = 0xFF456FFF;

    /**
     * Tones of the system colour list's entries. One list holds day and night colours; its readers
     * take 0 light accent (day loading circle), 1 night accent (text, cursor, arrow on dark),
     * 2 day accent (text, links, cursor on light), 3 dark accent (night loading circle), 6 night
     * press colour and line, 7 day side line, 9 night side line and delete mark, 11 day delete
     * circle, 12 day press colour and line; 4, 5, 8 and 10 have no reader in the app.
     */
    private static final int[] SYSTEM_COLOR_TONES = {80, 80, 40, 40, 50, 50, 10, 90, 50, 30, 50, 90, 95};

    public static boolean themeMainColorSet;
    private static int themeMainColor = DEFAULT_MAIN_COLOR;
    private static final HashMap<String, Integer> themeColors = new HashMap<>();

    private VThemeIconUtils() {
    }

    public static boolean getFollowSystemColor() {
        return true;
    }

    public static boolean getFollowSystemFillet() {
        return false;
    }

    public static boolean isSystemColorModeEnable() {
        return true;
    }

    /** The system colour list: the platform's accent palette at {@link #SYSTEM_COLOR_TONES}. */
    public static int[] getSystemColorList() {
        int[] colors = new int[SYSTEM_COLOR_TONES.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = getMyDynamicColorByType(null, MY_PRIMARY, SYSTEM_COLOR_TONES[i]);
        }
        return colors;
    }

    public static boolean isSystemColorValid(int[] systemColor) {
        return systemColor != null && systemColor.length >= 4;
    }

    /** Whether a system colour list is that of a black system colour: its night accent (entry 1) is white. */
    public static boolean isBlackSystemColor(int[] systemColor) {
        return isSystemColorValid(systemColor) && systemColor[1] == Color.WHITE;
    }

    public static int getSystemPrimaryColor() {
        return themeMainColor;
    }

    public static int getSystemFilletLevel() {
        return DEFAULT_FILLET_LEVEL;
    }

    /** Corner radius in px for a corner style; levels 0..3 are 4, 12, 17 and 24dp. */
    public static int getFilletByStyle(Context context, int style, boolean followSystem) {
        int level = getSystemFilletLevel();
        float dp;
        switch (level) {
            case 0:
                dp = 4;
                break;
            case 2:
                dp = 17;
                break;
            case 3:
                dp = 24;
                break;
            default:
                dp = 12;
                break;
        }
        return VPixelUtils.dp2Px(context, dp);
    }

    /**
     * Hands the system colours to {@code callback}. With no system palette (or when {@code follow}
     * is off) the view keeps its default colour.
     */
    public static void setSystemColorOS4(Context context, boolean follow, ISystemColorRom14 callback) {
        if (callback == null) {
            return;
        }
        int[] systemColor = getSystemColorList();
        if (follow && isSystemColorModeEnable() && isSystemColorValid(systemColor)) {
            if (isNightMode(context)) {
                callback.setSystemColorNightModeRom14(systemColor);
            } else {
                callback.setSystemColorByDayModeRom14(systemColor);
            }
        } else {
            callback.setViewDefaultColor();
        }
    }

    public static boolean isNightMode(Context context) {
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setThemeMainColor(int color, boolean notify) {
        themeMainColor = color;
        themeMainColorSet = true;
    }

    /** The main colour set by the app, else the theme's accent colour. */
    public static int getThemeMainColor(Context context) {
        if (themeMainColorSet || context == null) {
            return themeMainColor;
        }
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        try {
            return a.getColor(0, themeMainColor);
        } finally {
            a.recycle();
        }
    }

    public static void setThemeColorList(HashMap<String, Integer> colors, boolean notify) {
        synchronized (themeColors) {
            themeColors.clear();
            if (colors != null) {
                themeColors.putAll(colors);
            }
        }
    }

    /** The colour stored under {@code key} by {@link #setThemeColorList}, else {@code defaultColor}. */
    public static int getThemeColor(Context context, String key, int defaultColor) {
        synchronized (themeColors) {
            Integer color = themeColors.get(key);
            return color != null ? color : defaultColor;
        }
    }

    /** A colour of the platform's dynamic palette at a tone; a grey (or the main colour) of that tone without one. */
    public static int getMyDynamicColorByType(Context context, int type, int tone) {
        String palette = type == MY_NEUTRAL ? "system_neutral1_" : "system_accent1_";
        int shade = toneToShade(tone);
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = Resources.getSystem().getIdentifier(palette + shade, "color", "android");
        if (id != 0) {
            try {
                return res.getColor(id, null);
            } catch (Resources.NotFoundException e) {
                // fall through
            }
        }
        if (type == MY_NEUTRAL) {
            int v = Math.round(255 * tone / 100f);
            return Color.rgb(v, v, v);
        }
        return themeMainColor;
    }

    private static int toneToShade(int tone) {
        if (tone >= 99) {
            return 10;
        }
        if (tone >= 95) {
            return 50;
        }
        int shade = (100 - tone) * 10;
        return Math.max(100, Math.min(1000, Math.round(shade / 100f) * 100));
    }
}
