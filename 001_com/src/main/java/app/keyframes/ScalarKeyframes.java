package app.keyframes;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;

import java.util.List;

/**
 * Scalar keyframes; each call builds a new ScaleKeyframeAnimation over the shared list.
 */
public class ScalarKeyframes extends BaseKeyframes {
  public ScalarKeyframes(List keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation createAnimation() {
    return new ScaleKeyframeAnimation(keyframes);
  }
}
