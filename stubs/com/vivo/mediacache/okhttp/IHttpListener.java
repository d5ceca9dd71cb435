/*
 * Stand-in for the maker's media cache SDK: hears the phases of each HTTP request (times in ms since the call started).
 */
package com.vivo.mediacache.okhttp;

import org.json.JSONObject;

public interface IHttpListener {
    void onRequestStart(String url, String range);

    void onDnsStart(String url, long timeGap);

    void onDnsEnd(String url, long timeGap);

    void onConnectStart(String url, long timeGap);

    void onConnectEnd(String url, long timeGap);

    void onConnectFailed(String url, long timeGap, Exception e);

    void onResponseHeaderStart(String url, long timeGap);

    void onResponseHeaderEnd(String url, long timeGap);

    void onResponseBodyStart(String url, long timeGap);

    void onResponseBodyEnd(String url, long timeGap);

    void onFailed(String url, long timeGap, Exception e);

    void onNetworkDataReceived(String url, JSONObject data);
}
