/*
 * Caches bitmaps in a synchronized map from key to a Reference made by the subclass's
 * createReference, which decides how strongly each bitmap is held. get and remove unwrap that
 * reference, returning null for an absent key or for a referent that has already been cleared.
 */
package app.bitmapcache;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class BaseBitmapCache implements BitmapCache {

    private final Map store = Collections.synchronizedMap(new HashMap());

    @Override
    public Bitmap get(String key) {
        Reference ref = (Reference) store.get(key);
        return ref != null ? (Bitmap) ref.get() : null;
    }

    @Override
    public Collection keys() {
        // Copying the key set under the map's own lock keeps concurrent writes from breaking the
        // iteration, and callers get a snapshot.
        synchronized (store) {
            return new HashSet(store.keySet());
        }
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        Reference ref = createReference(bitmap);
        store.put(key, ref);
        return true;
    }


    @Override
    public void clear() {
        store.clear();
    }

    @Override
    public Bitmap remove(String key) {
        Reference ref = (Reference) store.remove(key);
        return ref == null ? null : (Bitmap) ref.get();
    }

    protected abstract Reference createReference(Bitmap value);
}
