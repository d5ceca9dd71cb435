/*
 * Groups the keyframed transform properties of a layer: anchor, position, scale, rotation,
 * opacity, skew with its angle, and start and end opacity. It is a ContentModel that produces no
 * drawable content. Its only job is to hold these values and return a TransformAnimator built from
 * itself.
 */
package app.keyframes;

import app.animation.TransformAnimator;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

public class TransformKeyframes implements ContentModel {
  private final AdaptivePathKeyframes anchor;
  /**
   * Declared with the general interface, so either a list-backed position or a
   * SplitDimensionKeyframes fits here.
   */
  private final Keyframes position;
  private final ScalarKeyframes scale;
  private final ColorKeyframes rotation;
  private final PointKeyframes opacity;
  private final ColorKeyframes skew;
  private final ColorKeyframes skewAngle;

  private final ColorKeyframes startOpacity;
  private final ColorKeyframes endOpacity;

  /**
   * Every property is null in this form, so code that reads the getters must expect null for each
   * one.
   */
  public TransformKeyframes() {
    this(null, null, null, null, null, null, null, null, null);
  }

  public TransformKeyframes(
    AdaptivePathKeyframes anchor, Keyframes position, ScalarKeyframes scale,
    ColorKeyframes rotation, PointKeyframes opacity, ColorKeyframes skew,
    ColorKeyframes skewAngle,ColorKeyframes startOpacity, ColorKeyframes endOpacity) {
    this.anchor = anchor;
    this.position = position;
    this.scale = scale;
    this.rotation = rotation;
    this.opacity = opacity;
    this.skew = skew;
    this.skewAngle = skewAngle;
    this.startOpacity = startOpacity;
    this.endOpacity = endOpacity;
  }

  @Override public Content toContent(LottieDrawable drawable, LottieComposition composition, com.airbnb.lottie.model.layer.BaseLayer layer) {
    return null; // Transform doesn't have content.
  }

  /**
   * Each call builds a new animator from this same model instance.
   */
  public TransformAnimator createAnimation() {
    return new TransformAnimator(this);
  }

  public AdaptivePathKeyframes getAnchor() {
    return anchor;
  }

  public ColorKeyframes getSkewAngle() {
    return skewAngle;
  }

  public PointKeyframes getOpacity() {
    return opacity;
  }

  public Keyframes getPosition() {
    return position;
  }

  public ColorKeyframes getRotation() {
    return rotation;
  }

  public ScalarKeyframes getScale() {
    return scale;
  }

  public ColorKeyframes getStartOpacity() {
    return startOpacity;
  }

  public ColorKeyframes getEndOpacity() {
    return endOpacity;
  }

  public ColorKeyframes getSkew() {
    return skew;
  }
}
