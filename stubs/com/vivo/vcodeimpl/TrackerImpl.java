/**
 * Stand-in for the maker's tracking SDK's tracker. Nothing is uploaded here: events are recorded
 * in memory (the newest {@link #MAX_RECORDS}) and logged.
 */
package com.vivo.vcodeimpl;

import android.util.Log;

import com.vivo.vcode.bean.Event;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcode.interf.ITracker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TrackerImpl implements ITracker {

    private static final String TAG = "TrackerImpl";
    public static final int MAX_RECORDS = 500;

    private static volatile TrackerImpl sInstance;

    private final LinkedList<Event> records = new LinkedList<>();

    public TrackerImpl() {
        synchronized (TrackerImpl.class) {
            if (sInstance == null) {
                sInstance = this;
            }
        }
    }

    public static TrackerImpl getInstance() {
        if (sInstance == null) {
            synchronized (TrackerImpl.class) {
                if (sInstance == null) {
                    sInstance = new TrackerImpl();
                }
            }
        }
        return sInstance;
    }

    private boolean record(Event event) {
        if (event == null || event.getEventId() == null) {
            return false;
        }
        synchronized (records) {
            records.addLast(event);
            while (records.size() > MAX_RECORDS) {
                records.removeFirst();
            }
        }
        Log.d(TAG, "recorded " + event);
        return true;
    }

    @Override
    public boolean onSingleEvent(SingleEvent event) {
        return record(event);
    }

    @Override
    public boolean onTraceEvent(TraceEvent event) {
        return record(event);
    }

    /** The events recorded so far, oldest first. */
    public List<Event> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }
}
