/*
 * Shows text whose ClickableSpan ranges are tinted with a theme or system color and fade while
 * pressed. onTouchEvent records the ClickableSpans under an ACTION_DOWN, then drives
 * animateToPressed on down and animateToReleased on up or cancel. Both animators share the
 * colorSpan field and replace it on every frame, and each starts from the other's current alpha
 * when it interrupts it. dispatchTouchEvent can turn a touch that leaves the text into a single
 * cancel. setSpanColor recolors the ClickableSpan ranges and runs again after configuration and
 * visibility changes, using the color resolved by updateSystemColor.
 */
package com.torviria.widget.privacycompliance;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;

public class ClickableSpanTextView extends TextView {

    /**
     * ClickableSpans found at the offset of the last ACTION_DOWN that hit text. They stay set for
     * the following up or cancel, so the release animation targets the same range, and they decide
     * onTouchEvent's return value.
     */
    private ClickableSpan[] touchedSpans;
    /**
     * The span the press and release animations own. Each frame removes it from the text and
     * attaches a fresh one, so the animators keep at most one tint of their own on the text.
     */
    private ForegroundColorSpan colorSpan;
    private boolean pressed;
    /**
     * Created on the first press and reused afterwards. releaseAnimator is handled the same way on
     * the first release.
     */
    private ValueAnimator pressAnimator;
    private ValueAnimator releaseAnimator;
    /**
     * 是否跟随系统颜色
     */
    protected boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    protected boolean autoNightMode = true;
    /**
     * Color restored when updateSystemColor's callback chooses setViewDefaultColor. It starts as
     * the theme main color.
     */
    protected int defaultColor;

    /**
     * Color that setSpanColor applies and that the animations scale by alpha. Each
     * updateSystemColor callback rewrites it.
     */
    protected int currentColor;
    protected Context context;
    /**
     * Set after a synthetic ACTION_CANCEL has been sent for an off-text touch, so only one cancel
     * goes out until a touch lands on text again.
     */
    private boolean cancelDispatched;
    /**
     * Press and release use the same cubic Bezier curve; the press lasts 200 ms and the release
     * 250 ms.
     */
    final Interpolator pressInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    final Interpolator releaseInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Keeps the RGB bits and scales only the existing alpha channel. Example: 0xFF3366CC at 0.3f
     * gives (int)(255 * 0.3) = 76 = 0x4C, so the result is 0x4C3366CC; a color already at alpha
     * 0x80 becomes 0x26.
     */
    private int withAlpha(int color, float alpha) {
        return (int) (Color.alpha(color) * alpha) << 24 | 0x00FFFFFF & color;
    }

