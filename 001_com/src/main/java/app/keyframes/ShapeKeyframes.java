package app.keyframes;

import animation.ShapeAnimation;

import java.util.List;

/**
 * Shape keyframes; the return type is narrowed to ShapeAnimation for callers.
 */
public class ShapeKeyframes extends BaseKeyframes {
  public ShapeKeyframes(List keyframes) {
    super(keyframes);
  }

  @Override public ShapeAnimation createAnimation() {
    return new ShapeAnimation(keyframes);
  }
}
