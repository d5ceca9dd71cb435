/*
 * Static helpers for the app's screens and requests: device and ROM detection, window-mode checks,
 * theme colors and corner radii, dp and pixel conversion, typefaces, and the common request
 * parameter map. Most device answers come from system properties, settings or hidden framework
 * methods reached by reflection, and they fall back to a default when those fail. Several lookups
 * cache their first non-empty result in static fields of TipsApplication (deviceType, romVersion,
 * deviceModel and others) or of this class, so one process reads each property once.
 * getReportParams gathers many of these getters into a single map, and many small methods at the
 * end only delegate to the main ones.
 */
package com.vivo.Tips.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BaseActivity;
import com.vivo.Tips.activity.BaseExportActivity;
import com.vivo.Tips.activity.PlaySetActivity;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.identifier.IdentifierManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import uninstall.UninstallManager;

/**
 * - 数据、ui等view工具类
 */
public abstract class ViewUtils {

    /**
     * Entry source for the next report: -1 means unset, and getReportParams adds the "fromFlag"
     * key only when this is above -1.
     */
    private static int fromFlag = -1;
    /**
     * Cache for getVaid; it stays empty until the identifier service returns a non-empty value.
     */
    private static String vaid = "";
    /**
     * Cache for getEasyShareBrand; it is filled from Settings.Global the first time the setting
     * holds a non-empty value.
     */
    private static String easyShareBrand = "";

