/*
 * Adapts a VFastListView to FastScroller.ScrollInfo so a fast scroller can read the list's scroll
 * offsets, extents and ranges and move it. Each metric goes straight to the list's public wrappers
 * around the protected compute* methods. scrollBy passes the thumb position to
 * scrollToThumbPosition, which turns it into an item selection.
 */
package com.torviria.widget.scrollbar;

import android.view.ViewGroupOverlay;
import android.widget.BaseAdapter;

import app.view.ObjectMatcher;

class ListViewScrollHost implements FastScroller.ScrollInfo {
    private final VFastListView listView;

    ListViewScrollHost(VFastListView view, FastScroller.ScrollInfo scrollHost) {
        this.listView = view;
    }

    @Override
    public CharSequence getPopupText() {
        BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
        return null;
    }

    @Override
    public int getVerticalExtent() {
        return listView.getVerticalScrollExtent();
    }

    @Override
    public void scrollBy(int startPos, int endPos) {
        // Only endPos is used by the list: minus the scroller's top padding, it becomes the
        // thumb's offset along the track.
        listView.scrollToThumbPosition(startPos, endPos);
    }

    @Override
    public void setTouchMatcher(ObjectMatcher touchListener) {

    }

    @Override
    public int getHorizontalOffset() {
        return listView.getHorizontalScrollOffset();
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        return listView.getOverlay();
    }

    @Override
    public int getVerticalOffset() {
        return listView.getVerticalScrollOffset();
    }

    @Override
    public void setOnScrollChangedCallback(Runnable listener) {

    }

    @Override
    public int getMaxOffset() {
        // The maximum offset is the adapter item count, or 0 when no list is held.
        return listView != null ? listView.getCount() : 0;
    }

    @Override
    public int getHorizontalExtent() {
        return listView.getHorizontalScrollOExtent();
    }

    @Override
    public int getVerticalRange() {
        return listView.getVerticalScrollRange();
    }

    @Override
    public int getHorizontalRange() {
        return listView.getHorizontalScrollRange();
    }
}
