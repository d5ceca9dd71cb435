/*
 * A LinearLayout that implements ViewProvider by returning itself from getView, so the layout
 * itself is the view it provides.
 */
package com.vivo.rxui.view.Fraction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import fraction.ViewProvider;

/**
 * 自定义 LinearLayout ，实现 ViewProvider 接口
 */
public class FractionLinearLayout extends LinearLayout implements ViewProvider {

    public FractionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }
}
