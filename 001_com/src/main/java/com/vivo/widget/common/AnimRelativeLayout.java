/*
 * Adds press feedback to a RelativeLayout. On touch down it can shrink, fade, darken its
 * background through a tint and thin an outline stroke, and on release it animates back.
 * dispatchTouchEvent passes every event to handleTouch, which starts the press or release
 * AnimatorSet. The animType bit flags pick which effects run, and nothing runs unless animEnable
 * is true. Press listeners store the values they reach in shared fields (scaleXValue, scaleYValue,
 * alphaValue, currentColor, currentStrokeWidth), and the release builds its animators from those
 * fields. onDraw paints the outline from currentStrokeWidth after the normal drawing, and the
 * constructor reads styled attributes and may raise cornerRadius from the system theme.
 */
package com.vivo.widget.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.FtBuild;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import com.vivo.framework.themeicon.ThemeIconManager;

import com.torviria.core.utils.VDeviceUtils;

public class AnimRelativeLayout extends RelativeLayout {
    /**
     * Resting tint. Multiplying the background by white leaves it unchanged, so the press tint
     * starts from the plain background and the release returns to it.
     */
    private static final int baseColor = Color.parseColor("#ffffff");

    /**
     * Bit flags tested against animType, and they can be combined. For example, 5 (1|4) scales and
     * fades without changing the tint or the stroke.
     */
    private static final int FLAG_ANIM_SCALE = 1;
    private static final int FLAG_ANIM_SHADOW = 2;
    private static final int FLAG_ANIM_ALPHA = 4;
    private static final int FLAG_ANIM_STROKE = 8;

    private ThemeIconManager themeIconManager;
    private int cornerRadius;
    private int cornerFillet;
    private boolean filletEnable;
    private int strokeColor;
    private int strokeWidth;
    private int strokeEndWidth;
    /**
     * Width the outline is drawn with right now. It moves between strokeWidth and strokeEndWidth
     * while the animations run, and a release starts from it.
     */
    private float currentStrokeWidth;
    private boolean strokeEnable;
    private boolean strokeAnimEnable;
    private Paint strokePaint;
    private float pressScaleX;
    private float pressScaleY;
    private float alphaValue;
    private float pressAlpha;
    private int shadowColor;
    private Interpolator pressInterpolator;
    private Interpolator releaseInterpolator;
    private int pressDuration;
    private int releaseDuration;
    private AnimatorSet pressAnimator;
    private AnimatorSet releaseAnimator;
    /**
     * Play time the press had reached when the release began. A positive value becomes the release
     * duration, so the return takes as long as the press had run.
     */
    private long elapsedTime;
    /**
     * Last values written by the press listeners for scaleX, scaleY and alpha. The release
     * animators start from them.
     */
    private float scaleXValue;
    private float scaleYValue;
    /**
     * Tint last applied by a colour animator. The release fades from here back to baseColor.
     */
    private int currentColor;
    private boolean animEnable;
    private int animType;

