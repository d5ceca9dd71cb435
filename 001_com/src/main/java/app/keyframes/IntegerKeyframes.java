package app.keyframes;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;

import java.util.List;

/**
 * Integer keyframes, animated by a PointKeyframeAnimation over the shared list.
 */
public class IntegerKeyframes extends BaseKeyframes {
  public IntegerKeyframes(List keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation createAnimation() {
    return new PointKeyframeAnimation(keyframes);
  }
}
