/*
 * Holds a context and the current backend, and starts request builders bound to that backend.
 */
package app.imageloader;

import android.content.Context;

import java.io.File;

public class ImageLoaderManager {
    private Context context;
    private ImageLoader loader;

    protected ImageLoaderManager(Context context) {
        this.context = context;
        // The default backend is Universal Image Loader, created here without calling init().
        this.loader = new UniversalImageLoaderImpl();
    }

    public void clearCache() {
        this.loader.clearCache();
    }

    public File getCacheFile(String str) {
        return this.loader.getCacheFile(str);
    }

    /**
     * The builder captures the current loader, so a later switchLoader call does not change a
     * builder that already exists.
     */
    public ImageRequest.Builder load(String str) {
        return new ImageRequest.Builder(this.context, this.loader).setModel(str);
    }

    /**
     * 0 selects Glide and any other value selects Universal Image Loader. A new instance is
     * created and initialised on every call, and the method returns this for chaining.
     */
    public ImageLoaderManager switchLoader(int i) {
        if (i != 0) {
            this.loader = new UniversalImageLoaderImpl();
        } else {
            this.loader = new GlideImageLoader();
        }
        this.loader.init();
        return this;
    }
}
