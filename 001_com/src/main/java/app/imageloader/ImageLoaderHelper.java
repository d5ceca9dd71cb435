/*
 * Static entry points that build an ImageLoaderManager and clear both backends' caches.
 */
package app.imageloader;

import android.content.Context;

import com.vivo.Tips.TipsApplication;

public abstract class ImageLoaderHelper {
    /**
     * Each call builds a new manager, and no state is shared between the managers it returns.
     */
    public static ImageLoaderManager createLoader(Context context) {
        return new ImageLoaderManager(context);
    }

    public static void clearAllCaches() {
        // Backend 1 is Universal Image Loader, which clears only its memory cache and is
        // initialised by switchLoader if it wasn't already. Backend 0 is Glide, which clears its
        // disk cache in the background.
        createLoader(TipsApplication.getInstance()).switchLoader(1).clearCache();
        createLoader(TipsApplication.getInstance()).switchLoader(0).clearCache();
    }
}
