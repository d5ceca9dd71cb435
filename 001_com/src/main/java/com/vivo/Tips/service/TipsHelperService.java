/*
 * Serves a TipsHelpGuideAidl binder whose calls are forwarded to NotificationUtils to show or
 * cancel help-guide notifications. The service holds no state beyond the single binder it returns
 * to every bind.
 */
package com.vivo.Tips.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.helpguide.TipsHelpGuideAidl;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NotificationUtils;

public final class TipsHelperService extends Service {
    /**
     * One binder instance is shared by every client.
     */
    private final HelperBinder binder = new HelperBinder();

    private static final class HelperBinder extends TipsHelpGuideAidl.Stub {
        @Override
        public void recordEvent(int tipsType, String eventName) {
            NotificationUtils.cancelHelpGuideNotification(tipsType, eventName);
        }

        /**
         * Makes the same call as startGuide, but always passes false for the test flag.
         */
        @Override
        public boolean isGuideAvailable(int guideId, String packageName, String filePath,
                String title, String number) {
            return NotificationUtils.showHelpGuideNotification(guideId, packageName, filePath,
                            title, number, false);
        }

        @Override
        public boolean startGuide(int guideId, String packageName, String filePath, String title,
                String number, boolean isTest) {
            return NotificationUtils.showHelpGuideNotification(guideId, packageName, filePath,
                    title, number, isTest);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The action is only logged; any non-null intent receives the binder.
        if (intent == null) {
            LogUtils2.logVerboseAlt("TipsHelperService", "bind intent == null");
            return null;
        }
        LogUtils2.logVerboseAlt("TipsHelperService", "bind intent action = " + intent.getAction());
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // A null intent returns false without calling the superclass; otherwise the default
        // onUnbind result is returned.
        if (intent == null) {
            LogUtils2.logVerboseAlt("TipsHelperService", "unbind intent == null");
            return false;
        }
        LogUtils2.logVerboseAlt("TipsHelperService", "unbind intent action = " + intent.getAction());
        return super.onUnbind(intent);
    }
}
