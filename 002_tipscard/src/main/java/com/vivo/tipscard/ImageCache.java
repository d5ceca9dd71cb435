package com.vivo.tipscard;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of downloaded card images keyed by URL. Every instance shares one LRU store
 * sized to an eighth of the process memory, so a new download task still finds earlier images.
 */
public class ImageCache {
    /**
     * Measured in KB: maxMemory in bytes, divided by 1024, then by 8. With 256 MB that is 32768
     * KB.
     */
    private static final int MAX_SIZE = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);

    private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(MAX_SIZE) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Measured in KB to match MAX_SIZE; an image under 1 KB counts as 0.
            return value.getByteCount() / 1024;
        }
    };

    /**
     * Returns the cached image for the URL, or null when none is held.
     */
    public Bitmap get(String url) {
        if (url == null) {
            return null;
        }
        // A hit also marks the entry as most recently used.
        return sCache.get(url);
    }

    /**
     * Stores the image under the URL. A null URL or image is not stored.
     */
    public void put(String url, Bitmap bitmap) {
        if (url == null || bitmap == null) {
            return;
        }
        sCache.put(url, bitmap);
    }
}
