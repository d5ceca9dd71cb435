package app.registry;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the dialogs the app's dialog builder created, weakly, so the ones still showing can be
 * found or closed together.
 */
public final class DialogRegistry {

    /**
     * Weak keys let an unreferenced dialog be collected without unregister; the value is only a
     * marker.
     */
    private final Map<Dialog, Boolean> dialogs = Collections.synchronizedMap(new WeakHashMap<>());

    private DialogRegistry() {
    }

    public static DialogRegistry getInstance() {
        return Holder.INSTANCE;
    }

    public void register(Dialog dialog) {
        if (dialog != null) {
            dialogs.put(dialog, Boolean.TRUE);
        }
    }

    public void unregister(Dialog dialog) {
        if (dialog != null) {
            dialogs.remove(dialog);
        }
    }

    /**
     * The registered dialogs that are showing now.
     */
    public List<Dialog> getShowingDialogs() {
        List<Dialog> showing = new ArrayList<>();
        // Iterating a synchronized map must hold its lock, or a concurrent put can throw
        // ConcurrentModificationException.
        synchronized (dialogs) {
            for (Dialog dialog : dialogs.keySet()) {
                if (dialog != null && dialog.isShowing()) {
                    showing.add(dialog);
                }
            }
        }
        return showing;
    }

    /**
     * Dismisses every registered dialog that is showing.
     */
    public void dismissAll() {
        // Walks a copy taken under the lock, so the map may change while dialogs are dismissed.
        for (Dialog dialog : getShowingDialogs()) {
            dialog.dismiss();
        }
    }

    private static final class Holder {
        private static final DialogRegistry INSTANCE = new DialogRegistry();
    }
}
