package app.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Defaults: no placeholder or error image (-1), memory cache skipped, disk cache enabled, scale
 * type -1, animation on.
 */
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

    public boolean isAnimated() {
        return this.animated;
    }

    /**
     * Requires a loader, which Builder always sets.
     */
    private void startLoad() {
        this.loader.display(this);
    }

    public static class Builder {
        private ImageRequest request;

        public Builder(Context context, ImageLoader imageLoader) {
            this.request = new ImageRequest(context);
            this.request.loader = imageLoader;
        }

        public Builder setDiskCache(boolean z) {
            this.request.diskCacheEnabled = z;
            return this;
        }

        public Builder setAnimated(boolean z) {
            this.request.animated = z;
            return this;
        }

        public Builder setSkipMemoryCache(boolean z) {
            this.request.skipMemoryCache = z;
            return this;
        }

        public Builder setPlaceholderRes(int i) {
            this.request.placeholderRes = i;
            return this;
        }

        public Builder setErrorRes(int i) {
            this.request.errorRes = i;
            return this;
        }

        public Builder setListener(LoadListener loadListener) {
            this.request.listener = loadListener;
            return this;
        }

        public Builder setScaleType(int i) {
            this.request.scaleType = i;
            return this;
        }

        public Builder setModel(Object obj) {
            this.request.model = obj;
            return this;
        }

        /**
         * Ends building and starts the load at once; the request itself is never returned.
         */
        public void into(ImageView imageView) {
            this.request.view = imageView;
            this.request.startLoad();
        }
    }
}
