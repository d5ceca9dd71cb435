/*
 * Turns the per-property keyframes of one transform into live animations and composes their
 * current values into a Matrix. Each property's animation exists only if its keyframes exist or a
 * value callback later creates it, so every use checks for null. A layer registers the animations
 * through addAnimations and addListeners, drives them through setProgress, and reads getMatrix or
 * getMatrixForRepeater each frame. applyValueCallback swaps in or creates callback-driven
 * animations for single properties. Both matrix getters fill and return the same Matrix object.
 */
package app.animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;

import app.keyframes.TransformKeyframes;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.value.ScaleXY;

import java.util.Collections;

public class TransformAnimator {

  /**
   * This one instance is reset and returned by both getMatrix and getMatrixForRepeater, so the
   * next call on this animator overwrites any matrix a caller still holds.
   */
  private final Matrix matrix = new Matrix();
  private BaseKeyframeAnimation<?, PointF> anchor;
  private BaseKeyframeAnimation<?, PointF> position;
  private BaseKeyframeAnimation<?, ScaleXY> scale;
  private BaseKeyframeAnimation<?, Float> rotation;
  private FloatKeyframeAnimation skew;
  private Matrix skewRotationMatrix;
  private Matrix skewMatrix;
  private Matrix skewCombinedMatrix;
  /**
   * Scratch buffer of nine row-major entries for Matrix.setValues, reused to build each of the
   * three skew matrices in turn.
   */
  private float[] matrixValues;
  private FloatKeyframeAnimation skewAngle;

  /**
   * Opacity animates Integer values, while start and end opacity animate Float values.
   */
  private BaseKeyframeAnimation<?, Integer> opacity;
  private BaseKeyframeAnimation<?, Float> startOpacity;
  private BaseKeyframeAnimation<?, Float> endOpacity;

  public TransformAnimator(TransformKeyframes t) {
    anchor = t.getAnchor() == null ? null : t.getAnchor().createAnimation();
    position = t.getPosition() == null ? null : t.getPosition().createAnimation();
    scale = t.getScale() == null ? null : t.getScale().createAnimation();
    rotation = t.getRotation() == null ? null : t.getRotation().createAnimation();
    skew = t.getSkew() == null ? null : t.getSkew().createAnimation();
    // The three skew matrices and the value buffer are allocated only when skew keyframes exist
    // or a skew value callback is applied.
    // getMatrix reads them only inside its skew branch.
    if (skew != null) {
      skewRotationMatrix = new Matrix();
      skewMatrix = new Matrix();
      skewCombinedMatrix = new Matrix();
      matrixValues = new float[9];
    } else {
      skewRotationMatrix = null;
      skewMatrix = null;
      skewCombinedMatrix = null;
      matrixValues = null;
    }
    skewAngle = t.getSkewAngle() == null ? null : t.getSkewAngle().createAnimation();

    // When no opacity keyframes exist, the field keeps its default of null, which matches the
    // explicit null branches below.
    if (t.getOpacity() != null) {
      opacity = t.getOpacity().createAnimation();
    }
    if (t.getStartOpacity() != null) {
      startOpacity = t.getStartOpacity().createAnimation();
    } else {
      startOpacity = null;
    }
    if (t.getEndOpacity() != null) {
      endOpacity = t.getEndOpacity().createAnimation();
    } else {
      endOpacity = null;
    }

  }

  /**
   * Each skew matrix sets only some entries, so the buffer must be cleared first. For example, the
   * shear matrix does not set index 1, and without this reset it would keep skewY from the
   * rotation matrix built just before.
   */
  private void resetMatrixValues() {
    for (int i = 0; i < 9; i++) {
      matrixValues[i] = 0;
    }
  }

  /**
   * Every field is passed, including null ones, unlike addListeners and setProgress, which check
   * each field first.
   */
  public void addAnimations(BaseLayer layer) {
    layer.addAnimation(opacity);
    layer.addAnimation(startOpacity);
    layer.addAnimation(endOpacity);
    layer.addAnimation(anchor);
    layer.addAnimation(position);
    layer.addAnimation(scale);
    layer.addAnimation(rotation);
    layer.addAnimation(skew);
    layer.addAnimation(skewAngle);
  }

