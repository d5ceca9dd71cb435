/*
 * A ScrollView with an optional FastScroller in place of the platform vertical scrollbar, which
 * the constructor turns off. The scroller is created lazily by setScrollBarEnabled or
 * setFastScrollBarEnabled, and the other setters wait for it. Layout refreshes the scrollbar. A
 * scroll change either shifts the scrollbar by the over-scroll past the top, or by how far the
 * live range exceeds the cached one, or otherwise just refreshes it. Touches reach the scroller
 * first, and an IllegalArgumentException from ScrollView's touch handling is caught and the event
 * is reported as handled.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import app.view.IndentHelperHolder;

public class VFastScrollView extends ScrollView implements IndentHelperHolder {
    private FastScroller scrollHelper = null;
    private IndentHelperHolder indentHelper;
    /**
     * Vertical range recorded at layout and at scroll position 0; onScrollChanged compares the
     * live range against it.
     */
    private int cachedScrollRange = 0;

    public VFastScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFastScrollView(Context context, AttributeSet attrs, int defStyle) {
        // Both shorter constructors end here, with a default style and style resource of 0.
        this(context, attrs, defStyle, 0);
    }

    public VFastScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    private FastScroller createHelper() {
        return new FastScrollHelperBuilder(this)
                .padding(0, 0, 0, 0)
                .withDefaults()
                .build();
    }

    private void initView() {
        // Hides the platform's own vertical scrollbar.
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (getScrollY() == 0) {
            // At the top, the cache refreshes through getVerticalScrollRange, which keeps a value
            // not above the extent, e.g. a cached 500 with an extent of 1000 stays 500.
            cachedScrollRange = getVerticalScrollRange();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // An IllegalArgumentException from the superclass during dispatch is caught and the
            // event is reported as handled.
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    public int getHorizontalScrollOExtent() {
        return this.computeHorizontalScrollExtent();
    }

    public int getHorizontalScrollOffset() {
        return this.computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollRange() {
        return this.computeHorizontalScrollRange();
    }

    @Override
    public IndentHelperHolder getIndentHelper() {
        return this.indentHelper;
    }

    public int getVerticalScrollExtent() {
        return this.computeVerticalScrollExtent();
    }

    public int getVerticalScrollOffset() {
        return this.computeVerticalScrollOffset();
    }

    public int getVerticalScrollRange() {
        // Falls back to the cached range while it doesn't exceed the visible extent
        if (cachedScrollRange > computeVerticalScrollExtent()) {
            return this.computeVerticalScrollRange();
        } else {
            return cachedScrollRange;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (indentHelper != null) {
            indentHelper.onConfigurationChanged(configuration);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        cachedScrollRange = this.computeVerticalScrollRange();
        if (scrollHelper != null) {
            scrollHelper.updateScrollbar();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollHelper != null) {
            // Over-scroll at either end shifts the scrollbar instead of updating it
            if (getScrollY() < 0) {
                // Pulled past the top: a scrollY of -30 offsets the scrollbar by +30.
                scrollHelper.setDragOffset(-getScrollY());
            } else {
                if (getVerticalScrollRange() > cachedScrollRange) {
                    // Range grown past the cached value: a cached 2000 and a live 2200 offset it
                    // by -200; otherwise the scrollbar is simply refreshed.
                    scrollHelper.setDragOffset(cachedScrollRange - getVerticalScrollRange());
                } else {
                    scrollHelper.updateScrollbar();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scroller gets each touch first; an IllegalArgumentException from ScrollView's own
        // handling is caught and the event is reported as handled.
        if (scrollHelper != null && scrollHelper.onTouchEvent(ev)) {
            return true;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    public void setFastScrollBarEnabled(boolean enabled) {
        if (scrollHelper == null) {
            // The first enable call creates the scroller; the show, color, popup and threshold
            // setters are no-ops until then.
            scrollHelper = createHelper();
        }
        scrollHelper.setDragEnabled(enabled);
    }

    public void setFastScrollBarShow(boolean show) {
        if (scrollHelper == null) {
            return;
        }
        scrollHelper.setDragEnabledAnimated(show);
    }

    public void setPopupViewAnimationDelta(int textLengthThreshold) {
        if (scrollHelper == null) {
            return;
        }
        scrollHelper.setTextLengthThreshold(textLengthThreshold);
    }

    public void setScrollBarColor(int color) {
        if (scrollHelper == null) {
            return;
        }
        scrollHelper.setCustomThumbColor(color);
    }

    public void setScrollBarEnabled(boolean enabled) {
        if (scrollHelper == null) {
            scrollHelper = createHelper();
        }
        scrollHelper.setThumbEnabled(enabled);
    }

    public void setScrollBarShow(boolean show) {
        if (scrollHelper == null) {
            return;
        }
        scrollHelper.setThumbEnabledAnimated(show);
    }

    public void setTextPopupViewEnabled(boolean enabled) {
        if (scrollHelper == null) {
            return;
        }
        scrollHelper.setPopupEnabled(enabled);
    }
}
