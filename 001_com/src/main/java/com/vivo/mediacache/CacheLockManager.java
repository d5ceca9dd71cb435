/*
 * Hands out one shared lock object per string key from a lazily created singleton, so callers that
 * synchronize on the object returned for the same key exclude each other.
 */
package com.vivo.mediacache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheLockManager {

    private Map locks = new ConcurrentHashMap();
    private static volatile CacheLockManager instance;

    public static CacheLockManager getInstance() {
        if (instance == null) {
            synchronized (CacheLockManager.class) {
                if (instance == null) {
                    instance = new CacheLockManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so two first-time callers with the same key cannot each create and receive a
     * different object.
     */
    public final synchronized Object getLock(String lock) {
        Object lockObject = locks.get(lock);
        if (lockObject == null) {
            lockObject = new Object();
            locks.put(lock, lockObject);
        }
        return lockObject;
    }
}
