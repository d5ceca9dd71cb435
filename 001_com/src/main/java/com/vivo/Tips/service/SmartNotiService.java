/*
 * Bound service that returns a single ISmartNotification binder to every client. Each call logs
 * its arguments and delegates to NotificationUtils, SmartNotificationDataUtil or SharedPrefUtils,
 * passing their boolean result back to the caller. Calls arrive on binder threads, not the main
 * thread.
 */
package com.vivo.Tips.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NotificationUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.SmartNotificationDataUtil;

import notification.ISmartNotification;

public final class SmartNotiService extends Service {

    private static final String TAG = "SmartNotiService";
    /**
     * One instance per service, shared by all bound clients.
     */
    private final SmartNotiBinder binder = new SmartNotiBinder();

    private static final class SmartNotiBinder extends ISmartNotification.Stub {

        @Override
        public boolean showResponseNotification(String response, String appPageName, String pkgName, int frequency) {
            LogUtils2.logInfo(TAG, "appPageName = " + appPageName + ",pkgName = " + pkgName);
            LogUtils2.logInfo(TAG, "processId = " + android.os.Process.myPid() + ",threadName = " + Thread.currentThread().getName() + ",frequency = " + frequency);
            return NotificationUtils.showSmartNotificationByResponse(response, appPageName, pkgName);
        }

        @Override
        public boolean showLocalNotification(String channel, String content, String appPageName, String pkgName, int frequency) {
            LogUtils2.logInfo(TAG, "appPageName = " + appPageName + ",pkgName = " + pkgName);
            LogUtils2.logInfo(TAG, "processId = " + android.os.Process.myPid() + ",threadName = " + Thread.currentThread().getName() + ",frequency = " + frequency);
            // The package name is passed before the page name, followed by channel and content.
            return NotificationUtils.showSmartNotificationLocal(pkgName, appPageName, channel, content);
        }

        @Override
        public boolean showNotification(String appPageName, String pkgName, int frequency) {
            LogUtils2.logInfo(TAG, "appPageName = " + appPageName + ",pkgName = " + pkgName);
            LogUtils2.logInfo(TAG, "processId = " + android.os.Process.myPid() + ",threadName = " + Thread.currentThread().getName() + ",frequency = " + frequency);
            // The package name is passed first, then the page name.
            return NotificationUtils.showSmartNotification(pkgName, appPageName);
        }

        @Override
        public boolean hasAwarenessData() {
            // When data is not initialised, init2 is started and the calling binder thread sleeps
            // one second before checking. An interrupted sleep is logged and the check still runs.
            if (!SmartNotificationDataUtil.getInstance().isInitSuccess()) {
                SmartNotificationDataUtil.getInstance().init2(null);
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    LogUtils2.logError(TAG, "e = " + e.getMessage());
                }
            }
            return SmartNotificationDataUtil.getInstance().hasAwarenessData();
        }

        @Override
        public boolean isSmartNotificationEnabled() {
            return SharedPrefUtils.getInstance().isSmartPush();
        }

        /**
         * Any exception raised while dispatching a call is logged here and the transaction returns
         * false instead of propagating.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            try {
                return super.onTransact(code, data, reply, flags);
            } catch (Exception e) {
                LogUtils2.logException(TAG, e);
                return false;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null intent gets a null binder, so that bind receives no interface.
        if (intent == null) {
            LogUtils2.logVerboseAlt(TAG, "bind intent == null");
            return null;
        }

        LogUtils2.logVerboseAlt(TAG, "bind intent action = " + intent.getAction());

        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // A null intent reports false without calling the default implementation.
        if (intent == null) {
            LogUtils2.logVerboseAlt(TAG, "unbind intent == null");
            return false;
        }

        LogUtils2.logVerboseAlt(TAG, "unbind intent action = " + intent.getAction());

        return super.onUnbind(intent);
    }
}
