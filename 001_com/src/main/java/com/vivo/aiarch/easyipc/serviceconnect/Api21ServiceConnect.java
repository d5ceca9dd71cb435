/*
 * Binds a service by rebuilding the framework bind path through reflection wrappers instead of
 * calling Context.bindService. It unwraps the ContextImpl and reads its LoadedApk, outer context
 * and ActivityThread. It then asks LoadedApk for an IServiceConnection dispatcher that wraps conn,
 * prepares the intent and calls the activity manager's bindService in the form that takes no
 * calling package. One lazily held instance serves every caller.
 */
package com.vivo.aiarch.easyipc.serviceconnect;

import android.app.ActivityManagerNative;
import android.app.ActivityThread;
import android.app.IApplicationThread;
import android.app.IServiceConnection;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.UserHandle;

import com.vivo.aiarch.easyipc.log.EasyLog;
import com.vivo.aiarch.easyipc.c.ActivityManagerReflect;
import com.vivo.aiarch.easyipc.c.ContextImplReflect;
import com.vivo.aiarch.easyipc.c.IntentReflect;
import com.vivo.aiarch.easyipc.c.LoadedApkReflect;
import com.vivo.aiarch.easyipc.c.UserHandleWrapper;

class Api21ServiceConnect implements BindServiceStrategy {

    public static Api21ServiceConnect getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final Api21ServiceConnect INSTANCE = new Api21ServiceConnect();
    }

    private Api21ServiceConnect() {

    }

    @Override
    public boolean bindServiceAsUser(Context mContext, Intent service, ServiceConnection conn, int flags, Handler handler, UserHandle user) {
        // When no impl can be found, the method returns false instead of throwing.
        Context contextImpl = ContextImplReflect.getImpl(mContext);
        if (contextImpl == null) {
            EasyLog.error("ServiceConnectCompat21 bindServiceAsUser, but got contextImpl null");
            return false;
        }

        ContextImplReflect contextImplRef = new ContextImplReflect(contextImpl);
        Object loadedApk = contextImplRef.getLoadedApk();
        Context serviceDispatcher = contextImplRef.getOuterContext();
        ActivityThread mainThread = contextImplRef.getMainThread();

        // Any missing piece throws RuntimeException rather than returning false, so callers must
        // expect an exception here.
        if (loadedApk == null || serviceDispatcher == null || mainThread == null) {
            throw new RuntimeException("Not supported in system context");
        }

        // The dispatcher delivers connection callbacks on the given handler, or on the main
        // thread's handler when handler is null.
        IServiceConnection sd = new LoadedApkReflect(loadedApk).getServiceDispatcher(conn, serviceDispatcher, handler == null ? mainThread.getHandler() : handler, flags);

        IntentReflect intentRef = new IntentReflect(service);
        intentRef.checkServiceIntent(mContext);
        try {
            // Reproduces a framework rule: a bind with no activity token and without
            // BIND_AUTO_CREATE, from an app targeting below ICE_CREAM_SANDWICH, gets
            // BIND_WAIVE_PRIORITY added. For example, flags 0 with targetSdkVersion 10 from a
            // non-activity context becomes BIND_WAIVE_PRIORITY.
            if (contextImplRef.getActivityToken() == null && (flags & Context.BIND_AUTO_CREATE) == 0 && mContext.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                flags |= Context.BIND_WAIVE_PRIORITY;
            }

            intentRef.prepareToLeaveProcess();
            UserHandleWrapper uRef = new UserHandleWrapper(user);
            // resolveTypeIfNeeded supplies the data MIME type for the system lookup, and the
            // UserHandle is reduced to its int identifier.
            int res = bindServiceRemote(mainThread.getApplicationThread(), contextImplRef.getActivityToken(), service, service.resolveTypeIfNeeded(mContext.getContentResolver()), sd, flags, uRef.getIdentifier());
            // A negative result becomes SecurityException, zero gives false and a positive value
            // gives true.
            if (res < 0) {
                throw new SecurityException("Not allowed to bind to service " + service);
            }

            return res != 0;
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Forwards to the activity manager from ActivityManagerNative.getDefault(), wrapped by
     * ActivityManagerReflect for the reflective call.
     */
    private int bindServiceRemote(IApplicationThread mMainThread, IBinder mActivityToken, Intent service, String resolvedType, IServiceConnection mServiceDispatcher, int flags, int userId) throws RemoteException {
        return ActivityManagerReflect.getInstance(ActivityManagerNative.getDefault()).bindService(mMainThread, mActivityToken, service, resolvedType, mServiceDispatcher, flags, userId);
    }

}
