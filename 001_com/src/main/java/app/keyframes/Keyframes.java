/*
 * The common contract: build an animation, expose the keyframe list, and report whether the value
 * is static.
 */
package app.keyframes;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public interface Keyframes {
  BaseKeyframeAnimation createAnimation();

  List getKeyframes();

  boolean isStatic();
}
