/*
 * Frame layout that swallows every touch: dispatchTouchEvent returns true without calling super,
 * so neither its children nor views behind it receive touch events.
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class EatTouchEventView extends FrameLayout {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int v) {
        super.onVisibilityChanged(changedView, v);
    }

    public EatTouchEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
