/** Stand-in for the maker's AI SDK's location holder: keeps whether location is switched on. */
package com.vivo.aisdk.locate;

public class LocationHolder {

    private static final LocationHolder INSTANCE = new LocationHolder();

    private volatile boolean started;

    private LocationHolder() {
    }

    public static LocationHolder getInstance() {
        return INSTANCE;
    }

    public void init() {
        started = true;
    }

    public void release() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
