/*
 * ImageView that dims while pressed. On touch down it animates alpha from 1 to alphaEnd; on up,
 * cancel or outside it animates from the alpha reached back to 1. Durations, interpolators, end
 * alpha and an on/off switch come from the AlphaAnimAttrs styleable, with fallbacks of 200 ms
 * down, 250 ms up, alpha 0.3 and enabled. The down animator's update listener writes currentAlpha,
 * which the up animator uses as its start value. lastDownAnimator and lastUpAnimator record which
 * animators the next touch event must cancel.
 */
package com.vivo.rxui.view.sideview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.vivo.libresponsive.R;

@SuppressLint("AppCompatCustomView")
public class AlphaAnimImageView extends ImageView {

    public Context context;
    public Integer durationDown;
    public Integer durationUp;
    public Interpolator interpolatorDown;
    public Interpolator interpolatorUp;

    public Boolean enableAnim;
    public Float alphaEnd;

    public ObjectAnimator upAnimator;
    public ObjectAnimator downAnimator;
    public long pendingDuration;
    public ObjectAnimator lastDownAnimator;
    public ObjectAnimator lastUpAnimator;

    /**
     * Holds the last alpha produced by the down animation; the fade-in starts from this value.
     */
    public float currentAlpha;

    public AlphaAnimImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaAnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AlphaAnimImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
    }

    /**
     * The down animator is built once and reused. It always runs from fully opaque to alphaEnd,
     * for example 1.0 to 0.3 over 200 ms with the default attributes.
     */
    public final ObjectAnimator getDownAnimator() {
        if (downAnimator == null) {
            downAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, this.alphaEnd.floatValue()});
            downAnimator.setDuration(this.durationDown.intValue());
            downAnimator.setInterpolator(this.interpolatorDown);
            downAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    AlphaAnimImageView.this.currentAlpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                }
            });
        }
        return downAnimator;
    }

    public final void initAttrs(Context context, AttributeSet attributeSet) {
        this.context = context;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.AlphaAnimAttrs, 0, 0);
        // Each attribute falls back to the default given here when the layout does not set it.
        this.durationDown = Integer.valueOf(obtainStyledAttributes.getInteger(R.styleable.AlphaAnimAttrs_durationDown, 200));
        this.durationUp = Integer.valueOf(obtainStyledAttributes.getInteger(R.styleable.AlphaAnimAttrs_durationUp, 250));
        this.interpolatorDown = AnimationUtils.loadInterpolator(this.context, obtainStyledAttributes.getResourceId(R.styleable.AlphaAnimAttrs_interpolatorDown, R.anim.alpha_anim_touch_down_interpolator));
        this.interpolatorUp = AnimationUtils.loadInterpolator(this.context, obtainStyledAttributes.getResourceId(R.styleable.AlphaAnimAttrs_interpolatorDown, R.anim.alpha_anim_touch_up_interpolator));
        this.enableAnim = Boolean.valueOf(obtainStyledAttributes.getBoolean(R.styleable.AlphaAnimAttrs_enableAnim, true));
        this.alphaEnd = Float.valueOf(obtainStyledAttributes.getFloat(R.styleable.AlphaAnimAttrs_alphaEnd, 0.3f));
        // Both animators are built only after every attribute is read, because the builders unbox
        // the duration and alpha fields; building earlier would hit null Integer or Float fields.
        getDownAnimator();
        getUpAnimator();
        // The TypedArray is recycled only after all values have been copied into fields.
        obtainStyledAttributes.recycle();
    }

    /**
     * The up animator is created once, but its start value is refreshed on every call. For
     * example, a press released at alpha 0.6 animates from 0.6 to 1.0. The duration is fixed when
     * the animator is first created.
     */
    public final ObjectAnimator getUpAnimator() {
        if (this.upAnimator == null) {
            this.upAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{this.currentAlpha, 1.0f});
            long j = this.pendingDuration;
            if (j <= 0) {
                j = (long) this.durationUp.intValue();
            }
            this.upAnimator.setDuration(j);
            this.upAnimator.setInterpolator(this.interpolatorUp);
        }
        this.upAnimator.setFloatValues(new float[]{this.currentAlpha, 1.0f});
        return this.upAnimator;
    }

    /**
     * Only running animators are cancelled; a null or finished one is left alone, so the first
     * touch passes with nothing tracked.
     */
    public final void cancelAnimators() {
        Animator animator = this.lastDownAnimator;
        if (animator != null && animator.isRunning()) {
            this.lastDownAnimator.cancel();
        }
        Animator animator2 = this.lastUpAnimator;
        if (animator2 != null && animator2.isRunning()) {
            this.lastUpAnimator.cancel();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // When the view is disabled or enableAnim is false, no animation runs, but the event still
        // reaches the normal dispatch below.
        if (isEnabled() && this.enableAnim.booleanValue()) {
            int action = motionEvent.getAction();
            // Action 0 is ACTION_DOWN: any fade-in is stopped and dimming starts from 1. getAction
            // is not masked, so pointer-down and pointer-up actions of extra fingers match none of
            // these branches.
            if (action == 0) {
                cancelAnimators();
                ObjectAnimator downAnimator2 = getDownAnimator();
                this.lastDownAnimator = downAnimator2;
                downAnimator2.start();
            } else if (action == 1 || action == 3 || action == 4) {
                ValueAnimator valueAnimator = this.lastDownAnimator;
                this.pendingDuration = valueAnimator != null ? valueAnimator.getCurrentPlayTime() : 0;
                cancelAnimators();
                ObjectAnimator upAnimator2 = getUpAnimator();
                this.lastUpAnimator = upAnimator2;
                upAnimator2.start();
            }
        }
        // Returning super's result keeps normal click and touch handling, so the animation never
        // consumes an event.
        return super.dispatchTouchEvent(motionEvent);
    }
}
