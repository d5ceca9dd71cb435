/*
 * Binds a service by calling the hidden Context.bindServiceAsUser reflectively on the unwrapped
 * ContextImpl, so the framework builds the dispatcher itself. Lookup, access and invocation
 * failures are logged and return false.
 */
package com.vivo.aiarch.easyipc.serviceconnect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.UserHandle;

import com.vivo.aiarch.easyipc.log.EasyLog;
import com.vivo.aiarch.easyipc.c.ContextImplReflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class Api24ServiceConnect implements BindServiceStrategy {

    public static Api24ServiceConnect getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final Api24ServiceConnect INSTANCE = new Api24ServiceConnect();
    }

    private Api24ServiceConnect() {

    }

    @Override
    @SuppressLint("DiscouragedPrivateApi")
    public boolean bindServiceAsUser(Context mContext, Intent service, ServiceConnection conn, int flags, Handler handler, UserHandle user) {
        Context contextImpl = ContextImplReflect.getImpl(mContext);
        if (contextImpl == null) {
            EasyLog.error("ServiceConnectCompat24 bindServiceAsUser, but got contextImpl null");
            return false;
        }

        try {
            // make sure the method access.
            Method method = Context.class.getDeclaredMethod("bindServiceAsUser", Intent.class, ServiceConnection.class, int.class, Handler.class, UserHandle.class);
            // setAccessible lets the call through even when the declared method is not public.
            method.setAccessible(true);
            // The method is looked up on Context but invoked on the impl, so virtual dispatch runs
            // the ContextImpl override; a null handler is passed through unchanged.
            Object result = method.invoke(contextImpl, service, conn, flags, handler, user);
            return (Boolean) result;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            EasyLog.error(e);
        }
        return false;
    }
}
