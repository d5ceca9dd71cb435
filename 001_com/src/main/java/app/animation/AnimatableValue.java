package app.animation;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A value animated over keyframes. The progress (0 to 1) picks the keyframe that holds it, and the
 * subclass turns that keyframe and the progress within it into a value. A value callback, once set,
 * is kept for subclasses that take their value from it.
 */
public abstract class AnimatableValue<T> {

  public interface AnimationListener {
    void onValueChanged();
  }

  private final List<AnimationListener> listeners = new ArrayList<>();
  private final List<? extends Keyframe<T>> keyframes;
  protected float progress = 0f;
  protected LottieValueCallback<T> valueCallback;

  AnimatableValue(List<? extends Keyframe<T>> keyframes) {
    this.keyframes = keyframes;
  }

  public void addListener(AnimationListener listener) {
    listeners.add(listener);
  }

  /**
   * A progress before getStartProgress is held there. Only a changed progress updates the value.
   */
  public void setProgress(float p) {
    if (p < getStartProgress()) {
      p = getStartProgress();
    }
    if (p == progress) {
      return;
    }
    progress = p;
    updateValue();
  }

  /**
   * Tells every listener that the value changed.
   */
  public void updateValue() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  public float getProgress() {
    return progress;
  }

  /**
   * Where the first keyframe starts; 0 without keyframes.
   */
  float getStartProgress() {
    return keyframes.isEmpty() ? 0f : keyframes.get(0).getStartProgress();
  }

  public void setValueCallback(LottieValueCallback<T> valueCallback) {
    this.valueCallback = valueCallback;
  }

  /**
   * The value at the current progress: the keyframe that holds it (the last one past the end) and
   * the progress within that keyframe, eased by its interpolator. Needs at least one keyframe.
   */
  public T getValue() {
    Keyframe<T> keyframe = keyframes.get(keyframes.size() - 1);
    for (Keyframe<T> k : keyframes) {
      if (k.containsProgress(progress)) {
        keyframe = k;
        break;
      }
    }
    float within = 0f;
    float length = keyframe.getEndProgress() - keyframe.getStartProgress();
    if (!keyframe.isStatic() && length > 0) {
      within = Math.max(0f, Math.min(1f, (progress - keyframe.getStartProgress()) / length));
      if (keyframe.interpolator != null) {
        within = keyframe.interpolator.getInterpolation(within);
      }
    }
    return getValueAt(keyframe, within);
  }

  abstract T getValueAt(Keyframe<T> keyframe, float progress);
}
