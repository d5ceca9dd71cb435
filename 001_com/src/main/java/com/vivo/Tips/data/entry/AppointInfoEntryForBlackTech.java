/*
 * Adds to BaseBody a TechnologyInfoEntry array under data; the getter and setter pass the same
 * array reference without copying it.
 */
package com.vivo.Tips.data.entry;

/**
 * 预约信息
 */
public class AppointInfoEntryForBlackTech extends BaseBody {
    private TechnologyInfoEntry[] data;

    public TechnologyInfoEntry[] getData() {
        return data;
    }

    public void setData(TechnologyInfoEntry[] data) {
        this.data = data;
    }
}
