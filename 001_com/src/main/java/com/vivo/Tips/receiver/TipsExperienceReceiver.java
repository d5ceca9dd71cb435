/*
 * Handles the "INPUTMETHOD_EXPERIENCE" broadcast by comparing the sender's "defaultMethod" extra
 * with the system's default input method from Settings.Secure. A match shows an important-notice
 * dialog. Otherwise the input method settings screen is opened, but only if some activity can
 * handle that intent. The boolean results of the helpers are not used by onReceive.
 */
package com.vivo.Tips.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.DialogUtils;
import com.vivo.Tips.utils.IntentUtils;

public class TipsExperienceReceiver extends BroadcastReceiver {
    private static boolean showExperienceTip(Context context) {
        DialogUtils.showInputDialog(context, R.string.dialog_title_important_notice, R.string.dialog_msg_easyinput_retry);
        // Always reports true; the dialog call itself gives no result to check.
        return true;
    }

    private static boolean openInputMethodSettings(Context context) {
        // Starts the settings screen when the settings intent can be resolved.
        Intent intent = new Intent("android.settings.INPUT_METHOD_SETTINGS");
        if (!IntentUtils.canHandleIntent(context, intent)) {
            return false;
        }
        // NEW_TASK is required because the receiver's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    private static String getDefaultInputMethod(Context context) {
        // The empty default is returned only when the lookup throws; a missing setting yields null
        // instead.
        String str = "";
        try {
            str = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
            LogUtils2.logVerboseAlt("TipsExperienceReceiver", "ret = " + str);
            return str;
        } catch (Exception e) {
            LogUtils2.logError("TipsExperienceReceiver", "e = " + e.getMessage());
            return str;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            LogUtils2.logVerboseAlt("TipsExperienceReceiver", "onReceiver action " + action);
            if (TextUtils.equals(action, "com.vivo.Tips.INPUTMETHOD_EXPERIENCE")) {
                // When the sender's "defaultMethod" equals the current default input method the
                // tip dialog is shown, otherwise the input method settings are opened.
                if (TextUtils.equals(intent.getStringExtra("defaultMethod"), getDefaultInputMethod(context))) {
                    showExperienceTip(context);
                } else {
                    openInputMethodSettings(context);
                }
            }
        } catch (Exception e) {
            LogUtils2.logError("TipsExperienceReceiver", "e = " + e.getMessage());
        }
    }
}
