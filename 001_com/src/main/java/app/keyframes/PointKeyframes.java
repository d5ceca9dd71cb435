package app.keyframes;

import animation.PointAnimation;
import animation.ValueAnimation;

import java.util.List;

/**
 * Point keyframes; each call builds a new PointAnimation over the shared list.
 */
public class PointKeyframes extends BaseKeyframes {
  public PointKeyframes(List keyframes) {
    super(keyframes);
  }

  @Override
  public ValueAnimation createAnimation() {
    return new PointAnimation(keyframes);
  }
}
