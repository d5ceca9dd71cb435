/*
 * Keeps a process-wide list of network listeners and one default-network callback. Each time a
 * network is gained or lost, the callback builds a fresh bundle with the current network type and
 * hands it to every listener. register adds the listener and then tries to register the callback;
 * the attempt repeats on each later register until the tracker has a context and a
 * ConnectivityManager.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;

import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the network listeners and tells them of each change of the default network. The system
 * callback is registered with the first listener, once the tracker has a context.
 */
public final class NetworkListenerRegistry {
    private static final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set only after a successful registration, and read and written only inside the synchronized
     * registerCallback, so the system callback is registered at most once.
     */
    private static boolean callbackRegistered;

    private NetworkListenerRegistry() {
    }

    public static void register(NetworkChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        registerCallback();
    }

    public static void unregister(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    private static synchronized void registerCallback() {
        if (callbackRegistered) {
            return;
        }
        TrackerConfigImpl config = TrackerConfigImpl.getInstance();
        final Context context = config == null ? null : config.getContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyListeners(context);
            }

            @Override
            public void onLost(Network network) {
                notifyListeners(context);
            }
        });
        callbackRegistered = true;
    }

    private static void notifyListeners(Context context) {
        Bundle ni = new Bundle();
        ni.putInt("network_type", NetworkUtils.getNetWorkType(context));
        // The copy-on-write list lets listeners register or unregister during a notification
        // without breaking this loop; all listeners share one bundle.
        for (NetworkChangeListener listener : listeners) {
            listener.onNetworkChanged(ni);
        }
    }
}
