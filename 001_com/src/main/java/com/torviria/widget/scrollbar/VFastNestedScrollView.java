/*
 * A NestedScrollView with an optional FastScroller in place of the platform vertical scrollbar,
 * which the constructor turns off. The scroller is created lazily by setScrollBarEnabled or
 * setFastScrollBarEnabled; the other setters and scrollFastBy do nothing before that. Layout and
 * scroll changes refresh the scrollbar, and touches reach the scroller before the view. An
 * IllegalArgumentException from the superclass's touch handling is caught and the event is
 * reported as handled. The vertical range is cached at layout and refreshed at scroll position 0,
 * giving getVerticalScrollRange a fallback.
 */
package com.torviria.widget.scrollbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import app.view.IndentHelperHolder;

public class VFastNestedScrollView extends NestedScrollView implements IndentHelperHolder {
    private FastScroller scrollHelper = null;
    private IndentHelperHolder indentHelper;
    /**
     * Vertical range recorded at layout and at scroll position 0; getVerticalScrollRange returns
     * it while it doesn't exceed the extent.
     */
    private int cachedScrollRange = 0;

    public VFastNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFastNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    public void setFastScrollPosition(int scrollPosX, int scrollPosY) {
        if (scrollHelper == null) {
            return;
        }
        // Passes the two values to the scroller as padding; nothing happens before the scroller
        // exists.
        scrollHelper.setPadding(scrollPosX, scrollPosY);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (getScrollY() == 0) {
            // At the top, the cache refreshes through getVerticalScrollRange: a cached 3000 over
            // an extent of 1000 takes the live range, while a cached 500 stays 500.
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

    /**
     * The lint suppression covers calls to NestedScrollView's compute* methods, which androidx
     * marks as restricted API.
     */
    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollOExtent() {
        return this.computeHorizontalScrollExtent();
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollOffset() {
        return this.computeHorizontalScrollOffset();
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollRange() {
        return this.computeHorizontalScrollRange();
    }

    @Override
    public IndentHelperHolder getIndentHelper() {
        return this.indentHelper;
    }

    @SuppressLint("RestrictedApi")
    public int getVerticalScrollExtent() {
        return this.computeVerticalScrollExtent();
    }

    @SuppressLint("RestrictedApi")
    public int getVerticalScrollOffset() {
        return this.computeVerticalScrollOffset();
    }

    @SuppressLint("RestrictedApi")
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
        // Cached before updateScrollbar, so reads during that update see this layout's range.
        cachedScrollRange = this.computeVerticalScrollRange();
        if (scrollHelper != null) {
            scrollHelper.updateScrollbar();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollHelper != null) {
            scrollHelper.updateScrollbar();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scroller gets each touch first; only unconsumed events reach NestedScrollView, whose
        // IllegalArgumentException is caught as in dispatchTouchEvent.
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
            // The first enable call creates the scroller; the other setters, setFastScrollPosition
            // and scrollFastBy are no-ops until then.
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

    /** Same as {@link #scrollFastBy(float)}. */
    public void z(float dy) {
        scrollFastBy(dy);
    }

    /** Same as {@link #setFastScrollPosition(int, int)}. */
    public void A(int scrollPosX, int scrollPosY) {
        setFastScrollPosition(scrollPosX, scrollPosY);
    }

    public void scrollFastBy(float dy) {
        if (scrollHelper != null) {
            // Passes dy to the scroller as its drag offset; ignored while no scroller exists.
            scrollHelper.setDragOffset(dy);
        }
    }
}
