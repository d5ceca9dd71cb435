package app.keyframes;

import animation.PathAnimation;
import animation.ValueAnimation;
import animation.ValueKeyframeAnimation;
import value.Keyframe;

import java.util.List;

public class AdaptivePathKeyframes implements Keyframes {
  private final List keyframes;

  public AdaptivePathKeyframes(List keyframes) {
    this.keyframes = keyframes;
  }

  /**
   * Only the first keyframe decides: if it is static, a ValueKeyframeAnimation is used even when
   * more keyframes follow. An empty list fails at get(0).
   */
  @Override public ValueAnimation createAnimation() {
    if (((Keyframe) keyframes.get(0)).isStatic()) {
        return new ValueKeyframeAnimation(keyframes);
    }
    return new PathAnimation(keyframes);
  }

  @Override public List getKeyframes() {
    return keyframes;
  }

  /**
   * An empty list reports false here, unlike BaseKeyframes.
   */
  @Override public boolean isStatic() {
    return keyframes.size() == 1 && ((Keyframe) keyframes.get(0)).isStatic();
  }
}
