package com.vivo.common.widget.components.divider;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the UI library's older divider name: the same view as the newer divider. */
public class VDivider extends com.torviria.widget.components.divider.VDivider {

    public VDivider(Context context) {
        super(context);
    }

    public VDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
