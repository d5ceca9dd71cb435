package app.keyframes;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;

import java.util.List;

/**
 * Path keyframes; each call builds a new ColorKeyframeAnimation over the shared list.
 */
public class PathKeyframes extends BaseKeyframes {
  public PathKeyframes(List keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation createAnimation() {
    return new ColorKeyframeAnimation(keyframes);
  }
}
