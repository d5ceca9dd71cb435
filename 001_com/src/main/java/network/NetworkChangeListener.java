package network;

import android.os.Bundle;

/**
 * Told of each change of the default network. The bundle holds "network_type": 0 none, 1 wifi,
 * 2 mobile, 3 other.
 */
public interface NetworkChangeListener {
    /**
     * One bundle object is passed to every listener of the same change.
     */
    void onNetworkChanged(Bundle ni);
}
