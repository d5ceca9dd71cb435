/*
 * A ListView that can host a FastScroller, created lazily by the first setScrollBarEnabled or
 * setFastScrollBarEnabled call. Layout and scroll callbacks refresh the scrollbar, and touches go
 * to the scroller before the list. Thumb drags come back through scrollToThumbPosition, which
 * converts a track position into a list selection. Public get* wrappers expose the protected
 * compute* scroll metrics, with the vertical range cached at each layout, and configuration
 * changes are forwarded to indentHelper when it is set.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import app.view.IndentHelperHolder;

public class VFastListView extends ListView implements IndentHelperHolder {
    private FastScroller scrollHelper;
    private IndentHelperHolder indentHelper;
    /**
     * Vertical scroll range recorded after every layout and read back by getVerticalScrollRange.
     */
    private int cachedScrollRange;

    protected VFastListView() {
        super(null);
    }

    public VFastListView(Context context) {
        super(context);
    }

    public VFastListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the scroller for this list with zero padding and the builder's default settings.
     */
    private FastScroller createHelper(ListView listView) {
        return new FastScrollHelperBuilder(listView)
                .padding(0, 0, 0, 0)
                .withDefaults()
                .build();
    }

    public void scrollToThumbPosition(int startPos, int endPos) {
        int startHeight = endPos - scrollHelper.getTopPadding();
        int thumbHeight = scrollHelper.getDragThumbHeight();
        // Items left after one screen: e.g. 110 items with positions 0 to 9 visible gives 110 - 9
        // = 101.
        int count = getCount() - (getLastVisiblePosition() - getFirstVisiblePosition());
        // Maps the thumb position within the track onto an item position
        int selection = Math.round(startHeight * 1.0F * count
                / (getHeight() - thumbHeight - scrollHelper.getTopPadding() - scrollHelper.getBottomPadding()));
        // Example: endPos 300, top and bottom padding 0, thumb 100 and height 1100 give a track of
        // 1000 and a selection of round(300 * 101 / 1000) = 30; any position at or above the track
        // top selects item 0.
        setSelection(startHeight <= 0 ? 0 : selection);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Moves the scrollbar by the negated scrollY of the view itself, e.g. -40 shifts it by
        // +40; at 0 nothing changes.
        if (getScrollY() != 0) {
            if (scrollHelper != null) {
                scrollHelper.setDragOffset(-getScrollY());
            }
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
        // Falls back to the range cached at layout while it doesn't exceed the visible extent
        if (cachedScrollRange > computeVerticalScrollExtent()) {
            return computeVerticalScrollRange();
        } else {
            // E.g. a cached 800 with an extent of 1000 is returned as is.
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
        // Cached before updateScrollbar, so any range read during that update sees this layout's
        // value.
        cachedScrollRange = this.computeVerticalScrollRange();
        if (scrollHelper != null) {
            scrollHelper.updateScrollbar();
        }
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (scrollHelper != null) {
            scrollHelper.updateScrollbar();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scroller sees each touch first; events it consumes never reach ListView's own
        // handling.
        if (scrollHelper != null && scrollHelper.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setFastScrollBarEnabled(boolean enabled) {
        if (scrollHelper == null) {
            // The first enable call creates the scroller; the show, color, popup and threshold
            // setters do nothing until one of these two has run.
            scrollHelper = createHelper(this);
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
            scrollHelper = createHelper(this);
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
