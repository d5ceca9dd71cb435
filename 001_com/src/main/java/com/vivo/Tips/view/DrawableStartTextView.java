/*
 * Draws a text view whose start drawable and text are pushed together to the right edge, by
 * shifting the canvas before the normal drawing runs.
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 将 drawableStart 与文字整体平移到控件右侧对齐
 */
public class DrawableStartTextView extends AppCompatTextView {
    @Override
    protected void onDraw(Canvas canvas) {
        // The shift is the view width minus the text width, the start drawable's intrinsic width
        // and the drawable padding. For example, width 300, text 100, icon 24 and padding 8 give a
        // total of 132 and a shift of 168 px. Without a start drawable the text draws unshifted.
        Drawable[] drawables = getCompoundDrawablesRelative();
        if (drawables != null && drawables.length > 0 && drawables[0] != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            float totalWidth = textWidth + drawables[0].getIntrinsicWidth() + drawablePadding;
            canvas.translate(getWidth() - totalWidth, 0);
        }
        super.onDraw(canvas);
    }

    protected DrawableStartTextView() {
        super(null);
    }

    public DrawableStartTextView(Context context) {
        super(context);
    }

    public DrawableStartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
