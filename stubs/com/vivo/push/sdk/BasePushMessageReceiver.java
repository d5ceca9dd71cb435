/**
 * Stand-in for the maker's push SDK: the receiver the app's push events are delivered to. No push
 * service runs here, so nothing is delivered; the callbacks do nothing until a subclass says.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vivo.push.model.NotifyArriveCallbackByUser;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

import java.util.List;

public abstract class BasePushMessageReceiver extends BroadcastReceiver {

    private static final String TAG = "BasePushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // This stub only logs the action, while the SDK's own receiver hands the intent to its
        // push client, which then calls the callbacks below.
        Log.d(TAG, "onReceive " + (intent == null ? null : intent.getAction()));
    }

    public boolean isAllowNet(Context context) {
        return true;
    }

    public void onBind(Context context, int statusCode, String appId) {
    }

    public void onUnBind(Context context, int statusCode, String appId) {
    }

    public void onLog(Context context, String msg, int level, boolean flag) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onSetAlias(Context context, int statusCode, List successList, List failList, String requestId) {
    }

    public void onDelAlias(Context context, int statusCode, List successList, List failList, String requestId) {
    }

    public void onSetTags(Context context, int statusCode, List successList, List failList, String requestId) {
    }

    public void onDelTags(Context context, int statusCode, List successList, List failList, String requestId) {
    }

    public NotifyArriveCallbackByUser onNotificationMessageArrived(Context context, UPSNotificationMessage message) {
        return new NotifyArriveCallbackByUser(null, false);
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }
}
