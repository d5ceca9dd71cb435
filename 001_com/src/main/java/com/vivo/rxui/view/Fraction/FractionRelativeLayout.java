/*
 * A RelativeLayout that implements ViewProvider by returning itself from getView, so the layout
 * itself is the view it provides.
 */
package com.vivo.rxui.view.Fraction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import fraction.ViewProvider;

/** 自定义 RelativeLayout ，实现 ViewProvider 接口 */
public class FractionRelativeLayout extends RelativeLayout implements ViewProvider {
    public FractionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }
}
