/** Stand-in for the maker's tracking SDK: what every tracked event carries. */
package com.vivo.vcode.bean;

import java.util.HashMap;
import java.util.Map;

public abstract class Event {

    private final String moduleId;
    private final String eventId;
    private String rid;
    private Map<String, String> params;

    protected Event(String moduleId, String eventId, Map params) {
        this.moduleId = moduleId;
        this.eventId = eventId;
        setParams(params);
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public void setParams(Map params) {
        this.params = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{moduleId=" + moduleId + ", eventId=" + eventId + ", rid=" + rid
                + ", params=" + params + "}";
    }
}
