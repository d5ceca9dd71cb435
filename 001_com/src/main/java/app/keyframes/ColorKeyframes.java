package app.keyframes;

import app.animation.KeyframeAnimation;
import animation.ValueAnimation;

import java.util.List;

/**
 * Color keyframes; each call wraps the shared list in a new KeyframeAnimation.
 */
public class ColorKeyframes extends BaseKeyframes {
  public ColorKeyframes(List keyframes) {
    super(keyframes);
  }

  @Override
  public ValueAnimation createAnimation() {
    return new KeyframeAnimation(keyframes);
  }
}
