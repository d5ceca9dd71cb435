/*
 * Sends events through the Tracker library from one lazily created instance. init registers a
 * ModuleInfo built from the fixed constants and the application's package name. Each report then
 * wraps the caller's event id and parameters in a SingleEvent.
 */
package com.vivo.aiarch.easyipc.report;

import android.app.Application;

import com.vivo.aiarch.easyipc.log.EasyLog;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;

import java.util.Map;

public class SdkReporter implements Reporter {
    private static final String VERSION_CODE = Integer.toString(1026);
    private static final String VERSION_NAME = "1.0.2.6";
    private static final String EVENT_ID = "S470";
    private static final int MODULE_TYPE = 1;

    /**
     * The holder class is loaded on the first call, so the instance is created once without
     * explicit locking.
     */
    public static SdkReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SdkReporter() {

    }

    @Override
    public void init(Application application) {
        TrackerConfig.initByComponent(application, false, new ModuleInfo(EVENT_ID,
                VERSION_CODE, VERSION_NAME, application.getPackageName(), MODULE_TYPE));
    }

    @Override
    public void report(final String eventId, final Map<String, String> params) {
        try {
            SingleEvent event = new SingleEvent(EVENT_ID, eventId, System.currentTimeMillis(), 1000L, params);
            Tracker.onSingleEvent(event);
        } catch (Exception e) {
            EasyLog.error("sdk report : " + e.getMessage());
        }
    }

    private static class SingletonHolder {
        private static final SdkReporter INSTANCE = new SdkReporter();
    }
}
