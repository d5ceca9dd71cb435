/*
 * Runs an ImageRequest through Glide. display() turns the request's caching, placeholder, error
 * and scale settings into one Glide request, binds it to the request's view, and passes Glide's
 * outcome on to the request's LoadListener. clearCache() wipes Glide's disk cache on a worker
 * thread. getCacheFile() always returns null, so callers can't get a cached file from this loader.
 */
package app.imageloader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.ThreadPoolUtil;

import java.io.File;

/**
 * init() does nothing, so the Glide setup comes from Glide.with() on first use.
 */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void init() {
    }

    @Override
    public void display(ImageRequest imageRequest) {
        // A request without a context returns here and no listener callback fires.
        if (imageRequest.getContext() == null) {
            return;
        }
        final RequestManager requestManager = Glide.with(imageRequest.getContext());
        // RequestOptions on the request become the manager's default options for the loads it
        // builds.
        if (imageRequest.getRequestOptions() != null && (imageRequest.getRequestOptions() instanceof RequestOptions)) {
            requestManager.setDefaultRequestOptions((RequestOptions) imageRequest.getRequestOptions());
        }
        RequestBuilder<Drawable> memoryCacheBuilder = requestManager.load(imageRequest.getModel()).error(imageRequest.getErrorRes()).skipMemoryCache(imageRequest.isSkipMemoryCache());
        // An enabled disk cache maps to DiskCacheStrategy.ALL and a disabled one to NONE.
        RequestBuilder<Drawable> requestBuilder = memoryCacheBuilder.diskCacheStrategy(imageRequest.isDiskCacheEnabled() ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
        // Only positive resource ids count, so the ImageRequest default of -1 leaves no error
        // drawable set by this step.
        if (imageRequest.getErrorRes() > 0) {
            requestBuilder = requestBuilder.error(imageRequest.getErrorRes());
        }
        if (imageRequest.getPlaceholderRes() > 0) {
            requestBuilder = requestBuilder.placeholder(imageRequest.getPlaceholderRes());
        }
        if (imageRequest.getHeight() > 0 || imageRequest.getWidth() > 0) {
            requestBuilder.override(imageRequest.getWidth(), imageRequest.getHeight());
        }
        int scaleType = imageRequest.getScaleType();
        // Scale type 3 maps to fitCenter and 7 to centerInside. Any other value, including the
        // default -1, falls through to centerCrop.
        if (scaleType != 3) {
            if (scaleType != 7) {
                requestBuilder = requestBuilder.centerCrop();
            } else {
                requestBuilder = requestBuilder.centerInside();
            }
        } else {
            requestBuilder = requestBuilder.fitCenter();
        }
        // Both callbacks return false, so Glide still puts the loaded drawable or the error
        // drawable into the target itself.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
                // Glide's failure is forwarded to the listener as the error cause.
                if (imageRequest.getListener() != null) {
                    imageRequest.getListener().onError(glideException);
                }
                return false;
            }

            private boolean handleResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
                if (imageRequest.getListener() != null) {
                    imageRequest.getListener().onSuccess(drawable);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
                return handleResourceReady(drawable, obj, target, dataSource, z);
            }
        }).into(imageRequest.getView());
        if (imageRequest.getListener() != null) {
            imageRequest.getListener().onFinish();
        }
    }

    @Override
    public void clearCache() {
        try {
            // Glide requires clearDiskCache to run off the main thread, so it is handed to the
            // pool. Any exception from submitting it is swallowed, and the call then does nothing.
            ThreadPoolUtil.execute(new Runnable() {
                @Override
                public void run() {
                    Glide.get(TipsApplication.getInstance()).clearDiskCache();
                }
            });
        } catch (Exception unused) {
        }
    }

    @Override
    public File getCacheFile(String url) {
        return null;
    }
}
