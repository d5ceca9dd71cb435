/*
 * Runs an ImageRequest through the shared Universal Image Loader singleton. init() configures the
 * singleton once per process, and later calls only log. display() maps the request onto
 * DisplayImageOptions and cancels any pending task on the target view. It then starts the load and
 * forwards the library's start, progress, success, failure and cancellation events to the
 * request's listener. clearCache() clears the memory cache only, and getCacheFile() looks up the
 * library's disk cache for a URI.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.LogUtils2;

import digest.Md5Encoder;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

import java.io.File;

public class UniversalImageLoaderImpl implements ImageLoader {
    private static String TAG = "UniversalImageLoader";

    @Override
    public void init() {
        // The singleton can be configured only once, so a second init is skipped, as happens when
        // switchLoader runs again.
        if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            LogUtils2.logVerboseAlt(TAG, "ImageLoader is inited already.");
            return;
        }
        // The memory cache is capped at 2097152 bytes (2 × 1024 × 1024, 2 MiB) and the disk cache
        // at 104857600 bytes (100 MiB). Cache file names come from Md5Encoder and tasks run
        // first-in first-out. The downloader uses a 20000 ms connect timeout and a 30000 ms read
        // timeout.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(TipsApplication.getInstance()).memoryCache(new WeakMemoryCache()).memoryCacheSize(2097152).diskCacheFileNameGenerator(new Md5Encoder()).diskCacheSize(104857600).tasksProcessingOrder(QueueProcessingType.FIFO).imageDownloader(new BaseImageDownloader(TipsApplication.getInstance(), 20000, 30000)).writeDebugLogs().build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration);
    }

    @Override
    public void display(ImageRequest imageRequest) {
        // Memory caching is the inverse of skipMemoryCache, so a default request is not kept in
        // memory. RGB_565 uses two bytes per pixel and has no alpha. The EXACTLY set here is
        // always replaced by the scale-type switch below.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().resetViewBeforeLoading(imageRequest.isAnimated()).cacheInMemory(!imageRequest.isSkipMemoryCache()).cacheOnDisk(imageRequest.isDiskCacheEnabled()).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY);
        if (imageRequest.getErrorRes() > 0) {
            builder.showImageOnFail(imageRequest.getErrorRes());
        }
        // The placeholder serves both for the empty-URI case and for the time a load is in
        // progress.
        if (imageRequest.getPlaceholderRes() > 0) {
            builder.showImageForEmptyUri(imageRequest.getPlaceholderRes());
            builder.showImageOnLoading(imageRequest.getPlaceholderRes());
        }
        int scaleType = imageRequest.getScaleType();
        // 0 gives NONE, 1 gives NONE_SAFE, 2 gives IN_SAMPLE_POWER_OF_2, 3 gives IN_SAMPLE_INT and
        // 4 gives EXACTLY. 5 gives EXACTLY_STRETCHED, and any other value, such as the default -1,
        // gives EXACTLY.
        if (scaleType != 0) {
            if (scaleType != 1) {
                if (scaleType != 2) {
                    if (scaleType != 3) {
                        if (scaleType != 4) {
                            if (scaleType != 5) {
                                builder.imageScaleType(ImageScaleType.EXACTLY);
                            } else {
                                builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
                            }
                        } else {
                            builder.imageScaleType(ImageScaleType.EXACTLY);
                        }
                    } else {
                        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
                    }
                } else {
                    builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
                }
            } else {
                builder.imageScaleType(ImageScaleType.NONE_SAFE);
            }
        } else {
            builder.imageScaleType(ImageScaleType.NONE);
        }
        DisplayImageOptions options = builder.build();
        // Only a non-empty String model is used as the URI. Any other model, or "", becomes null,
        // which the library treats as an empty URI.
        String str = ((imageRequest.getModel() instanceof String) && !TextUtils.isEmpty((String) imageRequest.getModel())) ? (String) imageRequest.getModel() : null;
        // Cancelling first stops an earlier load for the same view, for example a recycled list
        // row, from finishing after this one and overwriting it.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(imageRequest.getView());
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(str, imageRequest.getView(), options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String str2, View view) {
                super.onLoadingCancelled(str2, view);
                if (imageRequest != null && imageRequest.getListener() != null) {
                    imageRequest.getListener().onFinish();
                }
            }

            @Override
            public void onLoadingComplete(String str2, View view, Bitmap bitmap) {
                super.onLoadingComplete(str2, view, bitmap);
                if (imageRequest != null && imageRequest.getListener() != null) {
                    imageRequest.getListener().onSuccess(bitmap);
                }
            }

            @Override
            public void onLoadingFailed(String str2, View view, FailReason failReason) {
                super.onLoadingFailed(str2, view, failReason);
                if (imageRequest != null && imageRequest.getListener() != null) {
                    imageRequest.getListener().onError(failReason.getCause());
                }
            }

            @Override
            public void onLoadingStarted(String str2, View view) {
                super.onLoadingStarted(str2, view);
                if (imageRequest != null && imageRequest.getListener() != null) {
                    imageRequest.getListener().onStart();
                }
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String str2, View view, int i, int i2) {
                if (imageRequest != null && imageRequest.getListener() != null) {
                    imageRequest.getListener().onProgress((i * 1.0f) / i2);
                }
            }
        });
    }

    @Override
    public void clearCache() {
        // This clears only the memory cache and leaves the disk cache in place. It does nothing
        // until init has run.
        if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
        }
    }

    @Override
    public File getCacheFile(String str) {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(str);
    }
}
