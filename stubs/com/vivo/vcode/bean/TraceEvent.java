/** Stand-in for the maker's tracking SDK: one trace (path) event. */
package com.vivo.vcode.bean;

import java.util.Map;

public class TraceEvent extends Event {

    private final long eventTime;
    private Map pierceParams;

    public TraceEvent(String moduleId, String eventId, Map params) {
        super(moduleId, eventId, params);
        this.eventTime = System.currentTimeMillis();
    }

    public long getEventTime() {
        return eventTime;
    }

    public Map getPierceParams() {
        return pierceParams;
    }

    public void setPierceParams(Map pierceParams) {
        this.pierceParams = pierceParams;
    }
}
