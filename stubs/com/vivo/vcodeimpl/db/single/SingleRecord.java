/** Stand-in for the maker's tracking SDK: a stored single event. */
package com.vivo.vcodeimpl.db.single;

import com.vivo.vcodeimpl.db.base.EventRecord;

public class SingleRecord extends EventRecord {

    public SingleRecord() {
    }

    public SingleRecord(String moduleId, String eventId, long eventTime, String params) {
        super(moduleId, eventId, eventTime, params);
    }
}
