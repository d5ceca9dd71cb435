/*
 * Builds a FastScroller over a parent view and routes each ScrollDelegate call to it.
 * CustomScrollHost gives the scroller the parent's scroll offsets, extents and ranges when the
 * parent is a VCustomScrollView, and zeros otherwise. It also forwards scroll requests and overlay
 * access to the parent.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import app.view.ObjectMatcher;

import com.torviria.widget.dialog.VCustomScrollView;
import com.torviria.widget.scrollbar.FastScrollHelperBuilder;
import com.torviria.widget.scrollbar.FastScroller;

/**
 * Adapts the scroll delegate calls onto a FastScroller scrollbar; every call is a no-op when the scrollbar
 * could not be created.
 */
public class ScrollbarDelegate extends ScrollDelegate {

    /**
     * This initializer runs after the super constructor returns, so the scroller reaches this
     * field only through target.
     */
    private FastScroller scrollbar = null;

    public ScrollbarDelegate(final ViewGroup parentView) {
        super(parentView);
        // A null target also leaves this null, since casting null succeeds.
        try {
            // The cast fails quietly and leaves scrollbar null if the target is not a FastScroller.
            scrollbar = (FastScroller) target;
        } catch (Throwable ignore) {
        }
    }

    @Override
    public Object getTarget() {
        return scrollbar;
    }

    @Override
    protected Object createTarget(final ViewGroup parentView) {
        // Any Throwable from the builder or the setters below is swallowed, and null is returned.
        try {
            // Zero padding and a host adapter over parentView; the scroller is then set to show a
            // thumb with no drag and no popup.
            FastScroller scrollbar = new FastScrollHelperBuilder(parentView).padding(0, 0, 0, 0)
                    .scrollHost(new CustomScrollHost(parentView)).build();
            scrollbar.setDragEnabled(false);
            scrollbar.setThumbEnabled(true);
            scrollbar.setPopupEnabled(false);
            return scrollbar;
        } catch (Throwable ignore) {
        }
        return null;
    }

    @Override
    public void reset() {
        if (scrollbar != null) {
            scrollbar.updateScrollbar();
        }
    }

    @Override
    public void setProgress(float progress) {
        if (scrollbar != null) {
            // progress is passed to setDragOffset unchanged; no range is checked here.
            scrollbar.setDragOffset(progress);
        }
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        if (scrollbar != null) {
            // Without a scroller the event is reported as not consumed.
            return scrollbar.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void hide() {
        if (scrollbar != null) {
            scrollbar.hideThumbs();
        }
    }

    @Override
    public void updateBounds(int top, int right, int bottom, int left) {
        if (scrollbar != null) {
            // Only right and left reach the scroller, in that order; top and bottom are ignored.
            scrollbar.setPadding(right, left);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (scrollbar != null) {
            // Toggles the same thumb flag that createTarget enables.
            scrollbar.setThumbEnabled(visible);
        }
    }

    /**
     * Each metric is 0 unless the host is a VCustomScrollView.
     */
    private static class CustomScrollHost implements FastScroller.ScrollInfo {
        private final ViewGroup host;

        public CustomScrollHost(ViewGroup host) {
            this.host = host;
        }

        @Override
        public int getVerticalExtent() {
            if (host instanceof VCustomScrollView) {
                VCustomScrollView customScrollView = (VCustomScrollView) host;
                return customScrollView.getVerticalScrollExtent();
            }
            return 0;
        }

        @Override
        public int getHorizontalOffset() {
            if (host instanceof VCustomScrollView) {
                VCustomScrollView customScrollView = (VCustomScrollView) host;
                return customScrollView.getHorizontalScrollOffset();
            }
            return 0;
        }

        @Override
        public int getVerticalOffset() {
            if (host instanceof VCustomScrollView) {
                VCustomScrollView customScrollView = (VCustomScrollView) host;
                return customScrollView.getVerticalScrollOffset();
            }
            return 0;
        }

        @Override
        public int getMaxOffset() {
            // Returns -1 for the maximum offset, whatever the host.
            return -1;
        }

        @Override
        public int getHorizontalExtent() {
            if (host instanceof VCustomScrollView) {
                VCustomScrollView customScrollView = (VCustomScrollView) host;
                return customScrollView.getHorizontalScrollOExtent();
            }
            return 0;
        }

        @Override
        public int getVerticalRange() {
            if (host instanceof VCustomScrollView) {
                VCustomScrollView customScrollView = (VCustomScrollView) host;
                return customScrollView.getVerticalScrollRange();
            }
            return 0;
        }

        @Override
        public int getHorizontalRange() {
            if (host instanceof VCustomScrollView) {
                VCustomScrollView customScrollView = (VCustomScrollView) host;
                return customScrollView.getHorizontalScrollRange();
            }
            return 0;
        }

        @Override
        public CharSequence getPopupText() {
            // No popup text; createTarget disables the popup.
            return null;
        }

        @Override
        public void scrollBy(int x, int y) {
            host.scrollBy(x, y);
        }

        /**
         * The touch matcher here and the scroll-change callback below are accepted and ignored.
         */
        @Override
        public void setTouchMatcher(ObjectMatcher matcher) {

        }

        @Override
        public ViewGroupOverlay getOverlay() {
            return host.getOverlay();
        }

        @Override
        public void setOnScrollChangedCallback(Runnable r) {

        }
    }
}
