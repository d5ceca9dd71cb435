/*
 * Public entry point for binding services. bindService and bindServiceWithHandler log a warning
 * when running as the system UID, then bind as the calling process's user through a
 * BindServiceStrategy chosen on first use. ensureImpl installs Api24ServiceConnect regardless of
 * the running SDK level, and every later call reuses that strategy.
 */
package com.vivo.aiarch.easyipc.serviceconnect;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.os.UserHandle;

import com.vivo.aiarch.easyipc.log.EasyLog;
import com.vivo.aiarch.easyipc.c.CallerInfo;

import vivo.util.VLog;

public class ServiceConnectCompat {

    /**
     * volatile lets the unlocked first check in ensureImpl see a fully built instance that another
     * thread has published.
     */
    private static volatile BindServiceStrategy impl;

    private static final String TAG = "ServiceConnectCompat";
    private static final int API_21 = Build.VERSION_CODES.LOLLIPOP;
    private static final int API_23 = Build.VERSION_CODES.M;
    private static final int API_24 = Build.VERSION_CODES.N;

    /**
     * Double-checked locking: once impl is set, callers skip the lock, and the second check inside
     * it stops two threads from assigning twice.
     */
    private static void ensureImpl() {
        if (impl != null) {
            return;
        }
        synchronized (ServiceConnectCompat.class) {
            if (impl == null) {
                impl = Api24ServiceConnect.getInstance();
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean bindService(Context mContext, Intent service, ServiceConnection conn, int flags) {
        warnIfSystemUser();

        // A null handler leaves the choice of callback thread to the strategy.
        return bindServiceWithHandler(mContext, service, conn, flags, null);
    }

    @SuppressWarnings("deprecation")
    public static boolean bindServiceWithHandler(Context mContext, Intent service, ServiceConnection conn, int flags, Handler handler) {
        warnIfSystemUser();

        // Process.myUserHandle() makes the bind run as the user this process belongs to.
        return bindServiceAsUser(mContext, service, conn, flags, handler, Process.myUserHandle());
    }

    private static boolean bindServiceAsUser(Context mContext, Intent service, ServiceConnection conn, int flags, Handler handler, UserHandle user) {
        ensureImpl();
        if (impl != null) {
            return impl.bindServiceAsUser(mContext, service, conn, flags, handler, user);
        } else {
            EasyLog.error(TAG, "sEasyIpcServiceConnect is null");
            return false;
        }
    }

    private static void warnIfSystemUser() {
        // Only the system UID triggers the warning, which carries the caller chain from
        // CallerInfo; the bind still proceeds afterwards.
        if (Process.myUid() == Process.SYSTEM_UID) {
            VLog.w(TAG, "Calling a method in the system process without a qualified user: " + CallerInfo.getCallers(5));
        }
    }

}
