/*
 * A DrawableWrapper variant that plays and stops a LottieDrawable and falls back to the base
 * AnimatedVectorDrawable handling for any other drawable. The json constructor creates an empty
 * LottieDrawable and fills in its composition once the asset has loaded.
 */
package app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.LottieCompositionFactory;

public class LottieDrawableWrapper extends DrawableWrapper {
  public LottieDrawableWrapper(Context context, String json) {
    super(null);
    drawable = loadLottie(context, json);
  }

  /**
   * Accepts any Drawable; start2 and stop2 check for LottieDrawable each time they are called.
   */
  public LottieDrawableWrapper(Context context, Drawable drawable) {
    super(null);
    this.drawable = drawable;
  }

  @Override public void start2() {
    if (drawable instanceof LottieDrawable) {
      ((LottieDrawable) drawable).start();
    } else {
      super.start2();
    }
  }

  @Override public void stop2() {
    if (drawable instanceof LottieDrawable) {
      ((LottieDrawable) drawable).stop();
    } else {
      super.stop2();
    }
  }

  public LottieDrawable loadLottie(Context context, String json) {
    LottieDrawable lottieDrawable = new LottieDrawable();
    LottieCompositionFactory.fromAsset(context, json);
    // The composition arrives later through the listener, so the drawable returned below stays
    // empty until loading finishes.
    LottieComposition.Factory.fromAssetFileName(context, json, new OnCompositionLoadedListener() {
      @Override
      public void onCompositionLoaded(LottieComposition composition) {
        lottieDrawable.setComposition(composition);
      }
    });
    return lottieDrawable;
  }
}
