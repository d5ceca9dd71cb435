package app.keyframes;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class AdaptivePathKeyframes implements Keyframes {
  private final List keyframes;

  public AdaptivePathKeyframes(List keyframes) {
    this.keyframes = keyframes;
  }

  /**
   * Only the first keyframe decides: if it is static, a PointKeyframeAnimation is used even when
   * more keyframes follow. An empty list fails at get(0).
   */
  @Override public BaseKeyframeAnimation createAnimation() {
    if (((Keyframe) keyframes.get(0)).isStatic()) {
        return new PointKeyframeAnimation(keyframes);
    }
    return new PathKeyframeAnimation(keyframes);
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
