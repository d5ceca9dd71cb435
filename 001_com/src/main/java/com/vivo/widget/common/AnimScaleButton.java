/*
 * Gives a Button scale, alpha, background-tint and outline-stroke feedback, chosen by the animType
 * flags. The effects animate toward press values on touch down and back on release. onTouchEvent
 * hands each event to handleTouch before the Button's own handling, and handleTouch starts a press
 * or release AnimatorSet. Press listeners store the values they reach in shared fields, and the
 * release animators start from them. When the press play time is positive, the release takes that
 * long. onDraw adds the outline after the button's own drawing, using currentStrokeWidth.
 */
package com.vivo.widget.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.FtBuild;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Button;

public class AnimScaleButton extends Button {
    private static final int baseColor = Color.parseColor("#ffffff");

    private static final int FLAG_ANIM_SCALE = 1;
    private static final int FLAG_ANIM_SHADOW = 2;
    private static final int FLAG_ANIM_ALPHA = 4;
    private static final int FLAG_ANIM_STROKE = 8;

    private boolean strokeEnable;
    private boolean strokeAnimEnable;
    private int strokeColor;
    private int strokeWidth;
    private int strokeEndWidth;
    private float currentStrokeWidth;
    private int cornerRadius;
    private Paint strokePaint;


    private boolean animEnable;
    private int animType;
    private int pressDuration;
    private int releaseDuration;
    private Interpolator pressInterpolator;
    private Interpolator releaseInterpolator;
    private float pressScaleX;
    private float pressScaleY;
    private float alphaValue;
    private float pressAlpha;
    private int shadowColor;
    private AnimatorSet pressAnimator;
    private AnimatorSet releaseAnimator;
    /**
     * Press play time captured at release. A positive value becomes the release duration.
     */
    private long elapsedTime;
    private float scaleXValue;
    private float scaleYValue;

    private int currentColor;

    /**
     * Any Throwable from the version read leaves the result at 0.
     */
    private float getRomVersion() {
        float romVersion = 0.0f;
        try {
            romVersion = FtBuild.getRomVersion();
        } catch (Throwable e) {
            // keep default
        }
        return romVersion;
    }

