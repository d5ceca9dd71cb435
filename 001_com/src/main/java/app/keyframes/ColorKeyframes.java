package app.keyframes;

import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

import java.util.List;

/**
 * Color keyframes; each call wraps the shared list in a new FloatKeyframeAnimation.
 */
public class ColorKeyframes extends BaseKeyframes {
  public ColorKeyframes(List keyframes) {
    super(keyframes);
  }

  @Override
  public FloatKeyframeAnimation createAnimation() {
    return new FloatKeyframeAnimation(keyframes);
  }
}