  public void addListeners(BaseKeyframeAnimation.AnimationListener listener) {
    if (opacity != null) {
      opacity.addUpdateListener(listener);
    }
    if (startOpacity != null) {
      startOpacity.addUpdateListener(listener);
    }
    if (endOpacity != null) {
      endOpacity.addUpdateListener(listener);
    }
    if (anchor != null) {
      anchor.addUpdateListener(listener);
    }
    if (position != null) {
      position.addUpdateListener(listener);
    }
    if (scale != null) {
      scale.addUpdateListener(listener);
    }
    if (rotation != null) {
      rotation.addUpdateListener(listener);
    }
    if (skew != null) {
      skew.addUpdateListener(listener);
    }
    if (skewAngle != null) {
      skewAngle.addUpdateListener(listener);
    }
  }

  /**
   * Maps a property to its field. If the field is null, a ValueCallbackKeyframeAnimation is
   * created with a starting value: the origin point, a default ScaleXY, rotation 0, Integer
   * opacity 100, or Float start and end opacity 100. Otherwise the callback is set on the existing
   * animation. X and Y position callbacks apply only when position is split by dimension;
   * otherwise they fall through and return false, as any unknown property does. This method does
   * not register an animation it creates with a layer or listener.
   */
  @SuppressWarnings("unchecked")
  public boolean applyValueCallback(Object property, LottieValueCallback callback) {
    if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
      if (anchor == null) {
        anchor = new ValueCallbackKeyframeAnimation(callback, new PointF());
      } else {
        anchor.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_POSITION) {
      if (position == null) {
        position = new ValueCallbackKeyframeAnimation(callback, new PointF());
      } else {
        position.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_POSITION_X && position instanceof SplitDimensionPathKeyframeAnimation) {
      ((SplitDimensionPathKeyframeAnimation) position).setXValueCallback(callback);
    } else if (property == LottieProperty.TRANSFORM_POSITION_Y && position instanceof SplitDimensionPathKeyframeAnimation) {
      ((SplitDimensionPathKeyframeAnimation) position).setYValueCallback(callback);
    } else if (property == LottieProperty.TRANSFORM_SCALE) {
      if (scale == null) {
        scale = new ValueCallbackKeyframeAnimation(callback, new ScaleXY());
      } else {
        scale.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_ROTATION) {
      if (rotation == null) {
        rotation = new ValueCallbackKeyframeAnimation(callback, 0f);
      } else {
        rotation.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_OPACITY) {
      if (opacity == null) {
        opacity = new ValueCallbackKeyframeAnimation(callback, 100);
      } else {
        opacity.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
      if (startOpacity == null) {
        startOpacity = new ValueCallbackKeyframeAnimation(callback, 100f);
      } else {
        startOpacity.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
      if (endOpacity == null) {
        endOpacity = new ValueCallbackKeyframeAnimation(callback, 100f);
      } else {
        endOpacity.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_SKEW) {
      // Skew is created with a single keyframe at 0, together with the matrices and buffer that
      // getMatrix's skew branch writes into. Skew angle needs no buffers of its own.
      if (skew == null) {
        skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
        skewRotationMatrix = new Matrix();
        skewMatrix = new Matrix();
        skewCombinedMatrix = new Matrix();
        matrixValues = new float[9];
      }
      skew.setValueCallback(callback);
    } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE) {
      if (skewAngle == null) {
        skewAngle = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
      }
      skewAngle.setValueCallback(callback);
    } else {
      return false;
    }
    return true;
  }

  public BaseKeyframeAnimation getEndOpacity() {
    return endOpacity;
  }

  /**
   * Each step is a pre-operation, so points go through the steps in reverse order of the calls:
   * minus anchor, then scale, skew, rotation, and finally position. Example: with anchor (10,10),
   * scale 2 and position (100,0), the point (11,10) becomes (1,0), then (2,0), then (102,0).
   */
  public Matrix getMatrix() {
    matrix.reset();
    PointF position = this.position == null ? null : this.position.getValue();
    // A null or zero position adds no translation.
    if (position != null && (position.x != 0 || position.y != 0)) {
      matrix.preTranslate(position.x, position.y);
    }
    float rotation = 0f;
    // Any rotation that is not constant is read as a FloatKeyframeAnimation.
    if (this.rotation instanceof ValueCallbackKeyframeAnimation) {
      rotation = (Float) this.rotation.getValue();
    } else if (this.rotation != null) {
      rotation = ((FloatKeyframeAnimation) this.rotation).getFloatValue();
    }
    if (rotation != 0f) {
      matrix.preRotate(rotation);
    }

    if (skew != null) {
      // With no skew angle animation, skewX 0 and skewY 1 are cos and sin of 90°, which equals an
      // angle of 0. An angle of 90 gives skewX 1 and skewY 0.
      float angle = skewAngle == null ? 0 : skewAngle.getFloatValue();
      float skewX = skewAngle == null ? 0 : (float) Math.cos(Math.toRadians(-angle + 90));
      float skewY = skewAngle == null ? 1 : (float) Math.sin(Math.toRadians(-angle + 90));
      // This local shadows the field and holds the shear factor, the tangent of the skew in
      // degrees. For example, a skew of 45 gives 1.
      float skewAngle = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

      resetMatrixValues();
      // Rotation [[skewX, skewY], [-skewY, skewX]]. Its rows are unit length, so the third matrix,
      // its transpose, undoes it.
      matrixValues[0] = skewX;
      matrixValues[1] = skewY;
      matrixValues[3] = -skewY;
      matrixValues[4] = skewX;
      matrixValues[8] = 1;
      skewRotationMatrix.setValues(matrixValues);

      resetMatrixValues();
      // Shear [[1, 0], [tan, 1]], which adds tan times x to y.
      matrixValues[0] = 1;
      matrixValues[3] = skewAngle;
      matrixValues[4] = 1;
      matrixValues[8] = 1;
      skewMatrix.setValues(matrixValues);

      resetMatrixValues();
      // Inverse rotation, the transpose of the first matrix.
      matrixValues[0] = skewX;
      matrixValues[1] = -skewY;
      matrixValues[3] = skewY;
      matrixValues[4] = skewX;
      matrixValues[8] = 1;
      skewCombinedMatrix.setValues(matrixValues);

      // The result is inverse rotation × shear × rotation: points are rotated into the skew axis,
      // sheared, then rotated back, so the shear runs along the direction set by the skew angle.
      skewMatrix.preConcat(skewRotationMatrix);
      skewCombinedMatrix.preConcat(skewMatrix);
      matrix.preConcat(skewCombinedMatrix);
    }

    if (this.scale != null) {
      ScaleXY scale = this.scale.getValue();
      // Scale of exactly 1 on both axes is skipped as a no-op.
      if (scale.getScaleX() != 1 || scale.getScaleY() != 1) {
        matrix.preScale(scale.getScaleX(), scale.getScaleY());
      }
    }
    if (this.anchor != null) {
      PointF anchor = this.anchor.getValue();
      if (anchor.x != 0 || anchor.y != 0) {
        matrix.preTranslate(-anchor.x, -anchor.y);
      }
    }
    return matrix;
  }

  /**
   * Gives the transform for copy number amount. Position is multiplied by amount, scale is raised
   * to the power amount, and rotation is multiplied by amount about the anchor point. Skew is
   * ignored, and the anchor is not subtracted. Example: amount 2 turns position (10,0) into
   * (20,0), scale 1.5 into 2.25 and rotation 30 into 60.
   */
  public Matrix getMatrixForRepeater(float amount) {
    PointF position = this.position == null ? null : this.position.getValue();
    ScaleXY scale = this.scale == null ? null : this.scale.getValue();
    matrix.reset();
    if (position != null) {
      matrix.preTranslate(position.x * amount, position.y * amount);
    }
    if (scale != null) {
      double k = amount;
      matrix.preScale((float) Math.pow(scale.getScaleX(), k),
          (float) Math.pow(scale.getScaleY(), k));
    }
    if (rotation != null) {
      // Reads getValue for every rotation type, unlike getMatrix, which casts non-callback
      // rotations to FloatKeyframeAnimation.
      float rotation = this.rotation.getValue();
      PointF anchor = this.anchor == null ? null : this.anchor.getValue();
      matrix.preRotate(rotation * amount, anchor == null ? 0 : anchor.x,
          anchor == null ? 0 : anchor.y);
    }
    return matrix;
  }

  public BaseKeyframeAnimation getOpacity() {
    return opacity;
  }

  public BaseKeyframeAnimation getStartOpacity() {
    return startOpacity;
  }

  /**
   * Passes the same progress to each animation that exists, so all properties stay at one point in
   * time before the matrix is read.
   */
  public void setProgress(float progress) {
    if (opacity != null) {
      opacity.setProgress(progress);
    }
    if (startOpacity != null) {
      startOpacity.setProgress(progress);
    }
    if (endOpacity != null) {
      endOpacity.setProgress(progress);
    }
    if (anchor != null) {
      anchor.setProgress(progress);
    }
    if (position != null) {
      position.setProgress(progress);
    }
    if (scale != null) {
      scale.setProgress(progress);
    }
    if (rotation != null) {
      rotation.setProgress(progress);
    }
    if (skew != null) {
      skew.setProgress(progress);
    }
    if (skewAngle != null) {
      skewAngle.setProgress(progress);
    }
  }
}
