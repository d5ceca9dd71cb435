/*
 * A FrameLayout that implements ViewProvider by returning itself from getView, so the layout can
 * be handed to code that asks a ViewProvider for its view.
 */
package com.vivo.rxui.view.Fraction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import fraction.ViewProvider;

/**
 * 自定义FrameLayout ，实现 ViewProvider 接口
 */
public class FractionFrameLayout extends FrameLayout implements ViewProvider
{

    /**
     * Passes a null Context to FrameLayout, so this form gives a view with no context attached.
     */
    protected FractionFrameLayout() {
        super(null);
    }

    public FractionFrameLayout(Context context) {
        super(context);
    }

    public FractionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }
}
