/*
 * Calls the hidden bindService method of an IActivityManager through reflection, with two
 * overloads for two parameter lists: one with a calling package string and one without. A single
 * shared instance wraps the manager passed to the first getInstance call, and both overloads
 * invoke on that manager. Lookup, access and invocation failures are rethrown as RemoteException,
 * so callers handle one checked type.
 */
package com.vivo.aiarch.easyipc.c;

import android.annotation.SuppressLint;
import android.app.IActivityManager;
import android.app.IApplicationThread;
import android.app.IServiceConnection;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityManagerReflect {
    /**
     * The manager every reflective call is invoked on; it is fixed by the first getInstance call.
     */
    private final IActivityManager activityManager;

    @SuppressLint("DiscouragedPrivateApi")
    public int bindService(IApplicationThread caller, IBinder token, Intent service,
                           String resolvedType, IServiceConnection connection, int flags, String callingPackage, int userId) throws RemoteException {
        try {
            Class<?> activityManager = IActivityManager.class;
            // The method is looked up on each call, so a missing signature shows up only when this
            // overload is used, as a RemoteException built from the lookup error's message.
            Method declaredMethod = activityManager.getDeclaredMethod("bindService",
                    IApplicationThread.class,
                    IBinder.class,
                    Intent.class,
                    String.class,
                    IServiceConnection.class,
                    int.class,
                    String.class,
                    int.class);
            declaredMethod.setAccessible(true);
            // The cast unboxes the returned Integer, and the arguments must stay in this order to
            // match the parameter classes listed above.
            return (int) declaredMethod.invoke(this.activityManager, caller, token, service, resolvedType, connection, flags, callingPackage, userId);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Same as the overload above, for the signature without the calling package string.
     */
    public int bindService(IApplicationThread caller, IBinder token, Intent service,
                           String resolvedType, IServiceConnection connection, int flags, int userId) throws RemoteException {
        try {
            Class<?> activityManager = IActivityManager.class;
            Method declaredMethod = activityManager.getDeclaredMethod("bindService",
                    IApplicationThread.class,
                    IBinder.class,
                    Intent.class,
                    String.class,
                    IServiceConnection.class,
                    int.class,
                    int.class);
            declaredMethod.setAccessible(true);
            return (int) declaredMethod.invoke(this.activityManager, caller, token, service, resolvedType, connection, flags, userId);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Volatile so that a thread which sees a non-null instance also sees its constructed field.
     */
    private static volatile ActivityManagerReflect instance;

    /**
     * Double-checked locking: after the first call the argument is ignored and the same instance
     * is returned, so a different manager passed later is never used.
     */
    public static ActivityManagerReflect getInstance(IActivityManager activityManager) {
        if (null == instance) {
            synchronized (ActivityManagerReflect.class) {
                if (null == instance) {
                    instance = new ActivityManagerReflect(activityManager);
                }
            }
        }
        return instance;
    }

    private ActivityManagerReflect(IActivityManager activityManager) {
        this.activityManager = activityManager;
    }

}
