/**
 * Stand-in for the maker's push SDK client. No push service runs here: it records what it is told
 * (initialized, push on or off, debug mode) and answers switch requests from that record; no
 * message ever arrives.
 */
package com.vivo.push;

import android.content.Context;

public class PushManager {

    /** Answered when push was switched as asked. */
    public static final int STATE_SUCCESS = 0;
    /** Answered when the client has not been initialized. */
    public static final int STATE_NOT_INITIALIZED = 1;

    private static volatile PushManager instance;

    private final Context context;
    private PushConfig config;
    private boolean initialized;
    private boolean pushOn;
    private boolean debugMode;

    private PushManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static PushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager(context);
                }
            }
        }
        return instance;
    }

    public synchronized void initialize(PushConfig config) {
        this.config = config;
        this.initialized = true;
    }

    public synchronized void initialize() {
        initialize(config != null ? config : new PushConfig.Builder().build());
    }

    public synchronized void turnOnPush(IPushActionListener listener) {
        int state = STATE_NOT_INITIALIZED;
        if (initialized) {
            pushOn = true;
            state = STATE_SUCCESS;
        }
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public synchronized void turnOffPush(IPushActionListener listener) {
        int state = STATE_NOT_INITIALIZED;
        if (initialized) {
            pushOn = false;
            state = STATE_SUCCESS;
        }
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public synchronized boolean isEnablePush() {
        return initialized && pushOn;
    }

    public synchronized void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public synchronized boolean isDebugMode() {
        return debugMode;
    }

    /** Forgets everything recorded so far. */
    public synchronized void reset() {
        config = null;
        initialized = false;
        pushOn = false;
        debugMode = false;
    }
}
