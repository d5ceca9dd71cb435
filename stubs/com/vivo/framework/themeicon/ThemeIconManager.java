package com.vivo.framework.themeicon;

import java.util.concurrent.CopyOnWriteArrayList;

import vivo.app.themeicon.SystemFilletListener;

/**
 * Stand-in for the system build's theme-icon manager. There is no system corner setting here:
 * the level is the default middle level and the radius is unknown (-1); listeners are kept so they
 * can be unregistered, and are never called because the setting never changes.
 */
public class ThemeIconManager {

    public static final int DEFAULT_FILLET_LEVEL = 1;

    private static final ThemeIconManager INSTANCE = new ThemeIconManager();

    private final CopyOnWriteArrayList<SystemFilletListener> listeners = new CopyOnWriteArrayList<>();

    private ThemeIconManager() {
    }

    public static ThemeIconManager getInstance() {
        return INSTANCE;
    }

    public int getSystemFilletLevel() {
        return DEFAULT_FILLET_LEVEL;
    }

    public int getSystemFillet() {
        return -1;
    }

    public void registerSystemFilletChangeListener(SystemFilletListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterSystemFilletChangeListener(SystemFilletListener listener) {
        listeners.remove(listener);
    }
}
