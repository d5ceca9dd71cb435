/*
 * Passes every JSON object through unchanged.
 */
package net.ralmero;

import org.json.JSONObject;

public class IdentityJsonFilter implements JsonFilter {
    @Override
    public JSONObject filter(JSONObject object) {
        return object;
    }
}
