package app.keyframes;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.GradientColorKeyframeAnimation;

import java.util.List;

/**
 * Gradient keyframes; each call builds a new GradientColorKeyframeAnimation over the shared list.
 */
public class GradientKeyframes extends BaseKeyframes {
  public GradientKeyframes(List keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation createAnimation() {
    return new GradientColorKeyframeAnimation(keyframes);
  }
}
