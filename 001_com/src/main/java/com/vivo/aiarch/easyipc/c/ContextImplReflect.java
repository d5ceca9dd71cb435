/*
 * Reaches into android.app.ContextImpl through reflection to unwrap a Context and to read its main
 * thread, its loaded package object, its activity token and its outer context. getImpl is static
 * and turns a Context into its ContextImpl. The instance methods then read from the wrapped
 * context, which should be that ContextImpl, because each field or method is looked up on
 * ContextImpl. Every accessor logs reflection failures through EasyLog and returns null, so
 * callers must check for null.
 */
package com.vivo.aiarch.easyipc.c;

import android.annotation.SuppressLint;
import android.app.ActivityThread;
import android.content.Context;
import android.os.IBinder;

import com.vivo.aiarch.easyipc.log.EasyLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ContextImplReflect {

    /**
     * Read by every instance accessor; it is expected to be a ContextImpl, such as one returned by
     * getImpl.
     */
    private final Context context;

    public ContextImplReflect(Context context) {
        this.context = context;
    }

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    public static Context getImpl(Context context) {
        try {
            // Invoked with a null receiver because getImpl is static on ContextImpl.
            Class<?> clazz = Class.forName("android.app.ContextImpl");
            Method declaredMethod = clazz.getDeclaredMethod("getImpl", Context.class);
            declaredMethod.setAccessible(true);
            return (Context) declaredMethod.invoke(null, context);
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | ClassNotFoundException e) {
            EasyLog.error("ReflectContextImpl getImpl error : ", e);
        }
        return null;
    }

    @SuppressLint("PrivateApi")
    public ActivityThread getMainThread() {
        try {
            Class<?> clazz = Class.forName("android.app.ContextImpl");
            Field mMainThread = clazz.getDeclaredField("mMainThread");
            mMainThread.setAccessible(true);
            // Field.get on a context that is not a ContextImpl throws IllegalArgumentException,
            // which the catch below does not list.
            return (ActivityThread) mMainThread.get(context);
        } catch (IllegalAccessException | NoSuchFieldException | ClassNotFoundException e) {
            EasyLog.error("ReflectContextImpl getMainThread error : ", e);
        }
        return null;
    }

    @SuppressLint("PrivateApi")
    public Object getLoadedApk() {
        try {
            Class<?> clazz = Class.forName("android.app.ContextImpl");
            Field mPackageInfo = clazz.getDeclaredField("mPackageInfo");
            mPackageInfo.setAccessible(true);
            // Returned as a plain Object because the loaded package class is hidden; this is the
            // value LoadedApkReflect wraps.
            return mPackageInfo.get(context);
        } catch (IllegalAccessException | NoSuchFieldException | ClassNotFoundException e) {
            EasyLog.error("ReflectContextImpl getLoadedApk error : ", e);
        }
        return null;
    }

    @SuppressLint("DiscouragedPrivateApi")
    public IBinder getActivityToken() {
        try {
            Class<?> clazz = Class.forName("android.app.ContextImpl");
            Method getMainThread = clazz.getDeclaredMethod("getActivityToken");
            getMainThread.setAccessible(true);
            // A null token from ContextImpl is passed through as is, which looks the same to the
            // caller as the failure case.
            return (IBinder) getMainThread.invoke(context);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            EasyLog.error("ReflectContextImpl getActivityToken error : ", e);
        }
        return null;
    }

    @SuppressLint("PrivateApi")
    public Context getOuterContext() {
        try {
            Class<?> clazz = Class.forName("android.app.ContextImpl");
            Method getMainThread = clazz.getDeclaredMethod("getOuterContext");
            getMainThread.setAccessible(true);
            return (Context) getMainThread.invoke(context);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            EasyLog.error("ReflectContextImpl getOuterContext error : ", e);
        }
        return null;
    }
}
