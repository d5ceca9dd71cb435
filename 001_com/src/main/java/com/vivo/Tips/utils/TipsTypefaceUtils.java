/*
 * Chooses a Typeface for a text weight and width. It picks between the system default, a typeface
 * obtained by reflection from Typeface.getVivoTypeface, and font files under system/fonts built
 * with variation settings. getTypeface chooses the branch from the ROM version, a global setting,
 * the caller's flags, and isBbkFontInUse, which checks whether the font link points at a
 * DroidSansFallbackBBK file. Both loaders keep results in static maps keyed by their inputs, so
 * each combination is built once; failures are not cached and are retried on the next call.
 */
package com.vivo.Tips.utils;

import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.system.Os;

import com.vivo.Tips.TipsApplication;

import java.lang.reflect.Method;
import java.util.HashMap;

public abstract class TipsTypefaceUtils {
    /**
     * Keyed by font path plus variation string, so the same file with different settings gets
     * separate entries.
     */
    private static HashMap typefaceCache;
    /**
     * Read once at class load from a system property, falling back to 550; it is the divisor for
     * weight scaling in getTypeface.
     */
    private static final int defaultFontSize;
    /**
     * Keyed by prefix plus weight; the prefix only separates cache entries, since the reflective
     * call receives the weight alone.
     */
    private static final HashMap vivoTypefaceCache;

    static {
        typefaceCache = new HashMap();
        defaultFontSize = SystemProperties.getInt("persist.vivo.defaultsize", 550);
        vivoTypefaceCache = new HashMap();
    }

    private static Typeface variationTypeface(int weight, int width) {
        // Weight is multiplied by 10 for the wght axis and width by 100 for wdth, so weight 55 and
        // width 0 give "'wght' 550". When both are zero, the fallback file is loaded with no
        // settings.
        if (weight == 0 && width == 0) {
            return getFallbackTypeface("");
        }
        if (width == 0) {
            return getFallbackTypeface("'wght' " + (weight * 10));
        } else if (weight == 0) {
            return getFallbackTypeface("'wdth' " + (width * 100));
        } else {
            return getFallbackTypeface("'wght' " + (weight * 10) + ",'wdth' " + (width * 100));
        }
    }

    public static Typeface getTypeface(int weight, int width, boolean requireSystemFont, boolean scaleWithFontSize) {
        // On ROM 14 and above, width and both flags are ignored, and only weight reaches the
        // reflective loader.
        if (ViewUtils.isRom14OrAbove()) {
            if (isBbkFontInUse()) {
                return loadVivoTypeface(weight, "default");
            }
            if (Settings.Global.getInt(TipsApplication.getInstance().getContentResolver(), "cur_old_def_font_type", 0) == 1) {
                return loadVivoTypeface(weight, "vivoqihei");
            }
            return Typeface.DEFAULT;
        } else if (requireSystemFont) {
            if (isBbkFontInUse()) {
                if (scaleWithFontSize) {
                    // Scales weight by the current font-size property over the default and
                    // truncates to int, so 660 over 550 turns a weight of 50 into 60.
                    weight = (int) (weight * (((float) SystemProperties.getInt("persist.system.vivo.fontsize", defaultFontSize)) / ((float) defaultFontSize)));
                }
            } else {
                return Typeface.DEFAULT;
            }
        }
        // Reached when requireSystemFont is false, or when it is true and the system font link is
        // in use.
        return variationTypeface(weight, width);
    }

    private static Typeface getFallbackTypeface(String variationSettings) {
        // Empty settings select a different font file than any non-empty settings string.
        if (variationSettings.isEmpty()) {
            return loadTypefaceFile("system/fonts/HYLiLiangHeiJ.ttf", "");
        }
        return loadTypefaceFile("system/fonts/DroidSansFallbackMonster.ttf", variationSettings);
    }

    private static Typeface loadVivoTypeface(int weight, String prefix) {
        String cacheKey = prefix + weight;
        if (vivoTypefaceCache.containsKey(cacheKey)) {
            return (Typeface) vivoTypefaceCache.get(cacheKey);
        }
        try {
            Class<?> cls = Class.forName("android.graphics.Typeface");
            Method declaredMethod = cls.getDeclaredMethod("getVivoTypeface", new Class[]{Integer.TYPE});
            if (declaredMethod == null) {
                return Typeface.DEFAULT;
            }
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(cls, new Object[]{Integer.valueOf(weight)});
            // A non-Typeface result, or any exception, returns Typeface.DEFAULT without caching,
            // so the lookup is retried on the next call.
            if (!(invoke instanceof Typeface)) {
                return Typeface.DEFAULT;
            }
            Typeface typeface = (Typeface) invoke;
            vivoTypefaceCache.put(cacheKey, typeface);
            return typeface;
        } catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append("getVivoTypeface error :");
            message.append(e.getMessage());
            LogUtils2.logError("Util-TipsTypeFaceUtils", message.toString());
            return Typeface.DEFAULT;
        }
    }

    /**
     * Returns null, not DEFAULT, when building fails, so getTypeface can return null through this
     * path.
     */
    private static Typeface loadTypefaceFile(String path, String variationSettings) {
        String cacheKey = path + variationSettings;
        if (typefaceCache.containsKey(cacheKey)) {
            return (Typeface) typefaceCache.get(cacheKey);
        }
        try {
            Typeface.Builder builder = new Typeface.Builder(path);
            if (!variationSettings.isEmpty()) {
                builder.setFontVariationSettings(variationSettings);
            }
            Typeface build = builder.build();
            typefaceCache.put(cacheKey, build);
            return build;
        } catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append("getTypeface exception: ");
            message.append(e.getMessage());
            LogUtils2.logVerbose("Util-TipsTypeFaceUtils", message.toString());
            return null;
        }
    }

    private static boolean isBbkFontInUse() {
        // Where this overseas property is yes, the result is always false and the link is never
        // read.
        if ("yes".equals(SystemProperties.get("ro.vivo.product.overseas", "no"))) {
            return false;
        }
        String fontTarget = "";
        try {
            // Reads the target of the font symlink, whose path depends on whether the SDK level is
            // above 30. A missing link or read error is logged, the target stays unmatched, and
            // the result is false.
            fontTarget = Os.readlink(Build.VERSION.SDK_INT > 30 ? "/data/vfonts/VivoFont.ttf" : "/data/fonts/VivoFont.ttf");
        } catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append("e = ");
            message.append(e);
            LogUtils2.logError("Util-TipsTypeFaceUtils", message.toString());
        }
        return fontTarget.contains("DroidSansFallbackBBK");
    }
}
