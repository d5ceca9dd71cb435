/*
 * Plugs Glide into Markwon as its asynchronous image loader. configureConfiguration installs a
 * TargetCache, whose load creates one target per AsyncDrawable, records it in a map and starts the
 * request built by the RequestFactory; cancel removes the map entry and clears the target. Result
 * and failure callbacks apply a drawable only if they can still remove their own entry, so work
 * for a cancelled drawable is dropped. beforeSetText and afterSetText unschedule and reschedule
 * the TextView's drawables around each new text.
 */
package app.image.glide;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.AsyncDrawableLoader;
import io.noties.markwon.image.AsyncDrawableScheduler;
import io.noties.markwon.image.DrawableUtils;
import io.noties.markwon.image.ImageSpanFactory;

import java.util.HashMap;
import java.util.Map;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonSpansFactory;

import org.commonmark.node.Image;

/**
 * Markdown plugin that loads images through Glide and hands the drawables to AsyncDrawable objects.
 * TargetCache keeps one pending target per request.
 */
public class GlideImagePlugin extends AbstractMarkwonPlugin {

    /**
     * One loader per plugin instance, shared by every TextView rendered through it.
     */
    private final TargetCache cacheLoader;

    /**
     * Package-private; callers go through the two static factories.
     */
    GlideImagePlugin(RequestFactory requestFactory) {
        this.cacheLoader = new TargetCache(requestFactory);
    }

    public static GlideImagePlugin fromRequestManager(final RequestManager requestManager) {
        return fromRequestFactory(new RequestFactory() {
            public void clearTarget(Target target) {
                requestManager.clear(target);
            }

            public RequestBuilder buildRequest(AsyncDrawable imageRequest) {
                // Loads the image's destination string through the given RequestManager;
                // clearTarget delegates to RequestManager.clear.
                return requestManager.load(imageRequest.getDestination());
            }
        });
    }

    public static GlideImagePlugin fromRequestFactory(RequestFactory requestFactory) {
        return new GlideImagePlugin(requestFactory);
    }

    @Override
    public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
        // Image nodes are rendered with Markwon's ImageSpanFactory, whose spans hold the
        // AsyncDrawables this loader fills.
        builder.setFactory(Image.class, new ImageSpanFactory());
    }

    @Override
    public void afterSetText(TextView textView) {
        AsyncDrawableScheduler.schedule(textView);
    }

    @Override
    public void beforeSetText(TextView textView, Spanned markdown) {
        AsyncDrawableScheduler.unschedule(textView);
    }

    @Override
    public void configureConfiguration(MarkwonConfiguration.Builder builder) {
        builder.asyncDrawableLoader(this.cacheLoader);
    }

    private static class TargetCache extends AsyncDrawableLoader {
        /**
         * Maps each pending AsyncDrawable to its Glide target; an entry lives from load until a
         * result, failure or cancel removes it.
         */
        private final Map targets = new HashMap(2);
        private final RequestFactory callbacks;

        TargetCache(RequestFactory requestFactory) {
            this.callbacks = requestFactory;
        }

        @Override
        public void cancel(AsyncDrawable imageData) {
            // Removing first means a later callback from this target finds no entry and leaves the
            // drawable alone.
            Target target = (Target) this.targets.remove(imageData);
            if (target != null) {
                this.callbacks.clearTarget(target);
            }
        }

        @Override
        public void load(AsyncDrawable imageData) {
            GlideImagePlugin.TargetCache.ImageTarget target = new GlideImagePlugin.TargetCache.ImageTarget(imageData);
            // Recorded before the request starts, so a callback that fires at once still finds the
            // entry.
            this.targets.put(imageData, target);
            this.callbacks.buildRequest(imageData).into(target);
        }

        @Override
        public Drawable placeholder(AsyncDrawable imageData) {
            // No loader-level placeholder; a placeholder from the Glide request can still arrive
            // through onLoadStarted.
            return null;
        }

        private class ImageTarget extends CustomTarget {

            private final AsyncDrawable task;

            ImageTarget(AsyncDrawable imageInfo) {
                this.task = imageInfo;
            }

            public void setResource(Drawable resource, Transition transition) {
                // Applied only while the request is still pending and the drawable is attached;
                // applyIntrinsicBoundsIfEmpty gives a drawable without bounds its intrinsic size.
                if (TargetCache.this.targets.remove(this.task) != null) {
                    if (this.task.isAttached()) {
                        DrawableUtils.applyIntrinsicBoundsIfEmpty(resource);
                        this.task.setResult(resource);
                    }
                }
            }

            public void onLoadCleared(Drawable placeHolder) {
                // Unlike the other callbacks this does not consult the map, so a cleared load
                // always empties an attached drawable.
                if (this.task.isAttached()) {
                    this.task.clearResult();
                }
            }

            public void onLoadFailed(Drawable errorDrawable) {
                // A failure ends the request; the error drawable, if Glide supplies one, is shown
                // in place of the image.
                if (TargetCache.this.targets.remove(this.task) != null) {
                    if (errorDrawable != null) {
                        if (this.task.isAttached()) {
                            DrawableUtils.applyIntrinsicBoundsIfEmpty(errorDrawable);
                            this.task.setResult(errorDrawable);
                        }
                    }
                }
            }

            public void onLoadStarted(Drawable placeHolder) {
                // The placeholder is shown without removing the map entry, so the real result can
                // still replace it.
                if (placeHolder != null) {
                    if (this.task.isAttached()) {
                        DrawableUtils.applyIntrinsicBoundsIfEmpty(placeHolder);
                        this.task.setResult(placeHolder);
                    }
                }
            }

            public void onResourceReady(Object resource, Transition transition) {
                this.setResource((Drawable) resource, transition);
            }
        }
    }

    public interface RequestFactory {
        void clearTarget(Target target);
        RequestBuilder buildRequest(AsyncDrawable imageRequest);
    }
}
