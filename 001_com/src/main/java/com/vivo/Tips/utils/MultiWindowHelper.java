/*
 * Works out how an activity is being shown: in a freeform window, full screen, or as a fraction of
 * a split screen. The static freeform check probes the platform through reflection, taking a
 * different route for each SDK level. getWindowState runs that check first, then the multi-window
 * flag and orientation, and finally compares display metrics with the screen sides stored on
 * TipsApplication. Any reflection failure counts as not freeform.
 */
package com.vivo.Tips.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Window;

import com.vivo.Tips.TipsApplication;

import java.lang.reflect.Method;

public class MultiWindowHelper {
    private static final String TAG = "MultiWindowHelper";
    /**
     * May be null, in which case getWindowState reports portrait full screen.
     */
    private Activity mActivity;

    public MultiWindowHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * On R and later it calls getWindowControllerCallback on the window and then the freeform
     * method on the returned controller. On P and Q it calls a public Activity method by name. On
     * older levels it reads the window stack id and treats 2 as freeform.
     */
    public static boolean isWindowModeFreeForm(Activity activity) {
        boolean ret = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Window activityWindow = activity.getWindow();
            try {
                Class windowClass = activityWindow.getClass();
                Class windowClassSuper = windowClass.getSuperclass();
                Method controllerMethod = null;
                if (windowClassSuper != null) {
                    // Only the superclass's declared methods are searched, non-public ones
                    // included; if several share the name, the last one found is used.
                    Method[] windowMethods = (windowClass.getSuperclass()).getDeclaredMethods();
                    for (Method method : windowMethods) {
                        if (method != null && "getWindowControllerCallback".equals(method.getName())) {
                            controllerMethod = method;
                        }
                    }
                }
                if (controllerMethod != null) {
                    Object controller = controllerMethod.invoke(activityWindow);
                    if (controller != null) {
                        Method[] controllerMethods = controller.getClass().getDeclaredMethods();
                        Method isInVivoFreeFormMode = controllerMethod;
                        for (Method method : controllerMethods) {
                            if (method != null && "isInVivoFreeformMode".equals(method.getName())) {
                                isInVivoFreeFormMode = method;
                            }
                        }
                        // If the call returns something other than a Boolean, the cast throws, the
                        // exception is logged below, and the result stays false.
                        ret = (boolean) isInVivoFreeFormMode.invoke(controller);
                    }
                } else {
                    LogUtils2.warn(TAG, "<isWindowModeFreeForm> registerActivityObserver not implement in IActivityManager");
                }

            } catch (Exception e) {
                LogUtils2.error(TAG, "<isWindowModeFreeForm> registerActivityObserver-e = ", e);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Object freeformMode = invokeReflective(activity, "android.app.Activity", "isInVivoFreeformMode");
            if (freeformMode != null) {
                ret = (boolean)freeformMode;
            }
        } else {
            Object windowStackId = invokeReflective(activity, "android.app.Activity", "getWindowStackId");
            if (windowStackId != null) {
                if ((int)windowStackId == 2) {
                    ret = true;
                }
            }
        }

        LogUtils2.debug(TAG, "isWindowModeFreeForm，ret = " + ret);
        return ret;
    }

