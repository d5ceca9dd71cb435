/** Stand-in for the maker's tracking SDK: the one background thread its event work runs on. */
package com.vivo.vcodeimpl.event;

import android.os.HandlerThread;
import android.os.Looper;

public class EventThreadHolder {

    private static volatile EventThreadHolder sInstance;

    private final HandlerThread thread;

    private EventThreadHolder() {
        thread = new HandlerThread("vcode-event");
        thread.start();
    }

    public static EventThreadHolder getInstance() {
        if (sInstance == null) {
            synchronized (EventThreadHolder.class) {
                if (sInstance == null) {
                    sInstance = new EventThreadHolder();
                }
            }
        }
        return sInstance;
    }

    public Looper getLooper() {
        return thread.getLooper();
    }
}
