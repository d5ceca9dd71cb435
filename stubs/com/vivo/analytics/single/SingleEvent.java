/** Stand-in for the maker's analytics SDK: one event with a start time and a duration. */
package com.vivo.analytics.single;

import com.vivo.analytics.trace.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SingleEvent extends BaseEvent {

    public static final int TYPE = 1;

    private String eventId;
    private long time;
    private String duration;
    private Map<String, String> params;

    public SingleEvent(String eventId, String startTime, String duration, Map params) {
        this.eventId = eventId;
        try {
            this.time = startTime == null ? System.currentTimeMillis() : Long.parseLong(startTime.trim());
        } catch (NumberFormatException e) {
            this.time = System.currentTimeMillis();
        }
        this.duration = duration;
        this.params = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
    }

    public String getEventId() {
        return eventId;
    }

    public String getDuration() {
        return duration;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public String getData(String traceId) {
        JSONObject json = new JSONObject();
        try {
            json.put("event_id", eventId);
            json.put("start_time", time);
            json.put("duration", duration);
            if (traceId != null) {
                json.put("trace_id", traceId);
            }
            json.put("params", new JSONObject(params));
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    @Override
    public void setData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            eventId = json.optString("event_id", eventId);
            time = json.optLong("start_time", time);
            duration = json.optString("duration", duration);
            JSONObject p = json.optJSONObject("params");
            if (p != null) {
                Map<String, String> map = new HashMap<>();
                for (Iterator<String> it = p.keys(); it.hasNext(); ) {
                    String k = it.next();
                    map.put(k, p.optString(k));
                }
                params = map;
            }
        } catch (JSONException | RuntimeException e) {
            // not an event of this kind: left as it was
        }
    }

    @Override
    public String toString() {
        return "SingleEvent{eventId=" + eventId + ", time=" + time + ", duration=" + duration + ", params=" + params + "}";
    }
}
