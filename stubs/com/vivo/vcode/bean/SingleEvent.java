/** Stand-in for the maker's tracking SDK: one event with a start time and a duration. */
package com.vivo.vcode.bean;

import java.util.Map;

public class SingleEvent extends Event {

    private final long startTime;
    private final long duration;

    public SingleEvent(String moduleId, String eventId, long startTime, long duration, Map params) {
        super(moduleId, eventId, params);
        this.startTime = startTime;
        this.duration = duration;
    }

    /** The older form without a module: times come as decimal strings. */
    public SingleEvent(String eventId, String startTime, String duration, Map params) {
        this(null, eventId, parseLong(startTime), parseLong(duration), params);
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }
}
