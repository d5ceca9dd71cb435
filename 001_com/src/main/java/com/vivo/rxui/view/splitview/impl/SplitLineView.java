/*
 * Container for the split divider. It holds a thin, horizontally centred background view that
 * draws the line, and a vertically centred drag icon sized to the hot area, hidden until dragging
 * is enabled. setCanDragLine toggles the icon and requests a layout. setLineWidth resizes the line
 * view through its existing layout params. getSplitLineViewOffset reports how far the hot area
 * extends past the line on each side.
 */
package com.vivo.rxui.view.splitview.impl;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.libresponsive.R;
import com.vivo.rxui.util.LogUtils;

/**
 * SplitView中间线的容器
 */
public class SplitLineView extends RelativeLayout {

    public Drawable lineBackground;
    /**
     * Line thickness in pixels; it is 2 until setLineWidth changes it, and initView uses it as the
     * line view's initial width.
     */
    public int lineWidth = 2;
    public boolean canDragLine;
    /**
     * Width of the drag hot area, read from split_hot_width in initView and also used in the
     * offset calculation.
     */
    public int hotWidth = 0;

    /**
     * Line背景View
     */
    public View maskView;
    /**
     * 拖动Icon
     */
    public ImageView dragIcon;

    public SplitLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SplitLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        // Focus is switched off, so the divider is never a focus target.
        setFocusableInTouchMode(false);
        setFocusable(false);
        maskView = new View(context);
        LayoutParams params = new LayoutParams(lineWidth, LayoutParams.MATCH_PARENT);
        // The line is centred horizontally, so any extra container width is split evenly on both
        // sides.
        params.addRule(CENTER_HORIZONTAL);
        // The line starts with the default_side_mask colour until setLineBackground replaces it.
        maskView.setBackgroundColor(getResources().getColor(R.color.default_side_mask));
        addView(maskView, params);

        dragIcon = new ImageView(context);
        dragIcon.setScaleType(ImageView.ScaleType.CENTER);
        hotWidth = context.getResources().getDimensionPixelOffset(R.dimen.split_hot_width);
        int hotHeight = context.getResources().getDimensionPixelOffset(R.dimen.split_hot_height);
        LayoutParams lineIconParams = new LayoutParams(hotWidth, hotHeight);
        lineIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        dragIcon.setImageResource(R.drawable.icon_drag);
        dragIcon.setVisibility(View.GONE);
        addView(dragIcon, lineIconParams);
    }

    public boolean isCanDragLine() {
        return canDragLine;
    }

    public Rect getDragViewRect() {
        Rect rect = new Rect();
        dragIcon.getGlobalVisibleRect(rect);
        return rect;
    }

    public float getSplitLineViewOffset() {
        // Integer division halves the difference. With hot width 30 and line width 2 the offset is
        // 14; hot width 31 also gives 14. When dragging is off the offset is 0.
        return (isCanDragLine()) ? (hotWidth - lineWidth) / 2 : 0;
    }

    /**
     * 设置分割线icon显示
     *
     * @param enable 是否显示
     */
    public void setCanDragLine(boolean enable) {
        if (canDragLine != enable) {
            LogUtils.logDebugIfCtrl("SplitLineView", "setCanDragLine canDragLine : " + canDragLine + " ,to : " + enable);
            canDragLine = enable;
            dragIcon.setVisibility(canDragLine ? View.VISIBLE : View.GONE);
            // Scale is reset to 1 on each toggle, so a previously scaled icon shows at normal
            // size.
            dragIcon.setScaleX(1.0f);
            dragIcon.setScaleY(1.0f);
            requestLayout();
        }
    }

    public void setLineBackground(Drawable drawable) {
        lineBackground = drawable;
        if (maskView != null) {
            maskView.setBackground(lineBackground);
        }
    }

    public void setLineWidth(int lineWidth) {
        if (lineWidth != this.lineWidth) {
            LogUtils.logDebugIfCtrl("SplitLineView", "setLineWidth lineWidth : " + this.lineWidth + " ,to : " + lineWidth);
            this.lineWidth = lineWidth;
            if (maskView != null) {
                // The existing params are reused, so the CENTER_HORIZONTAL rule set in initView is
                // kept.
                ViewGroup.LayoutParams layoutParams = maskView.getLayoutParams();
                layoutParams.width = this.lineWidth;
                maskView.setLayoutParams(layoutParams);
            }
        }
    }

}
