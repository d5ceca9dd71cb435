/** Stand-in for the maker's AI SDK: an API result with the id of its request, as JSON text. */
package com.vivo.aisdk.result;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResultJson {

    private String requestId;
    private String result;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("requestId", requestId == null ? "" : requestId);
            json.put("result", result == null ? "" : result);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
