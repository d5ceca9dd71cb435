/*
 * Animates only the outline width of a Button. On touch down the stroke moves from strokeWidth
 * toward strokeEndWidth, on release it moves back, and each frame triggers a redraw. onTouchEvent
 * passes events to handleTouch, which starts either animation only when the button is enabled and
 * both strokeEnable and strokeAnimEnable are true. The release starts at currentStrokeWidth and,
 * when the press play time is positive, uses it as the duration. onDraw draws the rounded outline
 * after the button's own content.
 */
package com.vivo.widget.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Button;

@Deprecated
public class AnimStrokeButton extends Button {
    private boolean strokeEnable;
    private boolean strokeAnimEnable;
    private int strokeColor;
    private int strokeWidth;
    private int strokeEndWidth;
    private float currentStrokeWidth;
    private int cornerRadius;
    private Paint strokePaint;
    private AnimatorSet pressAnimator;
    private AnimatorSet releaseAnimator;
    private int pressDuration;
    private int releaseDuration;
    private Interpolator pressInterpolator;
    private Interpolator releaseInterpolator;
    private long elapsedTime;

    /**
     * Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL are handled, and each checks the enable
     * conditions itself. Other actions, including ACTION_OUTSIDE, do nothing.
     */
    private void handleTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isEnabled() && strokeEnable && strokeAnimEnable) {
                    startPressAnimation();
                    break;
                }
                return;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isEnabled() && strokeEnable && strokeAnimEnable) {
                    startReleaseAnimation();
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void startPressAnimation() {
        cancelAnimations();
        this.pressAnimator = createPressAnimation();
        if (this.pressAnimator != null) {
            this.pressAnimator.start();
        }
    }

    /**
     * Reads the press play time before cancelling. For example, releasing 120 ms into the press
     * gives a 120 ms release, and 0 falls back to releaseDuration.
     */
    private void startReleaseAnimation() {
        if (this.pressAnimator != null) {
            this.elapsedTime = this.pressAnimator.getCurrentPlayTime();
        } else {
            this.elapsedTime = 0;
        }
        cancelAnimations();
        this.releaseAnimator = createReleaseAnimation();
        if (this.releaseAnimator != null) {
            this.releaseAnimator.start();
        }
    }

    /**
     * Paint flag 3 is ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG. The rectangle is inset by
     * strokeWidth/2 (integer division) whatever the current width, which keeps the outline's
     * centre line fixed.
     */
    private void drawStroke(Canvas canvas) {
        if (this.strokeEnable) {
            if (this.strokePaint == null) {
                this.strokePaint = new Paint(3);
            }
            this.strokePaint.setStyle(Paint.Style.STROKE);
            Paint paint = this.strokePaint;
            int color = this.strokeColor;
            paint.setColor(isEnabled() ? color : applyAlpha(color, 0.3f));
            this.strokePaint.setStrokeWidth(this.currentStrokeWidth);
            int width = this.strokeWidth;
            canvas.drawRoundRect((float) (width / 2), (float) (width / 2), (float) (getWidth() - (this.strokeWidth / 2)), (float) (getHeight() - (this.strokeWidth / 2)), (float) this.cornerRadius, (float) this.cornerRadius, this.strokePaint);
        }
    }

    /**
     * 16777215 is 0xffffff, the RGB mask, so only the alpha byte is scaled. For example, 255 at
     * 0.3 gives 76.
     */
    private int applyAlpha(int color, float alpha) {
        return ((int) (((float) Color.alpha(color)) * alpha)) << 24 | (16777215 & color);
    }

    private void cancelAnimations() {
        if (this.pressAnimator != null && this.pressAnimator.isRunning()) {
            this.pressAnimator.cancel();
        }
        if (this.releaseAnimator != null && this.releaseAnimator.isRunning()) {
            this.releaseAnimator.cancel();
        }
    }

    protected AnimatorSet createPressAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator strokeAnimator = ValueAnimator.ofFloat(new float[]{(float) this.strokeWidth, (float) this.strokeEndWidth});
        animatorSet.playTogether(new Animator[]{strokeAnimator});
        animatorSet.setDuration((long) this.pressDuration);
        animatorSet.setInterpolator(this.pressInterpolator);
        strokeAnimator.addUpdateListener(new AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated value is a boxed Float. invalidate makes onDraw draw with the new
                // width.
                AnimStrokeButton.this.currentStrokeWidth = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                AnimStrokeButton.this.invalidate();
            }
        });
        return animatorSet;
    }

    protected AnimatorSet createReleaseAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Starts at currentStrokeWidth, so a release in the middle of a press continues from the
        // width already drawn.
        ValueAnimator strokeAnimator = ValueAnimator.ofFloat(new float[]{this.currentStrokeWidth, (float) this.strokeWidth});
        animatorSet.playTogether(new Animator[]{strokeAnimator});
        // A positive elapsed press time replaces releaseDuration, so the stroke returns as quickly
        // as it moved.
        if (this.elapsedTime > 0) {
            animatorSet.setDuration(this.elapsedTime);
        } else {
            animatorSet.setDuration((long) this.releaseDuration);
        }
        animatorSet.setInterpolator(this.releaseInterpolator);
        strokeAnimator.addUpdateListener(new AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                AnimStrokeButton.this.currentStrokeWidth = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                AnimStrokeButton.this.invalidate();
            }
        });
        return animatorSet;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStroke(canvas);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        handleTouch(motionEvent);
        return super.onTouchEvent(motionEvent);
    }

    public void setStrokeAnimEnable(boolean enable) {
        this.strokeAnimEnable = enable;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public void setStrokeEnable(boolean enable) {
        this.strokeEnable = enable;
    }

    protected AnimStrokeButton() {
        super(null);
    }
}
