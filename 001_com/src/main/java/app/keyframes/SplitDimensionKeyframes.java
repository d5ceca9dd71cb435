/*
 * Animates x and y separately: it builds one animation per axis from two ColorKeyframes and passes
 * both to SplitDimensionPathKeyframeAnimation.
 */
package app.keyframes;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;

import java.util.List;

public class SplitDimensionKeyframes implements Keyframes {
  private final ColorKeyframes xKeyframes;
  private final ColorKeyframes yKeyframes;

  public SplitDimensionKeyframes(ColorKeyframes xKeyframes, ColorKeyframes yKeyframes) {
    this.xKeyframes = xKeyframes;
    this.yKeyframes = yKeyframes;
  }

  @Override
  public BaseKeyframeAnimation createAnimation() {
    return new SplitDimensionPathKeyframeAnimation(xKeyframes.createAnimation(), yKeyframes.createAnimation());
  }

  @Override
  public List getKeyframes() {
    // Two axes have no single list, so any caller that walks getKeyframes on a general Keyframes
    // must handle this exception.
    throw new UnsupportedOperationException(
        "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override
  public boolean isStatic() {
    // One animated axis is enough to make the whole value non-static.
    return xKeyframes.isStatic() && yKeyframes.isStatic();
  }
}
