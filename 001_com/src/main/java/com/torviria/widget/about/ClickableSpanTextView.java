/*
 * Draws a TextView whose ClickableSpan links fade to a lower opacity while touched and fade back
 * on release. Touches outside the laid-out lines become a single synthetic cancel and are then
 * dropped, so only hits on the text reach the link handling. onTouchEvent finds the span under a
 * press, and animateToPressed and animateToReleased drive two ValueAnimators that recolor one
 * shared CustomForegroundColorSpan over that span's range, each taking over from the other
 * mid-fade. The link color starts as the theme main color, is resolved again from the system
 * palette on every visibility change, and setSpanColor applies it to every ClickableSpan range.
 */
package com.torviria.widget.about;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;

public class ClickableSpanTextView extends TextView {
    /**
     * Span shared by both animators; each frame recolors it and sets it again over the pressed
     * range, and onTouchEvent replaces it with a new instance before each fade starts.
     */
    private CustomForegroundColorSpan colorSpan;
    protected Context context;
    private int defaultColor;
    private boolean followSystemColor;
    /**
     * Set once a synthetic cancel has been dispatched for an off-text touch, so later off-text
     * events are dropped without sending another; cleared by any on-text event.
     */
    private boolean cancelSent;
    /**
     * Spans found under the last press; used again by the following release or cancel and checked
     * by performClick.
     */
    private ClickableSpan[] clickableSpans;
    private boolean expandClickableArea;
    private boolean pressed;
    private ValueAnimator pressAnimator;
    private ValueAnimator releaseAnimator;
    private int spanColor;
    /**
     * Both animators use the same cubic Bézier curve with control points (0.25, 0.45) and (0.3,
     * 1.0).
     */
    final Interpolator pressInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    final Interpolator releaseInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);

    public ClickableSpanTextView(Context context) {
        this(context, null);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.followSystemColor = true;
        this.expandClickableArea = false;//false表示响应文字区域的事件，true表示响应整个组件区域的事件
        this.context = context;
        initView();
    }

    private int withAlpha(int color, float alpha) {
        // Keeps the RGB bits (mask 0xFFFFFF) and scales the color's own alpha by the factor: an
        // opaque color (alpha 255) with factor 0.3 gives (int)(255 * 0.3) = 76 as the new alpha
        // byte.
        return color & 16777215 | ((int)((float) Color.alpha(color) * alpha)) << 24;
    }

    private void initView() {
        // LinkMovementMethod delivers ClickableSpan clicks; the highlight is made transparent
        // because press feedback comes from the alpha fade.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        this.defaultColor = VThemeIconUtils.getThemeMainColor(getContext());
        this.spanColor = this.defaultColor;
        setSpanColor(this.spanColor);
    }

    private boolean isTouchOnText(MotionEvent event) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Only points strictly inside the view's width and below its top edge pass; a y at or past
        // the bottom edge is then rejected as well.
        if (event.getX() > 0.0f && event.getX() < ((float) viewWidth) && event.getY() > 0.0f) {
            if (event.getY() >= ((float) viewHeight)) {
                return false;
            }
            // The touch y is shifted into layout coordinates to pick the line under the finger,
            // whose glyph bounds the hit test then compares against.
            int activeLine = getLayout().getLineForVertical((int) (event.getY() - ((float) getPaddingTop()) + ((float) getScrollY())));
            float lineWidthStart = getLayout().getLineLeft(activeLine);
            float lineWidthEnd = getLayout().getLineRight(activeLine);
            float lineHeightTop = (float) getLayout().getLineTop(activeLine);
            float lineHeightBottom = (float) getLayout().getLineBottom(activeLine);
            // With expandClickableArea set, any point inside the view counts as on text once the
            // line lookup has run.
            if (this.expandClickableArea) {
                return true;
            }
            // Layout coordinates exclude padding and include scroll, so the event is shifted by
            // padding and scroll before comparing with line bounds.
            float eventX = event.getX() - ((float) getPaddingLeft()) + ((float) getScrollX());
            float eventY = event.getY() - ((float) getPaddingTop()) + ((float) getScrollY());
            // A hit needs the shifted point inside the line's left, right, top and bottom bounds,
            // so blank space right of a short line is a miss.
            return (eventX < lineWidthStart || eventX > lineWidthEnd || eventY > lineHeightBottom || eventY < lineHeightTop) ? false : true;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isTouchOnText(event)) {
            this.cancelSent = false;
            return super.dispatchTouchEvent(event);
        } else if (this.cancelSent) {
            return false;
        } else {
            // The first off-text event is copied and sent as ACTION_CANCEL (action 3), leaving the
            // caller's event unchanged; the cancel reaches onTouchEvent's release branch, so a
            // pressed link fades back.
            event = MotionEvent.obtain(event);
            event.setAction(3);
            super.dispatchTouchEvent(event);
            this.cancelSent = true;
            return false;
        }
    }

    /**
     * Fades the pressed link's alpha factor down to 0.3 over 200 ms. The animator is built once,
     * but its listener is replaced on every call so that it captures the new text and range.
     */
    public void animateToPressed(final Spannable text, final int from, final int to) {
        if(this.pressAnimator == null){
            this.pressAnimator = new ValueAnimator();
            this.pressAnimator.setDuration(200);
            this.pressAnimator.setInterpolator(this.pressInterpolator);
            this.pressAnimator.removeAllUpdateListeners();
            this.pressAnimator.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (colorSpan == null) {
                        colorSpan = new CustomForegroundColorSpan(withAlpha(spanColor, (float) animation.getAnimatedValue("alpha")));
                    } else {
                        colorSpan.setColor(withAlpha(spanColor, (float) animation.getAnimatedValue("alpha")));
                    }
                    // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE (0x12); setting a span object
                    // that is already attached moves it to this range instead of adding a second
                    // copy.
                    text.setSpan(colorSpan, from, to, 18);
                }
            });
        }else{
            this.pressAnimator.removeAllUpdateListeners();
            this.pressAnimator.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (colorSpan == null) {
                        colorSpan = new CustomForegroundColorSpan(withAlpha(spanColor, (float) animation.getAnimatedValue("alpha")));
                    } else {
                        colorSpan.setColor(withAlpha(spanColor, (float) animation.getAnimatedValue("alpha")));
                    }
                    text.setSpan(colorSpan, from, to, 18);
                }
            });
        }

        float f = 1.0f;
        // If a release fade is still running, the press starts from its current value and cancels
        // it, so a quick re-press at 0.65 goes from 0.65 to 0.3 rather than jumping to 1.0 first.
        if (this.releaseAnimator != null && this.releaseAnimator.isRunning()) {
            f = (float) this.releaseAnimator.getAnimatedValue("alpha");
            this.releaseAnimator.cancel();
        }
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", f, 0.3f);
        this.pressAnimator.setValues(propertyValuesHolder);
        this.pressAnimator.start();
    }

    protected int getSystemColor() {
        // Each callback below writes spanColor, and the field is returned as it stands once
        // setSystemColorOS4 returns, so only a callback run during that call changes the result.
        // The global follow-system flag is ANDed with this view's flag.
        VThemeIconUtils.setSystemColorOS4(getContext(), VThemeIconUtils.getFollowSystemColor() && this.followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorByDayModeRom14(int[] systemColor) {
                spanColor = systemColor[2];
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColor) {
                boolean isNightModeColor = VThemeIconUtils.isBlackSystemColor(systemColor);
                // Night mode uses palette index 3 when isBlackSystemColor reports the palette as
                // black, and otherwise index 2, the same index day mode uses.
                int i = 2;
                if (isNightModeColor) {
                    i = 3;
                }
                spanColor = systemColor[i];
            }

            @Override
            public void setSystemColorRom13AndLess(float systemHueValue) {
                spanColor = VThemeIconUtils.getSystemPrimaryColor();
            }

            @Override
            public void setViewDefaultColor() {
                // Falls back to defaultColor, which starts as the theme main color and can be
                // replaced through setDefaultColor.
                spanColor = defaultColor;
            }
        });
        return spanColor;
    }

    /**
     * Counterpart of animateToPressed: fades the alpha factor up to 1.0 over 250 ms and takes over
     * from a running press fade.
     */
    public void animateToReleased(final Spannable text, final int from, final int to) {
        if(this.releaseAnimator == null){
            this.releaseAnimator = new ValueAnimator();
            this.releaseAnimator.setDuration(250);
            this.releaseAnimator.setInterpolator(this.releaseInterpolator);
            this.releaseAnimator.removeAllUpdateListeners();
            this.releaseAnimator.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (colorSpan == null) {
                        colorSpan = new CustomForegroundColorSpan(withAlpha(spanColor, (float) animation.getAnimatedValue("alpha")));
                    } else {
                        colorSpan.setColor(withAlpha(spanColor, (float) animation.getAnimatedValue("alpha")));
                    }
                    text.setSpan(colorSpan, from, to, 18);
                }
            });
        }else{
            this.releaseAnimator.removeAllUpdateListeners();
            this.releaseAnimator.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (colorSpan == null) {
                        colorSpan = new CustomForegroundColorSpan(withAlpha(spanColor, (float) animation.getAnimatedValue("alpha")));
                    } else {
                        colorSpan.setColor(withAlpha(spanColor, (float) animation.getAnimatedValue("alpha")));
                    }
                    text.setSpan(colorSpan, from, to, 18);
                }
            });
        }

        // The default start of 0.3 matches the end of a finished press fade; a press fade that is
        // still running supplies its current value instead.
        float f = 0.3f;
        if (this.pressAnimator != null && this.pressAnimator.isRunning()) {
            f = (float) this.pressAnimator.getAnimatedValue("alpha");
            this.pressAnimator.cancel();
        }
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", f, 1.0f);
        this.releaseAnimator.setValues(propertyValuesHolder);
        this.releaseAnimator.start();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The superclass runs first, so LinkMovementMethod still handles link clicks; its result
        // is returned whenever no span press applies.
        boolean result = super.onTouchEvent(event);
        int action = event.getAction();
        int off;
        if (getText() instanceof Spannable) {
            Spannable buffer = (Spannable) getText();
            Layout layout;
            // On ACTION_DOWN (0), the touch point is moved into layout coordinates (total padding
            // removed, scroll added) and the character offset under it is found.
            if (action == 0) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= getTotalPaddingLeft();
                y -= getTotalPaddingTop();

                x += getScrollX();
                y += getScrollY();

                layout = getLayout();
                int line = layout.getLineForVertical(y);
                off = layout.getOffsetForHorizontal(line, (float) x);

                // The span lookup is skipped only when the offset is at the end of the text and
                // stepping one text size to the left gives the same offset. For text of length 20
                // with the finger far right of the last glyph, both lookups return 20 and the
                // method returns.
                if (off < getText().length() || off != layout.getOffsetForHorizontal(line, ((float) x) - getTextSize())) {
                    this.clickableSpans = (ClickableSpan[]) buffer.getSpans(off, off, ClickableSpan.class);
                    VLogUtils.d("vabout_5.1.0.3", "OffsetForHorizontal off=" + off);
                } else {
                    return result;
                }
            }
            // Only DOWN (0), UP (1) and CANCEL (3) go on; moves and other actions return the
            // superclass result.
            if (!(action == 1 || action == 0)) {
                if (action != 3) {
                    return result;
                }
            }
            if (this.clickableSpans == null || this.clickableSpans.length <= 0) {
                return result;
            }
            // Only the first span found at the offset is animated.
            ClickableSpan span = this.clickableSpans[0];
            int start = buffer.getSpanStart(span);
            int end = buffer.getSpanEnd(span);
            // A span no longer attached to the text reports -1 for its start and end, so it is
            // skipped here.
            if (start < 0 || end < 0 || end < start) {
                return result;
            }
            if (action == 0) {
                // A new span starting at 30% alpha is created before the press fade, whose first
                // frame recolors it and places it over the range.
                this.colorSpan = new CustomForegroundColorSpan(withAlpha(this.spanColor, 0.3f));
                animateToPressed(buffer, start, end);
                this.pressed = true;
            } else if (action == 1 || action == 3) {
                // UP and CANCEL, including the synthetic cancel from dispatchTouchEvent, put in a
                // full-color span and fade it back to 1.0.
                this.colorSpan = new CustomForegroundColorSpan(this.spanColor);
                animateToReleased(buffer, start, end);
                this.pressed = false;
            }
            // The event counts as consumed whenever a span is being tracked.
            return (this.clickableSpans == null || this.clickableSpans.length == 0) ? false : true;
        }
        return result;
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The link color is resolved again on every visibility change, so a palette changed while
        // the view was hidden applies when it shows again.
        setSpanColor(getSystemColor());
    }

    public boolean performClick() {
        // When a span was hit, the && skips super.performClick and returns false, leaving the
        // click to the span; otherwise the normal view click runs.
        return (this.clickableSpans == null || this.clickableSpans.length == 0) && super.performClick();
    }

    public void setDefaultColor(int defaultColor) {
        // Only stored; it takes effect when getSystemColor falls back to it, not on the current
        // link color.
        this.defaultColor = defaultColor;
    }

    public void setExpandClickableArea(boolean expandClickableArea) {
        this.expandClickableArea = expandClickableArea;
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        // Read at the next getSystemColor call, which happens on the next visibility change.
        this.followSystemColor = followSystemColor;
    }

    public void setSpanColor(int color) {
        this.spanColor = color;
        this.colorSpan = new CustomForegroundColorSpan(this.spanColor);
        // The cast requires the current text to be a SpannableString; any other text type throws
        // ClassCastException.
        SpannableString linkedTextSpannable = (SpannableString) getText();
        int size = linkedTextSpannable.length();
        ClickableSpan[] clickableSpans = (ClickableSpan[]) linkedTextSpannable.getSpans(0, size, ClickableSpan.class);
        // Each ClickableSpan range gets its own new color span, set with flag 18
        // (inclusive-inclusive) over the same start and end.
        for (ClickableSpan span : clickableSpans) {
            int start = linkedTextSpannable.getSpanStart(span);
            int end = linkedTextSpannable.getSpanEnd(span);
            linkedTextSpannable.setSpan(new CustomForegroundColorSpan(this.spanColor), start, end, 18);
        }
    }

    /**
     * Holds its own mutable color, so the animators can recolor one span instance on each frame
     * instead of creating a new span per frame.
     */
    private class CustomForegroundColorSpan extends ForegroundColorSpan {

        private int mColor;

        public CustomForegroundColorSpan(int color) {
            super(color);
            mColor = color;
        }

        public void setColor(int color) {
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Replaces the color the superclass applied from its constructor value with the
            // current mColor.
            ds.setColor(mColor);
        }
    }

}
