package app.keyframes;

import animation.PathKeyframeAnimation;
import animation.ValueAnimation;

import java.util.List;

/**
 * Path keyframes; each call builds a new PathKeyframeAnimation over the shared list.
 */
public class PathKeyframes extends BaseKeyframes {
  public PathKeyframes(List keyframes) {
    super(keyframes);
  }

  @Override public ValueAnimation createAnimation() {
    return new PathKeyframeAnimation(keyframes);
  }
}
