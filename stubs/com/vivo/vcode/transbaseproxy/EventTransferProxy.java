/** Stand-in for the maker's tracking SDK: hands events on to the tracker of this process. */
package com.vivo.vcode.transbaseproxy;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;

import java.util.Map;

public class EventTransferProxy {

    private EventTransferProxy() {
    }

    public static boolean singleEvent(String moduleId, String eventId, long startTime, long duration, Map params) {
        return Tracker.onSingleEvent(new SingleEvent(moduleId, eventId, startTime, duration, params));
    }

    public static boolean traceEvent(String moduleId, String eventId, Map pierceParams, Map params) {
        TraceEvent event = new TraceEvent(moduleId, eventId, params);
        event.setPierceParams(pierceParams);
        return Tracker.onTraceEvent(event);
    }
}
