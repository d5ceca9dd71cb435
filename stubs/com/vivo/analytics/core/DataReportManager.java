/**
 * Stand-in for the maker's analytics SDK's core. Nothing is uploaded here: events are recorded in
 * memory (the newest {@link #MAX_RECORDS}) with their kind and app id, and the trace state (user
 * tag, trace ids, pierce parameters) is kept.
 */
package com.vivo.analytics.core;

import android.content.Context;

import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;
import com.vivo.analytics.listener.UploadErrorListener;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.BaseEvent;
import com.vivo.analytics.util.AppIdUtil;
import com.vivo.analytics.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataReportManager {

    private static final String TAG = "DataReportManager";
    public static final int MAX_RECORDS = 500;

    /** One recorded event. */
    public static final class Record {
        public final String appId;
        public final String kind;
        public final String data;

        Record(String appId, String kind, String data) {
            this.appId = appId;
            this.kind = kind;
            this.data = data;
        }
    }

    private static final LinkedList<Record> RECORDS = new LinkedList<>();
    private static volatile UploadErrorListener sUploadErrorListener;
    private static volatile String sWifiReportAppId;

    private volatile Context context;
    private volatile boolean resident;
    private volatile boolean wifiReport;
    private volatile String userTag;
    private final LinkedList<String> traceIds = new LinkedList<>();
    private final Map<String, String> pierceParams = new HashMap<>();

    public static int getRecordCount() {
        synchronized (RECORDS) {
            return RECORDS.size();
        }
    }

    public static List<Record> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }

    public static void setOnUploadErrorListener(UploadErrorListener listener) {
        sUploadErrorListener = listener;
    }

    public static void setWifiReport(String appId) {
        sWifiReportAppId = appId;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void initBySDK(Context context, String appId, String version) {
        init(context);
        LogUtil.i(TAG, "initBySDK appId=" + appId + " version=" + version);
    }

    public void setResident(boolean resident) {
        this.resident = resident;
    }

    private String currentTraceId() {
        synchronized (traceIds) {
            return traceIds.isEmpty() ? null : traceIds.getLast();
        }
    }

    private void record(String appId, String kind, BaseEvent event) {
        if (event == null) {
            return;
        }
        String data = event.getData(currentTraceId());
        synchronized (RECORDS) {
            RECORDS.addLast(new Record(appId == null ? AppIdUtil.getAppId() : appId, kind, data));
            while (RECORDS.size() > MAX_RECORDS) {
                RECORDS.removeFirst();
            }
        }
        LogUtil.i(TAG, "recorded " + kind + " " + data);
    }

    private void record(String appId, String kind, List<? extends BaseEvent> events) {
        if (events != null) {
            for (BaseEvent event : events) {
                record(appId, kind, event);
            }
        }
    }

    public void onSingleDelayEvent(SingleEvent event) {
        record(null, "single-delay", event);
    }

    public void onSingleDelayEventBySDK(String appId, SingleEvent event) {
        record(appId, "single-delay", event);
    }

    public void onSingleImmediateEvent(SingleEvent event) {
        record(null, "single-immediate", event);
    }

    public void onSingleImmediateEventBySDK(String appId, SingleEvent event) {
        record(appId, "single-immediate", event);
    }

    public void onMonitorDelayEvent(SingleEvent event) {
        record(null, "monitor-delay", event);
    }

    public void onMonitorDelayEventBySDK(String appId, SingleEvent event) {
        record(appId, "monitor-delay", event);
    }

    public void onMonitorImmediateEvent(SingleEvent event) {
        record(null, "monitor-immediate", event);
    }

    public void onMonitorImmediateEventBySDK(String appId, SingleEvent event) {
        record(appId, "monitor-immediate", event);
    }

    public void onTraceDelayEvent(List<? extends BaseEvent> events) {
        record(null, "trace-delay", events);
    }

    public void onTraceDelayEventBySDK(String appId, List<? extends BaseEvent> events) {
        record(appId, "trace-delay", events);
    }

    public void onTraceImediateEvent(List<? extends BaseEvent> events) {
        record(null, "trace-immediate", events);
    }

    public void onTraceImediateEventBySDK(String appId, List<? extends BaseEvent> events) {
        record(appId, "trace-immediate", events);
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public void manualReport() {
        manualReportBySDK(AppIdUtil.getAppId());
    }

    /** Asked to upload now: there is no server, so the listener hears of the failure. */
    public void manualReportBySDK(String appId) {
        UploadErrorListener listener = sUploadErrorListener;
        if (listener != null) {
            listener.onUploadError(-1, "no upload server");
        }
    }

    public void onExit() {
        synchronized (traceIds) {
            traceIds.clear();
        }
    }

    public void getPierceParams(PierceParamsCallback callback) {
        if (callback != null) {
            Map<String, String> copy;
            synchronized (pierceParams) {
                copy = new HashMap<>(pierceParams);
            }
            callback.onPierceParams(Collections.unmodifiableMap(copy));
        }
    }

    public void getTraceId(TraceIdCallback callback) {
        if (callback != null) {
            callback.onTraceId(currentTraceId());
        }
    }

    /** Ends the trace {@code traceId}. */
    public void popTraceEvent(String traceId) {
        synchronized (traceIds) {
            traceIds.remove(traceId);
        }
    }

    /** Starts (or moves to the top) the trace {@code traceId}; {@code used} is what it is for. */
    public void cacheTraceEvent(String used, String traceId) {
        if (traceId == null) {
            return;
        }
        synchronized (traceIds) {
            traceIds.remove(traceId);
            traceIds.addLast(traceId);
        }
        if (used != null) {
            synchronized (pierceParams) {
                pierceParams.put("trace_used", used);
            }
        }
    }

    public void setWifiReport() {
        wifiReport = true;
    }

    /** Reads the device ids again: this stand-in reads none. */
    public void refreshImei() {
    }
}
