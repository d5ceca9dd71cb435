/*
 * Stand-in for the maker's media base library's event reporter. Nothing is uploaded: events are
 * kept in a bounded list of the most recent ones, which can be read back.
 */
package com.vivo.mediabase.report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ReportManager {

    private static final int MAX_KEPT = 100;

    private static final ReportManager INSTANCE = new ReportManager();

    private final LinkedList<ReportInfo> mEvents = new LinkedList<>();

    /** One event: its name and its parameters. */
    public static class ReportInfo {
        public final String eventName;
        public final Map<String, String> params;

        public ReportInfo(String eventName, Map<String, String> params) {
            this.eventName = eventName;
            this.params = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        }
    }

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /** Records an event for later sending. */
    public synchronized void onSingleDelayEvent(ReportInfo reportInfo) {
        if (reportInfo == null) {
            return;
        }
        mEvents.add(reportInfo);
        while (mEvents.size() > MAX_KEPT) {
            mEvents.removeFirst();
        }
    }

    /** The recorded events, oldest first. */
    public synchronized List<ReportInfo> getEvents() {
        return new ArrayList<>(mEvents);
    }
}
