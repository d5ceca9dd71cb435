/*
 * Wraps a Drawable so callers can start and stop animation and attach a callback without checking
 * the drawable's type. Only an AnimatedVectorDrawable reacts to these calls here; any other
 * drawable, or null, turns them into no-ops. The factory methods pick LottieDrawableWrapper for a
 * .json asset name or a LottieDrawable instance.
 */
package app.widget;

import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.airbnb.lottie.LottieDrawable;

public class DrawableWrapper {

  public Drawable drawable;

  /**
   * Kept so that clearAnimationCallback can unregister the same instance later.
   */
  private Animatable2.AnimationCallback callback;

  public DrawableWrapper(Drawable drawable) {
    this.drawable = drawable;
  }

  public static DrawableWrapper fromResourceOrJson(Context context, int res, String json) {
    // A name ending in .json takes precedence over res; for example, json "a.json" with res 5
    // gives a Lottie wrapper.
    if (!TextUtils.isEmpty(json) && json.endsWith(".json")) {
      return new LottieDrawableWrapper(context, json);
    }

    if (res > 0) {
      // mutate gives this drawable its own state, so changes such as tint or alpha do not spread
      // to other drawables loaded from the same resource.
      return new DrawableWrapper(context.getDrawable(res).mutate());
    }
    // With res of zero or less and no .json name, the wrapper holds null and every animation
    // method does nothing.
    return new DrawableWrapper(null);
  }

  public static DrawableWrapper wrap(Context context, Drawable drawable) {
    if (drawable instanceof LottieDrawable) {
      return new LottieDrawableWrapper(context, drawable);
    } else {
      return new DrawableWrapper(drawable);
    }
  }

  public Drawable getDrawable() {
    return drawable;
  }

  public void setAnimationCallback(Animatable2.AnimationCallback callback) {
    if (drawable instanceof AnimatedVectorDrawable) {
      this.callback = callback;
      ((AnimatedVectorDrawable) drawable).registerAnimationCallback(callback);
    }
  }

  public void start2() {
    if (drawable instanceof AnimatedVectorDrawable) {
      ((AnimatedVectorDrawable) drawable).start();
    }
  }

  public void stop2() {
    if (drawable instanceof AnimatedVectorDrawable) {
      ((AnimatedVectorDrawable) drawable).stop();
      // Stopping also detaches the registered callback, so that callback gets no further events.
      clearAnimationCallback();
    }
  }

  public void clearAnimationCallback() {
    if (drawable instanceof AnimatedVectorDrawable) {
      if (callback != null) {
        ((AnimatedVectorDrawable) drawable).unregisterAnimationCallback(callback);
      }
    }
  }

}
