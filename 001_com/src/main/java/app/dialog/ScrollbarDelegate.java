package app.dialog;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import app.view.ObjectMatcher;

import com.torviria.widget.dialog.VCustomScrollView;
import com.torviria.widget.scrollbar.f_2;
import com.torviria.widget.scrollbar.g_2;

/**
 * Adapts the scroll delegate calls onto an f_2 scrollbar; every call is a no-op when the scrollbar
 * could not be created.
 */
public class ScrollbarDelegate extends ScrollDelegate {

    private f_2 scrollbar = null;

    /**
     * scrollbar is assigned only after the base constructor has stored the target, so createTarget
     * cannot use this field.
     */
    public ScrollbarDelegate(final ViewGroup parentView) {
        super(parentView);
        try {
            // The cast fails quietly and leaves scrollbar null if the target is not an f_2.
            scrollbar = (f_2) target;
        } catch (Throwable ignore) {
        }
    }

    @Override
    public Object getTarget() {
        return scrollbar;
    }

    @Override
    protected Object createTarget(final ViewGroup parentView) {
        // Any failure while building the scrollbar returns null, which turns the delegate into a
        // no-op.
        try {
            f_2 scrollbar = new g_2(parentView).d(0, 0, 0, 0)
                    .e(new CustomScrollHost(parentView)).a();
            scrollbar.I(false);
            scrollbar.M(true);
            scrollbar.P(false);
            return scrollbar;
        } catch (Throwable ignore) {
        }
        return null;
    }

    @Override
    public void reset() {
        if (scrollbar != null) {
            scrollbar.w();
        }
    }

    @Override
    public void setProgress(float progress) {
        if (scrollbar != null) {
            scrollbar.x(progress);
        }
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        if (scrollbar != null) {
            return scrollbar.z(event);
        }
        return false;
    }

    @Override
    public void hide() {
        if (scrollbar != null) {
            scrollbar.D();
        }
    }

    /**
     * Only right and left reach the scrollbar; top and bottom are ignored.
     */
    @Override
    public void updateBounds(int top, int right, int bottom, int left) {
        if (scrollbar != null) {
            scrollbar.O(right, left);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (scrollbar != null) {
            scrollbar.M(visible);
        }
    }

    /**
     * Reports the host's scroll metrics to the scrollbar; for a host that is not a
     * VCustomScrollView every metric is 0.
     */
    private static class CustomScrollHost implements f_2.j_2 {
        private final ViewGroup host;

        public CustomScrollHost(ViewGroup host) {
            this.host = host;
        }

        @Override
        public int b() {
            if (host instanceof VCustomScrollView) {
                VCustomScrollView customScrollView = (VCustomScrollView) host;
                return customScrollView.getVerticalScrollExtent();
            }
            return 0;
        }

        @Override
        public int e() {
            if (host instanceof VCustomScrollView) {
                VCustomScrollView customScrollView = (VCustomScrollView) host;
                return customScrollView.getHorizontalScrollOffset();
            }
            return 0;
        }

        @Override
        public int g() {
            if (host instanceof VCustomScrollView) {
                VCustomScrollView customScrollView = (VCustomScrollView) host;
                return customScrollView.getVerticalScrollOffset();
            }
            return 0;
        }

        /**
         * Always -1, whatever the host.
         */
        @Override
        public int i() {
            return -1;
        }

        @Override
        public int j() {
            if (host instanceof VCustomScrollView) {
                VCustomScrollView customScrollView = (VCustomScrollView) host;
                return customScrollView.getHorizontalScrollOExtent();
            }
            return 0;
        }

        @Override
        public int k() {
            if (host instanceof VCustomScrollView) {
                VCustomScrollView customScrollView = (VCustomScrollView) host;
                return customScrollView.getVerticalScrollRange();
            }
            return 0;
        }

        @Override
        public int l() {
            if (host instanceof VCustomScrollView) {
                VCustomScrollView customScrollView = (VCustomScrollView) host;
                return customScrollView.getHorizontalScrollRange();
            }
            return 0;
        }

        @Override
        public CharSequence a() {
            return null;
        }

        /**
         * Scroll requests from the scrollbar are forwarded to the host as relative scrolls.
         */
        @Override
        public void c(int x, int y) {
            host.scrollBy(x, y);
        }

        @Override
        public void d(ObjectMatcher matcher) {

        }

        @Override
        public ViewGroupOverlay f() {
            return host.getOverlay();
        }

        @Override
        public void h(Runnable r) {

        }
    }
}
