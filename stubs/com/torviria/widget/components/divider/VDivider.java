package com.torviria.widget.components.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * Stand-in for the UI library's divider: a thin line filling its bounds in the divider colour
 * (one device pixel high by default). Following the system colour has no effect without a system
 * palette.
 */
public class VDivider extends View {

    private static final int DEFAULT_COLOR = 0x1F000000;

    private int dividerColor = DEFAULT_COLOR;
    private boolean followColor;

    public VDivider(Context context) {
        this(context, null);
    }

    public VDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setFollowColor(boolean followColor) {
        this.followColor = followColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = Math.max(1, VPixelUtils.dp2Px(getContext(), 0.33f));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = dividerColor;
        if (followColor && VThemeIconUtils.getFollowSystemColor()) {
            color = VThemeIconUtils.getSystemPrimaryColor() & 0x1FFFFFFF;
        }
        canvas.drawColor(color);
    }
}
