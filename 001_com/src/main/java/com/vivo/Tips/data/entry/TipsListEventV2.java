package com.vivo.Tips.data.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One exposed list item for the list exposure report of the tabbed lists and the tips pages.
 * {@link #toString()} gives the item as a JSON object holding the fields that were set; callers
 * join several with "|".
 */
public class TipsListEventV2 {
    private String id;
    private String title;
    private String label;
    /**
     * pos is kept as a string, so callers turn the position into text before setting it.
     */
    private String pos;
    private String tabType;
    private String cateId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    /**
     * This string is the report form itself. No toReportId exists here, so callers use toString
     * directly.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            putIfSet(json, "id", id);
            putIfSet(json, "title", title);
            putIfSet(json, "label", label);
            putIfSet(json, "pos", pos);
            // The report keys are snake_case ("tab_type", "cate_id") while the fields are
            // camelCase. Renaming a field does not change the key, and changing a key changes the
            // report.
            putIfSet(json, "tab_type", tabType);
            putIfSet(json, "cate_id", cateId);
        } catch (JSONException e) {
            // put only fails for non-finite numbers, which are never given here
        }
        return json.toString();
    }

    /**
     * Skips only null: an empty string is still written as a key with an empty value.
     */
    private static void putIfSet(JSONObject json, String key, String value) throws JSONException {
        if (value != null) {
            json.put(key, value);
        }
    }
}
