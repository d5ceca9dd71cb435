/** Stand-in for the maker's analytics SDK's JSON helper: lenient reads from org.json objects. */
package com.vivo.analytics.util;

import org.json.JSONObject;

public class JsonUtil {

    private JsonUtil() {
    }

    public static long getLong(String key, JSONObject json) {
        return json == null || key == null ? 0L : json.optLong(key, 0L);
    }

    public static String getString(String key, JSONObject json, String defValue) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return defValue;
        }
        return json.optString(key, defValue);
    }

    public static JSONObject getJSONObject(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONObject(key);
    }
}
