/*
 * Takes a package name from an AIDL caller, looks up that package's launcher activity, and asks
 * SmartNotificationUtils to show a notification for it. The binder method only posts a Runnable,
 * so the caller's binder thread returns at once. The lookup and the notification then run one
 * after another on the handler's looper.
 */
package com.vivo.Tips.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.vivo.Tips.aidl.ITipsPluginNotiService;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SmartNotificationUtils;

/**
 * Binder of TipsPluginNotiService. postPluginNoti shows the smart notification for the plugin
 * package's launch page; the work runs on the service's HandlerThread because it may block for
 * seconds.
 */
public class PluginNotiBinder extends ITipsPluginNotiService.Stub {
    private static final String TAG = "PluginNotiBinder";

    private final Context context;
    private final Handler handler;

    public PluginNotiBinder(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void postPluginNoti(final String pkgName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String className = null;
                // This returns null when the package is not installed or has no launcher activity;
                // className then stays null and is still passed on.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
                if (launchIntent != null) {
                    ComponentName component = launchIntent.getComponent();
                    if (component != null) {
                        className = component.getClassName();
                    }
                }
                // The result is only logged, because postPluginNoti returns nothing to the caller.
                boolean shown = SmartNotificationUtils.showSmartNotification(pkgName, className);
                LogUtils2.v(TAG, "postPluginNoti pkgName:" + pkgName + " className:" + className + " shown:" + shown);
            }
        });
    }
}
