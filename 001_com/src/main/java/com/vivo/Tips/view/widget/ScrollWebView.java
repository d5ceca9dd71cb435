package com.vivo.Tips.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that tells a listener each time its content scrolls.
 */
public class ScrollWebView extends WebView {

    /** Called with the new and old scroll position. */
    public interface ScrollListener {
        void onScrollChanged(ScrollWebView view, int l, int t, int oldl, int oldt);
    }

    private ScrollListener scrollListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds one listener at a time; a later call replaces it, and null stops the calls.
     */
    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The WebView's own scroll handling runs before the listener is told of the new position.
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, scrolling behaves as in a plain WebView.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
