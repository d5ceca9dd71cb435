/*
 * Works out how the system navigates (buttons or full-screen gestures) and how tall the bottom bar
 * is. The sources are secure settings, a framework dimension resource, a device property and
 * reflection into framework classes. getNavBarHeight picks the height source from the mode.
 * isButtonNavigation first asks hasNavigationBar, which chooses a per-display or legacy reflective
 * query by API level. Reflection failures are logged and treated as no bar or zero height.
 */
package com.vivo.Tips.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.FtFeature;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.torviria.core.utils.VPixelUtils;

import java.lang.reflect.Method;

public abstract class NavBarUtils {
    private final static String TAG = "NavBarUtil";

    public static int getNavBarHeight(Context context) {
        // Button mode gives the framework navigation bar height. Full-screen gesture mode (setting
        // value 2) gives the property size when the immersive feature is supported, and otherwise
        // the reflective gesture bar height. Any other mode gives 0.
        if (isButtonNavigation(context)) {
            return getNavigationBarHeight(context);
        } else if (isFullScreenGesture(context)) {
            if (isImmersiveV2Supported()) {
                return getBottomBarPortraitSize();
            } else {
                return getGestureBarHeight(context);
            }
        }

        return 0;
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        Resources resources = context.getResources();
        // The dimen id is 0 when the resource is missing, giving 0; a permanent menu key also
        // gives 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            if (!hasMenuKey) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    public static int getGestureBarHeight(Context context) {
        int height = 0;
        try {
            String method = "getGestureBarHeight";
            Class<?> clazz = Class.forName("android.util.FtDeviceInfo");
            Method getDefaultGestureBarHeight = clazz.getDeclaredMethod(method, Context.class);
            // The method is static, so the receiver passed to invoke is ignored. A missing class
            // or method leaves the height at 0.
            height = (int) getDefaultGestureBarHeight.invoke(clazz, context);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(TAG, "[initNaviGestureHeight] get gesture bar height", e);
        }
        return height;
    }

    private static boolean isImmersiveV2Supported() {
        return FtFeature.isFeatureSupport("vivo.software.immersive.v2");
    }

    private static int getBottomBarPortraitSize() {
        int height = 0;
        // The property holds dp, 18 when unset, and is converted to pixels by dp2Px.
        height = SystemProperties.getInt("persist.vivo.bottom.bar.portrait.size", 18);
        return VPixelUtils.dp2Px(height);
    }

    public static boolean isButtonNavigation(Context context) {
        boolean mIsButtonNavigation = false;
        boolean mSupportNavBar = hasNavigationBar(context);
        if (mSupportNavBar) {
            // Counts as button mode only when the device has a bar and the setting is 0 or absent.
            // Without a bar the result is false, whatever the setting says.
            mIsButtonNavigation = (Settings.Secure.getInt(context.getContentResolver(),
                    "navigation_gesture_on", 0) == 0);
        } else {
            LogUtils2.logVerbose(TAG, "mSupportNavBar is false ! ");
        }
        return mIsButtonNavigation;
    }

    public static boolean isFullScreenGesture(Context context) {
        boolean mIsGestureNavigation = false;
        // Unlike isButtonNavigation, this does not check hasNavigationBar.
        mIsGestureNavigation = (Settings.Secure.getInt(context.getContentResolver(),
                "navigation_gesture_on", 0) == 2);
        return mIsGestureNavigation;
    }

    public static boolean hasNavigationBar(Context context) {
        // From Android Q the per-display query runs with the default display's id; earlier
        // releases use the no-argument query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            return hasNavigationBarForDisplay(windowManager.getDefaultDisplay().getDisplayId());
        } else {
            return hasNavigationBarLegacy();
        }
    }

    public static boolean hasNavigationBarLegacy() {
        boolean result = false;
        try {
            Class<?> windowmanagerglobalclass = Class.forName("android.view.WindowManagerGlobal");
            // getWindowManagerService is static, so it is invoked with the class. hasNavigationBar
            // is then looked up on the runtime class of the returned object.
            Object windowmanagerglobalobj = windowmanagerglobalclass.getMethod("getWindowManagerService").invoke(windowmanagerglobalclass);
            String methodName = "hasNavigationBar";
            result = (boolean) windowmanagerglobalobj.getClass().getMethod(methodName).invoke(windowmanagerglobalobj);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(TAG, "isSupportNav error", e);
        }
        return result;
    }

    public static boolean hasNavigationBarForDisplay(int displayId) {
        boolean result = false;
        try {
            Class<?> windowmanagerglobalclass = Class.forName("android.view.WindowManagerGlobal");
            Object windowmanagerglobalobj = windowmanagerglobalclass.getMethod("getWindowManagerService").invoke(windowmanagerglobalclass);
            String methodName = "hasNavigationBar";
            result = (boolean) windowmanagerglobalobj.getClass().getMethod(methodName, int.class).invoke(windowmanagerglobalobj, displayId);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(TAG, "Android Q isSupportNav error", e);
        }
        return result;
    }

    /**
     * The navigation bar color is tinted only while the navigation buttons are shown; gesture
     * navigation draws no bar to tint.
     */
    public static boolean isNavBarTintEnabled(Context context) {
        return isButtonNavigation(context);
    }
}
