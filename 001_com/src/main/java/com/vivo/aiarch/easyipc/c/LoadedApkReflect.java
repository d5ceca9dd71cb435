/*
 * Calls the hidden getServiceDispatcher of an android.app.LoadedApk object through reflection.
 * This turns a ServiceConnection into the IServiceConnection binder that the reflective
 * bindService in ActivityManagerReflect accepts as its connection.
 */
package com.vivo.aiarch.easyipc.c;

import android.annotation.SuppressLint;
import android.app.IServiceConnection;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;

import com.vivo.aiarch.easyipc.log.EasyLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LoadedApkReflect {
    /**
     * Untyped because LoadedApk is hidden; it must be an android.app.LoadedApk instance, such as
     * the result of ContextImplReflect.getLoadedApk.
     */
    private final Object loadedApk;

    public LoadedApkReflect(Object loadedApk) {
        this.loadedApk = loadedApk;
    }

    @SuppressLint({"DiscouragedPrivateApi", "PrivateApi"})
    public IServiceConnection getServiceDispatcher(ServiceConnection c,  Context context, Handler handler, int flags) {
        try {
            Class<?> clazz = Class.forName("android.app.LoadedApk");
            Method getServiceDispatcher = clazz.getDeclaredMethod("getServiceDispatcher",
                    ServiceConnection.class,
                    Context.class,
                    Handler.class,
                    int.class);
            getServiceDispatcher.setAccessible(true);
            // Returns null after logging on any reflection failure, so a caller passing the result
            // to bindService must check it first.
            return (IServiceConnection) getServiceDispatcher.invoke(loadedApk, c, context, handler, flags);
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | ClassNotFoundException e) {
            EasyLog.error("ReflectLoadedApk getServiceDispatcher error : ", e);
        }
        return null;
    }
}
