/*
 * Builds ResponsiveState snapshots from an Activity or a plain Context, and holds the device-type
 * and reflection caches they depend on. For an activity it reads the display's usable and real
 * sizes, and optionally the window bounds from a reflected WindowConfiguration. From these it
 * derives a screen ratio, a window-mode code from the multi-window and freeform checks, a size
 * category and a device code. Other contexts use display sizes only and window code 0. The device
 * type is read lazily, once, from a system property or a reflected device-info class, and most
 * reflection failures are caught and mapped to defaults.
 */
package app.responsive;

import android.app.Activity;
import android.app.WindowConfiguration;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 获取当前窗口的状态。
 */
public abstract class ResponsiveUtils {
    /**
     * 当前设备属于哪种类型的设备。
     */
    public static String deviceType = "phone";

    /**
     * 设备类型是否已经初始化。
     */
    public static boolean deviceTypeReady;

    /**
     * 获取当前Activity的响应式状态。
     */
    public static ResponsiveState getActivityState(Activity activity) {
        // The display comes from the context's WindowManager; a null activity throws here, and
        // getActivityStateOrNull guards against that.
        final Display display = getDefaultDisplay2(activity);

        final Point displaySize = new Point();
        display.getSize(displaySize);
        final Point screenSize = new Point();
        display.getRealSize(screenSize);

        final WindowConfiguration windowConfiguration = getWindowConfiguration(activity.getResources().getConfiguration());
        int w = 0;
        int h = 0;
        if (windowConfiguration != null) {
            // Window bounds are used only when the configuration exposes a WindowConfiguration and
            // the app targets an SDK below 35; otherwise w and h stay 0 and the display size is
            // used below.
            if (activity.getApplicationContext().getApplicationInfo().targetSdkVersion < 35) {
                final Rect windowBounds = windowConfiguration.getBounds();
                w = windowBounds.width();
                h = windowBounds.height();
            }
        }

        int ratio = 0;
        int rotation = display.getRotation();
        // Ratio is the window's share of the real screen in percent, rounded by adding 0.5: height
        // in rotation 0 or 180, width in 90 or 270. A 1200 px tall window on a 2400 px screen
        // gives 1200 * 100 / 2400 + 0.5 = 50.5, truncated to 50.
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                ratio = (int) ((h == 0 ? displaySize.y : h) * 1.0 * 100 / (screenSize.y * 1.0) + 0.5);
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                ratio = (int) ((w == 0 ? displaySize.x : w) * 1.0 * 100 / (screenSize.x * 1.0) + 0.5);
                break;
            default:
                break;
        }
        // The window code is computed first because both the size category and the freeform flag
        // passed to the device lookup are derived from it.
        final int window = getWindowModeType(display, activity);
        final int sizeType = getWindowCategory(window);
        int device = getScreenLayoutType(activity, isFreeformWindowMode(window));
        return new ResponsiveState().setDisplay(display).setRatio(ratio)
                .setRotation(rotation).setSizeType(sizeType).setHeight(h == 0 ? displaySize.y : h)
                .setWindow(window).setWidth(w == 0 ? displaySize.x : w).setDevice(device);
    }

    /**
     * 获取当前上下文的响应式状态。
     */
    public static ResponsiveState getContextState(Context context) {
        final Display display = getDefaultDisplay2(context);

        final Point displaySize = new Point();
        display.getSize(displaySize);
        final Point screenSize = new Point();
        display.getRealSize(screenSize);

        int ratio = 0;
        int rotation = display.getRotation();
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                // Same rounding as getActivityState, but always from the display size, since no
                // window bounds are read here.
                ratio = (int) (displaySize.y * 1.0 * 100 / (screenSize.y * 1.0) + 0.5);
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                ratio = (int) (displaySize.x * 1.0 * 100 / (screenSize.x * 1.0) + 0.5);
                break;
            default:
                break;
        }
        // Here sizeType holds an orientation constant derived from the rotation, unlike the window
        // category stored for activities.
        final int sizeType = getOrientationType(rotation);
        int device = getDeviceScreenType(context);
        // Window 0 makes matchesWindow accept every query and keeps setWidth off the
        // phone-portrait grid.
        return new ResponsiveState().setDisplay(display).setRatio(ratio)
               .setRotation(rotation).setSizeType(sizeType).setHeight(displaySize.y)
               .setWindow(0)
               .setWidth(displaySize.x).setDevice(device);
    }

    /**
     * 获取窗口模式类型。
     *
     * @param display 当前窗口显示的设备。
     */
    public static int getWindowModeType(Display display, Activity activity) {
        // A missing activity or display falls back to code 1, the same code as a portrait
        // full-screen window.
        if (activity == null || display == null) {
            return 1;
        }

        // Above SDK 34 a reflected windowing mode equal to 106 is checked first and wins over
        // every other test.
        if (Build.VERSION.SDK_INT > 34) {
            if (isInFreeformWindow(activity.getResources().getConfiguration())) {
                return 256;
            }
        }
        // Outside multi-window mode only orientation matters: portrait gives 1 and any other
        // orientation gives 16.
        if (!activity.isInMultiWindowMode()) {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                return 1;
            } else {
                return 16;
            }
        }

        if (isInFreeformMode(activity)) {
            return 256;
        }

        final Rect realBounds = new Rect();
        final Point realSize = new Point();
        display.getRealSize(realSize);
        realBounds.set(0, 0, realSize.x, realSize.y);

        final Point displaySize = new Point();
        display.getSize(displaySize);
        final Rect displayBounds = new Rect();
        displayBounds.set(0, 0, displaySize.x, displaySize.y);

        final int mAbsHeight = realBounds.height();
        final int mAbsWidth = realBounds.width();

        // The resource display metrics are taken as the window size and compared with the real
        // display size to measure the share of the screen the window covers.
        final int windowHeight = activity.getResources().getDisplayMetrics().heightPixels;
        final int windowWidth = activity.getResources().getDisplayMetrics().widthPixels;
        ResponsiveLog.info("ResponsiveCalculate",
                "calculateResponsiveState mAbsHeight:" + mAbsHeight + " ,mAbsWidth:" + mAbsWidth + " " +
                        ",windowHeight: " + windowHeight + " ,windowWidth: " + windowWidth + " " +
                        ",displayHeight: " + displayBounds.height() + " ,displayWidth: " + displayBounds.width() + " " +
                        ", responsive_5.1.0.5");

        // A window smaller than the screen in both directions counts as freeform only when the
        // freeform system setting is on; otherwise it goes through the split checks below.
        if (windowWidth < mAbsWidth && windowHeight < mAbsHeight && isFreeformEnabled(activity)) {
            return 256;
        }
        // 横向填满全屏
        if (windowWidth == mAbsWidth || windowWidth >= mAbsWidth * 0.95) {
            // The full-width branch is taken at 95% or more of the real width, so 1040 of 1080 px
            // qualifies because 1040 >= 1026. Its height share then gives 8 above 20 up to 40
            // percent, 4 above 40 up to 55, and 2 above 55 and below 80. Any other share gives 4,
            // because only multi-window activities reach this point. For example, 1100 of 2400 px
            // is about 45.8 percent and gives 4.
            double heightRatio = (windowHeight / (float) mAbsHeight) * 100;
            if (heightRatio > 20 && heightRatio <= 40) {
                return 8;
            } else if (heightRatio > 40 && heightRatio <= 55) {
                return 4;
            } else if (heightRatio > 55 && heightRatio < 80) {
                return 2;
            } else if (activity.isInMultiWindowMode()) {
                return 4;
            }
        } else {
            // Narrower windows are graded the same way by width share, giving 128, 64 or 32, and
            // 64 outside those bands.
            double widthRatio = (windowWidth / (float) mAbsWidth) * 100;
            if (widthRatio > 20 && widthRatio <= 40) {
                return 128;
            } else if (widthRatio > 40 && widthRatio <= 55) {
                return 64;
            } else if (widthRatio > 55 && widthRatio < 80) {
                return 32;
            } else if (activity.isInMultiWindowMode()) {
                return 64;
            }
        }
        return 1;
    }

    /**
     * 将上下文向上查找到最近的Activity。
     *
     * @param context 当前环境上下文。
     */
    public static Activity findActivity(Context context) {
        // Walks down the ContextWrapper base-context chain until an Activity appears; reaching a
        // context that is not a wrapper, or null, returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 获取设备屏幕类型。
     *
     * @return 返回设备屏幕类型。
     */
    public static int getScreenLayoutType(Activity activity, boolean isFreeformWindow) {
        switch (getDeviceType()) {
            case "foldable": {
                if (activity != null) {
                    Configuration configuration = activity.getResources().getConfiguration();
                    if (configuration != null) {
                        // For foldables outside a freeform-type window the long-screen bits of
                        // screenLayout decide: long gives 4, not long gives 8, and an undefined
                        // value falls through to 1.
                        int screenType = configuration.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK;
                        if (!isFreeformWindow) {
                            if (screenType == Configuration.SCREENLAYOUT_LONG_YES) {
                                return 4;
                            }
                            if (screenType == Configuration.SCREENLAYOUT_LONG_NO) {
                                return 8;
                            }
                        } else {
                            // In freeform-type windows screenLayout is not consulted; the maximum
                            // window aspect ratio decides instead.
                            return isFoldedByDisplay(activity) ? 4 : 8;
                        }
                    }
                }
                return 1;
            }
            case "flip":
                return 16;
            case "tablet":
                return 2;
            default:
                return 1;
        }
    }

    /**
     * 获取设备屏幕类型。
     *
     * @param context 当前运行的上下文。
     * @return 返回设备屏幕类型。
     */
    public static int getDeviceScreenType(Context context) {
        switch (getDeviceType()) {
            case "foldable":
                if (context != null) {
                    // Without an activity, foldables are judged only by the maximum window aspect
                    // ratio; flip, tablet and other types map as in getScreenLayoutType.
                    return isFoldedByDisplay(context) ? 4 : 8;
                }
                return 1;
            case "flip":
                return 16;
            case "tablet":
                return 2;
            default:
                return 1;
        }
    }

    /**
     * 获取设备的默认显示设备。
     *
     * @param context Context对象。
     * @return 返回当前设备默认显示设备对象
     */
    public static Display getDefaultDisplay2(Context context) {
        return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * 获取设备类型。
     */
    public static String getDeviceType() {
        // Reads and caches the type on first use; the flag is set only after deviceType holds its
        // final value.
        if (!deviceTypeReady) {
            initDeviceType();
        }
        return deviceType;
    }

    /**
     * 通过FtDeviceInfo读取设备类型（手机、平板等）。
     *
     * @return 返回设备类型。
     */
    public static String readFtDeviceType() {
        // Any failure, including a missing class or a result that is not a String, yields the
        // empty string, so initDeviceType moves on to its default.
        try {
            Class<?> mDeviceClass = Class.forName("android.util.FtDeviceInfo");
            Method mMethod = mDeviceClass.getDeclaredMethod("getDeviceType");
            Object mFtDeviceInfo = mDeviceClass.newInstance();
            return (String) mMethod.invoke(mFtDeviceInfo);
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * 获取窗口种类。
     *
     * @param window 当前窗口状态。
     * @return 返回获取窗口种类。
     */
    public static int getWindowCategory(int window) {
        // Codes 1, 2, 4, 8 and 15 map to category 1; every other code, including 16, 32, 64, 128
        // and 256, maps to 2.
        switch (window) {
            case 1:
            case 2:
            case 4:
            case 8:
            case 15:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * 通过当前窗口设备旋转角度，获取当前窗口方向。
     */
    public static int getOrientationType(int rotation) {
        // Unknown rotation values fall into the landscape case along with 90 and 270.
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                return Configuration.ORIENTATION_PORTRAIT;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
            default:
                return Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * 通过Activity获取当前响应式状态。
     *
     * @param activity 当前响应的Activity。
     * @return Activity为{@code null}则返回空，否则，则返回获取的活动窗口的响应式状态。
     */
    public static ResponsiveState getActivityStateOrNull(Activity activity) {
        if (activity != null) {
            return getActivityState(activity);
        }
        return null;
    }

    /**
     * Prefers the activity found by unwrapping the context, and uses the display-only context
     * state only when none exists; a null context returns null.
     */
    public static ResponsiveState getCurrentState(Context context) {
        if (context == null) {
            return null;
        }
        Activity activity = findActivity(context);
        if (activity != null) {
            return getActivityStateOrNull(activity);
        }
        return getContextState(context);
    }

    /**
     * Looks up a public no-argument method by class name and method name and invokes it on obj;
     * any exception is swallowed, so a null result means either a failure or a null return value.
     */
    public static Object invokeMethod(Object obj, String className, String methodName) {
        Object result = null;
        try {
            Method method = Class.forName(className).getMethod(methodName);
            if (method == null) {
                return null;
            }

            method.setAccessible(true);
            result = method.invoke(obj);
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * 从系统属性中读取设备类型（手机、平板等）。
     *
     * @return 返回设备类型。
     */
    public static String readPropertyDeviceType() {
        // SystemProperties.get is static, so the class object passed as receiver is ignored; a
        // failure gives the empty string, which makes initDeviceType try the next source.
        try {
            Class<?> callClass = Class.forName("android.os.SystemProperties");
            final Method mMethod = callClass.getDeclaredMethod("get", String.class);
            return (String) mMethod.invoke(callClass, "ro.vivo.device.type");
        } catch (Throwable ignored) {
        }
        return "";
    }

    private static Field windowConfigurationField;

    /**
     * 通过Configuration获取 WindowConfiguration。
     *
     * @param config 当前系统Configuration参数。
     */
    private static WindowConfiguration getWindowConfiguration(Configuration config) {
        // The Field handle is cached in a static shared with isInFreeformWindow; any exception, or
        // a value of another type, returns null, which makes getActivityState use display sizes.
        try {
            if(windowConfigurationField == null) {
                windowConfigurationField = Configuration.class.getField("windowConfiguration");
            }
            windowConfigurationField.setAccessible(true);
            Object windowConfiguration = windowConfigurationField.get(config);
            if (windowConfiguration instanceof WindowConfiguration) {
                return (WindowConfiguration)windowConfiguration;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * 初始化Device类型。
     */
    public static void initDeviceType() {
        // Sources are tried in order: the system property, then the reflected device-info class,
        // then the phone default when both are empty.
        deviceType = readPropertyDeviceType();
        if (TextUtils.isEmpty(deviceType)) {
            deviceType = readFtDeviceType();
        }
        if (TextUtils.isEmpty(deviceType)) {
            deviceType = "phone";
        }
        // 标记设备类型已初始化
        deviceTypeReady = true;
    }

    public static boolean isFoldedByDisplay(Context context) {
        // Folded is judged from the maximum window bounds: an aspect ratio above 1.67 in either
        // direction counts as folded, as with 1080 by 2400, which is about 2.22. Below API 30, or
        // on any error, the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
                float h = (float) bounds.height();
                float w = (float) bounds.width();
                return h / w > 1.67f || w / h > 1.67f;
            } catch (Throwable e) {
                ResponsiveLog.error("ResponsiveCalculate", "isFolderByDisplay error : " + e.getMessage());
            }
        }
        return false;
    }

    public static boolean isFreeformEnabled(Context context) {
        try {
            // Reads an integer setting with default 0; only the value 1 enables freeform, and a
            // lookup error also yields false.
            return Settings.System.getInt(context.getContentResolver(), "smartmultiwindow_freeform", 0) == 1;
        } catch (Exception e) {
        }
        return false;
    }

    private static Method sWindowingModeMethod;
    private static boolean isInFreeformWindow(Configuration config) {
        try {
            if(windowConfigurationField == null) {
                windowConfigurationField = Configuration.class.getField("windowConfiguration");
            }
            windowConfigurationField.setAccessible(true);
            // Reuses the cached field from getWindowConfiguration and also caches the
            // getWindowingMode method; any exception, including one caused by a null field value,
            // returns false.
            Object windowConfiguration = windowConfigurationField.get(config);
            if (sWindowingModeMethod == null) {
                sWindowingModeMethod = windowConfiguration.getClass().getMethod("getWindowingMode");
            }
            int windowingMode = (int) (sWindowingModeMethod.invoke(windowConfiguration));
            ResponsiveLog.debug("ResponsiveCalculate", "isWindowInFreeFormByTaskInfo, windowingMode: " + windowingMode);
            return windowingMode == 106;
        } catch (Exception ignore) {
        }
        return false;
    }

    public static boolean isFreeformWindowMode(int windowMode) {
        // True for every code getWindowModeType can return except 1 and 16, so split-screen codes
        // also count as freeform-type windows here.
        return windowMode == 2
                || windowMode == 4
                || windowMode == 8
                || windowMode == 32
                || windowMode == 64
                || windowMode == 128
                || windowMode == 256;
    }

    /**
     * 获取窗口是否为自由窗口模式。
     *
     * @param activity Activity对象。
     * @return 如果Activity为空则返回false，否则结果为Freeform值。
     */
    public static boolean isInFreeformMode(Activity activity) {
        if (activity == null) {
            return false;
        }

        boolean isWindowModeFreeForm = false;
        // From API 30 the window's superclass is searched for a method named
        // getWindowControllerCallback, and the last match is invoked. A boolean freeform query,
        // found by name on the returned object, is then called; exceptions are logged and leave
        // the result false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Window mWindow = activity.getWindow();
            try {
                Method mRegisterMethod = null;
                Class mClass = mWindow.getClass();
                if (null != mClass.getSuperclass()) {
                    for (Method item : mClass.getSuperclass().getDeclaredMethods()) {
                        if (item != null && "getWindowControllerCallback".equals(item.getName())) {
                            mRegisterMethod = item;
                        }
                    }
                }
                if (mRegisterMethod != null) {
                    Object window = mRegisterMethod.invoke(mWindow);
                    if (window != null) {
                        Method[] methods = window.getClass().getDeclaredMethods();
                        Method isInFreeformModeMethod = mRegisterMethod;
                        for (Method item : methods) {
                            if (item != null && "isInVivoFreeformMode".equals(item.getName())) {
                                isInFreeformModeMethod = item;
                            }
                        }
                        boolean isInFreeform = (boolean) isInFreeformModeMethod.invoke(window);
                        isWindowModeFreeForm = isInFreeform;
                    }
                } else {
                    ResponsiveLog.error("ResponsiveCalculate", "<isWindowModeFreeForm> registerActivityObserver not implement in IActivityManager");
                }
            } catch (Exception e) {
                ResponsiveLog.errorWithException("ResponsiveCalculate", "<isWindowModeFreeForm> registerActivityObserver-e = ", e);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and 29 a freeform query on the Activity is invoked by name; a null result
            // leaves the result false.
            Object freeformObject = invokeMethod(activity, "android.app.Activity", "isInVivoFreeformMode");
            if (null != freeformObject) {
                isWindowModeFreeForm = (boolean) freeformObject;
            }
        } else {
            // Below API 28 a window stack id equal to 2 is taken as freeform.
            Object windowStackIdObject = invokeMethod(activity, "android.app.Activity", "getWindowStackId");
            if (windowStackIdObject != null && (int) windowStackIdObject == 2) {
                isWindowModeFreeForm = true;
            }
        }
        return isWindowModeFreeForm;
    }
}
