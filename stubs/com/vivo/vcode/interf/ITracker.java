/** Stand-in for the maker's tracking SDK: where events are handed in. */
package com.vivo.vcode.interf;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;

public interface ITracker {

    boolean onSingleEvent(SingleEvent event);

    boolean onTraceEvent(TraceEvent event);
}
