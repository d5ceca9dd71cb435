package app.keyframes;

import animation.ValueAnimation;

import java.util.List;

/**
 * Source of keyframe data. getKeyframes may throw where no single list exists.
 */
public interface Keyframes {
  ValueAnimation createAnimation();

  List getKeyframes();

  boolean isStatic();
}
