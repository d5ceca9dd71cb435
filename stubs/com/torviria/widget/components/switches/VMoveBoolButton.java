package com.torviria.widget.components.switches;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * Stand-in for the UI library's switch: a plain on/off switch drawn as a rounded track with a round
 * thumb that slides to the end when on. A click toggles it and tells the listener.
 */
public class VMoveBoolButton extends View implements Checkable {

    /** Checked-change listener. */
    public interface l_2 {
        void b(VMoveBoolButton buttonView, boolean isChecked);
    }

    private static final long ANIM_DURATION = 200L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int trackWidth;
    private final int trackHeight;
    private boolean checked;
    private float position;
    private ValueAnimator animator;
    private l_2 listener;
    private boolean followSystemColor;
    private int onColor;
    private int offColor = 0xFFC4C4C4;
    private int thumbColor = 0xFFFFFFFF;

    public VMoveBoolButton(Context context) {
        this(context, null);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackWidth = VPixelUtils.dp2Px(context, 44f);
        trackHeight = VPixelUtils.dp2Px(context, 24f);
        onColor = context != null ? VThemeIconUtils.getThemeMainColor(context) : 0xFF456FFF;
        setClickable(true);
        setFocusable(true);
        setOnClickListener(v -> toggle());
    }

    public void setOnBBKCheckedChangeListener(l_2 listener) {
        this.listener = listener;
    }

    public void setFollowSystemColor(boolean follow) {
        this.followSystemColor = follow;
        invalidate();
    }

    public void setOnColor(int color) {
        onColor = color;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /** Sets the state with the slide animation and tells the listener when it changes. */
    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        animateTo(checked ? 1f : 0f);
        if (listener != null) {
            listener.b(this, checked);
        }
    }

    /** Sets the state at once, without animation or listener call. */
    public void setCheckedDirectly(boolean checked) {
        if (animator != null) {
            animator.cancel();
        }
        this.checked = checked;
        position = checked ? 1f : 0f;
        invalidate();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        if (!isAttachedToWindow()) {
            position = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(position, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(trackWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(trackHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - trackWidth) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - trackHeight) / 2f;
        rect.set(left, top, left + trackWidth, top + trackHeight);
        float r = trackHeight / 2f;
        paint.setColor(blend(offColor, onColor, position));
        if (!isEnabled()) {
            paint.setAlpha(77);
        }
        canvas.drawRoundRect(rect, r, r, paint);
        float inset = VPixelUtils.dp2Px(getContext(), 2f);
        float thumbR = r - inset;
        float cx = left + r + (trackWidth - 2 * r) * position;
        paint.setColor(thumbColor);
        canvas.drawCircle(cx, top + r, thumbR, paint);
    }

    private static int blend(int from, int to, float t) {
        int a = (int) (((from >>> 24) & 0xff) + (((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * t);
        int r = (int) (((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * t);
        int g = (int) (((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * t);
        int b = (int) ((from & 0xff) + ((to & 0xff) - (from & 0xff)) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
