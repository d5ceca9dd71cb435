/*
 * Maps the system font scale onto numbered font-size levels and can shrink TextView sizes down to
 * a chosen level. The level thresholds come from a system property read by reflection through
 * getSystemProperty. loadFontScaleLevels parses them once and caches them in a static array that
 * getFontSizeLevel, getFontScaleForLevel and limitFontSizes all share. Levels are 1-based indexes
 * into that array.
 */
package com.vivo.Tips.utils;

import android.content.Context;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class FontSizeUtils {
    /**
     * Null until the first loadFontScaleLevels call; after that it holds either the parsed
     * property values or the built-in defaults and is never reloaded.
     */
    private static float[] fontScaleLevels;

    /**
     * Returns the 1-based index of the first threshold the scale does not exceed, with a 0.001
     * tolerance for float rounding. With the defaults, scale 1.0 first fits 1.0 + 0.001 at index
     * 2, giving level 3, and scale 1.3 first fits 1.54 at index 5, giving level 6. A scale above
     * every threshold returns 3.
     */
    public static int getFontSizeLevel(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        float[] fontScaleLevels = loadFontScaleLevels();
        int level = 0;
        while (true) {
            if (level >= fontScaleLevels.length) {
                return 3;
            }
            if (fontScale < fontScaleLevels[level] + 0.001f) {
                return level + 1;
            }
            level++;
        }
    }

    /**
     * level is 1-based, so level 1 gives the first threshold; level 0 or a level past the array
     * length throws ArrayIndexOutOfBoundsException.
     */
    public static float getFontScaleForLevel(int level) {
        return loadFontScaleLevels()[level - 1];
    }

    public static float[] loadFontScaleLevels() {
        float[] cachedLevels = fontScaleLevels;
        if (cachedLevels != null) {
            return cachedLevels;
        }
        try {
            String systemProperty = getSystemProperty("persist.vivo.font_size_level");
            StringBuilder message = new StringBuilder();
            message.append("getSysLevel: ");
            message.append(systemProperty);
            LogUtils2.logVerbose("FontSizeUtils", message.toString());
            // A null property keeps the defaults. A value that fails to parse throws into the
            // catch, and the defaults below then replace the partly filled array.
            if (systemProperty != null) {
                String[] split = systemProperty.split(";");
                fontScaleLevels = new float[split.length];
                for (int i = 0; i < split.length; i++) {
                    fontScaleLevels[i] = Float.parseFloat(split[i]);
                }
                return fontScaleLevels;
            }
        } catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append("getSysLevel error=");
            message.append(e.getMessage());
            LogUtils2.logError("FontSizeUtils", message.toString());
        }
        fontScaleLevels = new float[]{0.8f, 0.9f, 1.0f, 1.12f, 1.25f, 1.54f, 1.88f};
        return fontScaleLevels;
    }

    public static String getSystemProperty(String key) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. Any
            // failure is logged and yields null, which makes loadFontScaleLevels fall back to its
            // defaults.
            Method declaredMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            declaredMethod.setAccessible(true);
            return (String) declaredMethod.invoke(null, key);
        } catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append("getSystemProperties exception, e = ");
            message.append(e.getMessage());
            LogUtils2.logError("FontSizeUtils", message.toString());
            return null;
        }
    }

    public static boolean limitTextViewFontSize(Context context, TextView textView, int limitLevel) {
        if (textView != null) {
            List<TextView> textViews = new ArrayList<>();
            textViews.add(textView);
            return limitFontSizes(context, textViews, limitLevel);
        }
        return false;
    }

    public static boolean limitFontSizes(Context context, List<TextView> list, int limitLevel) {
        try {
            int fontSizeLevel = getFontSizeLevel(context);
            float[] loadFontScaleLevels = loadFontScaleLevels();
            // Returns false without changing anything when limitLevel is not positive, the current
            // level is already at or below it, the level falls outside the loaded array, or the
            // list is null.
            if (limitLevel <= 0 || fontSizeLevel <= limitLevel || fontSizeLevel <= 0 || fontSizeLevel > loadFontScaleLevels.length || list == null) {
                return false;
            }
            for (TextView textView : list) {
                // Divides out the current scale to get the unscaled size, then applies the limit
                // level's scale. For a 26px text at scale 1.3 with limit level 4 on the defaults,
                // 26 / 1.3 * 1.12 gives 22.4px.
                float textSize = (textView.getTextSize() / context.getResources().getConfiguration().fontScale) * loadFontScaleLevels[limitLevel - 1];
                StringBuilder message = new StringBuilder();
                message.append("need limt font size, current sys level=");
                message.append(fontSizeLevel);
                message.append(", limit level=");
                message.append(limitLevel);
                message.append(", current size=");
                message.append(textView.getTextSize());
                message.append(", limit size=");
                message.append(textSize);
                LogUtils2.logVerbose("FontSizeUtils", message.toString());
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the computed value is applied as raw
                // pixels and not scaled again by the font scale.
                textView.setTextSize(0, textSize);
            }
            return true;
        } catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append("resetFontsizeIfneeded error=");
            message.append(e.getMessage());
            LogUtils2.logError("FontSizeUtils", message.toString());
            return false;
        }
    }
}
