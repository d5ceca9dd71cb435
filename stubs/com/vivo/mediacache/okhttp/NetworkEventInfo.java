/*
 * Stand-in for the maker's media cache SDK: one network event of a request, as passed to the handler of the cache.
 */
package com.vivo.mediacache.okhttp;

import org.json.JSONObject;

public class NetworkEventInfo {
    public int what;
    public final String url;
    public final long timeGap;
    public String range;
    /** The request's collected timings, as JSON text. */
    public final String networkData;

    public NetworkEventInfo(String url, long timeGap) {
        this.url = url;
        this.timeGap = timeGap;
        this.networkData = null;
    }

    public NetworkEventInfo(String url, JSONObject data) {
        this.url = url;
        this.timeGap = 0L;
        this.networkData = data != null ? data.toString() : null;
    }
}
