package app.keyframes;

import animation.StaticPathAnimation;

import java.util.List;

/**
 * Static path value; the return type is narrowed to StaticPathAnimation.
 */
public class StaticPathValue extends BaseKeyframes {
  public StaticPathValue(List keyframes) {
    super(keyframes);
  }

  @Override public StaticPathAnimation createAnimation() {
    return new StaticPathAnimation(keyframes);
  }
}
