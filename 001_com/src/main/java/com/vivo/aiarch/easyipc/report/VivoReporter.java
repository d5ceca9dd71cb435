/*
 * Forwards events through EventTransfer from one lazily created instance. init does nothing, so
 * report can be called without it.
 */
package com.vivo.aiarch.easyipc.report;

import android.app.Application;

import com.vivo.aiarch.easyipc.log.EasyLog;
import com.vivo.vcodetransbase.EventTransfer;

import java.util.Map;

public class VivoReporter implements Reporter {
    private static final String EVENT_ID = "F593";
    private static final String VERSION_CODE_KEY = "easyipc_version_code";
    private static final String VERSION_NAME_KEY = "easyipc_version_name";

    private VivoReporter() {

    }

    public static VivoReporter getInstance() {
        return VivoReporter.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final VivoReporter INSTANCE = new VivoReporter();
    }

    @Override
    public void init(Application application) {
    }

    @Override
    public void report(String eventId, Map<String, String> params) {
        // A null map is dropped without logging.
        if (params == null) {
            return;
        }
        // The version entries are written into the caller's own map. They stay there after the
        // call and overwrite any keys with the same names.
        params.put(VERSION_CODE_KEY, Integer.toString(1026));
        params.put(VERSION_NAME_KEY, "1.0.2.6");
        // The event id is used only to pick a module from PrefsUtils.EVENT_MODULES; the id itself
        // is not passed to singleEvent.
        String module = PrefsUtils.EVENT_MODULES.get(eventId);
        try {
            EventTransfer.getInstance().singleEvent(
                    EVENT_ID,
                    module,
                    System.currentTimeMillis(),
                    1000L,
                    params);
        } catch (Exception e) {
            // Send failures are logged and not rethrown.
            EasyLog.error("framework report :" + e.getMessage());
        }
    }
}
