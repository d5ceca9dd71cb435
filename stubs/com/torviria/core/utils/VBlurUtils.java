package com.torviria.core.utils;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the UI library's background-blur ("material") helper. The system blur service is
 * not present, so blur is reported unsupported and off, the effect calls answer {@code false}
 * (views keep their plain backgrounds) and the material settings are kept as view tags only.
 */
public final class VBlurUtils {

    private static volatile boolean globalViewBlurEnabled = true;

    private VBlurUtils() {
    }

    public static boolean isSystemSupportBlur(Context context) {
        return false;
    }

    /** The system's blur switch setting: 0 off, 1 on. Always 0 here. */
    public static int getSystemBlurSwitchByConfig(Context context) {
        return 0;
    }

    public static boolean getGlobalBlurEnabled() {
        return false;
    }

    public static boolean getGlobalBlurEnabled(Context context) {
        return getGlobalBlurEnabled() && isSystemSupportBlur(context);
    }

    public static void setGlobalViewBlurEnabled(boolean enabled) {
        globalViewBlurEnabled = enabled;
    }

    public static boolean getGlobalViewBlurEnabled() {
        return globalViewBlurEnabled;
    }

    /** Applies the blur material to a view; unsupported here, so nothing is applied and false is returned. */
    public static boolean setBlurEffect(View view, int material, Object params, boolean blurWindow,
            boolean enabled, boolean globalTheme, boolean nightMode, boolean forceUpdate, Object callback) {
        return false;
    }

    public static boolean setBlurEffect(View view, int material, Object params, boolean blurWindow,
            boolean enabled, boolean globalTheme, boolean forceUpdate, int materialNightMode, Object callback) {
        return false;
    }

    public static boolean setBlurEffect(View view, int material, Object params, boolean blurWindow,
            boolean enabled, boolean globalTheme, boolean nightMode, Object callback) {
        return false;
    }

    public static boolean setBlurEffect(View view, int material, boolean blurWindow, boolean enabled,
            boolean globalTheme, boolean nightMode, Object callback) {
        return false;
    }

    public static boolean setBlurEffectCustomized(View view, Object params, boolean enabled,
            boolean globalTheme, boolean nightMode, Object callback) {
        return false;
    }

    public static void clearMaterial(View view) {
        if (view != null) {
            view.setTag(TAG_MATERIAL_ALPHA, null);
        }
    }

    private static final int TAG_MATERIAL_ALPHA = 0x7f7f0001;

    public static void setMaterialAlpha(View view, float alpha) {
        if (view != null) {
            view.setTag(TAG_MATERIAL_ALPHA, alpha);
        }
    }

    public static void setMaterialFPS(View view, int fps) {
    }

    public static void setMaterialGroupId(View view, int groupId) {
    }

    public static void setMaterialForceUpdateBg(View view, boolean force) {
    }

    public static void setMaterialClip(View view, boolean clip) {
    }

    public static void setMaterialG2Style(View view, boolean g2Style) {
    }

    public static void setBlurCornerRadius(View view, float radius) {
    }

    public static void setBlurCornerRadius(View view, float topLeft, float topRight, float bottomRight,
            float bottomLeft) {
    }
}
