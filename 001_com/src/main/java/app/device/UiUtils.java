/*
 * Decides whether an activity's window is in freeform mode, choosing a reflective route by Android
 * release: from R on through the window's controller callback, on P and Q through an activity
 * method, and earlier through the window stack id. Each route catches its reflective failures, so
 * the answer then stays false.
 */
package app.device;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import com.vivo.rxui.util.LogUtils;

import java.lang.reflect.Method;

public abstract class UiUtils {

    /**
     * Looks up a public no-argument method by class name and calls it on receiver, returning its
     * result, or null when the class or method is missing or the call throws.
     */
    public static Object invokeMethod(Object receiver, String receiverName, String methodName) {
        try {
            Class<?> clazz = Class.forName(receiverName);
            Method method = clazz.getMethod(methodName);
            if(method != null) {
                method.setAccessible(true);
                return method.invoke(receiver);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    public static boolean isWindowFreeform(Activity activity) {
        if (activity == null) return false;

        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Window window = activity.getWindow();
            try {
                Class<?> clazz = window.getClass();
                Method getWindowControllerCallback = null;
                // The callback getter is sought among the superclass's declared methods only; with
                // several matches the last one in the array wins.
                if (clazz.getSuperclass() != null) {
                    Method[] methods = clazz.getSuperclass().getDeclaredMethods();
                    for (Method item : methods) {
                        if (item != null && "getWindowControllerCallback".equals(item.getName())) {
                            getWindowControllerCallback = item;
                        }
                    }
                }
                if (getWindowControllerCallback == null) {
                    LogUtils.logError("UiUtils", "<isWindowModeFreeForm> registerActivityObserver not implement in IActivityManager");
                } else {
                    Object windowControllerCallback = getWindowControllerCallback.invoke(window);
                    // A null callback leaves the result false without further lookup.
                    if (windowControllerCallback != null) {
                        Class<?> windowControllerCallbackClass = windowControllerCallback.getClass();
                        Method isInVivoFreeformMode = null;
                        Method[] methods = windowControllerCallbackClass.getDeclaredMethods();
                        for (Method item : methods) {
                            if (item != null && "isInVivoFreeformMode".equals(item.getName())) {
                                isInVivoFreeformMode = item;
                            }
                        }

                        // The freeform method is matched by name alone on the callback's runtime
                        // class and its result unboxed to boolean.
                        ret = (boolean) isInVivoFreeformMode.invoke(windowControllerCallback);
                    }
                }
            } catch (Exception e) {
                LogUtils.logErrorWithThrowable("UiUtils", "<isWindowModeFreeForm> registerActivityObserver-e = ", e);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Object obj = invokeMethod(activity, "android.app.Activity", "isInVivoFreeformMode");
            if (obj != null) {
                ret = (boolean) obj;
            }
        } else {
            Object ret1 = invokeMethod(activity, "android.app.Activity", "getWindowStackId");
            // Only a returned stack id of exactly 2 counts as freeform; a null result from a
            // failed call leaves false.
            if (ret1 != null && (int) ret1 == 2) {
                ret = true;
            }
        }

        LogUtils.logDebugIfEnabled("UiUtils", "isWindowModeFreeForm，ret = " + ret);
        return ret;
    }
}
