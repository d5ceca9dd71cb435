package app.keyframes;

import animation.GradientAnimation;
import animation.ValueAnimation;

import java.util.List;

/**
 * Gradient keyframes; each call builds a new GradientAnimation over the shared list.
 */
public class GradientKeyframes extends BaseKeyframes {
  public GradientKeyframes(List keyframes) {
    super(keyframes);
  }

  @Override public ValueAnimation createAnimation() {
    return new GradientAnimation(keyframes);
  }
}
