package com.torviria.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * Stand-in for the UI library's button: a frame holding one centred label, drawn as a rounded
 * outline ({@link #DRAW_TYPE_STROKE}), a filled shape ({@link #DRAW_TYPE_FILL}) or text alone
 * ({@link #DRAW_TYPE_TEXT}). Corners are half the height, or the system corner radius when
 * following it. Min/max sizes set here are applied when measuring.
 */
public class VButton extends FrameLayout {

    public static final int DRAW_TYPE_STROKE = 1;
    public static final int DRAW_TYPE_FILL = 2;
    public static final int DRAW_TYPE_TEXT = 3;

    private static final float DISABLED_ALPHA = 0.3f;

    private final TextView buttonTextView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int drawType = DRAW_TYPE_STROKE;
    private int strokeColor;
    private float strokeWidth;
    private int fillColor;
    private boolean followColor;
    private boolean followFillet;
    private int minWidth;
    private int maxWidth = Integer.MAX_VALUE;
    private int minHeight;

    public VButton(Context context) {
        this(context, null);
    }

    public VButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
        int mainColor = VThemeIconUtils.getThemeMainColor(context);
        strokeColor = mainColor;
        fillColor = mainColor;
        strokeWidth = VPixelUtils.dp2Px(context, 1f);
        int padH = VPixelUtils.dp2Px(context, 16f);
        int padV = VPixelUtils.dp2Px(context, 6f);
        setPaddingRelative(padH, padV, padH, padV);
        minHeight = VPixelUtils.dp2Px(context, 36f);
        buttonTextView = new TextView(context);
        buttonTextView.setGravity(Gravity.CENTER);
        buttonTextView.setSingleLine(false);
        buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        buttonTextView.setTextColor(mainColor);
        addView(buttonTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setFocusable(true);
    }

    public TextView getButtonTextView() {
        return buttonTextView;
    }

    public void setText(CharSequence text) {
        buttonTextView.setText(text);
        setContentDescription(text);
    }

    public CharSequence getText() {
        return buttonTextView.getText();
    }

    public void setTextColor(int color) {
        buttonTextView.setTextColor(color);
    }

    public void setTextColor(ColorStateList colors) {
        if (colors != null) {
            buttonTextView.setTextColor(colors);
        }
    }

    public void setGravity(int gravity) {
        buttonTextView.setGravity(gravity);
        LayoutParams lp = (LayoutParams) buttonTextView.getLayoutParams();
        lp.gravity = gravity;
        buttonTextView.setLayoutParams(lp);
    }

    public void setFontWeight(int weight) {
        VTextWeightUtils.setTextWeightCustom(buttonTextView, weight);
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
        invalidate();
    }

    public int getDrawType() {
        return drawType;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        invalidate();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        invalidate();
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        invalidate();
    }

    public void setFollowColor(boolean followColor) {
        this.followColor = followColor;
        invalidate();
    }

    public boolean isFollowColor() {
        return followColor;
    }

    public void setFollowFillet(boolean followFillet) {
        this.followFillet = followFillet;
        invalidate();
    }

    public boolean isFollowFillet() {
        return followFillet;
    }

    /** Redraws the button with its current colours and state. */
    public void refresh() {
        invalidate();
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        requestLayout();
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        requestLayout();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        buttonTextView.setEnabled(enabled);
        setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidth != Integer.MAX_VALUE) {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            int size = MeasureSpec.getSize(widthMeasureSpec);
            if (mode == MeasureSpec.UNSPECIFIED || size > maxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth,
                        mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            w = Math.min(Math.max(w, minWidth), maxWidth);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            h = Math.max(h, minHeight);
        }
        if (w != getMeasuredWidth() || h != getMeasuredHeight()) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawType != DRAW_TYPE_TEXT) {
            float inset = drawType == DRAW_TYPE_STROKE ? strokeWidth / 2f : 0f;
            rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
            float radius = followFillet
                    ? VThemeIconUtils.getFilletByStyle(getContext(), 0, true)
                    : rect.height() / 2f;
            radius = Math.min(radius, rect.height() / 2f);
            if (drawType == DRAW_TYPE_FILL) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fillColor);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(strokeColor);
            }
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.onDraw(canvas);
    }
}
