package com.vivo.rxui.view.Fraction;

import android.view.View;
import android.widget.LinearLayout;

import fraction.ViewProvider;

/**
 * 自定义 LinearLayout ，实现 ViewProvider 接口
 */
public class FractionLinearLayout extends LinearLayout implements ViewProvider {

    /**
     * Passes a null Context to the superclass, so instances built this way have no Context.
     */
    protected FractionLinearLayout() {
        super(null);
    }

    @Override
    public View getView() {
        return this;
    }
}
