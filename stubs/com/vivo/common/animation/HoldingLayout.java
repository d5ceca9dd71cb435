package com.vivo.common.animation;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the UI library view HoldingLayout: a plain FrameLayout. */
public class HoldingLayout extends android.widget.FrameLayout {

    public HoldingLayout(Context context) {
        super(context);
    }

    public HoldingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
