/*
 * Holds a value that never changes by keyframe. Every read asks the value callback, passing the
 * fixed constructor value as both start and end and the current progress three times, and start
 * progress is reported as 1.
 */
package app.animation;

import value.Keyframe;
import value.ValueCallback;

import java.util.Collections;

public class ConstantValueAnimation<T> extends AnimatableValue<T> {

  private final T value;

  public ConstantValueAnimation(ValueCallback<T> valueCallback) {
    this(valueCallback, null);
  }

  public ConstantValueAnimation(ValueCallback<T> valueCallback, T value) {
    super(Collections.<Keyframe<T>>emptyList());
    setValueCallback(valueCallback);
    this.value = value;
  }

  @Override float getStartProgress() {
    return 1;
  }

  @Override public T getValue() {
    return valueCallback.getValue(0f, 0f, value, value, getProgress(), getProgress(),
        getProgress());
  }

  @Override T getValueAt(Keyframe<T> keyframe, float progress) {
    return getValue();
  }

  /**
   * Returns early without a callback, because getValue calls the callback directly.
   */
  @Override public void updateValue() {
    if (valueCallback == null) {
      return;
    }
    super.updateValue();
  }

  /**
   * Stores the progress without calling anything else.
   */
  @Override public void setProgress(float p) {
    progress = p;
  }
}