    private void handleTouch(MotionEvent motionEvent) {
        // The mask is the four FLAG_ bits OR-ed together (15), so an animType of 0, or one with
        // only higher bits set, gives no feedback.
        if (isEnabled() && animEnable && (animType & (FLAG_ANIM_SCALE | FLAG_ANIM_SHADOW | FLAG_ANIM_ALPHA | FLAG_ANIM_STROKE)) != 0) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startPressAnimation();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startReleaseAnimation();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Cancels first, so a new press starts its own animators instead of racing a release that is
     * still running.
     */
    private void startPressAnimation() {
        cancelAnimations();
        pressAnimator = createPressAnimation();
        if (pressAnimator != null) {
            pressAnimator.start();
        }
    }

    /**
     * Reads the press play time before cancelling, and createReleaseAnimation uses it as the
     * duration. For example, releasing 80 ms into the press gives an 80 ms release, while 0 falls
     * back to releaseDuration.
     */
    private void startReleaseAnimation() {
        if (pressAnimator != null) {
            elapsedTime = pressAnimator.getCurrentPlayTime();
        } else {
            elapsedTime = 0;
        }
        cancelAnimations();
        releaseAnimator = createReleaseAnimation();
        if (releaseAnimator != null) {
            releaseAnimator.start();
        }
    }

    /**
     * The inset uses strokeWidth/2 in integer arithmetic, so the outline's centre stays fixed
     * while currentStrokeWidth changes. A disabled button keeps 30% of the stroke alpha.
     */
    private void drawStroke(Canvas canvas) {
        if (strokeEnable) {
            if (strokePaint == null) {
                strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            }
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(isEnabled() ? strokeColor : applyAlpha(strokeColor, 0.3f));
            strokePaint.setStrokeWidth(currentStrokeWidth);
            canvas.drawRoundRect(strokeWidth / 2,
                    strokeWidth / 2,
                    getWidth() - (strokeWidth / 2),
                    getHeight() - (strokeWidth / 2),
                    cornerRadius,
                    cornerRadius,
                    strokePaint);
        }
    }

    /**
     * Keeps the RGB bits and scales only the alpha. For example, alpha 0x80 (128) at 0.3 becomes
     * 38 (0x26).
     */
    private int applyAlpha(int color, float alpha) {
        int originalAlpha = Color.alpha(color);
        return (int) (color & 0x00FFFFFF) | ((int) (originalAlpha * alpha) << 24);
    }

    private void cancelAnimations() {
        if (pressAnimator != null && pressAnimator.isRunning()) {
            pressAnimator.cancel();
        }
        if (releaseAnimator != null && releaseAnimator.isRunning()) {
            releaseAnimator.cancel();
        }
    }

    /**
     * Each animator is created, but it joins the set only if its flag is set. The stroke animator
     * also needs strokeEnable and strokeAnimEnable. The set's duration and interpolator apply to
     * all chosen children.
     */
    protected AnimatorSet createPressAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();

        ValueAnimator colorAnimator = ValueAnimator.ofArgb(
                baseColor, shadowColor);

        ValueAnimator strokeAnimator = ValueAnimator.ofFloat(
                strokeWidth, strokeEndWidth);

        ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, pressScaleX);

        ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, pressScaleY);

        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, pressAlpha);

        if ((animType & FLAG_ANIM_SCALE) != 0) {
            animatorSet.playTogether(scaleXAnimator);
            animatorSet.playTogether(scaleYAnimator);
        }

        if ((animType & FLAG_ANIM_ALPHA) != 0) {
            animatorSet.playTogether(alphaAnimator);
        }

        if ((animType & FLAG_ANIM_SHADOW) != 0) {
            animatorSet.playTogether(colorAnimator);
        }

        if ((animType & FLAG_ANIM_STROKE) != 0) {
            if (strokeEnable && strokeAnimEnable) {
                animatorSet.playTogether(strokeAnimator);
            }
        }

        animatorSet.setDuration(pressDuration);
        animatorSet.setInterpolator(pressInterpolator);

        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentColor = (int) animation.getAnimatedValue();
                tintBackground(currentColor);
            }
        });

        strokeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentStrokeWidth = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // The ObjectAnimator makes the property change itself. These listeners only record the
        // reached values for the release.
        scaleXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleXValue = (float) animation.getAnimatedValue();
            }
        });

        scaleYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleYValue = (float) animation.getAnimatedValue();
            }
        });

        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphaValue = (float) animation.getAnimatedValue();
            }
        });

        return animatorSet;
    }

    protected AnimatorSet createReleaseAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Animating from the recorded fields lets a release during a press reverse from where the
        // press stopped.
        ValueAnimator colorAnimator = ValueAnimator.ofArgb(currentColor, baseColor);
        ValueAnimator strokeAnimator = ValueAnimator.ofFloat(currentStrokeWidth, strokeWidth);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", scaleXValue, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", scaleYValue, 1.0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", alphaValue, 1.0f);

        if ((animType & FLAG_ANIM_SCALE) != 0) {
            animatorSet.playTogether(scaleXAnimator);
            animatorSet.playTogether(scaleYAnimator);
        }

        if ((animType & FLAG_ANIM_ALPHA) != 0) {
            animatorSet.playTogether(alphaAnimator);
        }

        if ((animType & FLAG_ANIM_SHADOW) != 0) {
            animatorSet.playTogether(colorAnimator);
        }

        if ((animType & FLAG_ANIM_STROKE) != 0) {
            if (strokeEnable && strokeAnimEnable) {
                animatorSet.playTogether(strokeAnimator);
            }
        }

        // A positive elapsed press time replaces releaseDuration, so the return mirrors how far
        // the press got.
        if (elapsedTime > 0) {
            animatorSet.setDuration(elapsedTime);
        } else {
            animatorSet.setDuration(releaseDuration);
        }

        animatorSet.setInterpolator(releaseInterpolator);

        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentColor = (int) animation.getAnimatedValue();
                tintBackground(currentColor);
            }
        });

        strokeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentStrokeWidth = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        return animatorSet;
    }

    /**
     * The given colour is multiplied into the background, and baseColor white leaves the
     * background unchanged.
     */
    public void tintBackground(int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
        setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStroke(canvas);
    }

    /**
     * Feedback starts before the Button processes the event, and the Button's own result is
     * returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        handleTouch(motionEvent);
        return super.onTouchEvent(motionEvent);
    }

    public void setAnimEnable(boolean enable) {
        animEnable = enable;
    }

    /**
     * Read at the next touch and in the create methods, so a change affects the next press, not
     * one in progress.
     */
    public void setAnimType(int animType) {
        this.animType = animType;
    }

    public void setStrokeAnimEnable(boolean enable) {
        strokeAnimEnable = enable;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeEnable(boolean enable) {
        strokeEnable = enable;
    }

    protected AnimScaleButton() {
        super(null);
    }
}