    /**
     * Looks up a public no-argument method by name on the named class and calls it on thiz; any
     * failure, including a missing method, returns null, which callers read as "not available".
     */
    private static Object invokeReflective(Object thiz, String clsName, String methodName) {
        Object ret = null;
        try {
            Class<?> cls = Class.forName(clsName);
            Method method = cls.getMethod(methodName);
            if (method != null) {
                method.setAccessible(true);
                ret = method.invoke(thiz);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return ret;
    }


    public enum ActivityWindowState {
        LANDSCAPE_ONE_THIRD,
        LANDSCAPE_ONE_SECOND,
        LANDSCAPE_ONE_SECOND_TOP,
        LANDSCAPE_TWO_THIRDS,
        LANDSCAPE_FULL_SCREEN,
        PORTRAIT_ONE_THIRD,
        PORTRAIT_ONE_SECOND,
        PORTRAIT_ONE_SECOND_LEFT,
        PORTRAIT_TWO_THIRDS,
        PORTRAIT_FULL_SCREEN,
        PICTURE_MODE
    }


    /**
     * The freeform check comes before the multi-window test, so a freeform window is reported as
     * PICTURE_MODE even when it is also in multi-window mode.
     */
    public ActivityWindowState getWindowState() {
        if (mActivity == null) {
            LogUtils2.notice(TAG, "mActivity == null");
            return ActivityWindowState.PORTRAIT_FULL_SCREEN;
        }

        if (MultiWindowHelper.isWindowModeFreeForm(mActivity)) {
            return ActivityWindowState.PICTURE_MODE;
        }

        if (!mActivity.isInMultiWindowMode()) {
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                return ActivityWindowState.PORTRAIT_FULL_SCREEN;
            }
            return ActivityWindowState.LANDSCAPE_FULL_SCREEN;
        }

        // The long side serves as the reference length and the short side as the value matched
        // against.
        int screenWidth = TipsApplication.screenLongSide;
        int screenHeight = TipsApplication.screenShortSide;

        // currentWidth takes the window's vertical pixel extent and currentHeight its horizontal
        // one; on tablets the navigation bar height is added to the vertical extent.
        int currentWidth = mActivity.getResources().getDisplayMetrics().heightPixels;
        if (ViewUtils.isTablet()) {
            currentWidth = mActivity.getResources().getDisplayMetrics().heightPixels + NavBarUtils.getNavigationBarHeight(mActivity);
        }
        int currentHeight = mActivity.getResources().getDisplayMetrics().widthPixels;
        // Foldables outside their small-window mode only get half-screen states, chosen by which
        // extent is smaller.
        if (ViewUtils.isFoldableDevice() && !ViewUtils.isFoldableSmallWindow(mActivity)) {
            if (ViewUtils.getScreenOrientation(mActivity) == Configuration.ORIENTATION_PORTRAIT) {
                if (currentHeight < currentWidth) {
                    return ActivityWindowState.PORTRAIT_ONE_SECOND_LEFT;
                }
                return ActivityWindowState.PORTRAIT_ONE_SECOND;

            } else {
                if (currentHeight < currentWidth) {
                    return ActivityWindowState.LANDSCAPE_ONE_SECOND;
                }
                return ActivityWindowState.LANDSCAPE_ONE_SECOND_TOP;
            }
        }
        // When the horizontal extent equals the short side, the vertical extent is taken as a
        // percentage of the long side; for example 1200 of 2400 gives 50, which is
        // PORTRAIT_ONE_SECOND. The ranges are (20,40], (40,60] and (60,80).
        if (currentHeight == screenHeight) { // 竖屏分屏，宽度不变
            float percent = (float) currentWidth / screenWidth * 100;
            if (percent > 20 && percent <= 40) {
                return ActivityWindowState.PORTRAIT_ONE_THIRD;
            } else if (percent > 40 && percent <= 60) {
                return ActivityWindowState.PORTRAIT_ONE_SECOND;
            } else if (percent > 60 && percent < 80) {
                return ActivityWindowState.PORTRAIT_TWO_THIRDS;
            }
        }
        // When the vertical extent equals the short side, the horizontal extent is used instead;
        // for example 800 of 2400 is about 33.3, which gives LANDSCAPE_ONE_THIRD.
        if (currentWidth == screenHeight) { // 横屏分屏，高不变
            float percent = (float) currentHeight / screenWidth * 100;
            if (percent > 20 && percent <= 40) {
                return ActivityWindowState.LANDSCAPE_ONE_THIRD;
            } else if (percent > 40 && percent <= 60) {
                return ActivityWindowState.LANDSCAPE_ONE_SECOND;
            } else if (percent > 60 && percent < 80) {
                return ActivityWindowState.LANDSCAPE_TWO_THIRDS;
            }
        }
        // Reached when neither extent equals the short side or the percentage falls outside 20–80.
        return ActivityWindowState.PORTRAIT_FULL_SCREEN;
    }
}
