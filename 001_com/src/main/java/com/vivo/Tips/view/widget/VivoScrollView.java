/*
 * Subclasses the platform ScrollView only to pass its scroll callback on: one listener, set
 * through setOnScrollListener, gets every position change after the base class has handled it.
 */
package com.vivo.Tips.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells a listener each scroll position change. */
public class VivoScrollView extends ScrollView {

    /**
     * x and y are the new scroll offsets and oldX and oldY the previous ones, as the platform
     * passes them.
     */
    public interface OnScrollListener {
        void onScroll(VivoScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops the callbacks.
     */
    private OnScrollListener onScrollListener;

    public VivoScrollView(Context context) {
        super(context);
    }

    public VivoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VivoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // With no listener set, the scroll is handled by the base class alone.
        if (onScrollListener != null) {
            onScrollListener.onScroll(this, x, y, oldX, oldY);
        }
    }
}
