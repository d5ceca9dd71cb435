/*
 * Reacts to the easyshare "TIPS_NOTIFICATION" broadcast by reading brand, start flag, model, OS
 * version and status from the intent and storing the brand through ViewUtils. When the ROM has
 * changed or its version is below 15.0, nothing more happens. A start broadcast only records
 * completion through AlarmUtils. Otherwise showSuggestionNotification, if SuggestionListUtil
 * allows it, posts a notification that opens the suggestion list activity, reports an event,
 * stores the show time and resets the notify state.
 */
package com.vivo.Tips.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.AlarmUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.NotificationHandler;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.mvvm.common.Constants;

import app.suggestion3.SuggestionListUtil;

import java.util.HashMap;

public class SuggestionListNotifiReceiver extends BroadcastReceiver {

    private void showSuggestionNotification(Context context, String brand) {
        if (!SuggestionListUtil.shouldShowSuggestion(brand)) {
            LogUtils2.logControlled("SuggestionListNotifiReceiver", "needShowSuggestionListNotify = false");
            return;
        }
        LogUtils2.logControlled("SuggestionListNotifiReceiver", "showNotification");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        // The old notification with id 10003 is cancelled first, and the new one reuses that id
        // below, so at most one is shown.
        notificationManager.cancel(10003);
        Notification.Builder createBuilder = NotificationHandler.getInstance(context).createBuilder(context, "SmartNotification");
        // Without a builder the method returns before notifying, reporting or recording the show
        // time.
        if (createBuilder == null) {
            return;
        }
        createBuilder.setSmallIcon(R.drawable.tips_system_status_icon);
        createBuilder.setExtras(TipsUtils.getInstance(context).getNotificationExtras());
        String string = context.getResources().getString(R.string.compatibility_suggestion_list);
        createBuilder.setShowWhen(true);
        createBuilder.setWhen(System.currentTimeMillis());
        createBuilder.setAutoCancel(true);
        // The title and ticker are the suggestion-list string with the device name substituted
        // into it.
        String format = String.format(string, ViewUtils.getDeviceInfoName());
        createBuilder.setTicker(format);
        createBuilder.setContentTitle(format);
        createBuilder.setContentText(context.getResources().getString(R.string.compatibility_suggestion_short_desc));
        createBuilder.setOngoing(false);
        Intent intent = new Intent();
        intent.setClassName("com.vivo.Tips", "com.vivo.mvvm.suggestionlist.activity.SuggestionListActivity");
        Bundle bundle = new Bundle();
        // The brand read back from ViewUtils is passed under "brandIdentifier" as the request's
        // unique parameters.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("brandIdentifier", ViewUtils.getEasyShareBrand());
        bundle.putSerializable("suggestion_title_key", context.getResources().getString(R.string.compatibility_suggestion_long_desc));
        bundle.putSerializable("request_type", Constants.RequestType.TYPE_TIPS_WITH_SUGGESTION_LIST);
        bundle.putSerializable("request_unique_params_map", hashMap);
        bundle.putString("from", "2");
        intent.putExtras(bundle);
        // 201326592 is FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE, so an existing PendingIntent with
        // request code 1 gets these new extras.
        createBuilder.setContentIntent(PendingIntent.getActivity(context, 1, intent, 201326592));
        notificationManager.notify(10003, createBuilder.build());
        SharedPrefUtils instance = SharedPrefUtils.getInstance();
        // The same event is sent either remotely or only locally, depending on the reporting
        // setting.
        if (instance.isReportEnabled()) {
            ReportUtils.report("46|42|1|7", 1, 1, "device_brand", ViewUtils.getEasyShareBrand());
        } else {
            ReportUtils.reportLocal("46|42|1|7", 1, 1, "device_brand", ViewUtils.getEasyShareBrand());
        }
        // The show time and the reset are recorded only after the notification has been posted.
        instance.setNotificationShowTime(System.currentTimeMillis());
        SuggestionListUtil.resetNotify();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            LogUtils2.logControlled("SuggestionListNotifiReceiver", "onReceiver action " + action);
            if (TextUtils.equals(action, "com.vivo.easyshare.TIPS_NOTIFICATION")) {
                // Absent extras fall back to brand "vivo", isStart false, empty model and OS
                // version, and status -1.
                String brand = (String) IntentUtils.getIntentExtra(intent, "brand", "vivo");
                boolean isStart = ((Boolean) IntentUtils.getIntentExtra(intent, "isStart", false)).booleanValue();
                String model = (String) IntentUtils.getIntentExtra(intent, "model", "");
                String osVersion = (String) IntentUtils.getIntentExtra(intent, "osVersion", "");
                int status = ((Integer) IntentUtils.getIntentExtra(intent, "status", -1)).intValue();
                LogUtils2.logControlled("SuggestionListNotifiReceiver", "onReceiver brand = " + brand + " model = " + model + " status = " + status + " isStart = " + isStart);
                ViewUtils.setEasyShareBrand(brand);
                // The state is cleared only if reading the brand back gives something other than
                // the value just stored.
                if (!TextUtils.equals(ViewUtils.getEasyShareBrand(), brand)) {
                    SuggestionListUtil.clearSuggestionState();
                }
                // Either condition stops the handler before both the start branch and the
                // notification branch.
                if (ViewUtils.isRomChanged() || !ViewUtils.isRomVersionAtLeast(15.0f)) {
                    return;
                }
                if (isStart) {
                    AlarmUtils.getInstance(context).saveBriviRoCompleted();
                } else {
                    showSuggestionNotification(context, brand);
                }
            }
        } catch (Exception e) {
            LogUtils2.logError("SuggestionListNotifiReceiver", "e = " + e.getMessage());
        }
    }
}