    public AnimRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.AnimLayout);
    }

    /**
     * The hard-coded defaults below are set first, so each attribute read falls back to them when
     * neither the XML nor the style supplies the attribute.
     */
    public AnimRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.pressScaleX = 0.95f;
        this.pressScaleY = 0.95f;
        this.pressAlpha = 0.2f;
        this.strokeEnable = false;
        this.strokeAnimEnable = false;
        this.strokeColor = 0xff579cf8;
        this.strokeWidth = 9;
        this.strokeEndWidth = 3;
        this.cornerRadius = 0;
        this.filletEnable = false;
        this.cornerFillet = 0;
        this.animType = 0;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimLayout, defStyleAttr, defStyleRes);
        this.pressDuration = typedArray.getInteger(R.styleable.AnimLayout_durationDown, 250);
        this.releaseDuration = typedArray.getInteger(R.styleable.AnimLayout_durationUp, 250);
        // The loaded interpolator must be a PathInterpolator, or this cast throws
        // ClassCastException. The same holds for the release interpolator.
        this.pressInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context,
                typedArray.getResourceId(R.styleable.AnimLayout_interpolatorDown, R.anim.vigour_anim_layout_touch_down_interpolator));
        this.releaseInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context,
                typedArray.getResourceId(R.styleable.AnimLayout_interpolatorUp, R.anim.vigour_anim_layout_touch_up_interpolator));
        this.pressScaleX = typedArray.getFloat(R.styleable.AnimLayout_scaleX, this.pressScaleX);
        this.pressScaleY = typedArray.getFloat(R.styleable.AnimLayout_scaleY, this.pressScaleY);
        this.animEnable = typedArray.getBoolean(R.styleable.AnimLayout_enableAnim, false);
        this.pressAlpha = typedArray.getFloat(R.styleable.AnimLayout_alpahEnd, this.pressAlpha);
        this.shadowColor = typedArray.getColor(R.styleable.AnimLayout_shadowColorEnd, Color.parseColor("#b2b2b2"));
        this.animType = typedArray.getInt(R.styleable.AnimLayout_animType, this.animType);
        this.strokeWidth = typedArray.getDimensionPixelSize(R.styleable.AnimLayout_strokeWidth, this.strokeWidth);
        this.strokeEndWidth = typedArray.getDimensionPixelSize(R.styleable.AnimLayout_strokeEndWidth, this.strokeEndWidth);
        this.strokeEnable = typedArray.getBoolean(R.styleable.AnimLayout_strokeEnable, this.strokeEnable);
        this.strokeAnimEnable = typedArray.getBoolean(R.styleable.AnimLayout_strokeAnimEnable, this.strokeAnimEnable);
        // Starts the drawn width at the resting width, so the full stroke shows before any press.
        this.currentStrokeWidth = (float) this.strokeWidth;
        this.cornerRadius = typedArray.getDimensionPixelSize(R.styleable.AnimLayout_cornerRadius, this.cornerRadius);
        this.filletEnable = typedArray.getBoolean(R.styleable.AnimLayout_filletEnable, this.filletEnable);
        this.cornerFillet = typedArray.getDimensionPixelSize(R.styleable.AnimLayout_cornerFillet, this.cornerFillet);
        this.strokeColor = typedArray.getColor(R.styleable.AnimLayout_strokeColor, this.strokeColor);
        typedArray.recycle();

        // Must run after cornerRadius and cornerFillet are read, because it may overwrite
        // cornerRadius with cornerFillet.
        applyThemeFillet();
    }

    /**
     * Any Throwable from the version read, including a missing class or method, leaves the result
     * at 0.
     */
    private float getRomVersion() {
        float romVersion = 0.0f;
        try {
            romVersion = FtBuild.getRomVersion();
        } catch (Throwable throwable) {
            // ignore
        }
        return romVersion;
    }

    private void handleTouch(MotionEvent motionEvent) {
        // The 0x1f mask covers all four FLAG_ bits, so an animType of 0 disables feedback even
        // when animEnable is true. Other actions, such as ACTION_MOVE, leave running animations
        // alone.
        if (isEnabled() && animEnable && (animType & 0x1f) != 0) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startPressAnimation();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startReleaseAnimation();
                    break;
            }
        }
    }

    private void startPressAnimation() {
        cancelAnimations();
        pressAnimator = createPressAnimation();
        if (pressAnimator != null) pressAnimator.start();
    }

    /**
     * Reads the press play time before cancelAnimations runs. For example, releasing 100 ms into a
     * 250 ms press gives a 100 ms release. With no press animator yet, elapsedTime is 0 and
     * releaseDuration applies.
     */
    private void startReleaseAnimation() {
        if (pressAnimator != null) {
            elapsedTime = pressAnimator.getCurrentPlayTime();
        } else {
            elapsedTime = 0;
        }
        cancelAnimations();
        releaseAnimator = createReleaseAnimation();
        if (releaseAnimator != null) releaseAnimator.start();
    }

    /**
     * The rectangle is inset by half of strokeWidth, not of currentStrokeWidth, using integer
     * division (9 gives 4), so the stroke's centre line stays put while its width animates. While
     * disabled, the stroke colour keeps 30% of its alpha.
     */
    private void drawStroke(Canvas canvas) {
        if (strokeEnable) {
            if (strokePaint == null) {
                strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            }
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(isEnabled() ? strokeColor : applyAlpha(strokeColor, 0.3f));
            strokePaint.setStrokeWidth(currentStrokeWidth);
            canvas.drawRoundRect(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2, cornerRadius, cornerRadius, strokePaint);
        }
    }

    /**
     * Scales only the alpha byte and keeps the RGB bits. For example, 0xff579cf8 at 0.3 gives
     * 255*0.3 = 76.5, truncated to 76 (0x4c), so the result is 0x4c579cf8.
     */
    private int applyAlpha(int color, float alpha) {
        return (int) (Color.alpha(color) * alpha) << 24 | 0xffffff & color;
    }

    // Theme fillet only applies from ROM 13 on
    private void applyThemeFillet() {
        // Requires the maker's phone and a ROM version of at least 13. A failed version
        // read (0) skips this step.
        if (VDeviceUtils.isVivoPhone() && !(getRomVersion() < 13.0f)) {
            themeIconManager = ThemeIconManager.getInstance();
            if (filletEnable && themeIconManager != null) {
                int systemFilletLevel = themeIconManager.getSystemFilletLevel();
                int systemFillet = themeIconManager.getSystemFillet();
                // cornerRadius becomes cornerFillet only when the theme reports a level above 1
                // and a non-negative fillet smaller than cornerFillet. For example, cornerRadius
                // 12, cornerFillet 24 and system fillet 8 give a cornerRadius of 24.
                if (systemFilletLevel > 1 && systemFillet > -1) {
                    if (systemFillet < cornerFillet) {
                        cornerRadius = cornerFillet;
                    }
                }
            }
        }
    }

    /**
     * Cancels whichever set is still running, so a new press or release does not compete with the
     * previous one over scale, alpha, tint or stroke width.
     */
    private void cancelAnimations() {
        if (pressAnimator != null && pressAnimator.isRunning()) {
            pressAnimator.cancel();
        }
        if (releaseAnimator != null && releaseAnimator.isRunning()) {
            releaseAnimator.cancel();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        handleTouch(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * All five animators are built every time, but only those whose flag is set join the set; the
     * stroke animator also needs strokeEnable and strokeAnimEnable. Repeated playTogether calls
     * add to the same set, so the chosen animators share one start. If no flag matches, the set is
     * empty.
     */
    protected AnimatorSet createPressAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator colorAnimator = ValueAnimator.ofArgb(new int[]{baseColor, shadowColor});
        ValueAnimator strokeAnimator = ValueAnimator.ofFloat(new float[]{(float) strokeWidth, (float) strokeEndWidth});
        // These ObjectAnimators change the view's scaleX, scaleY and alpha properties directly.
        // Their listeners below only record the values for the release.
        ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", new float[]{1.0f, pressScaleX});
        ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", new float[]{1.0f, pressScaleY});
        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, pressAlpha});

        if ((animType & FLAG_ANIM_SCALE) != 0) {
            animatorSet.playTogether(new Animator[]{scaleXAnimator});
            animatorSet.playTogether(new Animator[]{scaleYAnimator});
        }
        if ((animType & FLAG_ANIM_ALPHA) != 0) {
            animatorSet.playTogether(new Animator[]{alphaAnimator});
        }
        if ((animType & FLAG_ANIM_SHADOW) != 0) {
            animatorSet.playTogether(new Animator[]{colorAnimator});
        }
        if ((animType & FLAG_ANIM_STROKE) != 0 && strokeEnable && strokeAnimEnable) {
            animatorSet.playTogether(new Animator[]{strokeAnimator});
        }
        // The set-level duration and interpolator apply to every chosen child animator.
        animatorSet.setDuration(pressDuration);
        animatorSet.setInterpolator(pressInterpolator);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                currentColor = (int) valueAnimator.getAnimatedValue();
                tintBackground(currentColor);
            }
        });
        strokeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                currentStrokeWidth = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        scaleXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scaleXValue = (float) valueAnimator.getAnimatedValue();
            }
        });
        scaleYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scaleYValue = (float) valueAnimator.getAnimatedValue();
            }
        });
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                alphaValue = (float) valueAnimator.getAnimatedValue();
            }
        });
        return animatorSet;
    }

    protected AnimatorSet createReleaseAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Starts from the recorded fields rather than the fixed press targets, so a release during
        // an unfinished press reverses from the point it reached.
        ValueAnimator colorAnimator = ValueAnimator.ofArgb(new int[]{currentColor, baseColor});
        ValueAnimator strokeAnimator = ValueAnimator.ofFloat(new float[]{currentStrokeWidth, (float) strokeWidth});
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", new float[]{scaleXValue, 1.0f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", new float[]{scaleYValue, 1.0f});
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{alphaValue, 1.0f});

        if ((animType & FLAG_ANIM_SCALE) != 0) {
            animatorSet.playTogether(new Animator[]{scaleXAnimator});
            animatorSet.playTogether(new Animator[]{scaleYAnimator});
        }
        if ((animType & FLAG_ANIM_ALPHA) != 0) {
            animatorSet.playTogether(new Animator[]{alphaAnimator});
        }
        if ((animType & FLAG_ANIM_SHADOW) != 0) {
            animatorSet.playTogether(new Animator[]{colorAnimator});
        }
        if ((animType & FLAG_ANIM_STROKE) != 0 && strokeEnable && strokeAnimEnable) {
            animatorSet.playTogether(new Animator[]{strokeAnimator});
        }
        // A positive elapsed time replaces releaseDuration, so a short tap returns as quickly as
        // it pressed.
        if (elapsedTime > 0) {
            animatorSet.setDuration(elapsedTime);
        } else {
            animatorSet.setDuration(releaseDuration);
        }
        animatorSet.setInterpolator(releaseInterpolator);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                currentColor = (int) valueAnimator.getAnimatedValue();
                tintBackground(currentColor);
            }
        });
        strokeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                currentStrokeWidth = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        return animatorSet;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStroke(canvas);
    }

    /**
     * MULTIPLY darkens the background toward the given colour, and white leaves it as it is. The
     * parameter shadows the field of the same name, and only the argument is used.
     */
    public void tintBackground(int shadowColor) {
        setBackgroundTintList(ColorStateList.valueOf(shadowColor));
        setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
    }

    public void setAnimEnable(boolean enable) {
        animEnable = enable;
    }

    /**
     * handleTouch and the create methods read this at the next touch, so a change affects the next
     * press, not one already running.
     */
    public void setAnimType(int animType) {
        this.animType = animType;
    }

    public void setStrokeAnimEnable(boolean enable) {
        strokeAnimEnable = enable;
    }

    /**
     * This does not call invalidate, so the new colour appears at the next redraw.
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeEnable(boolean enable) {
        strokeEnable = enable;
    }
}
