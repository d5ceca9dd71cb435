package app.broadcast;

import app.callback.PlayStateCallback;

/**
 * Declares nothing itself; onReceive(Intent), called by GlobalReceiverDispatcher, comes from
 * PlayStateCallback.
 */
public interface BroadcastListener extends PlayStateCallback {
}
