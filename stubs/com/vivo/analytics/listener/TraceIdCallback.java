/** Stand-in for the maker's analytics SDK: receives the id of the trace in progress. */
package com.vivo.analytics.listener;

public interface TraceIdCallback {

    void onTraceId(String traceId);
}
