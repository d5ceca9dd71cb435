package net.ralmero;

import org.json.JSONObject;

/**
 * Stand-in for the maker's analytics SDK network layer: turns a response body into the object a
 * request reports.
 */
public interface JsonFilter {
    JSONObject filter(JSONObject object);
}
