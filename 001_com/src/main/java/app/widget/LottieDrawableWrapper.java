package app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.i_2;
import com.airbnb.lottie.l0_2;
import com.airbnb.lottie.q_2;

public class LottieDrawableWrapper extends DrawableWrapper {
  public LottieDrawableWrapper(Context context, String json) {
    // super gets null; the drawable is assigned right after.
    super(null);
    drawable = loadLottie(context, json);
  }

  /**
   * The drawable is kept as given. If it is not a LottieDrawable, start2 and stop2 fall back to
   * the base behavior.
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

  /**
   * Returns the drawable immediately. Its composition is passed to it only when the listener below
   * is invoked.
   */
  public LottieDrawable loadLottie(Context context, String json) {
    LottieDrawable lottieDrawable = new LottieDrawable();
    q_2.j(context, json);
    i_2.b_2.a(context, json, new l0_2() {
      @Override
      public void a(i_2 composition) {
        lottieDrawable.x0(composition);
      }
    });
    return lottieDrawable;
  }
}
