/** Stand-in for the maker's tracking SDK: one stored event (its parameters as JSON text). */
package com.vivo.vcodeimpl.db.base;

public abstract class EventRecord {

    private long id = -1;
    private String moduleId;
    private String eventId;
    private long eventTime;
    private String params;
    private int failCount;
    private long notBefore;

    protected EventRecord() {
    }

    protected EventRecord(String moduleId, String eventId, long eventTime, String params) {
        this.moduleId = moduleId;
        this.eventId = eventId;
        this.eventTime = eventTime;
        this.params = params;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    /** Time (ms) before which the record is not uploaded. */
    public long getNotBefore() {
        return notBefore;
    }

    public void setNotBefore(long notBefore) {
        this.notBefore = notBefore;
    }
}