    private void initView() {
        setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection that LinkMovementMethod draws over a touched
        // link, so the only visible feedback is the alpha fade.
        setHighlightColor(0x00000000);
        // defaultColor and currentColor must both be set before onInitColors, so an override can
        // change them before setSpanColor applies currentColor.
        currentColor = defaultColor = VThemeIconUtils.getThemeMainColor(getContext());
        onInitColors();
        setSpanColor(currentColor);
        VReflectionUtils.setNightMode(this, 0);
        // setForceDarkAllowed exists only from API 29, hence the guard. It opts this view out of
        // the platform's automatic dark recoloring.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.setForceDarkAllowed(false);
        }
    }

    /**
     * Returns true only when the touch lies inside the view and within the left/right and
     * top/bottom bounds of the laid-out line under it. The line and its bounds are both taken in
     * layout coordinates, with padding removed and scroll added.
     */
    private boolean isTouchOnText(MotionEvent event) {
        int baseline = this.getWidth();
        int height = this.getHeight();
        if (event.getX() > 0.0F && event.getX() < (float) baseline && event.getY() > 0.0F && event.getY() < (float) height) {
            int line = this.getLayout().getLineForVertical((int) (event.getY() - (float) this.getPaddingTop() + (float) this.getScrollY()));
            float x1 = this.getLayout().getLineLeft(line);
            float x2 = this.getLayout().getLineRight(line);
            float y1 = this.getLayout().getLineTop(line);
            float y2 = this.getLayout().getLineBottom(line);
            float x = event.getX() - (float) this.getPaddingLeft() + (float) this.getScrollX();
            float y = event.getY() - (float) this.getPaddingTop() + (float) this.getScrollY();
            // Example: a short last line spanning x1 = 0 to x2 = 120 in layout coordinates. A
            // touch at x = 150 on that line counts as off text, so the blank space after a line is
            // treated like the area outside the view.
            if (!(x < x1 || x > x2 || y > y2 || y < y1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fades the range's tint toward 30% alpha over 200 ms. The update listener is replaced on
     * every call because it captures this call's text, start and end; if it were kept, the reused
     * animator would keep painting the earlier range.
     */
    public void animateToPressed(Spannable text, int start, int end) {
        ValueAnimator originPressAnimator = pressAnimator;
        if (originPressAnimator == null) {
            pressAnimator = new ValueAnimator();
            pressAnimator.setDuration(200);
            pressAnimator.setInterpolator(pressInterpolator);
            pressAnimator.removeAllUpdateListeners();
            pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    text.removeSpan(colorSpan);
                    colorSpan = new ForegroundColorSpan(
                            withAlpha(currentColor, (Float) animation.getAnimatedValue("alpha")));//动态的更新颜色的alpha
                    // Flag 18 is SPAN_EXCLUSIVE_INCLUSIVE (17) plus 1. Every frame replaces the
                    // previous frame's ForegroundColorSpan over the range.
                    text.setSpan(colorSpan, start, end, 18);
                }
            });
        } else {
            pressAnimator.removeAllUpdateListeners();
            pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    text.removeSpan(colorSpan);
                    colorSpan = new ForegroundColorSpan(
                            withAlpha(currentColor, (Float) animation.getAnimatedValue("alpha")));//动态的更新颜色的alpha
                    text.setSpan(colorSpan, start, end, 18);
                }
            });
        }
        PropertyValuesHolder pvhAlpha;
        if (releaseAnimator != null && releaseAnimator.isRunning()) {
            //如果执行了ReleaseAlphaAnimation，取当前的alpha值继续给alpha减小
            float alpha = (Float) releaseAnimator.getAnimatedValue("alpha");
            // Cancelling first stops the release from also rewriting colorSpan. Example: a release
            // stopped at 0.7 yields a press that runs from 0.7 to 0.3 instead of jumping back to
            // 1.0.
            releaseAnimator.cancel();
            pvhAlpha = PropertyValuesHolder.ofFloat("alpha", alpha, 0.3f);
        } else {
            pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1.f, 0.3f);
        }
        pressAnimator.setValues(pvhAlpha);
        pressAnimator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Applies only when setCanTouchBlankArea(false) has been called and the event is off the
        // text. A copy of the event turned into ACTION_CANCEL goes to super once, which lets
        // onTouchEvent run its release path. Later off-text events return false without reaching
        // super, until a touch on text clears cancelDispatched.
        if (!isTouchOnText(event) && !canTouchBlankArea){
            if(!cancelDispatched){
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancelEvent);
                cancelDispatched = true;
            }
            return false;
        }else{
            cancelDispatched = false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Mirrors animateToPressed: it fades back to full alpha over 250 ms and replaces the listener
     * on each call for the same reason.
     */
    public void animateToReleased(Spannable text, int start, int end) {
        if (releaseAnimator == null) {
            releaseAnimator = new ValueAnimator();
            releaseAnimator.setDuration(250);
            releaseAnimator.setInterpolator(releaseInterpolator);
            releaseAnimator.removeAllUpdateListeners();
            releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    text.removeSpan(colorSpan);
                    colorSpan = new ForegroundColorSpan(
                            withAlpha(currentColor, (Float) animation.getAnimatedValue("alpha")));//动态的更新颜色的alpha
                    text.setSpan(colorSpan, start, end, 18);
                }
            });
        } else {
            releaseAnimator.removeAllUpdateListeners();
            releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    text.removeSpan(colorSpan);
                    colorSpan = new ForegroundColorSpan(
                            withAlpha(currentColor, (Float) animation.getAnimatedValue("alpha")));//动态的更新颜色的alpha
                    text.setSpan(colorSpan, start, end, 18);
                }
            });
        }
        PropertyValuesHolder pvhAlpha;
        // A press that is still running hands over its current alpha and is cancelled. Example: a
        // quick tap released at 0.6 animates from 0.6 to 1.0; otherwise the release starts from
        // the fully pressed 0.3.
        if (pressAnimator != null && pressAnimator.isRunning()) {
            float alpha = (Float) pressAnimator.getAnimatedValue("alpha");
            pressAnimator.cancel();
            pvhAlpha = PropertyValuesHolder.ofFloat("alpha", alpha, 1.f);
        } else {
            pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0.3f, 1.f);
        }
        releaseAnimator.setValues(pvhAlpha);
        releaseAnimator.start();
    }

    /**
     * Stores the flag, then recomputes currentColor through updateSystemColor and recolors the
     * spans right away.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        this.followSystemColor = followSystemColor;
        setSpanColor(getsystemcolor());
    }

    /**
     * 设置系统颜色
     */
    protected int getsystemcolor() {
        // Callers pass the returned value straight to setSpanColor, which writes currentColor
        // again and recolors the spans.
        updateSystemColor();
        return currentColor;
    }

    /**
     * Hook that runs in initView after both colors get the theme main color and before
     * setSpanColor. It is empty here.
     */
    protected void onInitColors() {
    }

    public void updateSystemColor() {
        // Each callback below only assigns currentColor. Nothing is repainted until a caller
        // passes the result to setSpanColor.
        VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorRom13AndLess(float version) {
                currentColor = VThemeIconUtils.getSystemPrimaryColor();
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColor) {
                // In day mode, entry 3 of the palette is used when isBlackSystemColor reports
                // true, otherwise entry 2. Night mode at the next callback uses entry 0 or entry 2
                // under the same test.
                currentColor = VThemeIconUtils.isBlackSystemColor(systemColor) ? systemColor[3] : systemColor[2];
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColor) {
                currentColor = VThemeIconUtils.isBlackSystemColor(systemColor) ? systemColor[0] : systemColor[2];
            }

            @Override
            public void setViewDefaultColor() {
                currentColor = defaultColor;
            }
        });
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 夜间模式变化后更新一次SpanColor
        setSpanColor(getsystemcolor());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the movement method still handles the link click. Its result is
        // returned whenever the code below does not apply.
        boolean touched = super.onTouchEvent(event);
        int action = event.getAction();
        if (!(getText() instanceof Spannable)) {
            return touched;
        }
        Spannable spannable = (Spannable) this.getText();
        // These equal MotionEvent.ACTION_DOWN and ACTION_UP.
        final int action0 = 0;
        final int action1 = 1;
        if (action == action0) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates. Total padding also covers compound
            // drawables, unlike the plain padding used in isTouchOnText.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Past the end of the text the offset equals the text length. If moving one text size
            // to the left still gives the same offset, the touch is in the empty space after the
            // text, so no spans are recorded.
            if (off >= getText().length() && off == layout.getOffsetForHorizontal(line, x - getTextSize())) {
                return touched;
            }
            touchedSpans = spannable.getSpans(off, off, ClickableSpan.class);
            VLogUtils.d("ClickableSpanTextView", "OffsetForHorizontal off=" + off);
        }

        // Moves and other actions only pass super's result through; down, up and cancel go on to
        // the animation.
        if (action1 != action && action != action0 && action != MotionEvent.ACTION_CANCEL) {
            return touched;
        } else if (touchedSpans != null && touchedSpans.length > 0) {
            // When spans overlap, only the first span at the offset is animated.
            ClickableSpan cs = touchedSpans[0];
            int start = spannable.getSpanStart(cs);
            int end = spannable.getSpanEnd(cs);
            // Positions of -1 mean the span was removed from the text after the down; that range
            // is left alone.
            if (start < 0 || end < 0 || end < start) {
                return touched;
            }

            if (action == action0) {
                // Detaches whichever tint the field currently holds. The replacement is never
                // attached, so the first animation frame's removeSpan does nothing before it
                // attaches its own span.
                spannable.removeSpan(colorSpan);
                colorSpan = new ForegroundColorSpan(withAlpha(currentColor, 0.3f));
                animateToPressed(spannable, start, end);
                pressed = true;
            } else if (action == action1 || action == MotionEvent.ACTION_CANCEL) {
                spannable.removeSpan(colorSpan);
                colorSpan = new ForegroundColorSpan(currentColor);
                // 开始动画
                animateToReleased(spannable, start, end);
                pressed = false;
            }
        }

        // The event is consumed whenever the last down on text found a ClickableSpan, including
        // moves, so the rest of the gesture keeps arriving here.
        return touchedSpans != null && touchedSpans.length != 0;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        setSpanColor(getsystemcolor());
    }

    public void setAutoNightMode(boolean autoNightMode) {
        this.autoNightMode = autoNightMode;
    }

    /**
     * Defaults to true, which turns off the off-text cancel in dispatchTouchEvent.
     */
    private boolean canTouchBlankArea = true;

    public void setCanTouchBlankArea(boolean canTouchBlankArea) {
        this.canTouchBlankArea = canTouchBlankArea;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    /**
     * getText() must be a SpannableString here, or the cast throws ClassCastException; empty text
     * skips recoloring. Each call attaches a new ForegroundColorSpan and RelativeSizeSpan(1.0f)
     * over every ClickableSpan range, on top of spans from earlier calls. colorSpan is reset to a
     * span that is not attached.
     */
    public void setSpanColor(int color) {
        currentColor = color;
        colorSpan = new ForegroundColorSpan(currentColor);
        SpannableString spannableString = (SpannableString) getText();
        if (!TextUtils.isEmpty(spannableString)) {
            int totalLen = spannableString.length();
            ClickableSpan[] spans = spannableString.getSpans(0, totalLen, ClickableSpan.class);
            for (ClickableSpan span : spans) {
                spannableString.setSpan(new ForegroundColorSpan(currentColor), spannableString.getSpanStart(span), spannableString.getSpanEnd(span), 18);
                spannableString.setSpan(new RelativeSizeSpan(1.0f), spannableString.getSpanStart(span), spannableString.getSpanEnd(span), 18);
            }
        }
    }

}
