/*
 * Receives smart-notification broadcasts and, on a pool thread, either shows a notification for
 * the given source and identifier or, when NotificationUtils reports it over time, kills the
 * process if no app UI is visible.
 */
package com.vivo.Tips.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NotificationUtils;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.utils.TipsUtils;

/**
 * 智能通知接收广播
 */
public class TipsSmartNotifiReceiver extends BroadcastReceiver {

    private static final String TAG = "TipsSmartNotifiReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            context.checkCallingPermission("com.vivo.Tips.permission.BROADCAST_TIPS_SMARTNOTI_RECEIVER");
            final String action = intent.getAction();
            LogUtils2.logControlled(TAG, "onReceiver action " + action);
            if (TextUtils.equals(action, "com.vivo.tips.framework.SMART_NOTIFICATION_V2")) {
                // Extras are read on the receiver thread and captured as finals for the runnable.
                final String from = intent.getStringExtra("from");
                final String identify = intent.getStringExtra("identify");
                LogUtils2.logControlled(TAG, "onReceiver from " + from + " identify = " + identify + "isMultiple = " + intent.getBooleanExtra("isMultiple", false));
                final String title = intent.getStringExtra("title");
                final String content = intent.getStringExtra("content");
                ThreadPoolUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!NotificationUtils.isNotificationOverTime(identify)) {
                            // If either the title or the content is empty, the notification is
                            // built from the source and identifier alone. Otherwise the supplied
                            // text is shown as a local notification.
                            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                                NotificationUtils.showSmartNotification(from, identify);
                            } else {
                                NotificationUtils.showSmartNotificationLocal(from, identify, title, content);
                            }
                        } else {
                            TipsUtils tipsUtils = TipsUtils.getInstance(context);
                            // The process is ended only when no UI is visible, so an open app is
                            // never killed from here.
                            if (!tipsUtils.isAppVisible(context)) {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown while reading the intent or handing off the work are logged and
            // the broadcast is dropped.
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
    }
}
