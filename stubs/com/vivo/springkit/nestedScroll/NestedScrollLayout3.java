package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the UI library view NestedScrollLayout3: a plain FrameLayout. */
public class NestedScrollLayout3 extends android.widget.FrameLayout {

    public NestedScrollLayout3(Context context) {
        super(context);
    }

    public NestedScrollLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollLayout3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
