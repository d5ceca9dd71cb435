/*
 * Deprecated subclass of HoldingLayout that keeps its behaviour and only adds info-level log lines
 * when inflation finishes and when a child is added.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.vivo.common.animation.HoldingLayout;

@Deprecated
public class VHoldingLayout extends HoldingLayout {
    public VHoldingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        VLogUtils.i("VHoldingLayout", "onFinishInflate: ");
    }

    @Override
    public void onViewAdded(android.view.View child) {
        super.onViewAdded(child);
        VLogUtils.i("VHoldingLayout", "onViewAdded: child = " + child);
    }

    @Override
    public void onViewRemoved(View child) {
        // Unlike onViewAdded, removal writes no log line.
        super.onViewRemoved(child);
    }
}