    /**
     * Returns a Configuration.ORIENTATION_* value derived from the display rotation rather than
     * from the configuration, where a rotation can be read.
     */
    public static int getScreenOrientation(Context context){
        // A null context has no display to ask, so portrait is the default.
        if(context == null) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        try {
            // Context.getDisplay is looked up by reflection, so when it is unavailable the call
            // throws and the catch block uses the WindowManager display instead.
            Method method = ReflectionUtils.getAccessibleMethod(Context.class, "getDisplay");
            Object o = method.invoke(context);
            if ( o instanceof Display) {
                // Rotations 0 and 180 map to portrait, and 90 and 270 to landscape. For example, a
                // device turned a quarter turn reports ROTATION_90, which gives LANDSCAPE.
                switch ( ((Display) o).getRotation() ) {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_180:
                        return Configuration.ORIENTATION_PORTRAIT;
                    default:
                        return Configuration.ORIENTATION_LANDSCAPE;
                }
            }
            // Reached when getDisplay returned something other than a Display, such as null.
            return context.getResources().getConfiguration().orientation;
        } catch (Exception e) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if ( wm != null) {
                switch ( wm.getDefaultDisplay().getRotation() ) {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_180:
                        return Configuration.ORIENTATION_PORTRAIT;
                    default:
                        return Configuration.ORIENTATION_LANDSCAPE;
                }
            }
            // This is the last fallback, reached when no WindowManager is available.
            if ( context.getResources() == null || context.getResources().getConfiguration() == null){
                return Configuration.ORIENTATION_PORTRAIT;
            }
            return context.getResources().getConfiguration().orientation;
        }
    }

    /**
     * Picks the accent color from the system theme palette. The default is the app's white color
     * resource, used whenever following the system color is off or no valid palette exists.
     */
    public static int getSystemThemeColor(Context context) {
        // The application context is used, so the palette and night-mode checks read the
        // application's configuration, not one activity's.
        context = context.getApplicationContext();
        int color = ContextCompat.getColor(context, R.color.white);
        boolean colorEnabled = VThemeIconUtils.getFollowSystemColor();
        boolean isSystemColorEnabled = VThemeIconUtils.isSystemColorModeEnable();
        String compareVersion = getRomVersion();
        if (colorEnabled && isSystemColorEnabled) {
            // This is a lexicographic string comparison: "14.0" and "15.0" take the palette
            // branch, while "13.0" takes the single primary-color branch.
            if("14.0".compareTo(compareVersion) <= 0) {
                int[] colorList = VThemeIconUtils.getSystemColorList();
                if(VThemeIconUtils.isSystemColorValid(colorList)) {
                    if (VThemeIconUtils.isNightMode(context)) {
                        // Index 1 of the palette is used at night and index 2 by day.
                        color = colorList[1];
                    } else {
                        color = colorList[2];
                    }
                }
            } else {
                int primaryColor = VThemeIconUtils.getSystemPrimaryColor();
                // A result of -1 means the system gave no primary color, so the white default
                // stays.
                if (primaryColor != -1) {
                    color = primaryColor;
                }
            }
        }
        return color;
    }

    /**
     * Same selection as getSystemThemeColor, but it logs palette entry 1 and swaps in other
     * entries when that entry is white.
     */
    public static int getSystemThemeColorLogged(Context context) {
        context = context.getApplicationContext();
        int color = ContextCompat.getColor(context, R.color.white);
        boolean colorEnabled = VThemeIconUtils.getFollowSystemColor();
        boolean isSystemColorEnabled = VThemeIconUtils.isSystemColorModeEnable();
        String compareVersion = getRomVersion();
        if (colorEnabled && isSystemColorEnabled) {
            if("14.0".compareTo(compareVersion) <= 0) {
                int[] colorList = VThemeIconUtils.getSystemColorList();
                if(VThemeIconUtils.isSystemColorValid(colorList)) {
                    String colorStr2 = DarkModeUtils.toHexColorString(colorList[1]);
                    LogUtils2.logVerbose("Util", "PRIMARY_2 = " +colorStr2);
                    if (VThemeIconUtils.isNightMode(context)) {
                        // When entry 1 is pure white, night mode takes entry 0 instead. For
                        // example, a palette {A, 0xFFFFFFFF, C, D} gives A at night.
                        color = Color.parseColor("#ffffff") == colorList[1] ? colorList[0] : colorList[1];
                    } else {
                        // By day the same white check moves from entry 2 to entry 3, so the
                        // palette {A, white, C, D} gives D.
                        color = Color.parseColor("#ffffff") == colorList[1] ? colorList[3] : colorList[2];
                    }
                }
            } else {
                int primaryColor = VThemeIconUtils.getSystemPrimaryColor();
                if (primaryColor != -1) {
                    color = primaryColor;
                }
            }
        }
        return color;
    }

    /**
     * Same branches and result as getSystemThemeColor, kept as a separate entry point.
     */
    public static int getSystemThemeColorFallback(Context context) {
        context = context.getApplicationContext();
        int color = ContextCompat.getColor(context, R.color.white);
        boolean colorEnabled = VThemeIconUtils.getFollowSystemColor();
        boolean isSystemColorEnabled = VThemeIconUtils.isSystemColorModeEnable();
        String compareVersion = getRomVersion();
        if (colorEnabled && isSystemColorEnabled) {
            if("14.0".compareTo(compareVersion) <= 0) {
                int[] colorList = VThemeIconUtils.getSystemColorList();
                if(VThemeIconUtils.isSystemColorValid(colorList)) {
                    if (VThemeIconUtils.isNightMode(context)) {
                        color = colorList[1];
                    } else {
                        color = colorList[2];
                    }
                }
            } else {
                int primaryColor = VThemeIconUtils.getSystemPrimaryColor();
                if (primaryColor != -1) {
                    color = primaryColor;
                }
            }
        }
        return color;
    }
    /**
     * 动态取色
     */
    public static int getSystemThemeColorDebug(Context context) {
        // The same selection as getSystemThemeColor, with one verbose log of the three inputs that
        // decide the branch.
        context = context.getApplicationContext();
        int color = ContextCompat.getColor(context, R.color.white);
        boolean colorEnabled = VThemeIconUtils.getFollowSystemColor();
        boolean isSystemColorEnabled = VThemeIconUtils.isSystemColorModeEnable();
        String compareVersion = getRomVersion();
        LogUtils2.logVerbose("Util", "followSystemColor = " +
                colorEnabled + ", colorModeEnable = " + isSystemColorEnabled + ", romVersion = " + compareVersion);
        if (colorEnabled && isSystemColorEnabled) {
            if("14.0".compareTo(compareVersion) <= 0) {
                int[] colorList = VThemeIconUtils.getSystemColorList();
                if(VThemeIconUtils.isSystemColorValid(colorList)) {
                    if (VThemeIconUtils.isNightMode(context)) {
                        color = colorList[1];
                    } else {
                        color = colorList[2];
                    }
                }
            } else {
                int primaryColor = VThemeIconUtils.getSystemPrimaryColor();
                if (primaryColor != -1) {
                    color = primaryColor;
                }
            }
        }
        return color;
    }

    /**
     * Returns the VAID from the identifier service, or "" when the service is unsupported or
     * returns nothing. Only a non-empty answer is cached, so an empty result is asked for again on
     * the next call.
     */
    public static String getVaid() {
        if(!TextUtils.isEmpty(vaid)) {
            return vaid;
        }
        TipsApplication app = TipsApplication.getInstance();
        if (IdentifierManager.isSupported(app)) {
            String vaid = IdentifierManager.getVAID(app);
            if (!TextUtils.isEmpty(vaid)) {
                ViewUtils.vaid = vaid;
                return vaid;
            }
        }

        return "";
    }

    /**
     * Recolors named paths of a VectorDrawable in place and returns the same drawable. Map keys
     * are path names inside the vector, and values are ARGB colors.
     */
    public static Drawable setVectorFillColors(Drawable mDrawable, HashMap<String, Integer> mColors) {
        if (mDrawable instanceof VectorDrawable) {
            VectorDrawable vectorDrawable = (VectorDrawable) mDrawable;
            try {
                // getTargetByName is a hidden VectorDrawable method, so it is reached by
                // reflection and made accessible.
                Method getTargetByNameMethod = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
                getTargetByNameMethod.setAccessible(true);
                // All entries share one try block, so the first failing entry, such as an unknown
                // name that yields null, stops the remaining entries from being applied.
                for (Map.Entry<String, Integer> entry : mColors.entrySet()) {
                    Object targetPath = getTargetByNameMethod.invoke(vectorDrawable, entry.getKey());
                    Method setFillColorMethod = targetPath.getClass().getDeclaredMethod("setFillColor", int.class);
                    setFillColorMethod.setAccessible(true);
                    setFillColorMethod.invoke(targetPath, entry.getValue());
                }
            } catch (Exception e) {
                LogUtils2.logError("Util", "e = " + e);
            }
        } else {
            //mDrawable不是VectorDrawable类型
            LogUtils2.logError("Util", "not VectorDrawable");
        }
        return mDrawable;
    }

    // 获取删除音path
    public static String getDeleteSoundPath() {
        // Reads the system setting holding the delete sound path. The result stays "" only when
        // there is no content resolver or the read throws; an absent setting gives the setting's
        // own null.
        TipsApplication app = TipsApplication.getInstance();
        String path = "";
        try {
            if (app.getContentResolver() != null) {
                path = Settings.System.getString(app.getContentResolver(), "vivo_delete_sound_path");
            }
        } catch (Exception e) {
            LogUtils2.logVerboseAlt("Util", "e = " + e.getMessage());
        }
        return path;
    }

    /**
     * SDK 28 is Android P, so this is true from API 29 on.
     */
    public static boolean isAboveAndroidP() {
        return Build.VERSION.SDK_INT > 28;
    }

    /**
     * Each device-type branch needs an app version code and a ROM version of at least 12; phones,
     * "filp", foldables and unknown types also need isRom15Flag to be false, while tablets need it
     * to be true.
     */
    public static boolean isLargeScreenDevice() {
        try {
            String type = getDeviceType();

            switch (type) {
                case "phone":
                    // getAppVersionCode is compared as a string, so "10500" passes against
                    // "10000". A ROM string that is not a number, such as a value with
                    // underscores, throws and the catch returns false.
                    return getAppVersionCode().compareTo("10000") >= 0 && Float.parseFloat(getRomVersion()) - 12.0f >= 0 && !isRom15Flag();

                case "tablet":
                    // The tablet branch uses the higher string threshold "1000000" and the
                    // opposite flag condition.
                    return getAppVersionCode().compareTo("1000000") >= 0 && Float.parseFloat(getRomVersion()) - 12.0f >= 0 && isRom15Flag();

                case "filp":
                    return getAppVersionCode().compareTo("10000") >= 0 && Float.parseFloat(getRomVersion()) - 12.0f >= 0 && !isRom15Flag();

                case "foldable":
                    return getAppVersionCode().compareTo("10000") >= 0 && Float.parseFloat(getRomVersion()) - 12.0f >= 0 && !isRom15Flag();

                default:
                    return getAppVersionCode().compareTo("10000") >= 0 && Float.parseFloat(getRomVersion()) - 12.0f >= 0 && !isRom15Flag();
            }

        } catch (Exception e) {
            LogUtils2.logError("Util", "e = " + e.getMessage());
        }
        return false;
    }

    /**
     * The setting must be exactly 1. A missing setting reads as the default 0, and other values
     * count as disabled.
     */
    public static boolean isDeleteSoundsEnabled() {
        TipsApplication app = TipsApplication.getInstance();
        boolean isEnable = false;
        try {
            if (app.getContentResolver() != null) {
                int enable = android.provider.Settings.System.getInt(app.getContentResolver(), "vivo_delete_sounds_enabled", 0);
                if (enable == 1) {
                    isEnable = true;
                }
            }
        } catch (Exception e) {
            LogUtils2.logVerboseAlt("Util", "e = " + e.getMessage());
        }
        return isEnable;
    }

    /**
     * 判断当前窗口是否iemb窗模式。
     */
    public static boolean isEmbedding(Context context) {
        boolean isInEmbeddingWindow = false;
        try {
            // 先获取windowConfiguration类成员。
            Object windowConfiguration = Class.forName("android.content.res.Configuration")
                    .getField("windowConfiguration").get(context.getResources().getConfiguration());
            // 判断是否为iemb窗模式，iemb窗返回true，其他默认false。
            Method isEmbeddingMethod = windowConfiguration.getClass().getDeclaredMethod("isEmbedding");
            isInEmbeddingWindow = (Boolean) isEmbeddingMethod.invoke(windowConfiguration);
        } catch (Exception e) {
            // 反射失败则按照普通窗口处理。
            LogUtils2.logError("Util"," e =" + e);
        }
        LogUtils2.logVerbose("Util","isEmbedding = " + isInEmbeddingWindow);
        return isInEmbeddingWindow;
    }

    /**
     * Decides by aspect ratio of the maximum window bounds whether the window is tall. It returns
     * true when reflection fails or no metrics come back.
     */
    private static boolean isTallWindow(Context context) {
        WindowManager wm = null;
        boolean isTallWindow = true;
        try {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // getMaximumWindowMetrics is called by reflection on the WindowManager's runtime
            // class.
            Method getMaximumWindowMetricsMethod = wm.getClass().getDeclaredMethod("getMaximumWindowMetrics");
            getMaximumWindowMetricsMethod.setAccessible(true);
            Object currentWindowMetrics = getMaximumWindowMetricsMethod.invoke(wm);

            if (currentWindowMetrics != null) {
                Method getBoundsMethod = currentWindowMetrics.getClass().getDeclaredMethod("getBounds");
                getBoundsMethod.setAccessible(true);
                Rect windowBounds = (Rect) getBoundsMethod.invoke(currentWindowMetrics);

                // The width and height names are swapped here, but the next step orders the two
                // sides by size, so only the long and short sides matter.
                int currentWidth = windowBounds.height();
                int currentHeight = windowBounds.width();

                int length, shorter;
                if (currentWidth > currentHeight) {
                    length = currentWidth;
                    shorter = currentHeight;
                } else {
                    length = currentHeight;
                    shorter = currentWidth;
                }
                // For example, bounds of 2400 by 1080 give 2.22, which is above 1.67, so the
                // window is tall. An unfolded 2200 by 1800 window gives 1.22, so it is not tall.
                float currentScreenRatio = (float) length / (float) shorter;
                isTallWindow = currentScreenRatio > 1.67f;
            }
        } catch (Exception e) {
        }

        return isTallWindow;
    }

    /**
     * The device type is read once from ro.vivo.device.type, with "phone" as the default, and
     * cached in TipsApplication.deviceType, which isTablet and getDeviceType share.
     */
    public static boolean isFoldableDevice() {
        if (!TextUtils.isEmpty(TipsApplication.deviceType)) {
            return TextUtils.equals("foldable", TipsApplication.deviceType);
        }
        TipsApplication.deviceType = ReflectionUtils.getSystemString("ro.vivo.device.type", "phone");

        return TextUtils.equals("foldable", TipsApplication.deviceType);
    }

    /**
     * True means the window should use the small (phone-style) layout. Non-foldable devices and a
     * null context always get true.
     */
    public static boolean isFoldableSmallWindow(Context context) {
        boolean isFoldableSmallWindow = true;
        if (!isFoldableDevice() || context == null) {
            return isFoldableSmallWindow;
        }

        int screenLayout;
        // From Android R on, only the aspect ratio from isTallWindow decides.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isFoldableSmallWindow = isTallWindow(context);
        } else {
            // Below R the context must be a BaseActivity, since it is cast without a check.
            BaseActivity activity = (BaseActivity) context;
            Configuration configuration = activity.getResources().getConfiguration();
            if (configuration != null) {
                screenLayout = configuration.screenLayout;
                int orientation = screenLayout & Configuration.SCREENLAYOUT_LONG_MASK;
                int size = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                boolean isSizeNormal = size == Configuration.SCREENLAYOUT_SIZE_NORMAL;
                boolean smallWindow = false;
                if (!activity.isInMultiWindowMode()) {
                    // In a full window, a long screen layout of normal size is small.
                    if (orientation == Configuration.SCREENLAYOUT_LONG_YES && isSizeNormal) {
                        return isFoldableSmallWindow;
                    }
                    // Any layout that is not both not-long and of large or normal size is also
                    // treated as small. So only a not-long large or normal full window reaches the
                    // false result below.
                    if (orientation != Configuration.SCREENLAYOUT_LONG_NO
                            || (size != Configuration.SCREENLAYOUT_SIZE_LARGE && !isSizeNormal)) {
                        LogUtils2.logVerbose("Util", "getDeviceType other");
                        return isFoldableSmallWindow;
                    }
                } else {
                    // In multi-window, a not-long small size, or any layout outside not-long large
                    // or normal, marks the window small.
                    if (orientation == Configuration.SCREENLAYOUT_LONG_NO
                            && size == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                        smallWindow = true;
                    } else if (orientation != Configuration.SCREENLAYOUT_LONG_NO
                            || (size != Configuration.SCREENLAYOUT_SIZE_LARGE && !isSizeNormal)) {
                        LogUtils2.logVerbose("Util", "getDeviceType other");
                        smallWindow = true;
                    }

                    // A split window that covers 60 to 80 percent of the long side counts as small
                    // whatever was decided above.
                    if(isHalfScreenLayout(activity)) {
                        return isFoldableSmallWindow;
                    }
                }
                isFoldableSmallWindow = smallWindow;
            }
        }
        return isFoldableSmallWindow;
    }

    /**
     * A null activity counts as neither mode.
     */
    public static boolean isMultiWindowOrPictureMode(BaseActivity activity) {
        if(activity == null) {
            return false;
        }
        return activity.isInMultiWindowMode() || activity.getWindowState() == MultiWindowHelper.ActivityWindowState.PICTURE_MODE;
    }



    /**
     * A full-screen or half-screen window state counts only while the foldable is not in its
     * small-window layout.
     */
    public static boolean isFullScreenSplitWindow(BaseActivity activity) {
        if(activity == null) {
            return false;
        }
        return !isFoldableSmallWindow(activity) && (activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN
                || activity.getWindowState() == MultiWindowHelper.ActivityWindowState.PORTRAIT_FULL_SCREEN
                || activity.getWindowState() == MultiWindowHelper.ActivityWindowState.PORTRAIT_ONE_SECOND
                || activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND_TOP);
    }

    /**
     * The product series is read once from ro.vivo.product.series and cached in
     * TipsApplication.productSeries, and matched case-insensitively against "iqoo".
     */
    public static boolean isIqooSeries() {
        if (!TextUtils.isEmpty(TipsApplication.productSeries)) {
            return TipsApplication.productSeries.equalsIgnoreCase("iqoo");
        }

        // Tablets return false before the property is read, so nothing is cached for them and the
        // check repeats on each call.
        if (isTablet()) {
            return false;
        }

        TipsApplication.productSeries = ReflectionUtils.getSystemProperty("ro.vivo.product.series");
        if (TipsApplication.productSeries != null && TipsApplication.productSeries.equalsIgnoreCase("iqoo")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only on a tablet whose activity is in the landscape one-third window state.
     */
    public static boolean isTabletOneThirdLandscape(BaseExportActivity activity) {
        if (!isTablet()) {
            return false;
        }

        return activity != null && activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD;
    }

    /**
     * The context must be a BaseActivity; it is cast without a null or type check.
     */
    public static boolean isLandscapeNarrowWindow(Context context) {
        BaseActivity activity = (BaseActivity)context;
        return activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD ||
                activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND ||
                activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_TWO_THIRDS;
    }

    /**
     * Unlike isFullScreenSplitWindow, this needs the small-window layout to be in effect.
     */
    public static boolean isLandscapeSplitWindow(BaseActivity activity) {
        if(activity == null) {
            return false;
        }
        return isFoldableSmallWindow(activity) && (activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND
                || activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_TWO_THIRDS
                || activity.getWindowState() == MultiWindowHelper.ActivityWindowState.PORTRAIT_ONE_SECOND
                || activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD);
    }

    /**
     * On tablets, the landscape half and two-thirds states and picture mode count as split
     * windows.
     */
    public static boolean isTabletSplitWindow(BaseExportActivity activity) {
        if (!isTablet()) {
            return false;
        }

        return activity != null && (activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND
                || activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_TWO_THIRDS
                || activity.getWindowState() == MultiWindowHelper.ActivityWindowState.PICTURE_MODE);
    }

    /**
     * Asks the hidden FtBuild class directly each time, without the getRomVersion cache, and gives
     * false whenever the class or method is missing.
     */
    public static boolean isRom13OrAbove() {
        try {
            Method rom = Class.forName("android.os.FtBuild").getDeclaredMethod("getRomVersion");
            rom.setAccessible(true);
            // The reflected Float result is unboxed here; a null result throws and ends in false.
            float value = (float) rom.invoke(null);
            return value >= 13;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isRom14OrAbove() {
        try {
            Method rom = Class.forName("android.os.FtBuild").getDeclaredMethod("getRomVersion");
            rom.setAccessible(true);
            float value = (float) rom.invoke(null);
            return value >= 14;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Compares the getRomVersion string lexicographically, so "15.0" and "16.0" pass and "14.5"
     * does not.
     */
    public static boolean isRom15OrAbove() {
        try {
            return getRomVersion().compareTo("15.0") >= 0;
        } catch (Exception e) {
            LogUtils2.logError("Util","e = " + e);
        }
        return false;
    }

    /**
     * The float is turned into text first, so 13f becomes "13.0" before the string comparison with
     * getRomVersion.
     */
    public static boolean isRomVersionAtLeast(float romVer) {
        boolean result = false;
        try {
            result = getRomVersion().compareTo(String.valueOf(romVer)) >= 0;
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * The framework's close animations are found by name. A name that does not resolve gives id 0,
     * which overridePendingTransition takes as no animation.
     */
    public static void playCloseTransition(Activity activity) {
        try {
            activity.overridePendingTransition(activity.getResources().getIdentifier("activity_close_enter",
                    "anim", "android"), activity.getResources().getIdentifier("activity_close_exit",
                    "anim", "android"));
        } catch (Exception e) {
            LogUtils2.logError("Util","e = " + e);
        }
    }

    /**
     * The argument is a non-empty literal, so TextUtils.isEmpty returns false here.
     */
    public static boolean isRom15Flag() {
        return TextUtils.isEmpty("rom_15_0");
    }

    /**
     * Joins the values with commas and no trailing comma: {1, 2, 3} gives "1,2,3", and an empty
     * array gives "".
     */
    public static String intArrayToString(int[] array) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            if (i != array.length - 1) {
                sb.append(array[i]);
                sb.append(",");
            } else {
                sb.append(array[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Shares the TipsApplication.deviceType cache with isFoldableDevice and getDeviceType, so the
     * property is read once for all three.
     */
    public static boolean isTablet() {
        // 通过系统属性判断 "tablet"
        if (!TextUtils.isEmpty(TipsApplication.deviceType)) {
            return TextUtils.equals("tablet", TipsApplication.deviceType);
        }

        TipsApplication.deviceType = ReflectionUtils.getSystemString("ro.vivo.device.type", "phone");
        // 判断是否为平板
        return TextUtils.equals("tablet", TipsApplication.deviceType);
    }

    /**
     * Same joining as intArrayToString; each String is appended as is, and a null element becomes
     * "null".
     */
    public static String stringArrayToString(String[] array) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            if (i != array.length - 1) {
                sb.append(array[i]);
                sb.append(",");
            } else {
                sb.append(array[i]);
            }
        }
        return sb.toString();
    }

    /**
     * True when the taskbar is shown for other apps while the device has no navigation bar.
     */
    public static boolean isSpecialScreenLayout(Context context){
        return AppUtil.isTaskBarShownForOthers(context) && !NavBarUtils.hasNavigationBar(context);
    }

    /**
     * Uses the density stored in TipsApplication.defaultDensity, and adding 0.5 before truncation
     * rounds to nearest. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28 pixels.
     */
    public static int dpToPx(float dp) {
        return (int) ((dp * TipsApplication.defaultDensity) + 0.5f);
    }

    /**
     * Because && binds tighter than ||, there are three cases. With the small layout, the window
     * is narrower than the screen's short side. Otherwise, it is narrower than two fifths of the
     * short side and taller than two thirds of the long side, or narrower than two fifths of the
     * long side and taller than two thirds of the short side.
     */
    public static boolean isSmallScreenLayout(Context context) {
        return isFoldableSmallWindow(context) && TipsApplication.screenWidth < TipsApplication.screenShortSide
                || !isFoldableSmallWindow(context) && TipsApplication.screenWidth < TipsApplication.screenShortSide * 2 / 5 && TipsApplication.screenHeight > TipsApplication.screenLongSide * 2 / 3
                || !isFoldableSmallWindow(context) && TipsApplication.screenWidth < TipsApplication.screenLongSide * 2 / 5 && TipsApplication.screenHeight > TipsApplication.screenShortSide * 2 / 3;

    }

    /**
     * A null context leaves the density at 0, so the result is 0 pixels.
     */
    public static int dpToPxByContext(Context context, float dp) {
        float density = 0;
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * True only when the current ROM string is exactly "12.0" and the first installed OS version
     * is below 12.
     */
    public static boolean isFirstOs12Rom() {
        String mFirstSystemVersion = null;
        // 获取第一次刷机后的系统版本
        try {
            Method fistVersion = Class.forName("android.os.FtBuild")
                    .getDeclaredMethod("getFirstOsVersion");
            fistVersion.setAccessible(true);
            mFirstSystemVersion = (String) fistVersion.invoke(null);
        } catch (Exception e) {
            LogUtils2.logError("Util", "e = " + e.getMessage());
            LogUtils2.logException("Util", e);
        }
        // If the first version cannot be read or parsed (a null string also throws), it stays
        // 11.0. In that case a "12.0" ROM returns true.
        float firstVersion = 11.0f;
        float os = 12.0f;
        try {
            firstVersion = Float.parseFloat(mFirstSystemVersion);
        } catch (Exception e) {
            LogUtils2.logError("Util", "e = " + e.getMessage());
        }
        LogUtils2.logVerboseAlt("Util", "first =  " + mFirstSystemVersion + " os = "
                + os);

        // 当前版本为os12，首版本是os11则为true，其他的都为false
        return !(firstVersion < os) || !TextUtils.equals(getRomVersion(), "12.0") ? false
                : true;
    }

    /**
     * Builds an absolute URL from a host and a path; an empty path gives null.
     */
    public static String joinUrl(String host, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // A path already starting with "http" is taken as absolute and returned as it is.
        if (path.startsWith("http")) {
            return path;
        }
        if (TextUtils.isEmpty(host)) {
            return path;
        }
        if (host.endsWith("/") || path.startsWith("/")) {
            return host + path;
        }
        return host + "/" + path;
    }

    /**
     * Compares the current ROM string with the first OS version string as exact text, so both must
     * use the same format, such as "13.0". An unreadable first version (null) counts as changed.
     */
    public static boolean isRomChanged() {
        String mFirstSystemVersion = null;
        // 获取第一次刷机后的系统版本
        try {
            Method fistVersion = Class.forName("android.os.FtBuild")
                    .getDeclaredMethod("getFirstOsVersion");
            fistVersion.setAccessible(true);
            mFirstSystemVersion = (String) fistVersion.invoke(null);
        } catch (Exception e) {
            LogUtils2.logError("Util", "e = " + e.getMessage());
            LogUtils2.logException("Util", e);
        }
        String nowFirstversion = getRomVersion();

        boolean result = !TextUtils.equals(nowFirstversion, mFirstSystemVersion);
        LogUtils2.logVerboseAlt("Util", "first =  " + mFirstSystemVersion + " rom = "
                + nowFirstversion);
        return result;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isRom15OrAboveCompat() {
        return isRom15OrAbove();
    }

    /**
     * Returns "" when the package is not installed or its label cannot be read.
     */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when the activity's window spans more than 60 and less than 80 percent of the screen's
     * long side while its other side equals the short side.
     */
    private static boolean isHalfScreenLayout(BaseActivity activity) {
        if(activity == null) {
            return false;
        }
        int highScreenPx = TipsApplication.screenLongSide;
		int lowScreenPx = TipsApplication.screenShortSide;
		int screenHeight = TipsApplication.screenHeight;
		int screenWidth = TipsApplication.screenWidth;
        // The navigation bar height is added back along the side it takes from: the height in
        // portrait and the width in landscape.
        if (getScreenOrientation(activity) == Configuration.ORIENTATION_PORTRAIT) {
            screenHeight += NavBarUtils.getNavBarHeight(activity);
        } else {
            screenWidth += NavBarUtils.getNavBarHeight(activity);
        }
        // For example, with a short side of 1080 and a long side of 2400, a 1080 by 1680 window
        // gives 70 percent and returns true.
        if (screenWidth == lowScreenPx) {
            float size = ((float) screenHeight) / highScreenPx;
            float result = size * 100f;
            if(result > 60f && result < 80f) {
                return true;
            }
        } else if(screenHeight == lowScreenPx) {
            float size = ((float) screenWidth) / highScreenPx;
            float result = size * 100f;
            if(result > 60f && result < 80f) {
                return true;
            }

        }
        return false;
    }

    /**
     * Returns "-1" when the package info cannot be read.
     */
    public static String getAppVersionName() {
        TipsApplication context = TipsApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils2.logError("Util", "e = " + e.getMessage());
        }
        return "-1";
    }

    /**
     * The color argument is a color resource id, and the radius goes through getCornerRadius, so
     * on ROM 15 and above the given radius is not used.
     */
    public static void setRoundedBackground(Context context, View view, int cornerRadius, int color){
        VRoundedCornerDrawable drawable = new VRoundedCornerDrawable(getCornerRadius(context,cornerRadius), ContextCompat.getColor(context, color));
        drawable.setDrawG2RoundRectRadii(true);
        view.setBackground(drawable);
    }

    /**
     * Gives the int versionCode as text, or "-1" on failure. String comparisons of this value, as
     * in isLargeScreenDevice, are lexicographic.
     */
    public static String getAppVersionCode() {
        TipsApplication context = TipsApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";
        } catch (Exception e) {
            LogUtils2.logError("Util", "e = " + e.getMessage());
        }
        return "-1";
    }

    /**
     * 设置easyshare的品牌
     */
    public static void setEasyShareBrand(String value) {
        // Write failures, such as a missing permission for global settings, are logged and not
        // thrown.
        try {
            Settings.Global.putString(TipsApplication.getInstance().getContentResolver(), "tips_easyshare_brand", value);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("Util", "setEasyShareBrand error", e);
        }
    }

    /**
     * Returns "-1" when the package is not installed.
     */
    public static String getPackageVersionCode(Context context,String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode + "";
        } catch (Exception e) {
            LogUtils2.logError("Util", "e = " + e.getMessage());
        }
        return "-1";
    }

    public static void setFromFlag(int fromFlag){
        ViewUtils.fromFlag = fromFlag;
    }

    /**
     * Holds the model, product name and ROM version with the same keys getReportParams uses.
     */
    public static Map getDeviceInfoMap() {
        Map deviceInfoMap = new HashMap();
        deviceInfoMap.put("model", ViewUtils.getDeviceModel());
        deviceInfoMap.put("productName", ViewUtils.getProductName());
        deviceInfoMap.put("romVer", ViewUtils.getRomVersion());
        return deviceInfoMap;
    }

    /**
     * Applies a style with newLineStatus 0.
     */
    public static void setTextFontStyle(TextView tv, int style){
        if (tv == null) return;
        ViewUtils.setTextTypeface(tv,style, 0);
    }

    /**
     * Builds a fresh map on each call from the device, locale, ROM, VAID, app version and brand
     * getters. getVaid and getEasyShareBrand may block on their first lookups.
     */
    public static Map getReportParams() {
        Map map = new HashMap();
        map.put("sysver", getSysVersion());
        map.put("model", getDeviceModel());
        map.put("productName", ViewUtils.getProductName());
        Locale locale = Locale.getDefault();
        map.put("language", locale.getLanguage() + "_" + locale.getCountry());
        map.put("romVer", getRomVersion());
        map.put("vaid", getVaid());
        map.put("androidVer", getAndroidVersion());
        map.put("ucver",  getAppVersionName());
        map.put("customAppInfo", AppInfoUtils.getCustomAppInfo(TipsApplication.getInstance().getApplicationContext()));

        map.put("supportNewH5", "1");
        map.put("brandIdentifier", getEasyShareBrand());
        // Wall-clock time minus time since boot is the boot moment in epoch milliseconds. For
        // example, now 1,000,000 with 400,000 since boot gives 600,000.
        long elapsedtime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        map.put("elapsedtime", String.valueOf(elapsedtime));
        if(getFromFlag() > -1) {
            map.put("fromFlag",String.valueOf(getFromFlag()));
        }
        map.put("supportOperationDesc", ViewUtils.isRom15OrAbove() ? "1" : "0");
        return map;
    }

    public static void setTextTypeface(TextView tv, int fontStyle, int newLineStatus){
        if (tv == null) return;

        // Styles above 100 are scaled down by ten, so 750 becomes 75 and both scales feed the same
        // thresholds.
        if (fontStyle > 100) {
            fontStyle = fontStyle / 10;
        }
        long bisFontType = 0; //0 - false; 1 - true
        try {
            // Settings.System.getLong throws when the setting is absent, which keeps the value 0
            // and means the default font.
            bisFontType = Settings.System.getLong(tv.getContext().getContentResolver(), "cur_font_type");
        } catch (Exception e) {
            LogUtils2.logError("Util","e = " + e);
        }
        // With a custom system font in use, only styles of 65 and above change the text, and they
        // become DEFAULT_BOLD. Lighter styles keep the current typeface.
        if (bisFontType != 0) {
            if(fontStyle >= 65) {
                tv.setTypeface(Typeface.DEFAULT_BOLD);
            }
            return;
        }
        try {
            tv.setTypeface(TipsTypefaceUtils.getTypeface(fontStyle, newLineStatus, true, true));
        } catch (Exception e){
            LogUtils2.logVerbose("Util",e.toString());
        }
    }

    /**
     * Prefers ro.build.version.bbk and falls back to ro.vivo.product.version. An empty result is
     * stored but re-read on the next call, since the cache check skips empty values.
     */
    public static String getSysVersion() {
        if (!TextUtils.isEmpty(TipsApplication.sysVersion)) {
            return TipsApplication.sysVersion;
        }

        String bbkValue = ReflectionUtils.getSystemProperty("ro.build.version.bbk");
        if (TextUtils.isEmpty(bbkValue)) {
            TipsApplication.sysVersion = ReflectionUtils.getSystemProperty("ro.vivo.product.version");
        } else {
            TipsApplication.sysVersion = bbkValue;
        }

        return TipsApplication.sysVersion;
    }

    /**
     * Does nothing for a null view or an unchanged visibility, so repeated calls do not trigger
     * extra layout or visibility callbacks.
     */
    public static void setVisibilitySafe(View view,int visibility){
        if(view == null) return;
        if(view.getVisibility() != visibility) {
            if(view instanceof CommonLoadingView) {
                ((CommonLoadingView)view).setVisibility(visibility);
            } else {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Scales a radius by the system fillet level: level 0 gives a third, level 2 gives 1.4 times,
     * and level 3 gives 1.96 times, truncated. Other levels keep the radius. For example, 30 gives
     * 10, 42 or 58.
     */
    public static int getFilletRadius(int sourceRadius) {
        int radiusLevel = VThemeIconUtils.getSystemFilletLevel();
        int radius = sourceRadius;
        switch (radiusLevel) {
            case 0:
                radius = sourceRadius / 3;
                break;

            case 2:
                radius = (int)(sourceRadius * 1.4);
                break;

            case 3:
                radius = (int)(sourceRadius * 1.96);
                break;
            default:
                break;

        }
        return radius;
    }

    /**
     * Restarts the view's animated vector from its first frame. A non-animated or missing drawable
     * makes the cast or call throw, and the exception is ignored.
     */
    public static void startAnimation(ImageView view){
        if(view == null) return;
        try {
            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) view.getDrawable();
            animatedVectorDrawable.reset();
            animatedVectorDrawable.start();
        } catch (Exception e){}
    }

    /**
     * On ROM 15 and above, the radius comes from VThemeIconUtils for a fixed style and the
     * argument is not used.
     */
    public static int getCornerRadius(Context context, int radius) {
        if(isRom15OrAbove()) {
            return VThemeIconUtils.getFilletByStyle(context,101,true);
        } else {
            return getFilletRadius(radius);
        }
    }

    /**
     * Like startAnimation, a drawable that is not an AnimatedVectorDrawable is ignored.
     */
    public static void stopAnimation(ImageView view){
        if(view == null) return;
        try {
            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) view.getDrawable();
            animatedVectorDrawable.stop();
        } catch (Exception e){}
    }

    /**
     * The same cached type that isTablet and isFoldableDevice test, with "phone" when the property
     * is unset.
     */
    public static String getDeviceType() {
        if (!TextUtils.isEmpty(TipsApplication.deviceType)) {
            return TipsApplication.deviceType;
        }
        TipsApplication.deviceType = ReflectionUtils.getSystemString("ro.vivo.device.type", "phone");
        return TipsApplication.deviceType;
    }

    /**
     * Returns -1 for null, empty or non-numeric text, so an input of "-1" cannot be told apart
     * from a failure.
     */
    public static int parseIntSafe(String v) {
        if (TextUtils.isEmpty(v)) {
            return -1;
        }

        try {
            return Integer.parseInt(v);
        } catch (Exception e) {}

        return -1;
    }

    /**
     * smallSize is a dp value and normalSize is a dimension resource id. A null activity returns
     * smallSize unconverted.
     */
    public static int getDimensionAdapted(BaseActivity activity,int smallSize,int normalSize){
        int result = smallSize;
        if(activity != null) {
            // The dp value is used when the foldable layout is not small and the window is at
            // least as wide as the screen's short side, or on a tablet whose window width equals
            // the short side. All other cases use the resource.
            if((!isFoldableSmallWindow(activity) && TipsApplication.screenWidth >= TipsApplication.screenShortSide)
                    || isTablet() && TipsApplication.screenWidth == TipsApplication.screenShortSide) {
                result = ViewUtils.dpToPxByContext(activity,smallSize);
            } else {
                result =  activity.getResources().getDimensionPixelSize(normalSize);
            }
        }
        return result;
    }

    /**
     * Splits on commas and converts each part. One part that is not a number, including one with
     * spaces such as " 2", throws NumberFormatException to the caller. Trailing empty parts are
     * dropped by split, so "1,2," gives {1, 2}.
     */
    public static int[] parseIntArray(String v) {
        if (TextUtils.isEmpty(v)) {
            return null;
        }

        String[] elementList = v.split(",");
        int[] result = new int[elementList.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = Integer.valueOf(elementList[i]);
        }
        return result;
    }

    /**
     * The first parameter is the activity, halfSize is a dp value, and normalSize is a dimension
     * resource id. A null activity returns halfSize unconverted.
     */
    public static int getPlaySetDimension(PlaySetActivity smallSize, int halfSize, int normalSize) {
        int result = halfSize;
        if(smallSize != null) {
            // The dp value applies to an unfolded foldable in the landscape half or left portrait
            // half state, or to a tablet window as wide as the screen's short side.
            if((ViewUtils.isFoldableDevice() && !ViewUtils.isFoldableSmallWindow(smallSize) &&
                    (smallSize.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND
                    || smallSize.getWindowState() == MultiWindowHelper.ActivityWindowState.PORTRAIT_ONE_SECOND_LEFT))
                    || isTablet() && TipsApplication.screenWidth == TipsApplication.screenShortSide) {
                result = ViewUtils.dpToPxByContext(smallSize,halfSize);
            } else {
                result =  smallSize.getResources().getDimensionPixelSize(normalSize);
            }
        }
        return result;
    }

    /**
     * The separator is a regular expression for String.split, so "|" or "." must be escaped. Bad
     * parts become -1 instead of throwing.
     */
    public static int[] parseIntArrayWithSeparator(String v, String separator) {
        if (TextUtils.isEmpty(v)) {
            return null;
        }
        String[] elementList = v.split(separator);
        int[] result = new int[elementList.length];
        for (int i = 0; i < result.length; i++) {
            int temp = parseIntSafe(elementList[i]);
            result[i] = temp;
        }
        return result;
    }

    /**
     * The global setting is read only while the cache is empty. "vivo" is returned when nothing is
     * stored, and it is not cached, so the setting is read again next time.
     */
    public static String getEasyShareBrand() {
        try {
            if (TextUtils.isEmpty(easyShareBrand)) {
                easyShareBrand = Settings.Global.getString(TipsApplication.getInstance()
                        .getContentResolver(), "tips_easyshare_brand");
            }
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("Util", "getEasyShareBrand error", e);
        }
        if (TextUtils.isEmpty(easyShareBrand)) {
            return "vivo";
        }
        return easyShareBrand;
    }

    public static int getFromFlag() {
        return fromFlag;
    }

    /**
     * Builds a display name for the device and caches it in TipsApplication.deviceInfoName. The
     * market name comes first, then the product model when a net model is set, then brand and
     * model when the release model equals the release name.
     */
    public static String getDeviceInfoName() {
        if (!TextUtils.isEmpty(TipsApplication.deviceInfoName)) {
            return TipsApplication.deviceInfoName;
        }

        String deviceInfoName = ReflectionUtils.getSystemProperty("ro.vivo.market.name");
        String brand = ReflectionUtils.getSystemProperty("ro.product.manufacturer");
        String model = ReflectionUtils.getSystemProperty("ro.vivo.product.release.model");
        String name = ReflectionUtils.getSystemProperty("ro.vivo.product.release.name");
        String productModel = ReflectionUtils.getSystemProperty("ro.product.model");
        String netModel = ReflectionUtils.getSystemProperty("ro.vivo.product.net.model");
        String marketName = ReflectionUtils
                .getSystemProperty("ro.vivo.market.name");
        LogUtils2.logError("Util","brand:" + brand + ",  model:" + model
                + ",  name:" + name + ",  productModel:" + productModel
                + ",  netModel:" + netModel + ",  marketName:" + marketName
                + ",  Build.MODEL:" + Build.MODEL
                + ",  deviceInfoName:" + deviceInfoName);

        // deviceInfoName was read from the same property as marketName, so when the market name is
        // empty it stays empty unless one of the inner cases sets it.
        if (TextUtils.isEmpty(marketName)) {
            if (TextUtils.isEmpty(netModel)) {
                if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model)
                        && !TextUtils.isEmpty(name)) {
                    if (TextUtils.equals(model, name)) {
                        // For example, a brand "vivo" with a model and name both "X1" gives "vivo
                        // X1". Different model and name values leave it empty.
                        deviceInfoName = brand + " " + model;
                    }
                }

            } else {
                deviceInfoName = productModel;
            }
        } else {
            deviceInfoName = marketName;
        }
        LogUtils2.logError("Util","deviceInfoName:" + deviceInfoName);
        if (!TextUtils.isEmpty(deviceInfoName)) {
            TipsApplication.deviceInfoName = deviceInfoName;
            return deviceInfoName;
        }


        // The internet name is the last source and is cached even when empty. An empty cache is
        // re-read on the next call.
        deviceInfoName = ReflectionUtils.getSystemProperty("ro.vivo.internet.name");
        LogUtils2.logError("Util","internetName:" + deviceInfoName);
        TipsApplication.deviceInfoName = deviceInfoName;
        return deviceInfoName;
    }

    /**
     * Tries the internet name, then the market name, then ro.product.model, and caches the first
     * non-empty one. The first two get a "vivo " prefix when they lack the word in any case, so
     * "X100" becomes "vivo X100".
     */
    public static String getDeviceModel() {
        if (!TextUtils.isEmpty(TipsApplication.deviceModel)) {
            return TipsApplication.deviceModel;
        }

        // 首选项：获取网络模型
        TipsApplication.deviceModel = ReflectionUtils.getSystemProperty("ro.vivo.internet.name");
        if (!TextUtils.isEmpty(TipsApplication.deviceModel)) {
            if (!TipsApplication.deviceModel.toLowerCase(Locale.getDefault()).contains("vivo")) {
                TipsApplication.deviceModel = "vivo " + TipsApplication.deviceModel;
            }
            return TipsApplication.deviceModel;
        }

        // 否则获取营销机型
        TipsApplication.deviceModel = ReflectionUtils.getSystemProperty("ro.vivo.market.name");
        if (!TextUtils.isEmpty(TipsApplication.deviceModel)) {
            if (!TipsApplication.deviceModel.toLowerCase(Locale.getDefault()).contains("vivo")) {
                TipsApplication.deviceModel = "vivo " + TipsApplication.deviceModel;
            }
            return TipsApplication.deviceModel;
        }

        // 兜底产品型号
        TipsApplication.deviceModel = ReflectionUtils.getSystemProperty("ro.product.model");
        return TipsApplication.deviceModel;
    }

    public static String getOsVersion() {
        return ReflectionUtils.getSystemProperty("ro.vivo.os.version");
    }

    public static String getProductName() {
        if (!TextUtils.isEmpty(TipsApplication.productName)) {
            return TipsApplication.productName;
        }

        TipsApplication.productName = ReflectionUtils.getSystemProperty("ro.vivo.product.model");
        return TipsApplication.productName;
    }

    /**
     * Returns the ROM version as text. It prefers the hidden FtBuild value, which is cached in
     * TipsApplication.romVersion, and is returned directly only when it is 12 or above.
     */
    public static String getRomVersion() {
        try {
            if (!TextUtils.isEmpty(TipsApplication.romVersion)) {
                return TipsApplication.romVersion;
            }

            Method rom = Class.forName("android.os.FtBuild").getDeclaredMethod("getRomVersion");
            rom.setAccessible(true);
            Float value = (Float)rom.invoke(null);
            // The reflected value is stored before the 12.0 check, so a later call returns this
            // cached text at the first step.
            TipsApplication.romVersion = String.valueOf(value);
            if (value >= 12.0f) {
                return String.valueOf(value);
            }
        } catch (Exception e) {
            LogUtils2.logException("Util",e);
        }

        // 首选项，获取ro.vivo.os.build.display.id的属性值
        String version = TipsApplication.osDisplayId;
        if (TextUtils.isEmpty(version)) {
            // When FtBuild is missing or below 12, the OS display id is parsed. Its default is
            // "Funtouch OS_2.0", and the id is cached in TipsApplication.osDisplayId.
            version = ReflectionUtils.getSystemString("ro.vivo.os.build.display.id", "Funtouch OS_2.0");
            TipsApplication.osDisplayId = version;
        }

        if (!TextUtils.isEmpty(version)) {
            if (version.contains("Funtouch OS")) {
                // An id with exactly one underscore keeps the part after it: "Funtouch OS_3.2"
                // gives "3.2". Any other shape gives "2.0", and ids without "Funtouch OS" are
                // returned unchanged.
                String[] array = version.split("_");
                if (array != null && array.length == 2) {
                    version = array[1];
                } else {
                    version = "2.0";
                }

                // 做trim处理
                if (version != null && version.contains(" ")) {
                    // Inner spaces become underscores after trimming, so "3.2 beta" becomes
                    // "3.2_beta".
                    version = version.trim().replaceAll(" ", "_");
                }
            }
        } else {
            // 否则直接获取os的版本号
            version = getOsVersion();
            if (version != null && version.contains(" ")) {
                version = version.trim().replaceAll(" ", "_");
            }
        }
        return version;
    }

    /**
     * Mute state of the video players for this process; hasSilenceSetting tells whether the user
     * has switched it yet.
     */
    private static boolean silence = false;
    private static boolean silenceSet = false;

    public static boolean hasSilenceSetting() {
        return silenceSet;
    }

    public static boolean isSilence() {
        return silence;
    }

    /**
     * Once this is called, hasSilenceSetting stays true for the rest of the process, since nothing
     * clears the set marker.
     */
    public static void setSilence(boolean silent) {
        silence = silent;
        silenceSet = true;
    }

    public static void setVisibility(View view, int visibility) {
        setVisibilitySafe(view, visibility);
    }

    public static void setViewVisibility(View view, int visibility) {
        setVisibilitySafe(view, visibility);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPxByContext(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPxByContext(context, dp);
    }

    public static int dp2pxBySystem(float dp) {
        return dpToPx(dp);
    }

    public static int dp2pxSystem(float dp) {
        return dpToPx(dp);
    }

    public static String buildUrl(String host, String path) {
        return joinUrl(host, path);
    }

    public static String buildImageUrl(String host, String path) {
        return joinUrl(host, path);
    }

    /**
     * The common request parameters: the device and app fields of getReportParams.
     */
    public static Map<String, String> getCommonParams() {
        // The unchecked cast holds because getReportParams puts only String values, as long as its
        // getters return Strings.
        return (Map<String, String>) getReportParams();
    }

    public static Map<String, String> getBaseParams() {
        return (Map<String, String>) getReportParams();
    }

    public static Map<String, String> createParams() {
        return (Map<String, String>) getReportParams();
    }

    public static Map<String, String> getRequestParams() {
        return (Map<String, String>) getReportParams();
    }

    public static String getBrandIdentifier() {
        return getEasyShareBrand();
    }

    public static String getAppName(Context context, String packageName) {
        return getAppLabel(context, packageName);
    }

    public static int getOrientation(Context context) {
        return getScreenOrientation(context);
    }

    public static boolean isPad() {
        return isTablet();
    }

    public static boolean isTabletDevice() {
        return isTablet();
    }

    public static boolean isFoldable() {
        return isFoldableDevice();
    }

    public static boolean isIqoo() {
        return isIqooSeries();
    }

    /**
     * The series with its own UI skin uses the layouts and colors made for it.
     */
    public static boolean isMonsterUi() {
        return isIqooSeries();
    }

    public static boolean useMutedColors() {
        return isIqooSeries();
    }

    /**
     * A foldable counts as folded while its smallest width is below 600dp.
     */
    public static boolean isFolded(Context context) {
        // Non-foldable devices and a null context are never reported as folded.
        if (context == null || !isFoldableDevice()) {
            return false;
        }
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /**
     * Only an Activity context can be in multi-window. Other contexts give false.
     */
    public static boolean isInMultiWindow(Context context) {
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    public static boolean isFullWindowMode(Activity activity) {
        return activity != null && !activity.isInMultiWindowMode();
    }

    /**
     * Combines the cached device type with the rotation-based orientation from
     * getScreenOrientation.
     */
    public static boolean isPadLandscape(Context context) {
        return isTablet() && getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 1 while the screen is in landscape, 2 in portrait.
     */
    public static int getDeviceMode(Context context) {
        return getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE ? 1 : 2;
    }

    /**
     * A window narrower than 600dp takes the compact layout.
     */
    public static boolean isCompactWindow(Activity activity) {
        return activity != null && activity.getResources().getConfiguration().screenWidthDp < 600;
    }

    /**
     * Uses the application's configuration, not a particular window's.
     */
    public static boolean isCompactLayout() {
        return TipsApplication.getInstance().getResources().getConfiguration().screenWidthDp < 600;
    }

    /**
     * Follows the default locale's script direction, so Arabic or Hebrew locales return true.
     */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtlLayout() {
        return isRtl();
    }

    /**
     * Any font scale above 1.0 counts as large, so 1.1 is enough.
     */
    public static boolean isLargeFontSize(Context context) {
        return context.getResources().getConfiguration().fontScale > 1.0f;
    }

    /**
     * True when the user enlarged the display size above the device default.
     */
    public static boolean isLargeDisplaySize(Context context) {
        return context.getResources().getConfiguration().densityDpi > DisplayMetrics.DENSITY_DEVICE_STABLE;
    }

    public static boolean isBoldFontEnabled() {
        // Configuration.fontWeightAdjustment exists only from API 31, so earlier systems always
        // report false.
        if (Build.VERSION.SDK_INT < 31) {
            return false;
        }
        return TipsApplication.getInstance().getResources().getConfiguration().fontWeightAdjustment > 0;
    }

    /**
     * Weights are given in tens, so 60 is the 600 (semi-bold) weight.
     */
    public static void setFontWeight(TextView textView, int weight) {
        if (textView == null || Build.VERSION.SDK_INT < 28) {
            return;
        }
        // The weight is clamped to the 1 to 1000 range that Typeface.create accepts, so 120
        // becomes 1000 and 0 becomes 1.
        int wght = Math.max(1, Math.min(1000, weight * 10));
        textView.setTypeface(Typeface.create(textView.getTypeface(), wght, false));
    }

    public static void startIconAnimation(ImageView view) {
        startAnimation(view);
    }

    /**
     * The dimension resource in pixels, or the given dp value when the resource is missing.
     */
    public static int getDimension(Context context, int dp, int resId) {
        try {
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            return dpToPxByContext(context, dp);
        }
    }

    public static int getPrimaryColor(Context context) {
        return getSystemThemeColor(context);
    }

    public static int getPrimaryTextColor(Context context) {
        // Resolves textColorPrimary from the context's theme, with black when the attribute gives
        // no color.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        try {
            return array.getColor(0, Color.BLACK);
        } finally {
            // The TypedArray is recycled in finally so it returns to the pool even when getColor
            // throws.
            array.recycle();
        }
    }

    public static Drawable getWindowBackground(Resources resources) {
        // The window background color resource is returned as a drawable, without a theme.
        return resources.getDrawable(R.color.window_background, null);
    }

    /**
     * Lets the root view take the system bar insets as padding.
     */
    public static void adaptRootView(View root) {
        if (root == null) {
            return;
        }
        root.setFitsSystemWindows(true);
        root.requestApplyInsets();
    }

    public static void setupRootView(View root) {
        adaptRootView(root);
    }

    public static boolean hasNavigationBar() {
        Resources resources = TipsApplication.getInstance().getResources();
        // Reads the framework's config_showNavigationBar flag. An id of 0 means the resource was
        // not found, which gives false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Unlike getAppVersionCode, this returns a number and gives 0 on failure. The long code is
     * cast to int, keeping only its lower 32 bits.
     */
    public static int getVersionCode() {
        TipsApplication app = TipsApplication.getInstance();
        try {
            return (int) app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.logException("Util", e);
            return 0;
        }
    }

    /**
     * Apps cannot read the IMEI on current systems, so it is sent empty; the VAID identifies the
     * device instead.
     */
    public static String getImei() {
        return "";
    }

    /**
     * Asks the identifier service each time and does not use the vaid cache.
     */
    public static boolean isVaidSupported() {
        return IdentifierManager.isSupported(TipsApplication.getInstance());
    }

    /**
     * Each of these checks calls getVaid, so the first call may do the identifier lookup and cache
     * a non-empty result.
     */
    public static boolean isVaidAvailable() {
        return !TextUtils.isEmpty(getVaid());
    }

    public static boolean isVaidEnabled() {
        return !TextUtils.isEmpty(getVaid());
    }

    public static boolean useVaid() {
        return !TextUtils.isEmpty(getVaid());
    }

    /**
     * The statement gate comes before the privacy prompt: it is the system check the other export
     * screens pass before theirs (UninstallManager), not the privacy consent.
     */
    public static boolean isStatementAccepted() {
        // Asks the UninstallManager singleton whether the check is supported.
        return UninstallManager.getInstance().isSupported();
    }

    /**
     * Until the user agreed, the app runs in the restricted mode that fetches nothing.
     */
    public static boolean isRestrictedMode() {
        // Reads the privacy consent from SharedPrefUtils on each call.
        return !SharedPrefUtils.getInstance().isPrivacyAgreed();
    }
}
