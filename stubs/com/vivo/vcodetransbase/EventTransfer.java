/** Stand-in for the maker's tracking SDK's cross-process event transfer: hands events to the tracker of this process. */
package com.vivo.vcodetransbase;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;

import java.util.Map;

public class EventTransfer {

    private static final EventTransfer INSTANCE = new EventTransfer();

    private EventTransfer() {
    }

    public static EventTransfer getInstance() {
        return INSTANCE;
    }

    public boolean singleEvent(String moduleId, String eventId, long startTime, long duration, Map params) {
        return Tracker.onSingleEvent(new SingleEvent(moduleId, eventId, startTime, duration, params));
    }
}
