/** Stand-in for the maker's AI SDK's watcher of the AI engine's package: keeps whether it runs. */
package com.vivo.aisdk.service;

public class PackageManager {

    private static final PackageManager INSTANCE = new PackageManager();

    private volatile boolean started;

    private PackageManager() {
    }

    public static PackageManager getInstance() {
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
