/*
 * Carries the settings for one image load together with the backend that will run it. A Builder
 * fills in the fields and into() sets the target view, then hands the request to that backend's
 * display(). Each backend reads the request through its getters. The scale type integer means
 * different things per backend: 3 is fitCenter for Glide but IN_SAMPLE_INT for Universal Image
 * Loader.
 */
package app.imageloader;

import android.content.Context;
import android.widget.ImageView;

public class ImageRequest {
    private boolean animated;
    private Context context;
    private boolean diskCacheEnabled;
    private int errorRes;
    private int height;
    private LoadListener listener;
    private ImageLoader loader;
    private Object model;
    private int placeholderRes;
    private Object requestOptions;
    private int scaleType;
    private boolean skipMemoryCache;
    private ImageView view;
    private int width;

    /**
     * Both resource ids default to -1, and the loaders apply them only when they are positive.
     * Memory caching is skipped and disk caching is on by default. Scale type -1 selects each
     * backend's fallback, centerCrop or EXACTLY.
     */
    public ImageRequest(Context context) {
        this.placeholderRes = -1;
        this.errorRes = -1;
        this.skipMemoryCache = true;
        this.diskCacheEnabled = true;
        this.scaleType = -1;
        this.animated = true;
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public boolean isDiskCacheEnabled() {
        return this.diskCacheEnabled;
    }

    public boolean isSkipMemoryCache() {
        return this.skipMemoryCache;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getPlaceholderRes() {
        return this.placeholderRes;
    }

    public int getErrorRes() {
        return this.errorRes;
    }

    public int getScaleType() {
        return this.scaleType;
    }

    public LoadListener getListener() {
        return this.listener;
    }

    public Object getModel() {
        return this.model;
    }

    public Object getRequestOptions() {
        return this.requestOptions;
    }

    public ImageView getView() {
        return this.view;
    }

    /**
     * Universal Image Loader feeds this flag to resetViewBeforeLoading, so by default the view is
     * cleared before each load.
     */
    public boolean isAnimated() {
        return this.animated;
    }

    /**
     * Only into() calls this, and the loader set by the Builder must be non-null.
     */
    private void startLoad() {
        this.loader.display(this);
    }

    /**
     * Each Builder wraps exactly one ImageRequest, and every setter writes straight into it and
     * returns the builder.
     */
    public static class Builder {
        private ImageRequest request;

        /**
         * The loader is stored on the request so startLoad() knows which backend to call.
         */
        public Builder(Context context, ImageLoader imageLoader) {
            this.request = new ImageRequest(context);
            this.request.loader = imageLoader;
        }

        public Builder setDiskCache(boolean enabled) {
            this.request.diskCacheEnabled = enabled;
            return this;
        }

        public Builder setAnimated(boolean animated) {
            this.request.animated = animated;
            return this;
        }

        public Builder setSkipMemoryCache(boolean skip) {
            this.request.skipMemoryCache = skip;
            return this;
        }

        public Builder setPlaceholderRes(int placeholderRes) {
            this.request.placeholderRes = placeholderRes;
            return this;
        }

        public Builder setErrorRes(int errorRes) {
            this.request.errorRes = errorRes;
            return this;
        }

        public Builder setListener(LoadListener loadListener) {
            this.request.listener = loadListener;
            return this;
        }

        public Builder setScaleType(int scaleType) {
            this.request.scaleType = scaleType;
            return this;
        }

        public Builder setModel(Object model) {
            this.request.model = model;
            return this;
        }

        /**
         * into() must be the last call because it starts the load at once. Calling it again on the
         * same builder loads the same request object again.
         */
        public void into(ImageView imageView) {
            this.request.view = imageView;
            this.request.startLoad();
        }
    }
}
