/*
 * Wraps Android direct boot storage queries and storage-specific context creation, reaching some
 * platform methods through reflection. isDirectBootSupported returns true, so each method goes
 * straight to its platform call. Reflection failures are logged and turned into a fixed result:
 * false for the checks and null for the created contexts.
 */
package com.vivo.aisdk.fbe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.vivo.aisdk.support.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ContextCompat {
    private static final String TAG = "ContextCompat";

    public static boolean isDirectBootSupported() {
        return true;
    }

    /**
     * A context already backed by device-protected storage answers true at once; otherwise the
     * package's ApplicationInfo is asked through reflection whether it is partially or fully
     * direct boot aware, and either being true is enough. A missing package or failed reflective
     * call gives false.
     */
    public static boolean isAppDirectBootAware(Context context) {
        if (!isDirectBootSupported()) {
            return false;
        }

        if (context.isDeviceProtectedStorage()) {
            return true;
        }
        try {
            boolean ret = false;
            PackageInfo appInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
            if (appInfo != null && appInfo.applicationInfo != null) {
                LogUtils.d(TAG, "app info " + appInfo.applicationInfo);
                // Both methods are looked up before either is invoked, so if either lookup fails
                // the result is false even when the other would have returned true.
                Method isPartiallyDirectBootAware = ApplicationInfo.class.getDeclaredMethod("isPartiallyDirectBootAware");
                Method isDirectBootAware = ApplicationInfo.class.getDeclaredMethod("isDirectBootAware");
                boolean flag1 = (boolean) isPartiallyDirectBootAware.invoke(appInfo.applicationInfo);
                if (flag1 || (boolean) isDirectBootAware.invoke(appInfo.applicationInfo)) {
                    ret = true;
                }

            } else {
                LogUtils.i(TAG, "package info is null!");
                return false;
            }
            return ret;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "get appInfo error!!! " + e.getMessage());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtils.e(TAG, " Get isDirectBootAware " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns null for a null context or when the reflective call fails, so callers must check the
     * result.
     */
    public static Context createCredentialProtectedContext(Context context) {
        if (context == null) {
            LogUtils.i(TAG, "createCEContext Context is null");
            return null;
        }

        if (!isDirectBootSupported()) {
            return context;
        } else {

            try {
                Method createCredentialProtectedStorageContext = Context.class.getDeclaredMethod("createCredentialProtectedStorageContext");
                return (Context) createCredentialProtectedStorageContext.invoke(context);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                LogUtils.e(TAG, "createCEContext error : ", e);
            }
        }

        return null;
    }

    public static Context createDeviceProtectedContext(Context context) {
        if (context == null) {
            LogUtils.i(TAG, "createDEContext context is null");
            return null;
        }

        if (!isDirectBootSupported()) {
            return null;
        } else {
            try {
                // Any exception is caught and logged, giving null just as for a null context.
                return context.createDeviceProtectedStorageContext();
            } catch (Exception e) {
                LogUtils.e(TAG, "createDEContext error : ", e);
            }
        }

        return null;
    }

    public static boolean isDeviceProtected(Context context) {
        if (!isDirectBootSupported()) {
            return false;
        }

        return context.isDeviceProtectedStorage();
    }

    /**
     * Reflectively asks whether the context uses credential-protected storage; a reflection
     * failure is reported as false.
     */
    public static boolean isCredentialProtected(Context context) {

        if (!isDirectBootSupported()) {
            return true;
        } else {
            try {
                Method isCredentialProtect = Context.class.getDeclaredMethod("isCredentialProtectedStorage");
                return (boolean) isCredentialProtect.invoke(context);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                LogUtils.e(TAG, "createCEContext error : ", e);
            }
        }

        return false;
    }
}
