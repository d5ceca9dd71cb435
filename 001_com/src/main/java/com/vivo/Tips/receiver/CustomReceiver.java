/*
 * Watches for a data-usage-excess broadcast, logs the current usage, threshold and type it
 * carries, and then kills this app's own process unless the app is visible. Other actions are only
 * logged, and any exception is logged rather than rethrown.
 */
package com.vivo.Tips.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.TipsUtils;

public class CustomReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils2.logVerbose("CustomReceiver", "action:" + intent.getAction());
        try {
            if (TextUtils.equals("com.iqoo.secure.action.DATA_USAGE_EXCESS", intent.getAction())) {
                // Missing extras read as 0; these values are only logged and do not affect the
                // decision below.
                long longExtra = intent.getLongExtra("cur_usage", 0L);
                long longExtra2 = intent.getLongExtra("threshold", 0L);
                LogUtils2.logVerbose("CustomReceiver", "curUsage:" + longExtra + " ++++threshold:" + longExtra2 + "++++type:" + intent.getIntExtra("type", 0));
                if (TipsUtils.getInstance(context).isAppVisible(context)) {
                    return;
                }
                // Ends the current process immediately, so nothing after this call in the receiver
                // runs.
                Process.killProcess(Process.myPid());
            }
        } catch (Exception e) {
            LogUtils2.logError("CustomReceiver", "e = " + e);
        }
    }
}
