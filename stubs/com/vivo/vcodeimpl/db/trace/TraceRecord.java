/** Stand-in for the maker's tracking SDK: a stored trace event. */
package com.vivo.vcodeimpl.db.trace;

import com.vivo.vcodeimpl.db.base.EventRecord;

public class TraceRecord extends EventRecord {

    public TraceRecord() {
    }

    public TraceRecord(String moduleId, String eventId, long eventTime, String params) {
        super(moduleId, eventId, eventTime, params);
    }
}
