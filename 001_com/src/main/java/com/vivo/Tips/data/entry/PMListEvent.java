package com.vivo.Tips.data.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One exposed entry of the PM list for the exposure report: its id and 1-based position.
 * {@link #toString()} gives the fields that were set as a JSON object; callers join several
 * with "|".
 */
public class PMListEvent {
    private String id;
    /**
     * A string holding the 1-based position, so the first entry is "1", not "0".
     */
    private String position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // Fields left null are omitted; an event with neither set prints {}.
        JSONObject json = new JSONObject();
        try {
            if (id != null) {
                json.put("id", id);
            }
            if (position != null) {
                // Written under the short key "pos", not "position".
                json.put("pos", position);
            }
        } catch (JSONException e) {
            // put only fails for non-finite numbers, which are never given here
        }
        return json.toString();
    }
}
