/*
 * A TextView that fades the ClickableSpan under a touch. On ACTION_DOWN, onTouchEvent finds the
 * span at the touched character and animatePress lowers the alpha of spanColor from 1 to 0.3 over
 * 200 ms. On ACTION_UP or ACTION_CANCEL, animateRelease raises it back to 1 over 250 ms, and each
 * animator starts from the other's current value if it is still running. dispatchTouchEvent turns
 * a touch that leaves the view into one ACTION_CANCEL, so the span is restored. spanColor is
 * chosen by getSystemColor on every visibility change and is painted onto all clickable ranges by
 * setSpanColor.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;

public class ClickableSpanTextView extends TextView {

    /**
     * Color that getSystemColor falls back to when the theme callback asks for the view default.
     */
    private int defaultColor;
    /**
     * Base color of clickable text; the animations only scale its alpha channel.
     */
    private int spanColor;

    /**
     * Created on first release and reused; animatePress reads its live alpha so a new press does
     * not jump.
     */
    private ValueAnimator releaseAnimator;
    /**
     * Spans found at the touched offset on ACTION_DOWN; later UP or CANCEL events act on the first
     * entry.
     */
    private ClickableSpan[] clickableSpans;
    /**
     * The one tint span this view keeps on the text; every animation frame removes it and attaches
     * a fresh one.
     */
    private ForegroundColorSpan colorSpan;
    private ValueAnimator pressAnimator;

    /**
     * Set after the synthetic cancel is sent, so later outside events are dropped; cleared when a
     * touch lands inside again.
     */
    private boolean touchCancelled;

    /**
     * Used only together with the theme utility's global follow flag in getSystemColor.
     */
    private boolean followSystemColor;
    private boolean pressed;
    /**
     * The two interpolators are read only when their animator is first built, so assigning them
     * afterwards does not affect an existing animator.
     */
    Interpolator releaseInterpolator;
    Interpolator pressInterpolator;

    /**
     * Scales the alpha byte and keeps the RGB bits, e.g. 0xFF3366CC at 0.3 gives 255*0.3=76.5,
     * truncated to 76 (0x4C), so 0x4C3366CC.
     */
    private int blendColorAlpha(int color, float alpha) {
        return (int) (Color.alpha(color) * alpha) << 24 | (0x00ffffff & color);
    }

    /**
     * Bounds are strict, so a point exactly on the left or top edge counts as outside.
     */
    private boolean isTouchInside(MotionEvent motionEvent) {
        int layoutWidth = getWidth();
        int layoutHeight = getHeight();

        return motionEvent.getX() > 0.0f && motionEvent.getX() < (float) layoutWidth
                && motionEvent.getY() > 0.0f && motionEvent.getY() < (float) layoutHeight;
    }

    /**
     * Outside events return false, so this view does not consume them, and re-entering passes
     * events through normally again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Once the touch leaves the view, send a single cancel event and ignore the rest.
        if (isTouchInside(event)) {
            touchCancelled = false;
            return super.dispatchTouchEvent(event);
        } else if (!touchCancelled) {
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancelEvent);
            touchCancelled = true;
        }

        return false;
    }



    // 按压动画：透明度 1 -> 0.3
    public void animatePress(final Spannable spannable, final int start, final int end) {
        if (pressAnimator == null) {
            pressAnimator = new ValueAnimator();
            pressAnimator.setDuration(200);
            pressAnimator.setInterpolator(pressInterpolator);
            pressAnimator.removeAllUpdateListeners();
            pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // Removing the previous tint before adding the new one keeps a single
                    // ForegroundColorSpan on the range.
                    spannable.removeSpan(colorSpan);
                    colorSpan = new ForegroundColorSpan(
                            blendColorAlpha(spanColor, (Float) animator.getAnimatedValue("alpha")));
                    spannable.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        } else {
            pressAnimator.removeAllUpdateListeners();
            pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    spannable.removeSpan(colorSpan);
                    colorSpan = new ForegroundColorSpan(
                            blendColorAlpha(spanColor, (Float) animator.getAnimatedValue("alpha")));
                    spannable.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        }
        // If a release is mid-fade, the press continues from its value, e.g. a release at 0.65
        // makes the press run 0.65 to 0.3.
        float from = 1.0f;
        if (releaseAnimator != null && releaseAnimator.isRunning()) {
            from = (Float) releaseAnimator.getAnimatedValue("alpha");
            releaseAnimator.cancel();
        }

        PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat("alpha", from, 0.3f);
        pressAnimator.setValues(pvh);
        pressAnimator.start();
    }

    // 释放动画：透明度 0.3 -> 1
    public void animateRelease(final Spannable spannable, final int start, final int end) {
        if (releaseAnimator == null) {
            releaseAnimator = new ValueAnimator();
            releaseAnimator.setDuration(250);
            releaseAnimator.setInterpolator(releaseInterpolator);
            releaseAnimator.removeAllUpdateListeners();
            releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    spannable.removeSpan(colorSpan);
                    colorSpan = new ForegroundColorSpan(
                            blendColorAlpha(spanColor, (Float) animator.getAnimatedValue("alpha")));
                    spannable.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        } else {
            releaseAnimator.removeAllUpdateListeners();
            releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    spannable.removeSpan(colorSpan);
                    colorSpan = new ForegroundColorSpan(
                            blendColorAlpha(spanColor, (Float) animator.getAnimatedValue("alpha")));
                    spannable.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        }
        // With no press running, the press is taken as finished at 0.3.
        float from;
        if (pressAnimator != null && pressAnimator.isRunning()) {
            from = (Float) pressAnimator.getAnimatedValue("alpha");
            pressAnimator.cancel();
        } else {
            from = 0.3f;
        }

        PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat("alpha", from, 1.0f);
        releaseAnimator.setValues(pvh);
        releaseAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // TextView's own handling runs first, and its result is returned on every early exit.
        boolean res = super.onTouchEvent(event);
        int action = event.getAction();

        if (!(getText() instanceof Spannable)) {
            return res;
        }

        Spannable spannable = (Spannable) getText();
        // Converts the touch into layout coordinates by removing the total padding and adding the
        // scroll offset.
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // 触点超出文本末尾时不处理
            if (off >= getText().length()) {
                // Shifting the x coordinate left by one text size tells the two cases apart. For
                // text of length 10, a touch well past the end gives 10 both times and is ignored.
                // A touch on the last character gives 10 first but 9 when shifted, so it is
                // handled.
                int offNew = layout.getOffsetForHorizontal(line, (float) x - getTextSize());
                if (off == offNew) {
                    return res;
                }
            }
            // A zero-width query at off returns the spans that cover that character.
            clickableSpans = spannable.getSpans(off, off, ClickableSpan.class);
            VLogUtils.d("vclickdrawable_5.0.1.3", "OffsetForHorizontal off=" + off);
        }
        // Only DOWN, UP and CANCEL change the tint; MOVE and other actions keep TextView's result.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_CANCEL) {
            return res;
        }
        if (clickableSpans != null && clickableSpans.length > 0) {
            ClickableSpan clickableSpan = clickableSpans[0];
            int start = spannable.getSpanStart(clickableSpan);
            int end = spannable.getSpanEnd(clickableSpan);
            // A span that is no longer attached reports -1 positions, so no tint is applied.
            if (start < 0 || end < 0 || end < start) {
                return res;
            }
            if (action == MotionEvent.ACTION_DOWN) {
                // The removal clears the existing tint. The new span object is not attached; the
                // animator's first frame removes it and sets its own.
                spannable.removeSpan(colorSpan);
                colorSpan = new ForegroundColorSpan(blendColorAlpha(spanColor, 0.3f));
                animatePress(spannable, start, end);
                pressed = true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                spannable.removeSpan(colorSpan);
                colorSpan = new ForegroundColorSpan(spanColor);
                animateRelease(spannable, start, end);
                pressed = false;
            }
        }
        // Consumes the event whenever a clickable span was captured; otherwise it returns false,
        // not the result from super.
        return (clickableSpans != null && clickableSpans.length > 0) ? true : false;
    }

    /**
     * Color is re-resolved and repainted on each visibility change, so theme changes take effect
     * when the view is shown again.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        setSpanColor(getSystemColor());
    }

    public void setDefaultColor(int color) {
        this.defaultColor = color;
    }

    /**
     * The callback writes spanColor, and the method returns spanColor as it stands after
     * setSystemColorOS4 returns.
     */
    protected int getSystemColor() {
        VThemeIconUtils.setSystemColorOS4(getContext(), VThemeIconUtils.getFollowSystemColor() && followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setViewDefaultColor() {
                spanColor = defaultColor;
            }

            @Override
            public void setSystemColorRom13AndLess(float systemVersion) {
                spanColor = VThemeIconUtils.getSystemPrimaryColor();
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemPrimaryColorArray) {
                // The night path reads index 3 or 2, so it needs an array of at least four colors;
                // the day path uses index 2.
                if (VThemeIconUtils.isBlackSystemColor(systemPrimaryColorArray)) {
                    spanColor = systemPrimaryColorArray[3];
                } else {
                    spanColor = systemPrimaryColorArray[2];
                }
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemPrimaryColorArray) {
                spanColor = systemPrimaryColorArray[2];
            }
        });
        return spanColor;
    }

    /**
     * 是否跟随系统颜色变化
     *
     * @param isFollowSystemColor 若为true：则跟随系统颜色变化，反之不跟随
     */
    public void setFollowSystemColor(boolean isFollowSystemColor) {
        this.followSystemColor = isFollowSystemColor;
    }

    /**
     * Only a SpannableString text is repainted: each call adds a new ForegroundColorSpan over
     * every ClickableSpan range and resets colorSpan without attaching it.
     */
    public void setSpanColor(int color) {
        spanColor = color;
        colorSpan = new ForegroundColorSpan(spanColor);

        if (!(getText() instanceof SpannableString)) {
            return;
        }
        SpannableString spannableString = (SpannableString) getText();
        int length = spannableString.length();
        ClickableSpan[] spans = spannableString.getSpans(0, length, ClickableSpan.class);
        for (ClickableSpan span : spans) {
            spannableString.setSpan(new ForegroundColorSpan(spanColor),
                    spannableString.getSpanStart(span),
                    spannableString.getSpanEnd(span),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    protected ClickableSpanTextView() {
        super(null);
    }

    public ClickableSpanTextView(Context context) {
        super(context);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
