/*
 * Process-wide set of tip ids reached through a lazily created singleton; callers add, remove and
 * read ids directly on the shared set.
 */
package app.tips;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class TipIdSet {
    private final HashSet ids;
    private static final Object LOCK = new Object();
    private static volatile TipIdSet instance = null;

    public static TipIdSet getInstance() {
        // Double-checked locking on the volatile field makes getInstance create one instance even
        // when several threads ask at the same time.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new TipIdSet();
                }
            }
        }
        return instance;
    }

    public TipIdSet() {
        ids = new HashSet<>();
    }

    public void clear() {
        ids.clear();
    }

    public HashSet getIds() {
        return ids;
    }

    public void removeIds(Integer... tipIds) {
        Arrays.asList(tipIds).forEach(ids::remove);
    }

    public void addIds(Integer... tipIds) {
        Collections.addAll(ids, tipIds);
    }
}
