/*
 * A FrameLayout that returns its AlphaCountIndicator field through getPageIndicator.
 */
package com.vivo.Tips.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AlphaIndicatorLayout extends FrameLayout {
    private AlphaCountIndicator indicator;

    public AlphaCountIndicator getPageIndicator() {
        return this.indicator;
    }

    public AlphaIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
