/** Stand-in for the maker's analytics SDK: records events a page reports; answers {"code":0} or {"code":-1}. */
package com.vivo.analytics.web;

import android.content.Context;

import com.vivo.analytics.core.DataReportManager;
import com.vivo.analytics.single.SingleEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class EventProcessor {

    private static final DataReportManager MANAGER = new DataReportManager();

    private EventProcessor() {
    }

    /** Records {@code json} ("eventId" or "event_id", optional "params" object); false without an id. */
    static boolean record(JSONObject json) {
        String eventId = json.optString("eventId", json.optString("event_id", ""));
        if (eventId.isEmpty()) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        JSONObject p = json.optJSONObject("params");
        if (p != null) {
            for (Iterator<String> it = p.keys(); it.hasNext(); ) {
                String k = it.next();
                params.put(k, p.optString(k));
            }
        }
        MANAGER.onSingleDelayEvent(new SingleEvent(eventId, String.valueOf(System.currentTimeMillis()), "0", params));
        return true;
    }

    static String process(Context context, String pkgName, int requestCode, boolean argBool1, boolean argBool2, String params) {
        boolean ok;
        try {
            JSONObject json = new JSONObject(params == null ? "" : params);
            ok = record(json);
        } catch (JSONException e) {
            ok = false;
        }
        return ok ? "{\"code\":0}" : "{\"code\":-1}";
    }
}
