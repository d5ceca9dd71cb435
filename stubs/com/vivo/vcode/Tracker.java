/** Stand-in for the maker's tracking SDK: the static entry events are sent through. */
package com.vivo.vcode;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcodeimpl.TrackerImpl;

public class Tracker {

    private Tracker() {
    }

    public static boolean onSingleEvent(SingleEvent event) {
        return TrackerImpl.getInstance().onSingleEvent(event);
    }

    public static boolean onTraceEvent(TraceEvent event) {
        return TrackerImpl.getInstance().onTraceEvent(event);
    }
}
