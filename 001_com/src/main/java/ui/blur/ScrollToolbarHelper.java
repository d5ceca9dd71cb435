package ui.blur;

import android.view.View;

/**
 * Turns the scroll position of a page's content into the blur percents of its top bar and bottom
 * bar: the top percent grows from 0 to 1 over the first DEFAULT_BLUR_DISTANCE pixels scrolled, the
 * bottom percent over the last ones before the end. The owner hears them when it is a
 * BlurPercentListener.
 */
public class ScrollToolbarHelper {
    /**
     * -1 lies outside the clamped 0..1 range, so the first update always reports both percents to
     * a listener.
     */
    private float topPercent = -1f;
    private float bottomPercent = -1f;

    /**
     * Call on every scroll of scrollView. bottomView may be null when the page has no bottom bar.
     */
    public void updateToolbar(View scrollView, View toolbar, View bottomView, Object owner) {
        if (scrollView == null) {
            return;
        }
        int distance = RecyclerViewBlurHandler.DEFAULT_BLUR_DISTANCE;
        // Example, if the distance were 100: scrollY 40 gives 0.4, and scrollY 250 gives 1.
        float top = clamp(scrollView.getScrollY() / (float) distance);
        float bottom = 0f;
        // Without a bottom bar, the bottom percent stays 0.
        if (bottomView != null) {
            // How far the content still reaches below the visible area.
            int remaining = computeRemaining(scrollView);
            bottom = clamp(remaining / (float) distance);
        }
        // Without a listener, the values are still stored so that getTopPercent stays current.
        if (!(owner instanceof BlurPercentListener)) {
            topPercent = top;
            bottomPercent = bottom;
            return;
        }
        BlurPercentListener listener = (BlurPercentListener) owner;
        // Listeners hear only changes, not every scroll event.
        if (top != topPercent) {
            topPercent = top;
            listener.onTopPercentChanged(top);
        }
        if (bottom != bottomPercent) {
            bottomPercent = bottom;
            listener.onBottomPercentChanged(bottom);
        }
    }

    public float getTopPercent() {
        // Hides the -1 start value: this gives 0 before the first update.
        return Math.max(topPercent, 0f);
    }

    private static int computeRemaining(View scrollView) {
        if (scrollView instanceof android.view.ViewGroup && ((android.view.ViewGroup) scrollView).getChildCount() > 0) {
            View child = ((android.view.ViewGroup) scrollView).getChildAt(0);
            // The child's bottom minus the visible bottom; 0 once the end is reached.
            return Math.max(0, child.getBottom() - (scrollView.getScrollY() + scrollView.getHeight()));
        }
        // Without a child to measure, only whether more can scroll is known, so the result is full
        // blur or none.
        return scrollView.canScrollVertically(1) ? RecyclerViewBlurHandler.DEFAULT_BLUR_DISTANCE : 0;
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
