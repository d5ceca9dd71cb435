package app.keyframes;

import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;

import java.util.List;

/**
 * Shape keyframes; the return type is narrowed to ShapeKeyframeAnimation for callers.
 */
public class ShapeKeyframes extends BaseKeyframes {
  public ShapeKeyframes(List keyframes) {
    super(keyframes);
  }

  @Override public ShapeKeyframeAnimation createAnimation() {
    return new ShapeKeyframeAnimation(keyframes);
  }
}
