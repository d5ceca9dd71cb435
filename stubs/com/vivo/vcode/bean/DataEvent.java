/** Stand-in for the maker's tracking SDK: an event that carries a file of data to upload. */
package com.vivo.vcode.bean;

import java.util.Map;

public class DataEvent extends Event {

    private final long startTime;
    private final String fileName;
    private final byte[] data;

    public DataEvent(String moduleId, String eventId, long startTime, String fileName, byte[] data, Map params) {
        super(moduleId, eventId, params);
        this.startTime = startTime;
        this.fileName = fileName;
        this.data = data;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getData() {
        return data;
    }
}
