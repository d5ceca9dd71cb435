package androidx.recyclerview.widget;

import android.view.View;

/**
 * Stand-in for the maker's patched pager snap helper of the list library: snaps one page per
 * fling like {@link PagerSnapHelper} (whose logic it uses) and keeps the fling velocity as
 * {@link f_2} does.
 */
public class t_2 extends f_2 {

    private final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        return pagerSnapHelper.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return pagerSnapHelper.findSnapView(layoutManager);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return pagerSnapHelper.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    }

    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        pagerSnapHelper.mRecyclerView = mRecyclerView;
        return pagerSnapHelper.createScroller(layoutManager);
    }
}
