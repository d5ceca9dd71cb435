/*
 * Stand-in for the maker's media cache SDK: an IHttpListener that ignores every phase it does not override.
 */
package com.vivo.mediacache.okhttp;

import org.json.JSONObject;

public abstract class HttpListener implements IHttpListener {
    @Override
    public void onRequestStart(String url, String range) {
    }

    @Override
    public void onDnsStart(String url, long timeGap) {
    }

    @Override
    public void onDnsEnd(String url, long timeGap) {
    }

    @Override
    public void onConnectStart(String url, long timeGap) {
    }

    @Override
    public void onConnectEnd(String url, long timeGap) {
    }

    @Override
    public void onConnectFailed(String url, long timeGap, Exception e) {
    }

    @Override
    public void onResponseHeaderStart(String url, long timeGap) {
    }

    @Override
    public void onResponseHeaderEnd(String url, long timeGap) {
    }

    @Override
    public void onResponseBodyStart(String url, long timeGap) {
    }

    @Override
    public void onResponseBodyEnd(String url, long timeGap) {
    }

    @Override
    public void onFailed(String url, long timeGap, Exception e) {
    }

    @Override
    public void onNetworkDataReceived(String url, JSONObject data) {
    }
}
