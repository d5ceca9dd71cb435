/*
 * Bound service that hands clients a Messenger backed by ReportHandler. A message with what 1005
 * causes an event report carrying the message's "type" string; other message codes are ignored.
 */
package com.vivo.Tips.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ReportUtils;

import java.lang.ref.WeakReference;

/**
 * 通知栏面板数据上报绑定的Service
 */
public class CardDataReportMessenger extends Service {
    private static final String TAG = "CardDataReportMessenger";
    private ReportHandler handler;
    /**
     * Created once per service instance, so every bind returns the same binder.
     */
    private Messenger messenger;

    public CardDataReportMessenger() {
        this.handler = new ReportHandler(this);
        this.messenger = new Messenger(handler);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils2.logVerboseAlt(TAG, "onBind+++++++++++++");
        return messenger.getBinder();
    }

    private static final class ReportHandler extends Handler {
        /**
         * Weak, so messages still queued do not keep the service alive; once it is cleared,
         * messages are ignored.
         */
        private WeakReference messengerRef;

        ReportHandler(CardDataReportMessenger messenger) {
            messengerRef = new WeakReference(messenger);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == messengerRef || null == messengerRef.get()) {
                return;
            }

            final CardDataReportMessenger messenger = (CardDataReportMessenger) messengerRef.get();
            if (null == messenger) {
                return;
            }

            // Only code 1005 is acted on. A bundle without "type" reports a null value.
            if (msg.what == 1005 && msg.getData() != null) {
                String type = msg.getData().getString("type");
                LogUtils2.logVerboseAlt(TAG, "receive message: " + type);
                // Sends one report with a fixed event id and a single key/value pair holding the
                // received type.
                ReportUtils.report("026|002|01|046", 1, 1, new String[]{"hibtn_type", type});
            }
        }
    }
}
