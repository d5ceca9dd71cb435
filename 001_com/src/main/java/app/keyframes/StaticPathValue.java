package app.keyframes;

import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;

import java.util.List;

/**
 * Static path value; the return type is narrowed to TextKeyframeAnimation.
 */
public class StaticPathValue extends BaseKeyframes {
  public StaticPathValue(List keyframes) {
    super(keyframes);
  }

  @Override public TextKeyframeAnimation createAnimation() {
    return new TextKeyframeAnimation(keyframes);
  }
}
