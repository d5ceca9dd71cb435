/*
 * Contract for a string-keyed bitmap cache, implemented over references by BaseBitmapCache.
 */
package app.bitmapcache;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {
    Bitmap get(String key);
    Collection keys();
    boolean put(String key, Bitmap bitmap);
    void clear();
    Bitmap remove(String key);
}
