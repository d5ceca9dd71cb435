/*
 * Animates one highlight's alpha with an ObjectAnimator on a custom property: startFadeIn runs it
 * from 0 up to the owner's pressAlpha, and startFadeOut runs it back to 0 after a start delay of
 * up to 100 ms. Each alpha step invalidates the owner, whose draw calls drawFill or drawRounded to
 * paint its bounds with that alpha and prune stopped animators. Only the fade-out's end listener
 * sets finished, which lets the owner drop the effect.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.G2PathCache;
import com.torviria.core.utils.VLogUtils;

import java.util.ArrayList;

/**
 * 质感弱化功能采用 {@link PathInterpolator} 设置动画的曲线动画，曲线值为:[ 0.33f, 0f, 0.67f, 1f ]
 */
public class OpacityEffect extends ClickEffect{
  /**
   * 进场曲线
   */
  private static final PathInterpolator showInterpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
  /**
   * 退场曲线
   */
  private static final PathInterpolator hideInterpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);

  /** Class wrapper for animating alpha values. */
  private static final ResponseAttrsParser opacityProperty = new ResponseAttrsParser("opacity") {
      @Override
      public void setIntValue(Object object, int value) {
          OpacityEffect effect = (OpacityEffect) object;
        setValue(effect,value);
      }

    public Integer getValue(OpacityEffect effect) {
        return effect.alpha;
    }

    public void setValue(OpacityEffect effect, int value) {
      effect.alpha = value;
      effect.onAlphaChanged();
    }

    @Override
    public Object get(Object object) {
      return getValue((OpacityEffect) object);
    }
  };

  /** Target alpha. */
    private int alpha = 0;

  /**
   * Copied from the owner before each fade; 0 or null leaves the defaults in configureAnimator.
   */
  private int enterDuration = 0;
  private PathInterpolator enterInterpolatorOverride;
  private int exitDuration = 0;
  private PathInterpolator exitInterpolatorOverride;
  private int effectType = 0;

  private G2PathCache pathCache = new G2PathCache();
  /**
   * Animators that may still run: fade-in clears the list and adds one, fade-out appends one,
   * drawing prunes stopped ones.
   */
  private ArrayList animators = new ArrayList();

  public OpacityEffect(ClickDrawable drawable, boolean mTapFocus) {
    super(drawable);
  }



  private void animateIn() {
    //取消之前正在执行的动画 保证颜色动画只有一个，因为不能把透明度加起来
    for (int i = 0; i< animators.size(); i++) {
      ((Animator)animators.get(i)).cancel();
    }
    animators.clear();
    // Starts at 0 rather than the current alpha, and ends at the owner's pressAlpha as read now.
    final ObjectAnimator animation = ObjectAnimator.ofInt(this, opacityProperty, 0, drawable.getPressAlpha());
    configureAnimator(animation,effectType,enterDuration, enterInterpolatorOverride,true);
    animation.start();
    animators.add(animation);
  }

  private void animateOut() {
    final int alpha =drawable.getPressAlpha();
    // Runs from pressAlpha down to 0, whatever alpha the fade-in had reached.
    final ObjectAnimator animation = ObjectAnimator.ofInt(this, opacityProperty, alpha, 0);
    configureAnimator(animation,effectType, exitDuration, exitInterpolatorOverride,false);
    animation.addListener(endListener);
    // Snapshot taken before this animator is added, so its start callback cancels only earlier
    // ones and the fade-in runs until the fade-out begins.
    final ArrayList previous = new ArrayList(animators);
    animation.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator started) {
        for (int i = 0; i < previous.size(); i++) {
          ((Animator) previous.get(i)).cancel();
        }
      }
    });
    animation.setStartDelay(getStartDelay());
    animation.start();
    animators.add(animation);
  }
  private void onRefresh() {
    invalidateOwner();
  }

  /**
   * A fade-in begun 40 ms ago gives a 60 ms delay; one begun 150 ms ago, or zero elapsed time,
   * gives none.
   */
  private long getStartDelay() {
    // Let the fade-out start no earlier than 100ms after the fade-in began.
    final long delay = (AnimationUtils.currentAnimationTimeMillis() - startTime);
    if (delay > 0 && delay < 100){// ms
      return  (100 - delay);
    }
    return 0;
  }

  @Override
  public void drawFill(Canvas canvas, Paint pickColor) {
    removeFinishedAnimators();
    drawRect(canvas, pickColor);
  }

  @Override
  public void drawRounded(Canvas canvas, Paint paint, int radius, boolean topLeft,
                          boolean topRight, boolean bottomRight, boolean bottomLeft) {
    removeFinishedAnimators();
    drawRoundedPath(canvas,paint,radius, topLeft, topRight, bottomRight, bottomLeft);
  }

  private void drawRect(Canvas canvas, Paint pickColor) {


    // setAlpha replaces the state color's alpha on the shared paint, so each effect draws with its
    // own value.
    pickColor.setAlpha(alpha);
    canvas.drawRect(drawable.getBounds(), pickColor);

  }

    private void drawRoundedPath(Canvas canvas, Paint pickColor, int radius,
                                 boolean tlTopLeftCorner, boolean trTopRightCorner, boolean brBottomRightCorner, boolean blBottomLeftCorner) {
        pickColor.setAlpha(alpha);
        canvas.drawPath(pathCache.getG2RoundConerPath(radius, drawable.getBounds().left, drawable.getBounds().top, drawable.getBounds().right, drawable.getBounds().bottom,
                tlTopLeftCorner, trTopRightCorner, brBottomRightCorner, blBottomLeftCorner), pickColor);
    }

  private void onAlphaChanged() {
    invalidateOwner();
  }

  /**
   * Removes animators that are no longer started; one still waiting out its start delay is kept.
   */
  private void removeFinishedAnimators() {

    if (!animators.isEmpty()) {
      for (int i=animators.size()-1;i>=0;i--) {
        Animator animatorSet = (Animator) animators.get(i);
        if (!animatorSet.isStarted()) {
          animators.remove(i);
        }
      }

    }
  }
  @Override
  public void cancel2() {
    for (int i=0;i<animators.size();i++) {
      Animator v = (Animator) animators.get(i);
      v.end();
    }
    animators.clear(); }

  private final AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {

    // Attached only to fade-out animators; cancel also reaches onAnimationEnd, so a cancelled
    // fade-out counts as finished too.
    @Override
    public void onAnimationEnd(Animator animation) {
      finished = true;
      removeFinishedAnimators();
    }
  };

  public void startFadeIn() {
    startTime = AnimationUtils.currentAnimationTimeMillis();
        animateIn();
  }

  public void startFadeOut() {
        animateOut();
  }

    /**
     * 动画执行类型
     * @param type
     *            <ul>
     *            <li>0：无预设类型（默认类型）</li>
     *            <li>1：按照APP场景预设好的一套动画值</li>
     *            <li>2：按照APP场景预设好的另一套动画值</li>
     *            </ul>
     */
    public void setEffectType(int type) {
        this.effectType = type;
    }

  /**
   * Sets the enter (ripple reaction from touch, fade) animation duration in
   * milliseconds. Default value is 0, or no override.
   *
   * @param duration 动画持续时间，单位毫秒
   */
  public void setEnterDuration(int duration) {
    this.enterDuration = duration;
  }

  /**
   * Sets the enter animation interpolator. Default value is null, or no override.
   *
   * @param interpolator 入场曲线
   */
  public void setEnterInterpolator(PathInterpolator interpolator) {
    this.enterInterpolatorOverride = interpolator;
  }

  /**
   * Sets the exit (ripple reaction from touch, fades) animation duration in
   * milliseconds. Default value is 0, or no override.
   */
  public void setExitDuration(int duration) {
    this.exitDuration = duration;
  }

  /**
   * Sets the exit animation interpolator. Default value is null, or no override.
   */
  public void setExitInterpolator(PathInterpolator interpolator) {
    this.exitInterpolatorOverride = interpolator;
  }




    /**
     * A positive type wins over customDuration: 1 gives 60 ms in and 300 ms out, 2 gives 150 ms
     * both ways, other values only log and keep the animator's default. With type 0,
     * customDuration > 0 is used as is, for example 200 ms, else 60 or 300 ms by mode.
     */
    private void configureAnimator(ObjectAnimator animator, int customType, int customDuration, PathInterpolator customInterpolator,boolean mode) {

        VLogUtils.i("VivoSelectorOpacity", "customType = " + customType + ";" +
                "customDuration = " + customDuration + ";mode = " + mode);
        if (customType > 0) {
            if (customType == 1) {
                setDurationForMode(animator, mode);
            } else if (customType == 2) {
                animator.setDuration(150);
            } else {
                VLogUtils.i("VivoSelectorOpacity", "模块type传参错误");
            }
        } else if (customDuration > 0) {
            animator.setDuration(customDuration);
        } else {
            setDurationForMode(animator, mode);
        }

        if (customInterpolator != null) {
            VLogUtils.i("VivoSelectorOpacity", "customInterpolator");
            animator.setInterpolator(customInterpolator);
        } else {
            if (mode) {
                animator.setInterpolator(showInterpolator);
            }else {
                animator.setInterpolator(hideInterpolator);
            }
        }
    }

    private void setDurationForMode(ObjectAnimator animator, boolean mode) {
        if (mode) {
            animator.setDuration(60);
        } else {
            animator.setDuration(300);
        }
    }
  @Override
  protected void refresh() {
    onRefresh();
  }
}
