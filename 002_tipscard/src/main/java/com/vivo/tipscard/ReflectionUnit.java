/*
 * Static helpers that reach hidden or non-public Android framework members through reflection:
 * private fields, non-public methods, internal resource classes and the system property store.
 * Each helper except getStaticProperty and getObjectMethod catches its own exceptions and returns
 * a fallback value such as false, null, -1, 0 or the caller's default instead of throwing.
 * getStaticProperty and getObjectMethod declare their exceptions and pass them on. Several helpers
 * keep the Method they find in a static field, so the lookup runs once and later calls only invoke
 * it.
 */
package com.vivo.tipscard;

import android.app.Activity;
import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Build;
import android.os.UserManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUnit {
    private static final String TAG = "ReflectionUnit";

    /**
     * Lazily filled Method handles shared by all callers; each is set on first successful lookup
     * by its one helper and then reused, and stays null if that lookup throws, so the next call
     * tries again.
     */
    private static Method mGetTelModel;
    /**
     * Holds the model string once it has been read non-null, so getTelModel answers later calls
     * without reflection.
     */
    private static String sTelModel = null;
    private static Method mReplacePreferredActivity;
    private static Method mBindAppWidgetId;
    private static Method mSystemPropertiesGetBoolean;
    private static Method mDrawChild;

    public static String reflectGetReferrer(final Activity activity) {
        String referrer = "";
        try {
            final Class<?> clazz = Class
                    .forName("android.app.Activity");
            // mReferrer is a non-public field of Activity, so getDeclaredField plus setAccessible
            // is needed instead of getField.
            final Field referrerField = clazz.getDeclaredField("mReferrer");
            referrerField.setAccessible(true);
            referrer = (String) referrerField.get(activity);
        } catch (final Exception e) {
            SLog.e(TAG, "reflectGetReferrer Exception: ", e);
        }

        // Both a failed read and a null field value come back as an empty string, so callers never
        // receive null.
        return referrer == null ? "" : referrer;
    }

    public static Object getStaticProperty(final String className, final String fieldName) throws Exception {
        final Class<?> cls = Class.forName(className);
        // getField finds only public fields, and passing null to get reads a static field; a
        // missing class or field is thrown to the caller.
        return cls.getField(fieldName).get(null);
    }

    public static Method getObjectMethod(final Class<?> clazz,
                                         final String methodName, final Class<?>... parameterTypes) throws Exception {
        // getDeclaredMethod finds methods of any access declared on clazz itself but not inherited
        // ones, so clazz must be the class that declares the method.
        final Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * Invokes the protected ViewGroup.drawChild on invoker, returning false when the lookup or
     * call fails.
     */
    public static boolean drawChild(ViewGroup invoker, Canvas canvas, View child, long drawingTime) {
        boolean result = false;
        try {
            if (mDrawChild == null) {
                Class<?> cls = ViewGroup.class;
                Class<?>[] classes = {Canvas.class, View.class, long.class};
                mDrawChild = ReflectionUnit.getObjectMethod(cls, "drawChild", classes);
            }
            if (mDrawChild != null) {
                // drawingTime is boxed to a Long here, which invoke unboxes to match the long
                // parameter.
                Object[] objs = {canvas, child, drawingTime};
                result = (Boolean) mDrawChild.invoke(invoker, objs);
            }
        } catch (Exception e) {
            SLog.w(TAG, "drawChild exception, e = " + e);
        }
        return result;
    }

    /**
     * Calls the hidden PackageManager method with the four arguments in declared order and returns
     * its boolean, or false on any failure.
     */
    public static boolean replacePreferredActivity(PackageManager invoker, IntentFilter filter, int match, ComponentName[] set, ComponentName activity) {
        boolean result = false;
        try {
            if (mReplacePreferredActivity == null) {
                Class<?> cls = PackageManager.class;
                Class<?>[] classes = {IntentFilter.class, int.class, ComponentName[].class, ComponentName.class};
                mReplacePreferredActivity = ReflectionUnit.getObjectMethod(cls, "replacePreferredActivity", classes);
            }
            if (mReplacePreferredActivity != null) {
                Object[] objs = {filter,match,set,activity};
                result = (Boolean) mReplacePreferredActivity.invoke(invoker, objs);
            }
        } catch (Exception e) {
            SLog.w(TAG, "replacePreferredActivity exception, e = " + e);
        }
        return result;
    }

    public static void bindAppWidgetId(AppWidgetManager invoker, int appWidgetId, ComponentName provider) {
        try {
            if (mBindAppWidgetId == null) {
                Class<?> cls = AppWidgetManager.class;
                Class<?>[] classes = {int.class, ComponentName.class};
                mBindAppWidgetId = ReflectionUnit.getObjectMethod(cls, "bindAppWidgetId", classes);
            }
            if (mBindAppWidgetId != null) {
                Object[] objs = {appWidgetId, provider};
                mBindAppWidgetId.invoke(invoker, objs);
            }
        } catch (InvocationTargetException e) {
            // InvocationTargetException means the lookup succeeded and bindAppWidgetId itself
            // threw, so the wrapped cause is logged rather than the wrapper.
            SLog.w(TAG, "bindAppWidgetId InvocationTargetException, e = " + e.getTargetException());
        } catch (Exception e) {
            SLog.w(TAG, "bindAppWidgetId exception, e = " + e);
        }
    }

    /**
     * Reads the model system property with "unknown" passed as the default value.
     */
    public static String getTelModel() {
        if(sTelModel != null) {
            return sTelModel;
        }
        String ret = null;
        String prop = "ro.product.model.bbk";
        try {
            if (mGetTelModel == null){
                final Class <?> cls = Class.forName("android.os.SystemProperties");
                Class <?>[] classes = {String.class, String.class};
                mGetTelModel = ReflectionUnit.getObjectMethod(cls,"get", classes);
            }
            if (mGetTelModel != null) {
                ret = (String) mGetTelModel.invoke(null, prop, "unknown");
            }
        }catch(Exception e) {
            SLog.w(TAG, "getTelModel exception, e = " + e);
        }
        // A failed read leaves ret null, so sTelModel stays null and the next call repeats the
        // lookup.
        sTelModel = ret;
        return sTelModel;
    }

    /**
     * Reads a boolean system property with default false; false is also returned when reflection
     * fails.
     */
    public static boolean getHwDisableDrawDefer() {
        boolean result = false;
        try {
            if (mSystemPropertiesGetBoolean == null) {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                Class<?>[] classes = {String.class, boolean.class};
                // Uses its own cached handle because getBoolean takes (String, boolean), unlike
                // the (String, String) get held in mGetTelModel.
                mSystemPropertiesGetBoolean = ReflectionUnit.getObjectMethod(cls, "getBoolean", classes);
            }
            if (mSystemPropertiesGetBoolean != null) {
                result = (Boolean) mSystemPropertiesGetBoolean.invoke(null, "debug.hwui.disable_draw_defer", false);
            }
        } catch (Exception e) {
            SLog.w(TAG, "getHwDisableDrawDefer exception, e = " + e);
        }
        return result;
    }

    /**
     * Looks up method(String, T), where T is int, boolean or long for a matching def and String
     * otherwise. The handle is not cached, so each call repeats the lookup.
     */
    public static Object getSystemProperties(String method, String key, Object def) {
        // Starting from def means any failure in lookup or invoke returns the caller's default
        // unchanged, which keeps the casts in the typed wrappers valid.
        Object result = def;
        try {
            final Class <?> cls = Class.forName("android.os.SystemProperties");
            // A null def falls through to String.class, so it selects the (String, String)
            // overload.
            Class<?> defType = def instanceof Integer ? int.class : def instanceof Boolean ? boolean.class
                    : def instanceof Long ? long.class : String.class;
            Class <?>[] classes = {String.class, defType};
            Method m = ReflectionUnit.getObjectMethod(cls,method, classes);
            result = m.invoke(null,key,def);
        } catch (Exception e) {
            SLog.w(TAG, "getSystemProperties exception, e = " + e);
        }
        return result;
    }

    /**
     * Uses the one-argument get, returning null only when reflection fails.
     */
    public static String getSystemProperties(String key) {
        String result = null;
        try {
            final Class <?> cls = Class.forName("android.os.SystemProperties");
            Class <?>[] classes = {String.class};
            Method m = ReflectionUnit.getObjectMethod(cls,"get", classes);
            result = (String) m.invoke(null,key);
        } catch (Exception e) {
            SLog.w(TAG, "getSystemProperties exception, e = " + e);
        }
        return result;
    }

    public static String getSystemProperties(String key, String def) {
        // The String default selects the (String, String) get overload; on failure def itself
        // comes back.
        return (String)getSystemProperties("get", key, def);
    }

    /**
     * The lookup in getSystemProperties(String, String, Object) uses (String, int) here, and on
     * failure def comes back as an Integer.
     */
    public static int getIntSystemProperties(String key, int def) {
        return (Integer)getSystemProperties("getInt", key, def);
    }

    /**
     * As with the int wrapper, def is autoboxed to Boolean or Long, which picks the boolean or
     * long parameter type for the lookup.
     */
    public static boolean getBooleanSystemProperties(String key, boolean def) {
        return (Boolean)getSystemProperties("getBoolean", key, def);
    }

    public static long getLongSystemProperties(String key, long def) {
        return (Long)getSystemProperties("getLong", key, def);
    }

    /**
     * Reads the internal status_bar_height resource id and converts it to pixels for this
     * context's resources; returns 0 when the class, field or resource is not found.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int resId = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field value is boxed, so it is turned into a string and parsed back into the int
            // resource id.
            resId = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    /**
     * type names the nested resource class, so type "dimen" with resName "status_bar_height" reads
     * com.android.internal.R$dimen.status_bar_height; any failure returns -1 without logging.
     */
    public static int getAndroidInternalId(String type, String resName) {
        int id = -1;
        try {
            Class<?> c = Class.forName("com.android.internal.R$" + type);
            Object obj = c.newInstance();
            Field field = c.getField(resName);
            id = field.getInt(obj);
        } catch (Exception e) {
        }
        return id;
    }

    public static void setupRenderScriptCacheDir(Context context) {
        try {
            Class<?> javaRSDir = Class.forName("android.renderscript.RenderScriptCacheDir");
            Method setCacheDir = javaRSDir.getMethod("setupDiskCache", new Class[]{File.class});
            // setupDiskCache is static, so it is invoked with a null receiver and given the app's
            // code cache directory; failures are ignored silently.
            setCacheDir.invoke(null, new Object[]{context.getCodeCacheDir()});
        } catch (Exception e) {
        }
    }

    public static void disableHoldingMode(ListView listView) {
        try {
            // The method is declared on AbsListView, so it is looked up there and then invoked on
            // the ListView subclass instance.
            Method m = AbsListView.class.getDeclaredMethod("setHoldingModeEnabled", new Class[]{boolean.class});
            m.setAccessible(true);
            m.invoke(listView, new Object[]{false});
        } catch (Exception e) {
            SLog.e(TAG, "disableHoldingMode error");
        }
    }

    /**
     * Calls the static ActivityManager.getCurrentUser and returns its id, or -1 when the call
     * fails.
     */
    public static int getCurrentUserId() {
        int currentId = -1;
        try {
            Method method =  getObjectMethod(ActivityManager.class, "getCurrentUser");
            method.setAccessible(true);
            // The boxed Integer result is unboxed by the cast to int.
            currentId = (int) method.invoke(null);
        }catch (Exception e) {
            SLog.e(TAG, "getCurrentUserId Exception：", e);

        }

        return currentId;
    }

    public static Boolean isUserUnlocked(UserManager userManager) {
        // Defaults to true, so a failed reflective call reports the user as unlocked.
        Boolean isUserUnlocked = true;
        try {
            Class<?> threadClazz = Class.forName("android.os.UserManager");
            Method method = threadClazz.getDeclaredMethod("isUserUnlocked");
            method.setAccessible(true);
            isUserUnlocked = (Boolean) method.invoke(userManager);
            SLog.v(TAG, "isUserUnlocked: " + isUserUnlocked);
        } catch (Exception e) {
            SLog.e(TAG, "isUserUnlocked Exception: ", e);
        }

        return isUserUnlocked;
    }

    /**
     * Invokes the static peekInstance and returns its result; both a missing instance and a
     * reflection failure give null.
     */
    public static InputMethodManager getInputMethodManager() {
        try {
            Class<?> threadClazz = Class.forName("android.view.inputmethod.InputMethodManager");
            Method method = threadClazz.getDeclaredMethod("peekInstance");
            method.setAccessible(true);
            Object o = method.invoke(null);
            if (o == null) {
                return null;
            }
            return (InputMethodManager) o;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void setTextViewNightMode(TextView textview, int mode) {
        try {
            Class<?> c;
            // From API 29 the method is looked up on TextView itself; getDeclaredMethod does not
            // search superclasses, so the class chosen must be the one that declares setNightMode.
            if (Build.VERSION.SDK_INT >= 29) {
                c = Class.forName("android.widget.TextView");
            } else {
                c = Class.forName("android.view.VivoBaseView");
            }
            Method method = c.getDeclaredMethod("setNightMode", Integer.TYPE);
            method.setAccessible(true);
            method.invoke(textview, mode);
        } catch (Exception e) {
            SLog.e(TAG, "setTextViewNightMode Exception: ", e);
        }
    }

    public static void setViewNightMode(View view, int mode) {
        try {
            Class<?> c;
            // Same version split as setTextViewNightMode, looking up setNightMode on View from API
            // 29 and on the other class before.
            if (Build.VERSION.SDK_INT >= 29) {
                c = Class.forName("android.view.View");
            } else {
                c = Class.forName("android.view.VivoBaseView");
            }
            Method method = c.getDeclaredMethod("setNightMode", Integer.TYPE);
            method.setAccessible(true);
            method.invoke(view, mode);
        } catch (Exception e) {
            SLog.e(TAG, "setViewNightMode Exception：", e);
        }
    }
}
