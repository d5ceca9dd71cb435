package androidx.recyclerview.widget;

/**
 * Stand-in for the maker's patched snap helper of the list library: a {@link SnapHelper} that keeps
 * the velocity of the fling it is snapping, so that a spring layout around the list can carry that
 * velocity into its overscroll. {@link #a()} answers it; it is cleared when the list comes to rest.
 */
public abstract class f_2 extends SnapHelper {

    private float flingVelocity;

    private final RecyclerView.OnScrollListener idleListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                flingVelocity = 0f;
            }
        }
    };

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(idleListener);
        }
        if (recyclerView != null && recyclerView != mRecyclerView) {
            // The patched helper takes the list's flings over from a helper set before it (a pager's own).
            recyclerView.setOnFlingListener(null);
        }
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(idleListener);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView == null ? null : mRecyclerView.getLayoutManager();
        flingVelocity = layoutManager != null && layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        return super.onFling(velocityX, velocityY);
    }

    /** Velocity (pixels per second, along the list's scroll axis) of the fling being snapped; 0 at rest. */
    public float a() {
        return flingVelocity;
    }
}
