/** Stand-in for the maker's AI SDK's usage tracker: records events in memory; nothing is uploaded. */
package com.vivo.aisdk.datatrack;

import android.app.Application;

import com.vivo.aisdk.support.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataTracker {

    private static final int MAX_RECORDS = 200;
    private static final DataTracker INSTANCE = new DataTracker();

    private final LinkedList<Map<String, String>> records = new LinkedList<>();
    private volatile Application application;
    private volatile String versionCode;
    private volatile String versionName;

    private DataTracker() {
    }

    public static DataTracker getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String versionCode, String versionName) {
        this.application = application;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    /** Records {@code params} under {@code eventId}. */
    public void upload(String eventId, Map<String, String> params) {
        Map<String, String> record = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        record.put("eventId", eventId);
        synchronized (records) {
            records.addLast(record);
            while (records.size() > MAX_RECORDS) {
                records.removeFirst();
            }
        }
        LogUtils.d("DataTracker", "recorded " + record);
    }

    public List<Map<String, String>> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }
}
