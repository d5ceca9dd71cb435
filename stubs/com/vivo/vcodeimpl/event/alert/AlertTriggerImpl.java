/** Stand-in for the maker's tracking SDK's traffic alert: logged (once per module and reason a day). */
package com.vivo.vcodeimpl.event.alert;

import android.util.Log;

import com.vivo.vcodeimpl.date.DateChangeManager;
import com.vivo.vcodeimpl.event.quality.bean.QualityInfo;

import java.util.HashSet;
import java.util.Set;

public class AlertTriggerImpl implements AlertTrigger {

    private final Set<String> raised = new HashSet<>();

    @Override
    public synchronized void trigger(QualityInfo info, String moduleId) {
        if (info == null) {
            return;
        }
        String key = DateChangeManager.today() + "/" + moduleId + "/" + info.getAlertReason();
        if (raised.add(key)) {
            Log.w("VCode/Alert", "traffic limit passed for " + moduleId + ", reason " + info.getAlertReason());
        }
    }
}
