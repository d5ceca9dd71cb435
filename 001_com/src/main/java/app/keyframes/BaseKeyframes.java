/*
 * Shared base for the list-backed Keyframes types: it keeps the keyframe list and answers
 * getKeyframes, isStatic and toString, and each subclass supplies only createAnimation.
 */
package app.keyframes;

import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.List;

abstract class BaseKeyframes implements Keyframes {
  final List keyframes;

  BaseKeyframes(List keyframes) {
    this.keyframes = keyframes;
  }

  @Override public List getKeyframes() {
    return keyframes;
  }

  @Override public boolean isStatic() {
    // An empty list counts as static, and so does one keyframe that is itself static; two static
    // keyframes do not.
    return keyframes.isEmpty() || (keyframes.size() == 1 && ((Keyframe) keyframes.get(0)).isStatic());
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    if (!keyframes.isEmpty()) {
      sb.append("values=").append(Arrays.toString(keyframes.toArray()));
    }
    return sb.toString();
  }
}
