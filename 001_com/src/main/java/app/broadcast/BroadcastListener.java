package app.broadcast;

import android.content.Intent;

/**
 * Receives the broadcasts GlobalReceiverDispatcher dispatches for the actions it was added for.
 */
public interface BroadcastListener {
    void onReceive(Intent intent);
}
