/*
 * Relative layout that forwards window focus changes to one optional listener after the framework
 * has handled them; setting a new listener replaces the old one, and null stops forwarding.
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FocusRelativeLayout extends RelativeLayout {

    private OnWindowFocusChangedListener listener;

    public FocusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (listener != null) {
            listener.onWindowFocusChanged(hasWindowFocus);
        }
    }


    public void setOnWindowFocusChanged(OnWindowFocusChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the same flag passed to onWindowFocusChanged: true when the window gains focus,
     * false when it loses it.
     */
    public interface OnWindowFocusChangedListener {
        void onWindowFocusChanged(boolean hasFocus);
    }
}
