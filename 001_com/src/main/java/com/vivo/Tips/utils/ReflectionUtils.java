/*
 * Calls framework members looked up by name at run time through reflection, with setAccessible so
 * that non-public members can be invoked. Each public method catches any Exception, logs it
 * through LogUtils2 under "ReflectionUnit", and falls back to a fixed result. Depending on the
 * method, that fallback is doing nothing, null, the caller's default, false, true or an empty
 * string. System property reads share callSystemProperties, which picks the getter's second
 * parameter type from the default value's class.
 */
package com.vivo.Tips.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.PowerManager;
import android.os.UserManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public abstract class ReflectionUtils {
    public static void disableHoldingMode(ListView listview) {
        try {
            // getDeclaredMethod finds only methods declared on AbsListView itself; when it is
            // absent, the exception is logged and the list is left unchanged.
            Method method = AbsListView.class.getDeclaredMethod("setHoldingModeEnabled", new Class[]{Boolean.TYPE});
            method.setAccessible(true);
            method.invoke(listview, new Object[]{false});
        } catch (Exception e) {
            LogUtils2.logError("ReflectionUnit", "disableHoldingMode error");
            LogUtils2.logError("ReflectionUnit", "e = " + e.getMessage());
        }
    }

    public static InputMethodManager peekInputMethodManager() {
        try {
            Class cls = Class.forName("android.view.inputmethod.InputMethodManager");


            Method peekInstanceMethod = cls.getDeclaredMethod("peekInstance", (Class[]) null);

            peekInstanceMethod.setAccessible(true);
            // peekInstance is static, hence the null receiver. It may return null when no instance
            // exists yet, and any failure also yields null.
            Object peekInstanceResult = peekInstanceMethod.invoke(null, new Object[0]);
            if (peekInstanceResult == null) {
                return null;
            }
            return (InputMethodManager) peekInstanceResult;
        } catch (Exception e) {
            LogUtils2.logError("ReflectionUnit", "e = " + e.getMessage());
            return null;
        }
    }

    public static int getSystemInt(String key, int defvalue) {

        // Unboxing does not meet null here, because on failure callSystemProperties returns the
        // boxed default; getSystemInt("key", 5) then yields 5.
        return (Integer) callSystemProperties("getInt", key, Integer.valueOf(defvalue));
    }

    public static Method getAccessibleMethod(Class sourceClass, String methodName, Class... parameterTypes) throws NoSuchMethodException {
        Method targetMethod = sourceClass.getDeclaredMethod(methodName, parameterTypes);
        targetMethod.setAccessible(true);
        return targetMethod;
    }

    public static Object callSystemProperties(String method, String key, Object defvalue) {
        try {
            Class sysPropClass = Class.forName("android.os.SystemProperties");
            // An Integer default selects a (String, int) signature and anything else selects
            // (String, String), so a null default takes the String form. The method name must
            // match that signature, such as "get" with a String default or "getInt" with an
            // Integer default.
            Method targetMethod = getAccessibleMethod(sysPropClass, method, String.class, defvalue instanceof Integer ? Integer.TYPE : String.class);
            return targetMethod.invoke(null, key, defvalue);
        } catch (Exception e) {
            LogUtils2.logWarning("ReflectionUnit", "getSystemProperties exception, e = " + e);
            return defvalue;
        }
    }

    public static String getSystemProperty(String key) {
        try {
            Class sysPropClass = Class.forName("android.os.SystemProperties");
            // One-argument get: unlike getSystemString there is no default, and failure returns
            // null.
            Method targetMethod = getAccessibleMethod(sysPropClass, "get", String.class);
            return (String) targetMethod.invoke(null, key);
        } catch (Exception e) {
            LogUtils2.logWarning("ReflectionUnit", "getSystemProperties exception, e = " + e);
            return null;
        }
    }

    public static String getSystemString(String key, String defvalue) {
        return (String) callSystemProperties("get", key, defvalue);
    }

    public static boolean isScreenOn(Context context) {
        boolean result = false;
        try {
            // Looks up the public isScreenOn through getMethod; any failure, including a null
            // context, leaves the result false.
            result = ((Boolean) PowerManager.class.getMethod("isScreenOn", new Class[0]).invoke((PowerManager) context.getSystemService("power"), new Object[0])).booleanValue();
        } catch (Exception e) {
            LogUtils2.logError("ReflectionUnit", "e = " + e.getMessage());
        }
        return result;
    }

    public static Boolean isUserUnlocked(UserManager userManager) {
        // Defaults to true, so a failed lookup reports the user as unlocked.
        Boolean result = true;
        try {
            Class userManagerClass = Class.forName("android.os.UserManager");

            Method userUnlockedMethod = userManagerClass.getDeclaredMethod("isUserUnlocked");
            userUnlockedMethod.setAccessible(true);
            result = (Boolean) userUnlockedMethod.invoke(userManager);
            LogUtils2.logVerboseAlt("ReflectionUnit", "isUserUnlocked: " + result);
        } catch (Exception e) {
            LogUtils2.logError("ReflectionUnit", "e = " + e.getMessage());
        }
        return result;
    }

    public static String getReferrer(Activity activity) {
        String result = "";
        try {
            Class cls = Class.forName("android.app.Activity");
            String result2 = null;

            // Reads the private Activity field directly; a null value and any failure both come
            // back as an empty string.
            Field field = cls.getDeclaredField("mReferrer");
            field.setAccessible(true);

            result2 = (String) field.get(activity);
            LogUtils2.logInfo("ReflectionUnit", "reflectGetReferrer fromPkg:" + result2);
            if (result2 == null) {
                result2 = "";
            }
            result = result2;
        } catch (Exception e) {
            LogUtils2.logError("ReflectionUnit", "e = " + e.getMessage());
        }
        return result;
    }

    public static void setAppCacheEnabledCompat(WebSettings webSettings, boolean enable) {
        try {
            Class cls = Class.forName("android.webkit.WebSettings");

            // Invoked reflectively, so on a platform without this method the NoSuchMethodException
            // is only logged and the settings stay as they were.
            Method method = cls.getDeclaredMethod("setAppCacheEnabled", new Class[]{Boolean.TYPE});
            method.setAccessible(true);
            method.invoke(webSettings, new Object[]{Boolean.valueOf(enable)});
        } catch (Exception e) {
            LogUtils2.logError("ReflectionUnit", " " + e.getMessage());
        }
    }

    /**
     * The canvas form of setNightMode: system builds that darken content in night mode take the
     * mode from the canvas too; where the canvas has no such method, nothing changes.
     */
    public static void setNightMode(Canvas canvas, int mode) {
        try {
            Method method = Canvas.class.getDeclaredMethod("setNightMode", new Class[]{Integer.TYPE});
            method.setAccessible(true);
            method.invoke(canvas, new Object[]{Integer.valueOf(mode)});
        } catch (Exception e) {
            LogUtils2.logError("ReflectionUnit", "e = " + e.getMessage());
        }
    }

    public static void setNightMode(View view, int mode) {
        try {
            // SDK 29 and above search android.view.View, older versions the other class named
            // here. getDeclaredMethod ignores inherited methods, so setNightMode must be declared
            // on exactly that class.
            Class cls = Build.VERSION.SDK_INT >= 29 ? Class.forName("android.view.View") : Class.forName("android.view.VivoBaseView");

            Method method = cls.getDeclaredMethod("setNightMode", new Class[]{Integer.TYPE});
            method.setAccessible(true);
            method.invoke(view, new Object[]{Integer.valueOf(mode)});
        } catch (Exception e) {
            LogUtils2.logError("ReflectionUnit", "e = " + e.getMessage());
        }
    }

    /**
     * Package of the activity on top of the app's most recent task, or "" when it cannot be read;
     * apps see only their own tasks, so another app in front reads as "".
     */
    public static String getTopPackageName(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            // getRunningTasks(1) asks for at most one task; a null or empty list, or a missing
            // topActivity, falls through to the empty string.
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            LogUtils2.logError("ReflectionUnit", "e = " + e.getMessage());
        }
        return "";
    }
}
