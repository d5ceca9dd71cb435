package com.vivo.Tips.data.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One exposed list item for the list exposure report. {@link #toString()} gives the item as a
 * JSON object holding the fields that were set; callers join several with "|".
 */
public class TipsListEvent {
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The item as it goes into the report parameter. */
    public String toReportId() {
        // The same string as toString, so changing toString changes what the report receives.
        return toString();
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // A null field is left out rather than written as JSON null; with neither field set
            // the result is "{}".
            if (id != null) {
                json.put("id", id);
            }
            if (type != null) {
                json.put("type", type);
            }
        } catch (JSONException e) {
            // put only fails for non-finite numbers, which are never given here
        }
        return json.toString();
    }
}
