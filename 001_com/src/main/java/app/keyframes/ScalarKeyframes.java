package app.keyframes;

import animation.ScalarAnimation;
import animation.ValueAnimation;

import java.util.List;

/**
 * Scalar keyframes; each call builds a new ScalarAnimation over the shared list.
 */
public class ScalarKeyframes extends BaseKeyframes {
  public ScalarKeyframes(List keyframes) {
    super(keyframes);
  }

  @Override public ValueAnimation createAnimation() {
    return new ScalarAnimation(keyframes);
  }
}
