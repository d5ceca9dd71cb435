/**
 * Stand-in for the maker's tracking SDK: per code, how often each event id was seen (code 101 =
 * events triggered, 102 = events uploaded, others = why events were dropped), up to
 * {@link #MAX_ENTRIES} ids in all.
 */
package com.vivo.vcodeimpl.event.quality.bean;

import java.util.HashMap;
import java.util.Map;

public class DiscardDetailInfo {

    public static final int CODE_EVENT_TRIGGER = 101;
    public static final int CODE_UPLOAD_SUCCESS = 102;
    public static final int MAX_ENTRIES = 1000;

    private Map<String, Long> eventTriggerSum = new HashMap<>();
    private Map<String, Long> uploadSuccessSum = new HashMap<>();
    private Map<String, Map<String, Long>> discards = new HashMap<>();
    private int entries;

    public boolean sizeOver() {
        return entries >= MAX_ENTRIES;
    }

    private void add(Map<String, Long> map, String id) {
        Long old = map.get(id);
        if (old == null) {
            if (sizeOver()) {
                return;
            }
            entries++;
        }
        map.put(id, (old == null ? 0L : old) + 1L);
    }

    public void onIncrease(int code, String[] ids) {
        if (ids == null) {
            return;
        }
        Map<String, Long> map;
        if (code == CODE_EVENT_TRIGGER) {
            if (eventTriggerSum == null) {
                eventTriggerSum = new HashMap<>();
            }
            map = eventTriggerSum;
        } else if (code == CODE_UPLOAD_SUCCESS) {
            if (uploadSuccessSum == null) {
                uploadSuccessSum = new HashMap<>();
            }
            map = uploadSuccessSum;
        } else {
            if (discards == null) {
                discards = new HashMap<>();
            }
            map = discards.get(String.valueOf(code));
            if (map == null) {
                map = new HashMap<>();
                discards.put(String.valueOf(code), map);
            }
        }
        for (String id : ids) {
            if (id != null) {
                add(map, id);
            }
        }
    }

    public Map<String, Long> getEventTriggerSum() {
        return eventTriggerSum;
    }

    public void setEventTriggerSum(Map<String, Long> eventTriggerSum) {
        this.eventTriggerSum = eventTriggerSum;
    }

    public Map<String, Long> getUploadSuccessSum() {
        return uploadSuccessSum;
    }

    public void setUploadSuccessSum(Map<String, Long> uploadSuccessSum) {
        this.uploadSuccessSum = uploadSuccessSum;
    }
}
