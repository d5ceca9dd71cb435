package app.keyframes;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;

import java.util.List;

/**
 * Point keyframes; each call builds a new IntegerKeyframeAnimation over the shared list.
 */
public class PointKeyframes extends BaseKeyframes {
  public PointKeyframes(List keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation createAnimation() {
    return new IntegerKeyframeAnimation(keyframes);
  }
}
