package app.keyframes;

import animation.ValueAnimation;
import animation.ValueKeyframeAnimation;

import java.util.List;

/**
 * Integer keyframes, animated by a ValueKeyframeAnimation over the shared list.
 */
public class IntegerKeyframes extends BaseKeyframes {
  public IntegerKeyframes(List keyframes) {
    super(keyframes);
  }

  @Override public ValueAnimation createAnimation() {
    return new ValueKeyframeAnimation(keyframes);
  }
}
