package com.torviria.widget.scrollbar;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import app.view.ObjectMatcher;

/**
 * Stand-in for the UI library's builder of a {@link FastScroller} for a scrolling view: padding of
 * the track, the scroll host (built for the library's list and scroll views when none is given),
 * and the default thumb drawables, popup and fade animator.
 */
public class FastScrollHelperBuilder {

    private final ViewGroup host;
    private final Rect padding = new Rect();
    private FastScroller.ScrollInfo scrollInfo;
    private Drawable thumbDrawable;
    private Drawable dragThumbDrawable;
    private FastScroller.ScrollbarAnimator animator;

    public FastScrollHelperBuilder(ViewGroup host) {
        this.host = host;
    }

    public FastScrollHelperBuilder padding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
        return this;
    }

    public FastScrollHelperBuilder scrollHost(FastScroller.ScrollInfo info) {
        this.scrollInfo = info;
        return this;
    }

    /** Default look: the library's thumb colour (thumb left null), its drag thumb and fade animator. */
    public FastScrollHelperBuilder withDefaults() {
        thumbDrawable = null;
        dragThumbDrawable = host.getContext().getDrawable(R.drawable.torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0);
        animator = new ScrollBarFadeAnimator(host);
        return this;
    }

    public FastScroller build() {
        if (dragThumbDrawable == null || animator == null) {
            withDefaults();
        }
        FastScroller.ScrollInfo info = scrollInfo != null ? scrollInfo : createScrollInfo();
        return new FastScroller(host, info, padding, thumbDrawable, dragThumbDrawable, popup -> { }, animator);
    }

    private FastScroller.ScrollInfo createScrollInfo() {
        if (host instanceof VFastListView) {
            return new ListViewScrollHost((VFastListView) host, null);
        }
        if (host instanceof VFastScrollView) {
            final VFastScrollView view = (VFastScrollView) host;
            return new ViewScrollInfo(host) {
                @Override public int getVerticalExtent() { return view.getVerticalScrollExtent(); }
                @Override public int getVerticalOffset() { return view.getVerticalScrollOffset(); }
                @Override public int getVerticalRange() { return view.getVerticalScrollRange(); }
                @Override public int getHorizontalExtent() { return view.getHorizontalScrollOExtent(); }
                @Override public int getHorizontalOffset() { return view.getHorizontalScrollOffset(); }
                @Override public int getHorizontalRange() { return view.getHorizontalScrollRange(); }
            };
        }
        if (host instanceof VFastNestedScrollView) {
            final VFastNestedScrollView view = (VFastNestedScrollView) host;
            return new ViewScrollInfo(host) {
                @Override public int getVerticalExtent() { return view.getVerticalScrollExtent(); }
                @Override public int getVerticalOffset() { return view.getVerticalScrollOffset(); }
                @Override public int getVerticalRange() { return view.getVerticalScrollRange(); }
                @Override public int getHorizontalExtent() { return view.getHorizontalScrollOExtent(); }
                @Override public int getHorizontalOffset() { return view.getHorizontalScrollOffset(); }
                @Override public int getHorizontalRange() { return view.getHorizontalScrollRange(); }
            };
        }
        return new ViewScrollInfo(host) {
            @Override public int getVerticalExtent() { return host.getHeight(); }
            @Override public int getVerticalOffset() { return host.getScrollY(); }
            @Override public int getVerticalRange() { return host.getHeight(); }
            @Override public int getHorizontalExtent() { return host.getWidth(); }
            @Override public int getHorizontalOffset() { return host.getScrollX(); }
            @Override public int getHorizontalRange() { return host.getWidth(); }
        };
    }

    /**
     * Scroll host of a plain scrolling view: the view calls the scroller itself from its scroll and
     * touch callbacks, so the callback and matcher given here are not needed.
     */
    private abstract static class ViewScrollInfo implements FastScroller.ScrollInfo {
        private final ViewGroup view;

        ViewScrollInfo(ViewGroup view) {
            this.view = view;
        }

        @Override
        public CharSequence getPopupText() {
            return null;
        }

        @Override
        public void scrollBy(int dx, int dy) {
            view.scrollBy(dx, dy);
        }

        @Override
        public void setTouchMatcher(ObjectMatcher objectMatcher) {
        }

        @Override
        public ViewGroupOverlay getOverlay() {
            return view.getOverlay();
        }

        @Override
        public void setOnScrollChangedCallback(Runnable runnable) {
        }

        @Override
        public int getMaxOffset() {
            return getVerticalRange() - getVerticalExtent();
        }
    }
}
