package com.vivo.mvvm.base.domain.dispatch;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list that keeps at most maxSize items: adding beyond it drops the oldest item, which is handed
 * to the removal callback first. init sets both and may be called again; it keeps the items.
 */
public class FixedLengthList<E> implements Iterable<E> {

    /**
     * Told of each item the list drops to make room.
     */
    public interface RemovedCallback<E> {
        void onRemoved(E item);
    }

    private final ArrayList<E> items = new ArrayList<>();
    /**
     * Until init runs, the list never drops anything.
     */
    private int maxSize = Integer.MAX_VALUE;
    private RemovedCallback<E> removedCallback;

    public void init(int maxSize, RemovedCallback<E> removedCallback) {
        // A size below 1 is raised to 1, so the list always keeps the newest item.
        this.maxSize = Math.max(1, maxSize);
        this.removedCallback = removedCallback;
        // Shrinking an existing list drops its oldest items at once, and each is passed to the
        // callback.
        trim();
    }

    public void add(E item) {
        items.add(item);
        trim();
    }

    private void trim() {
        while (items.size() > maxSize) {
            // Index 0 is the oldest item.
            E removed = items.remove(0);
            if (removedCallback != null) {
                removedCallback.onRemoved(removed);
            }
        }
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        // clear drops items without calling the callback.
        items.clear();
    }

    @Override
    public Iterator<E> iterator() {
        return items.iterator();
    }
}
