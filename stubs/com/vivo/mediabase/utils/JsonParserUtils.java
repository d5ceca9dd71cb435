/*
 * Stand-in for the maker's media base library: reads a flat JSON object into a string map.
 */
package com.vivo.mediabase.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonParserUtils {

    private JsonParserUtils() {
    }

    /** Each top-level key with its value as text; an empty map for null or malformed input. */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, String.valueOf(object.opt(key)));
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }
}
