package com.vivo.rxui.view.Fraction;

import android.view.View;
import android.widget.FrameLayout;

import fraction.ViewProvider;

/**
 * 自定义FrameLayout ，实现 ViewProvider 接口
 */
public class FractionFrameLayout extends FrameLayout implements ViewProvider
{

    /**
     * Passes a null Context to the superclass, so instances built this way have no Context.
     */
    protected FractionFrameLayout() {
        super(null);
    }

    @Override
    public View getView() {
        return this;
    }
}
